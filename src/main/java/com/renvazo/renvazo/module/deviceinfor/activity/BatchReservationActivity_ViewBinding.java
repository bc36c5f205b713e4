/*
 * Wires the activity's bound fields and its onClick handler for Butter Knife. Each view is looked
 * up in the source and cast. The seven weekday images and the submit text also get a debounced
 * click listener that calls target.onClick. The click views are kept so unbind can remove their
 * listeners, and unbind may run only once.
 */
package com.renvazo.renvazo.module.deviceinfor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.widget.wheel.WheelView;

public class BatchReservationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private BatchReservationActivity target;

  /**
   * Views carrying click listeners, kept only so unbind can detach them.
   */
  private View modView;
  private View tudView;
  private View wedView;
  private View thudView;
  private View fidView;
  private View sadView;
  private View sundView;
  private View submitView;

  @UiThread
  public BatchReservationActivity_ViewBinding(BatchReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchReservationActivity_ViewBinding(final BatchReservationActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent from the source, quoting the given field text
    // in the message; a view of the wrong type also throws.
    target.mHourWheelView = Utils.findRequiredViewAsType(source, R.id.hour_wv, "field 'mHourWheelView'", WheelView.class);
    target.mMinuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute_wv, "field 'mMinuteWheelView'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.img_mod, "field 'img_mod' and method 'onClick'");
    target.img_mod = Utils.castView(view, R.id.img_mod, "field 'img_mod'", ImageView.class);
    modView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, then forwards the view to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_tud, "field 'img_tud' and method 'onClick'");
    target.img_tud = Utils.castView(view, R.id.img_tud, "field 'img_tud'", ImageView.class);
    tudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wed, "field 'img_wed' and method 'onClick'");
    target.img_wed = Utils.castView(view, R.id.img_wed, "field 'img_wed'", ImageView.class);
    wedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_thud, "field 'img_thud' and method 'onClick'");
    target.img_thud = Utils.castView(view, R.id.img_thud, "field 'img_thud'", ImageView.class);
    thudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fid, "field 'img_fid' and method 'onClick'");
    target.img_fid = Utils.castView(view, R.id.img_fid, "field 'img_fid'", ImageView.class);
    fidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sad, "field 'img_sad' and method 'onClick'");
    target.img_sad = Utils.castView(view, R.id.img_sad, "field 'img_sad'", ImageView.class);
    sadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sund, "field 'img_sund' and method 'onClick'");
    target.img_sund = Utils.castView(view, R.id.img_sund, "field 'img_sund'", ImageView.class);
    sundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar has no click binding, so it is not kept among the click views.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchReservationActivity target = this.target;
    // A second unbind throws because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the bound fields so the activity no longer holds the views.
    target.mHourWheelView = null;
    target.mMinuteWheelView = null;
    target.img_mod = null;
    target.img_tud = null;
    target.img_wed = null;
    target.img_thud = null;
    target.img_fid = null;
    target.img_sad = null;
    target.img_sund = null;
    target.tv_submit = null;
    target.tbTool = null;

    // Removing the listeners drops their references to target, then the views themselves are
    // released.
    modView.setOnClickListener(null);
    modView = null;
    tudView.setOnClickListener(null);
    tudView = null;
    wedView.setOnClickListener(null);
    wedView = null;
    thudView.setOnClickListener(null);
    thudView = null;
    fidView.setOnClickListener(null);
    fidView = null;
    sadView.setOnClickListener(null);
    sadView = null;
    sundView.setOnClickListener(null);
    sundView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
