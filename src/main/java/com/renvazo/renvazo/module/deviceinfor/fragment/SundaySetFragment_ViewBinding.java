/*
 * Connects SundaySetFragment's view fields to its inflated layout and later releases them. The
 * constructor looks up each of the fifteen ids in the source view and assigns the typed view to
 * the matching field. unbind nulls the same fields and can run only once.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class SundaySetFragment_ViewBinding implements Unbinder {
  private SundaySetFragment target;

  @UiThread
  public SundaySetFragment_ViewBinding(SundaySetFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so the layout and this list must match.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.monday_rl = Utils.findRequiredViewAsType(source, R.id.monday_rl, "field 'monday_rl'", RelativeLayout.class);
    target.tuesday_rl = Utils.findRequiredViewAsType(source, R.id.tuesday_rl, "field 'tuesday_rl'", RelativeLayout.class);
    target.wednesday_rl = Utils.findRequiredViewAsType(source, R.id.wednesday_rl, "field 'wednesday_rl'", RelativeLayout.class);
    target.thursday_rl = Utils.findRequiredViewAsType(source, R.id.thursday_rl, "field 'thursday_rl'", RelativeLayout.class);
    target.friday_rl = Utils.findRequiredViewAsType(source, R.id.friday_rl, "field 'friday_rl'", RelativeLayout.class);
    target.saturday_rl = Utils.findRequiredViewAsType(source, R.id.saturday_rl, "field 'saturday_rl'", RelativeLayout.class);
    target.sunday_rl = Utils.findRequiredViewAsType(source, R.id.sunday_rl, "field 'sunday_rl'", RelativeLayout.class);
    target.monday_img = Utils.findRequiredViewAsType(source, R.id.monday_img, "field 'monday_img'", ImageView.class);
    target.tuesday_img = Utils.findRequiredViewAsType(source, R.id.tuesday_img, "field 'tuesday_img'", ImageView.class);
    target.wednesday_img = Utils.findRequiredViewAsType(source, R.id.wednesday_img, "field 'wednesday_img'", ImageView.class);
    target.thursday_img = Utils.findRequiredViewAsType(source, R.id.thursday_img, "field 'thursday_img'", ImageView.class);
    target.friday_img = Utils.findRequiredViewAsType(source, R.id.friday_img, "field 'friday_img'", ImageView.class);
    target.saturday_img = Utils.findRequiredViewAsType(source, R.id.saturday_img, "field 'saturday_img'", ImageView.class);
    target.sunday_img = Utils.findRequiredViewAsType(source, R.id.sunday_img, "field 'sunday_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SundaySetFragment target = this.target;
    // target is cleared first, so a second unbind finds null and throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a new bound view needs a line in both
    // places.
    target.back = null;
    target.monday_rl = null;
    target.tuesday_rl = null;
    target.wednesday_rl = null;
    target.thursday_rl = null;
    target.friday_rl = null;
    target.saturday_rl = null;
    target.sunday_rl = null;
    target.monday_img = null;
    target.tuesday_img = null;
    target.wednesday_img = null;
    target.thursday_img = null;
    target.friday_img = null;
    target.saturday_img = null;
    target.sunday_img = null;
  }
}
