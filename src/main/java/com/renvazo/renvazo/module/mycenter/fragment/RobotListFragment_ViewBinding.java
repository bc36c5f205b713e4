/*
 * Binds RobotListFragment's back icon, add-robot icon, register text, swipe-refresh layout and
 * LoadMoreRecyclerView list from the given root into its fields. The three clickable views get
 * listeners that pass the clicked view to target.onClick. unbind may run once: it clears the
 * fields and then the three listeners.
 */
package com.renvazo.renvazo.module.mycenter.fragment;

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

/**
 * Fills RobotListFragment's view fields from fragment_mycenter and routes the back, add-robot and
 * register clicks to its onClick. unbind() reverses this and may be called only once.
 */
public class RobotListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null to reject a second call.
   */
  private RobotListFragment target;

  private View backView;
  private View addRobotView;
  private View registerView;

  /**
   * The root must be the fragment's inflated view, because lookups search only below it.
   */
  @UiThread
  public RobotListFragment_ViewBinding(final RobotListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Throws IllegalStateException if rv_list is missing or is not a LoadMoreRecyclerView, so
    // swapping in a plain RecyclerView in the layout fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.add_robot, "field 'add_robot' and method 'onClick'");
    target.add_robot = Utils.castView(view, R.id.add_robot, "field 'add_robot'", ImageView.class);
    addRobotView = view;
    // Debouncing means a fast double tap on add robot calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    registerView = view;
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
    RobotListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.add_robot = null;
    target.register = null;

    // The listeners capture target; clearing them after the fields stops the views from keeping
    // the fragment alive.
    backView.setOnClickListener(null);
    backView = null;
    addRobotView.setOnClickListener(null);
    addRobotView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
