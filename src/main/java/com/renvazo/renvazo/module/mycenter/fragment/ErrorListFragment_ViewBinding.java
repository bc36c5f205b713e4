/*
 * Binds ErrorListFragment's views. The list, the swipe-refresh layout and refreshL are only looked
 * up and cast into fields, while back, tv_s and rl_container also get debouncing click listeners
 * that forward to target.onClick. The three clickable views are held in this object so unbind can
 * remove their listeners after the target's fields are cleared. A second unbind throws
 * IllegalStateException because the first one sets the target to null.
 */
package com.renvazo.renvazo.module.mycenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

public class ErrorListFragment_ViewBinding implements Unbinder {
    private ErrorListFragment target;

    private View backView;
    private View tvSView;
    private View rlContainerView;

    @UiThread
    public ErrorListFragment_ViewBinding(final ErrorListFragment target, View source) {
        this.target = target;

        // These three views take no clicks, so findRequiredViewAsType both locates and casts them
        // and no reference is kept here.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.refreshL = Utils.findRequiredViewAsType(source, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
        // The view variable is reused for each clickable view; each value is saved to its own
        // field right after the cast, before the next lookup overwrites it.
        View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_s, "field 'tv_s' and method 'onClick'");
        target.tv_s = Utils.castView(view, R.id.tv_s, "field 'tv_s'", TextView.class);
        tvSView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // rl_container is bound as clickable, so a tap on this container also reaches
        // target.onClick.
        view = Utils.findRequiredView(source, R.id.rl_container, "field 'rl_container' and method 'onClick'");
        target.rl_container = Utils.castView(view, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
        rlContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ErrorListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the field resets means a repeated call fails at the check
        // above instead of touching state that is already cleared.
        this.target = null;

        target.mRecyclerView = null;
        target.swipeLayout = null;
        target.refreshL = null;
        target.back = null;
        target.tv_s = null;
        target.rl_container = null;

        // Listener removal uses the references saved in the constructor, since the target's view
        // fields are null by this point.
        backView.setOnClickListener(null);
        backView = null;
        tvSView.setOnClickListener(null);
        tvSView = null;
        rlContainerView.setOnClickListener(null);
        rlContainerView = null;
    }
}
