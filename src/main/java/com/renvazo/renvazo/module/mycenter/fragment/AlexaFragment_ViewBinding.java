/*
 * Wires AlexaFragment's layout to its fields and click handler. The constructor looks up each
 * required view by id and casts it into the matching field of the target; for the four clickable
 * views it also sets a debouncing listener that forwards to target.onClick. References to those
 * four views are kept so unbind can later detach their listeners. unbind nulls the target first
 * and then clears every bound field and listener, so a second call throws.
 */
package com.renvazo.renvazo.module.mycenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.widget.ProgressWebView;

public class AlexaFragment_ViewBinding implements Unbinder {
    private AlexaFragment target;

    private View ivRedBackView;
    private View tvTitleView;
    private View containerView;
    private View ltTopView;

    @UiThread
    public AlexaFragment_ViewBinding(final AlexaFragment target, View source) {
        this.target = target;

        // findRequiredView fails if the id is missing from the layout; the description string
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
        target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
        ivRedBackView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick'");
        target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        tvTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onClick'");
        target.container = Utils.castView(view, R.id.container, "field 'container'", RelativeLayout.class);
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.lt_top, "field 'lt_top' and method 'onClick'");
        target.lt_top = Utils.castView(view, R.id.lt_top, "field 'lt_top'", LinearLayout.class);
        ltTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // mWebView has no click binding, so only its field is set and no view reference is kept.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", ProgressWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlexaFragment target = this.target;
        // Setting this.target to null right after this check makes a second unbind fail here
        // instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_red_back = null;
        target.tv_title = null;
        target.container = null;
        target.lt_top = null;
        target.mWebView = null;

        // Listeners are removed through the saved view references because the target's view fields
        // were just set to null.
        ivRedBackView.setOnClickListener(null);
        ivRedBackView = null;
        tvTitleView.setOnClickListener(null);
        tvTitleView = null;
        containerView.setOnClickListener(null);
        containerView = null;
        ltTopView.setOnClickListener(null);
        ltTopView = null;
    }
}
