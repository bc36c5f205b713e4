/*
 * Binds SetTimeFragment's schedule views: two WheelPicker wheels for the start hour and minute,
 * three icons, and six tappable views. The debounced listeners on those six views all call the
 * fragment's onClick with the tapped view. The constructor throws IllegalStateException if an id
 * is missing or its view has the wrong class. unbind nulls the fields and detaches the six
 * listeners, and it may run only once.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.renvazo.renvazo.R;

/**
 * Binds the schedule editor's views and routes clicks on back, save, water tank, fan, mode and
 * repeat to SetTimeFragment.onClick.
 */
public class SetTimeFragment_ViewBinding implements Unbinder {
  private SetTimeFragment target;

  /**
   * These six fields keep the tappable views so unbind can detach their listeners after the
   * fragment's own fields are cleared.
   */
  private View ivBackView;
  private View tvRepeatView;
  private View tvSaveView;
  private View tvModeView;
  private View tvWaterView;
  private View tvFanView;

  @UiThread
  public SetTimeFragment_ViewBinding(final SetTimeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The listener uses the final constructor parameter, so it holds the fragment until unbind
    // sets the listener to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The wheels get no listener from this binding; only their fields are set.
    target.wheel_start_hour = Utils.findRequiredViewAsType(source, R.id.wheel_start_hour, "field 'wheel_start_hour'", WheelPicker.class);
    target.wheel_start_minute = Utils.findRequiredViewAsType(source, R.id.wheel_start_minute, "field 'wheel_start_minute'", WheelPicker.class);
    // iv_mode, iv_water and iv_fan are bound without listeners; the matching taps are wired on
    // tv_mode, tv_water and tv_fan instead.
    target.iv_mode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'iv_mode'", ImageView.class);
    target.iv_water = Utils.findRequiredViewAsType(source, R.id.iv_water, "field 'iv_water'", ImageView.class);
    target.iv_fan = Utils.findRequiredViewAsType(source, R.id.iv_fan, "field 'iv_fan'", ImageView.class);
    // The order of these lookups only decides which missing id is reported first; it does not
    // change how clicks behave.
    view = Utils.findRequiredView(source, R.id.tv_repeat, "field 'tv_repeat' and method 'onClick'");
    target.tv_repeat = Utils.castView(view, R.id.tv_repeat, "field 'tv_repeat'", TextView.class);
    tvRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'tv_mode' and method 'onClick'");
    target.tv_mode = Utils.castView(view, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    tvModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_water, "field 'tv_water' and method 'onClick'");
    target.tv_water = Utils.castView(view, R.id.tv_water, "field 'tv_water'", TextView.class);
    tvWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fan, "field 'tv_fan' and method 'onClick'");
    target.tv_fan = Utils.castView(view, R.id.tv_fan, "field 'tv_fan'", TextView.class);
    tvFanView = view;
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
    SetTimeFragment target = this.target;
    // A local copy is checked and the field is nulled first, so a second call fails here instead
    // of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.wheel_start_hour = null;
    target.wheel_start_minute = null;
    target.iv_mode = null;
    target.iv_water = null;
    target.iv_fan = null;
    target.tv_repeat = null;
    target.tv_save = null;
    target.tv_mode = null;
    target.tv_water = null;
    target.tv_fan = null;

    // Listeners are removed through the kept views, because the fragment's own fields were nulled
    // just above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRepeatView.setOnClickListener(null);
    tvRepeatView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvModeView.setOnClickListener(null);
    tvModeView = null;
    tvWaterView.setOnClickListener(null);
    tvWaterView = null;
    tvFanView.setOnClickListener(null);
    tvFanView = null;
  }
}
