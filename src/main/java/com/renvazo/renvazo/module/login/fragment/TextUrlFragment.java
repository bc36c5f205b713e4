/*
 * Fragment that shows a title line and a WebView. The static factory stores the URL, model and
 * name in the arguments Bundle. onCreateView reads them back, builds the title and loads the URL
 * through YouRenSdkUtil.loadWebHeadUrl. Links opened inside the page go through the same helper,
 * so they stay in this WebView.
 */
package com.renvazo.renvazo.module.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.utils.YouRenSdkUtil;
import com.renvazo.renvazo.widget.ProgressWebView;

/**
 * A robot's manual as a text page: the help page at the given URL, under the robot's name and model.
 */
public class TextUrlFragment extends Fragment {

    /**
     * Both views are set only in onCreateView and are null before it runs.
     */
    ProgressWebView webView;
    TextView tvRobot;

    public static TextUrlFragment newInstance(String url, String robotModel, String robotName) {
        return withArguments(new TextUrlFragment(), url, robotModel, robotName);
    }

    /**
     * Generic so that subclasses can reuse the same argument keys and get their own type back.
     */
    static <T extends TextUrlFragment> T withArguments(T fragment, String url, String robotModel, String robotName) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("robotModel", robotModel);
        arguments.putString("robotName", robotName);
        // setArguments must happen before the fragment is attached, which holds here because it is
        // a new instance.
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_url, container, false);
        tvRobot = (TextView) view.findViewById(R.id.tv_robot);
        webView = (ProgressWebView) view.findViewById(R.id.webView);
        // getArguments is null if the fragment was built without withArguments, and the next line
        // would then throw.
        Bundle arguments = getArguments();
        String robotName = arguments.getString("robotName");
        String robotModel = arguments.getString("robotModel");
        // With name "A" and model "B" the title is "A B". A null name shows the model alone, even
        // when that is null too, and a null model shows the name alone.
        tvRobot.setText(robotName == null ? robotModel : robotModel == null ? robotName : robotName + " " + robotModel);
        // Pages that rely on scripts would not run without this.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link through the helper keeps navigation inside
                // this WebView instead of the default handling.
                YouRenSdkUtil.loadWebHeadUrl(view, url);
                return true;
            }
        });
        // The first page loads through the same helper as the later links.
        YouRenSdkUtil.loadWebHeadUrl(webView, arguments.getString("url"));
        return view;
    }
}
