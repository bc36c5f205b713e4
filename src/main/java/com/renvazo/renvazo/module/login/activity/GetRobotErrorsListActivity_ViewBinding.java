/*
 * Connects GetRobotErrorsListActivity's annotated fields to views found under a given root, and
 * routes clicks on refreshL, all_delete and keep to the activity's onClick. The one-argument
 * constructor uses the window's decor view as that root, so the activity's content view must
 * already be set. Each lookup is required, so a missing or wrongly typed view fails when binding.
 * unbind clears the fields and listeners and may run only once.
 */
package com.renvazo.renvazo.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

public class GetRobotErrorsListActivity_ViewBinding implements Unbinder {
    private GetRobotErrorsListActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View refreshLClickView;

    private View allDeleteClickView;

    private View keepClickView;

    @UiThread
    public GetRobotErrorsListActivity_ViewBinding(GetRobotErrorsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetRobotErrorsListActivity_ViewBinding(final GetRobotErrorsListActivity target, View source) {
        this.target = target;

        View view;
        target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
        target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
        refreshLClickView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid
        // double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.all_delete, "field 'all_delete' and method 'onClick'");
        target.all_delete = Utils.castView(view, R.id.all_delete, "field 'all_delete'", ImageView.class);
        allDeleteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keep, "field 'keep' and method 'onClick'");
        target.keep = Utils.castView(view, R.id.keep, "field 'keep'", ImageView.class);
        keepClickView = view;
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
        GetRobotErrorsListActivity target = this.target;
        // target is set to null as the bindings are cleared, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null, and any later use of them would throw
        // NullPointerException.
        target.tbTool = null;
        target.mRecyclerView = null;
        target.swipeLayout = null;
        target.refreshL = null;
        target.all_delete = null;
        target.keep = null;

        refreshLClickView.setOnClickListener(null);
        refreshLClickView = null;
        allDeleteClickView.setOnClickListener(null);
        allDeleteClickView = null;
        keepClickView.setOnClickListener(null);
        keepClickView = null;
    }
}
