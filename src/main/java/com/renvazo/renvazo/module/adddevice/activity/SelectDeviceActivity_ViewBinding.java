/*
 * Binds SelectDeviceActivity's views and click handlers to the views found under a root view, and
 * releases them again. The constructor looks up each required view by id, casts it to the field's
 * type and assigns it to the activity, and keeps each clickable view so its listener can be
 * removed later. Every click listener forwards to the activity's onClick, which tells the views
 * apart by id. unbind clears the fields and the listeners and may be called only once.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class SelectDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then uses the null as its already-cleared guard.
     */
    private SelectDeviceActivity target;

    /**
     * These views are kept only so unbind can detach their click listeners.
     */
    private View view2131821048;
    private View view2131821054;
    private View view2131820829;
    private View view2131821053;
    private View view2131821055;

    @UiThread
    public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectDeviceActivity_ViewBinding(final SelectDeviceActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
        target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
        view2131821048 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.image_select_error, "field 'imageSelectDevice' and method 'onClick'");
        target.imageSelectDevice = Utils.castView(view, R.id.image_select_error, "field 'imageSelectDevice'", ImageView.class);
        view2131821053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onClick'");
        target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
        view2131820829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_select_null, "field 'imageSelectNull' and method 'onClick'");
        target.imageSelectNull = Utils.castView(view, R.id.image_select_null, "field 'imageSelectNull'", ImageView.class);
        view2131821054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view is bound only for clicks; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.tv_scanning_equipment, "method 'onClick'");
        view2131821055 = view;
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
        SelectDeviceActivity target = this.target;
        // A second unbind throws because target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_red_back = null;
        target.mRecyclerView = null;
        target.swipeLayout = null;
        target.imageSelectDevice = null;
        target.tvTip = null;
        target.imageSelectNull = null;

        view2131821048.setOnClickListener(null);
        view2131821048 = null;
        view2131821053.setOnClickListener(null);
        view2131821053 = null;
        view2131820829.setOnClickListener(null);
        view2131820829 = null;
        view2131821054.setOnClickListener(null);
        view2131821054 = null;
        view2131821055.setOnClickListener(null);
        view2131821055 = null;
    }
}
