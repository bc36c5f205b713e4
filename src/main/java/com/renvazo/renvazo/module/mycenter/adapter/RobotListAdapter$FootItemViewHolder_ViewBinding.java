/*
 * Links a FootItemViewHolder to its layout through Butter Knife: the constructor finds the
 * FrameLayout with id rl in the row view and stores it in the holder, and unbind clears that field
 * again.
 */
package com.renvazo.renvazo.module.mycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class RobotListAdapter$FootItemViewHolder_ViewBinding implements Unbinder {
  private RobotListAdapter.FootItemViewHolder target;

  @UiThread
  public RobotListAdapter$FootItemViewHolder_ViewBinding(RobotListAdapter.FootItemViewHolder target,
      View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotListAdapter.FootItemViewHolder target = this.target;
    // A second unbind throws here, because the first one already set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
  }
}
