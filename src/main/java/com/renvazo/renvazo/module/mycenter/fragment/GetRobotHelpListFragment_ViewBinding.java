/*
 * Connects a GetRobotHelpListFragment to its inflated layout. The constructor finds each view the
 * fragment needs by id, checks its type and stores it in the fragment's field. Five views, search,
 * refreshL, back, tv_s and container, get click listeners that forward to the fragment's onClick.
 * unbind clears the six view fields, removes those five listeners and drops the target. A second
 * call throws IllegalStateException.
 */
package com.renvazo.renvazo.module.mycenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

public class GetRobotHelpListFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind clears it; unbind uses the null value to reject a repeat
     * call.
     */
    private GetRobotHelpListFragment target;

    /**
     * These five fields keep each view that got a click listener, so unbind can remove those
     * listeners.
     */
    private View view2131820900;
    private View view2131820845;
    private View view2131820849;
    private View view2131820850;
    private View view2131820909;

    @UiThread
    public GetRobotHelpListFragment_ViewBinding(final GetRobotHelpListFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException with the quoted description if the id is
        // missing or the view has the wrong type, so every one of these ids must exist in the
        // layout.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
        // search, refreshL and back are each stored in a field and also get a listener. castView
        // checks the type before the view is assigned.
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
        view2131820900 = view;
        // Every listener here forwards to the one target.onClick, which switches on the view id.
        // The debouncing listener drops clicks that come in rapid succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
        target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
        view2131820845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view2131820849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_s and container get only a click listener; the fragment has no field for either.
        view = Utils.findRequiredView(source, R.id.tv_s, "method 'onClick'");
        view2131820850 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.container, "method 'onClick'");
        view2131820909 = view;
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
        GetRobotHelpListFragment target = this.target;
        // Guards against a second unbind, because the fields and listeners have already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the six fields lets the fragment drop its view references once onDestroyView
        // calls unbind.
        target.mRecyclerView = null;
        target.swipeLayout = null;
        target.edit_search = null;
        target.search = null;
        target.refreshL = null;
        target.back = null;

        // The anonymous listeners capture target, so they are removed to stop the views from
        // referring to the fragment after unbinding.
        view2131820900.setOnClickListener(null);
        view2131820900 = null;
        view2131820845.setOnClickListener(null);
        view2131820845 = null;
        view2131820849.setOnClickListener(null);
        view2131820849 = null;
        view2131820850.setOnClickListener(null);
        view2131820850 = null;
        view2131820909.setOnClickListener(null);
        view2131820909 = null;
    }
}
