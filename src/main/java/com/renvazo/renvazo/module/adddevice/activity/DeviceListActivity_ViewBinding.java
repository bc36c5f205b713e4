/*
 * Binds the views of a DeviceListActivity layout to the activity's fields. Clicks on the notice
 * icon and on the bind-robot text both go to the activity's single onClick. The constructor looks
 * up each view under a root view and fails fast if a required id is missing or has the wrong type.
 * It keeps the two clickable views so that unbind can detach their listeners. unbind may run only
 * once, and it nulls every bound field so the activity holds no view references.
 */
package com.renvazo.renvazo.module.adddevice.activity;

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

public class DeviceListActivity_ViewBinding implements Unbinder {
  private DeviceListActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View ivNoticeView;

  private View tvBindRobotView;

  @UiThread
  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    // Searches from the window's decor view, so every id must be somewhere in the activity's
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is not found, and the description string is used only
    // in that message.
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'mImagNotice' and method 'onClick'");
    target.mImagNotice = Utils.castView(view, R.id.iv_notice, "field 'mImagNotice'", ImageView.class);
    ivNoticeView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_robot, "field 'tvBindRobot' and method 'onClick'");
    target.tvBindRobot = Utils.castView(view, R.id.tv_bind_robot, "field 'tvBindRobot'", TextView.class);
    tvBindRobotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener, so each is looked up and cast in one call and not kept on this
    // binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescContent = Utils.findRequiredViewAsType(source, R.id.tv_desc_content, "field 'tvDescContent'", TextView.class);
    target.tvNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_title, "field 'tvNoTitle'", TextView.class);
    target.tvNoDescContent = Utils.findRequiredViewAsType(source, R.id.tv_no_desc_content, "field 'tvNoDescContent'", TextView.class);
    target.tvDescFirst = Utils.findRequiredViewAsType(source, R.id.tv_desc_first, "field 'tvDescFirst'", TextView.class);
    target.tvDescSecond = Utils.findRequiredViewAsType(source, R.id.tv_desc_second, "field 'tvDescSecond'", TextView.class);
    target.tvHaveRobot = Utils.findRequiredViewAsType(source, R.id.tv_have_robot, "field 'tvHaveRobot'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", LoadMoreRecyclerView.class);
    target.ltNoRobot = Utils.findRequiredViewAsType(source, R.id.lt_no_robot, "field 'ltNoRobot'", LinearLayout.class);
    target.rtMiddle = Utils.findRequiredViewAsType(source, R.id.rt_middle, "field 'rtMiddle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagNotice = null;
    target.tvBindRobot = null;
    target.tvTitle = null;
    target.tvDescContent = null;
    target.tvNoTitle = null;
    target.tvNoDescContent = null;
    target.tvDescFirst = null;
    target.tvDescSecond = null;
    target.tvHaveRobot = null;
    target.srlRefresh = null;
    target.rvList = null;
    target.ltNoRobot = null;
    target.rtMiddle = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
    tvBindRobotView.setOnClickListener(null);
    tvBindRobotView = null;
  }
}
