/*
 * Shows one web page whose address arrives as the "qUrl" intent extra, beneath a toolbar. launch
 * packs the address into the intent. onCreate sets the toolbar title, then initData reads the
 * extra, enables JavaScript and loads the page through YouRenSdkUtil.loadWebHeadUrl. It also
 * installs a client that keeps http and https links in the same WebView and hands any other scheme
 * to the system as a view intent.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.YouRenSdkUtil;
import com.renvazo.renvazo.widget.ProgressWebView;

public class QuestionInfoActivity extends BaseActivity {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;

    @BindView(R.id.webView)
    ProgressWebView webView;

    String qUrl;

    /**
     * Entry point for this screen; the "qUrl" key must match the one read back in initData.
     */
    public static void launch(Context context, String qUrl) {
        Intent intent = new Intent(context, QuestionInfoActivity.class);
        intent.putExtra("qUrl",qUrl);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        initToolbar(tbTool);
        tbTool.setTitle(getResources().getString(R.string.常见问题));
    }

    private void initData() {
        qUrl = getIntent().getStringExtra("qUrl");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        YouRenSdkUtil.loadWebHeadUrl(webView, qUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        YouRenSdkUtil.loadWebHeadUrl(view,url);
                        return true;
                    }
                    // Non-web schemes are handed to other apps
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    QuestionInfoActivity.this.startActivity(intent);
                } catch (Exception e) {
                    return false;
                }
                return true;
            }

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
