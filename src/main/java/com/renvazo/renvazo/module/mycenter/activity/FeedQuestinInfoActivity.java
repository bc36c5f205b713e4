/*
 * Shows a question page in a web view. launch passes a URL as the "qUrl" extra, and initView reads
 * it, sets up the web view and loads it through YouRenSdkUtil.loadWebHeadUrl. A WebViewClient
 * keeps http and https links inside the same web view and hands other schemes to the system as a
 * view intent. A WebChromeClient copies usable page titles into the toolbar title, and the back
 * icon finishes the screen.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.utils.YouRenSdkUtil;
import com.renvazo.renvazo.widget.ProgressWebView;

public class FeedQuestinInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_back)
    ImageView mImagBack;

    @BindView(R.id.webView)
    ProgressWebView webView;

    String qUrl;

    public static void launch(Context mContext, String qurl) {
        Intent intent = new Intent(mContext, FeedQuestinInfoActivity.class);
        intent.putExtra("qUrl", qurl);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The title starts from a string resource and is replaced once the page reports a usable
        // title.
        tvTitle.setText(getResources().getString(R.string.空));
        qUrl = getIntent().getStringExtra("qUrl");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The user agent is replaced entirely by a fixed string, not appended to the default one.
        webSettings.setUserAgentString("blapp");
        webView.getSettings().setBuiltInZoomControls(false);
        // Mixed content mode exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= 21) { //允许加载混合内容
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        YouRenSdkUtil.loadWebHeadUrl(webView, qUrl);
        //设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String overrideUrl) {
                if (overrideUrl != null) {
                    try {
                        // http and https links are loaded again through loadWebHeadUrl; returning
                        // true stops the WebView from loading them on its own.
                        if (overrideUrl.startsWith("http:") || overrideUrl.startsWith("https:")) {
                            YouRenSdkUtil.loadWebHeadUrl(view, overrideUrl);
                            return true;
                        } else {
                            // Other schemes are opened by an outside activity; clearing the
                            // component and the selector leaves the choice to the system, based on
                            // the URI.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(overrideUrl));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            // setSelector is available only from API 15.
                            if (Build.VERSION.SDK_INT >= 15) {
                                intent.setSelector(null);
                            }
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {

                    }

                }
                // Reached for a null URL, or when building or starting the intent throws, e.g.
                // when no app handles the scheme; false lets the WebView load the URL itself.
                return false;
            }
        });

        //获取标题
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                YRLog.e("获取网页的标题", title);
                // A null title becomes empty so the contains check below cannot throw; an empty
                // title then blanks the toolbar text.
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                // Titles that contain "http" are ignored, and the previous toolbar text stays.
                if (title.contains("http")) {

                } else {
                    // tvTitle is null once the bindings are cleared, so a late title callback then
                    // does nothing.
                    if (tvTitle != null) {
                        tvTitle.setText(title);
                    }
                }
            }


        });
    }


    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
