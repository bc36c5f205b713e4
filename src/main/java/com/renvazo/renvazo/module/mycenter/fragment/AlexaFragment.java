/*
 * Shows a fixed help-list page in an in-app WebView and lets the user step back through the page
 * history before leaving the fragment. The launch helpers add a new instance into the rl_container
 * host. onCreateView binds the views and then calls initMyView, which configures the WebView,
 * loads the start page and installs the link and title callbacks. Links inside the page either
 * load back into the WebView or go out to the system, and received titles fill the header. The
 * back icon and onKeyDown share one rule: go back in the WebView if it has history, otherwise pop
 * the fragment manager's back stack.
 */
package com.renvazo.renvazo.module.mycenter.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.deviceinfor.fragment.MaterialFragment;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.utils.YouRenSdkUtil;
import com.renvazo.renvazo.widget.ProgressWebView;

public class AlexaFragment extends Fragment{
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.lt_top)
    LinearLayout lt_top;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.mWebView)
    ProgressWebView mWebView;

    @BindView(R.id.container)
    RelativeLayout container;
    Unbinder unbinder;
    /**
     * videoUrl is the only page loaded when the view is created; type defaults to "1".
     */
    private String type = "1",videoUrl = "http://app-help.vendor.example/helper/list";

    /**
     * Puts type under the "type" argument key and adds the fragment with the default animation
     * into rl_container, the same container the no-argument overload uses.
     */
    public static void launch(FragmentManager fragmentManager, String type) {
        AlexaFragment fragment = new AlexaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        FragmentUtils.addWithDefaultAnim(fragmentManager, fragment, R.id.rl_container);
    }

    public static void launch(FragmentManager fragmentManager) {
        FragmentUtils.addWithDefaultAnim(fragmentManager, new AlexaFragment(), R.id.rl_container);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alexa, container, false);
        // Binding must come before initMyView, because that method dereferences mWebView and the
        // title callback writes to tv_title; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initMyView();
        return view;
    }

    public void initMyView(){
        // JavaScript and DOM storage are switched on, and wide viewport with overview mode fits
        // the page to the screen width.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);//设置dom storage
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示scroll bar
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Caching is off, so each load is fetched again rather than served from cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Replaces the whole user-agent string with a fixed value rather than appending to the
        // default one.
        mWebView.getSettings().setUserAgentString("blapp");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The start page goes through YouRenSdkUtil.loadWebHeadUrl, the same helper used below for
        // in-page http(s) links, so both paths load through one call.
        YouRenSdkUtil.loadWebHeadUrl(mWebView,videoUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                boolean is = false;
                if (s != null) {
                    try {
                        if (!s.startsWith("http:")&&!s.startsWith("https:")) {
                            // 非 http(s) 链接交给系统处理
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing component and selector leaves only action, data and the
                            // browsable category, so the system picks the receiving app by
                            // matching those.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            is = true;
                        } else {
                            YouRenSdkUtil.loadWebHeadUrl(webView, s);
                            is = true;
                        }
                    } catch (Exception e) {
                    }
                }
                return is;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                YRLog.e("获取网页的标题",title);
                // A null or empty title becomes "", which clears the header; a title containing
                // "http", such as a page whose title is just its address, is skipped and the
                // previous header text stays.
                if (TextUtils.isEmpty(title)){
                    title="";
                }
                if (!title.contains("http")){
                    // tv_title is set to null by unbind in onDestroyView, so a title that arrives
                    // after the view is gone is ignored.
                    if (tv_title!=null){
                        tv_title.setText(title);
                    }
                }
            }

        });

    }

    /**
     * Only iv_red_back and lt_top have cases in the switch; clicks on tv_title and container reach
     * this method but match no case.
     */
    @OnClick({R.id.iv_red_back, R.id.tv_title, R.id.container,R.id.lt_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_red_back:
                // With history, one tap steps back one page; only when the WebView cannot go back,
                // or is already unbound, is the fragment itself popped.
                if (mWebView!=null){
                    if(mWebView.canGoBack()){
                        mWebView.goBack();
                    }else{
                        getFragmentManager().popBackStack();
                    }
                }else{
                    getFragmentManager().popBackStack();
                }

                break;

            case R.id.lt_top:
                // Opens MaterialFragment through this fragment's child fragment manager, so it is
                // nested inside this fragment rather than added beside it.
                MaterialFragment.launch(getChildFragmentManager());
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; afterwards the bound fields are null, which
        // is why the callbacks check for null.
        unbinder.unbind();
    }

    /**
     * Not a Fragment override, so it runs only if a host forwards key events to it. For
     * KEYCODE_BACK it applies the same history-or-pop rule as the back icon, and it returns false
     * in every case.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (mWebView!=null){
                if(mWebView.canGoBack()){
                    mWebView.goBack();
                }else{
                    getFragmentManager().popBackStack();
                }
            }else{
                getFragmentManager().popBackStack();
            }

        }
        return false;
    }
}
