/*
 * Links a VodItemViewHolder, the robot row, to the views of its layout. The constructor finds
 * seven views by id and casts each one to its declared widget type. unbind sets the same seven
 * fields to null so the holder stops holding them. Butter Knife's bind call in the holder's
 * constructor finds this class by its name.
 */
package com.renvazo.renvazo.module.mycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class RobotListAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  private RobotListAdapter.VodItemViewHolder target;

  @UiThread
  public RobotListAdapter$VodItemViewHolder_ViewBinding(RobotListAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    target.workState = Utils.findRequiredViewAsType(source, R.id.workState, "field 'workState'", TextView.class);
    // Here rl is a LinearLayout, while the footer binding reads rl as a FrameLayout, because each
    // holder looks it up in its own inflated layout.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", LinearLayout.class);
    target.battery = Utils.findRequiredViewAsType(source, R.id.battery, "field 'battery'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.robootname = Utils.findRequiredViewAsType(source, R.id.robootname, "field 'robootname'", TextView.class);
    target.img_robot = Utils.findRequiredViewAsType(source, R.id.img_robot, "field 'img_robot'", ImageView.class);
    target.img_select = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'img_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotListAdapter.VodItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workState = null;
    target.rl = null;
    target.battery = null;
    target.name = null;
    target.robootname = null;
    target.img_robot = null;
    target.img_select = null;
  }
}
