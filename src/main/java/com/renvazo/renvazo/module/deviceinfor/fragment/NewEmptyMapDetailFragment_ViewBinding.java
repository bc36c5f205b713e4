/*
 * Connects the views of a map-detail screen to the fields of NewEmptyMapDetailFragment, and sends
 * taps on three of them to that fragment's single onClick method. The constructor finds each view
 * by id under source and casts it to the field's type. The lookup helper throws if a view is
 * absent or has the wrong type. The three clickable views are also kept in this object's own
 * fields, so unbind can take their listeners off again. unbind clears target first, which makes a
 * second call fail.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class NewEmptyMapDetailFragment_ViewBinding implements Unbinder {
  private NewEmptyMapDetailFragment target;

  /**
   * Keeps the iv_back view so that unbind can remove its click listener after the fragment's field
   * has been nulled.
   */
  private View view2131296523;

  /**
   * Keeps the tv_delete view for the same listener removal in unbind.
   */
  private View view2131296915;

  /**
   * Keeps the rl_top view for the same listener removal in unbind.
   */
  private View view2131296886;

  @UiThread
  public NewEmptyMapDetailFragment_ViewBinding(final NewEmptyMapDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when no view with this id exists
    // under source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131296523 = view;
    // The debouncing listener keeps rapid repeat taps from reaching the fragment's onClick one
    // after another. All three clickable views share that one onClick method, which tells them
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that need no click handling are found and cast in one step.
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_clean_the_area = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_area, "field 'tv_clean_the_area'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    target.tv_fan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'tv_fan'", TextView.class);
    target.tv_water = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'tv_water'", TextView.class);
    target.iv_mode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'iv_mode'", ImageView.class);
    target.iv_fan = Utils.findRequiredViewAsType(source, R.id.iv_fan, "field 'iv_fan'", ImageView.class);
    target.iv_water = Utils.findRequiredViewAsType(source, R.id.iv_water, "field 'iv_water'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'onClick'");
    target.rlTop = Utils.castView(view, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rt_mode = Utils.findRequiredViewAsType(source, R.id.rt_mode, "field 'rt_mode'", RelativeLayout.class);
    target.rt_power = Utils.findRequiredViewAsType(source, R.id.rt_power, "field 'rt_power'", RelativeLayout.class);
    target.rt_water = Utils.findRequiredViewAsType(source, R.id.rt_water, "field 'rt_water'", RelativeLayout.class);
    // view_mode and view_power are stored as plain View, so no cast is done and any view type is
    // accepted.
    target.view_mode = Utils.findRequiredView(source, R.id.view_mode, "field 'view_mode'");
    target.view_power = Utils.findRequiredView(source, R.id.view_power, "field 'view_power'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewEmptyMapDetailFragment target = this.target;
    // Reading target into a local variable and then nulling the field makes this method usable
    // only once. The next call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_delete = null;
    target.tv_area = null;
    target.tv_start_time = null;
    target.tv_clean_the_area = null;
    target.tv_day = null;
    target.tv_mode = null;
    target.tv_fan = null;
    target.tv_water = null;
    target.iv_mode = null;
    target.iv_fan = null;
    target.iv_water = null;
    target.rlTop = null;
    target.rt_mode = null;
    target.rt_power = null;
    target.rt_water = null;
    target.view_mode = null;
    target.view_power = null;

    // The listeners are taken off so that the detached views no longer hold the fragment through
    // their click callbacks.
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
  }
}
