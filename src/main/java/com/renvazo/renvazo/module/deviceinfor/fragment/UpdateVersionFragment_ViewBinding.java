/*
 * ButterKnife binding for UpdateVersionFragment: the constructor finds each required view in
 * source, casts it into the fragment's field, and routes clicks on the back, refresh and
 * all-update views to the fragment's onClick. unbind undoes this, and it must run only once per
 * binding.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

public class UpdateVersionFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields; set to null after unbind to mark the
     * bindings cleared.
     */
    private UpdateVersionFragment target;

    /**
     * The three click-bound views are kept so unbind can detach their listeners.
     */
    private View view2131821048;
    private View view2131821148;
    private View view2131821301;

    @UiThread
    public UpdateVersionFragment_ViewBinding(final UpdateVersionFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
        target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
        view2131821048 = view;
        // The debouncing listener drops a second click that arrives while an earlier one is still
        // pending, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh' and method 'onClick'");
        target.iv_refresh = Utils.castView(view, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
        view2131821148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views without click handling are looked up and cast in one call, with no listener to
        // keep.
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", LoadMoreRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_all_update, "field 'tv_all_update' and method 'onClick'");
        target.tv_all_update = Utils.castView(view, R.id.tv_all_update, "field 'tv_all_update'", TextView.class);
        view2131821301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tv_all_no_update = Utils.findRequiredViewAsType(source, R.id.tv_all_no_update, "field 'tv_all_no_update'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateVersionFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_red_back = null;
        target.iv_refresh = null;
        target.srl_refresh = null;
        target.rv_list = null;
        target.tv_all_update = null;
        target.tv_all_no_update = null;

        // Detaching the listeners stops the views from calling back into the fragment after
        // unbinding.
        view2131821048.setOnClickListener(null);
        view2131821048 = null;
        view2131821148.setOnClickListener(null);
        view2131821148 = null;
        view2131821301.setOnClickListener(null);
        view2131821301 = null;
    }
}
