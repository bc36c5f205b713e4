/*
 * Wires the fragment's views for ButterKnife.bind: each required view is found by id and cast into
 * the matching fragment field. Clicks on back, switch and save go to the fragment's onClick
 * through debouncing listeners. unbind clears those fields and listeners and may run only once.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.renvazo.renvazo.R;

public class OldSetTimeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private OldSetTimeFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View ivBackView;
  private View ivSwitchView;
  private View tvSaveView;

  @UiThread
  public OldSetTimeFragment_ViewBinding(final OldSetTimeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the text names the field and the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops repeated clicks that come in quick succession before
    // forwarding one to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'onClick'");
    target.iv_switch = Utils.castView(view, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    ivSwitchView = view;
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
    // Views with no click handler are only looked up and cast.
    target.mengban = Utils.findRequiredViewAsType(source, R.id.mengban, "field 'mengban'", LinearLayout.class);
    target.wheel_start_hour = Utils.findRequiredViewAsType(source, R.id.wheel_start_hour, "field 'wheel_start_hour'", WheelPicker.class);
    target.wheel_start_minute = Utils.findRequiredViewAsType(source, R.id.wheel_start_minute, "field 'wheel_start_minute'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldSetTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.iv_back = null;
    target.iv_switch = null;
    target.tv_save = null;
    target.mengban = null;
    target.wheel_start_hour = null;
    target.wheel_start_minute = null;

    // Removing the listeners stops the views from holding on to the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
