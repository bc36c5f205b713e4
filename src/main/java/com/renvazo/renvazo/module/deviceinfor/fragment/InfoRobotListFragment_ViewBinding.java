/*
 * Binds an InfoRobotListFragment's view fields to views found under a layout root and routes
 * clicks on the back and add images to the fragment's onClick, while unbind undoes all of it. The
 * constructor fills the fields and attaches two listeners. unbind clears the fragment's fields,
 * detaches both listeners, and throws if the binding was already cleared. The target reference and
 * the two kept image views are the state these two steps share.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

public class InfoRobotListFragment_ViewBinding implements Unbinder {
  private InfoRobotListFragment target;

  /**
   * Kept only so unbind can detach the back image's click listener.
   */
  private View view2131820913;

  /**
   * Kept only so unbind can detach the add image's click listener.
   */
  private View view2131821337;

  /**
   * Each lookup throws if its id is absent from source, so the layout must contain all six views.
   */
  @UiThread
  public InfoRobotListFragment_ViewBinding(final InfoRobotListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131820913 = view;
    // Both images send the clicked view to the same target.onClick, and the debouncing listener
    // drops a repeat click until the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "field 'mImgAdd' and method 'onClick'");
    target.mImgAdd = Utils.castView(view, R.id.img_add, "field 'mImgAdd'", ImageView.class);
    view2131821337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerViewRobotList = Utils.findRequiredViewAsType(source, R.id.recyclerView_robot_list, "field 'recyclerViewRobotList'", LoadMoreRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.rlInfoRobots = Utils.findRequiredViewAsType(source, R.id.rl_info_robots, "field 'rlInfoRobots'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoRobotListFragment target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.mImgAdd = null;
    target.tvTitle = null;
    target.recyclerViewRobotList = null;
    target.swipeLayout = null;
    target.rlInfoRobots = null;

    // Each listener captures target, so clearing it stops views that outlive the fragment from
    // keeping it reachable.
    view2131820913.setOnClickListener(null);
    view2131820913 = null;
    view2131821337.setOnClickListener(null);
    view2131821337 = null;
  }
}
