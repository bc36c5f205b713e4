/*
 * Binds AppointmentTimeActivity's annotated fields to views found by id and routes taps on submit
 * and delete to its onClick through debouncing listeners. Every lookup is required, so a missing
 * id fails at bind time. unbind clears the fields and both click listeners, and a second call
 * throws.
 */
package com.renvazo.renvazo.module.deviceinfor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.widget.wheel.WheelView;

public class AppointmentTimeActivity_ViewBinding implements Unbinder {
  private AppointmentTimeActivity target;
  private View tvSubmitView;
  private View tvDeleteView;

  @UiThread
  public AppointmentTimeActivity_ViewBinding(AppointmentTimeActivity target) {
    // Without an explicit root, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentTimeActivity_ViewBinding(final AppointmentTimeActivity target, View source) {
    this.target = target;

    View view;
    // Each field is looked up by id and cast to its declared type; the message string names the
    // field when that fails.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    // The debouncing wrapper drops taps that come too soon after another, which keeps a double tap
    // from queuing two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHourWheelView = Utils.findRequiredViewAsType(source, R.id.hour_wv, "field 'mHourWheelView'", WheelView.class);
    target.mMinuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute_wv, "field 'mMinuteWheelView'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentTimeActivity target = this.target;
    // Binding can be cleared only once; target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.tv_submit = null;
    target.tv_delete = null;
    target.mHourWheelView = null;
    target.mMinuteWheelView = null;

    // Detaching the listeners means no later tap can reach the released activity.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
