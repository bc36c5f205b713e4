/*
 * Connects MainAddRobotActivity's logout text field and its two clickable views to the activity.
 * Both clicks go to the single onClick, which switches on the view id. The add-robot view is
 * looked up only for its listener, so no field receives it. unbind clears the field and both
 * listeners, and it rejects a second call.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class MainAddRobotActivity_ViewBinding implements Unbinder {
  private MainAddRobotActivity target;

  private View tvloginOutView;

  private View tvAddRobotView;

  @UiThread
  public MainAddRobotActivity_ViewBinding(MainAddRobotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainAddRobotActivity_ViewBinding(final MainAddRobotActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvloginOut, "field 'textViewLoginout' and method 'onClick'");
    target.textViewLoginout = Utils.castView(view, R.id.tvloginOut, "field 'textViewLoginout'", TextView.class);
    tvloginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing id still throws here, even though the view is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_add_robot, "method 'onClick'");
    tvAddRobotView = view;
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
    MainAddRobotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewLoginout = null;

    // After this, neither view has a listener, so clicks no longer reach the unbound activity.
    tvloginOutView.setOnClickListener(null);
    tvloginOutView = null;
    tvAddRobotView.setOnClickListener(null);
    tvAddRobotView = null;
  }
}
