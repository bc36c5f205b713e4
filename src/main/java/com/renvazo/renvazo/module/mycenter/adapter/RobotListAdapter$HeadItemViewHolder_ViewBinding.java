/*
 * Fills a HeadItemViewHolder's back and name text views and its add image from the given view by
 * id. Each lookup throws if the view is missing or is a different widget type, and unbind releases
 * all three fields.
 */
package com.renvazo.renvazo.module.mycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class RobotListAdapter$HeadItemViewHolder_ViewBinding implements Unbinder {
  private RobotListAdapter.HeadItemViewHolder target;

  @UiThread
  public RobotListAdapter$HeadItemViewHolder_ViewBinding(RobotListAdapter.HeadItemViewHolder target,
      View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotListAdapter.HeadItemViewHolder target = this.target;
    // Because this.target is cleared before the fields, unbind works only once; a repeated call
    // throws instead of touching a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.name = null;
    target.add = null;
  }
}
