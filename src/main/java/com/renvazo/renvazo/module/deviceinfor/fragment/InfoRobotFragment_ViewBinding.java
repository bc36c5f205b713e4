/*
 * Binds the views of an InfoRobotFragment layout to the fragment's fields and routes their events
 * back to the fragment, then undoes all of it on unbind. The constructor looks up each required
 * view in the given root, casts it to the field's type and stores it on the target. Seven of these
 * views get a listener that forwards to target.onClick or target.onTouch and are also kept in
 * private fields. unbind should run once after construction; it clears the target's fields,
 * detaches each listener and nulls the stored views.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class InfoRobotFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private InfoRobotFragment target;

  /**
   * Keeps the back image view so unbind can remove its click listener; the six view fields below
   * do the same for their own listeners.
   */
  private View view7f0d00bb;

  private View view7f0d00ba;

  private View view7f0d00d6;

  private View view7f0d00dc;

  private View view7f0d00d0;

  private View view7f0d00bd;

  private View view7f0d00d5;

  /**
   * Suppresses the lint check on touch listeners that never call performClick, which the three
   * edit fields receive below.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public InfoRobotFragment_ViewBinding(final InfoRobotFragment target, View source) {
    this.target = target;

    View view;
    // A lookup throws if source lacks the id, naming the field and method in the message, so
    // binding fails at once rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view7f0d00bb = view;
    // The debouncing listener drops a click that arrives before its posted re-enable runs, so a
    // rapid double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mImgDelete' and method 'onClick'");
    target.mImgDelete = Utils.castView(view, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    view7f0d00ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views need no listener, so they are only looked up and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvModelo = Utils.findRequiredViewAsType(source, R.id.tv_modelo, "field 'tvModelo'", TextView.class);
    target.tvStato = Utils.findRequiredViewAsType(source, R.id.tv_stato, "field 'tvStato'", TextView.class);
    target.tvNombre = Utils.findRequiredViewAsType(source, R.id.tv_nombre, "field 'tvNombre'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_nombre, "field 'etNombre' and method 'onTouch'");
    target.etNombre = Utils.castView(view, R.id.et_nombre, "field 'etNombre'", EditText.class);
    view7f0d00d6 = view;
    // The MotionEvent is not passed on; the fragment sees only the view, and its boolean result
    // decides whether the touch is consumed before the EditText handles it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_model, "field 'etModel' and method 'onTouch'");
    target.etModel = Utils.castView(view, R.id.et_model, "field 'etModel'", EditText.class);
    view7f0d00dc = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_stato, "field 'etStato' and method 'onTouch'");
    target.etStato = Utils.castView(view, R.id.et_stato, "field 'etStato'", EditText.class);
    view7f0d00d0 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirmation, "field 'tvConfirmation' and method 'onClick'");
    target.tvConfirmation = Utils.castView(view, R.id.tv_confirmation, "field 'tvConfirmation'", TextView.class);
    view7f0d00bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info_content, "field 'rlInfoContent' and method 'onClick'");
    target.rlInfoContent = Utils.castView(view, R.id.rl_info_content, "field 'rlInfoContent'", RelativeLayout.class);
    view7f0d00d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFirmware = Utils.findRequiredViewAsType(source, R.id.tv_firmware, "field 'tvFirmware'", TextView.class);
    target.tvMcu = Utils.findRequiredViewAsType(source, R.id.tv_mcu, "field 'tvMcu'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoRobotFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.mImgDelete = null;
    target.tvTitle = null;
    target.tvModelo = null;
    target.tvStato = null;
    target.tvNombre = null;
    target.etNombre = null;
    target.etModel = null;
    target.etStato = null;
    target.tvConfirmation = null;
    target.rlInfoContent = null;
    target.tvFirmware = null;
    target.tvMcu = null;
    target.tvSn = null;

    // Detaching each listener drops the anonymous class that captures target, so the views stop
    // referencing the fragment after unbind.
    view7f0d00bb.setOnClickListener(null);
    view7f0d00bb = null;
    view7f0d00ba.setOnClickListener(null);
    view7f0d00ba = null;
    view7f0d00d6.setOnTouchListener(null);
    view7f0d00d6 = null;
    view7f0d00dc.setOnTouchListener(null);
    view7f0d00dc = null;
    view7f0d00d0.setOnTouchListener(null);
    view7f0d00d0 = null;
    view7f0d00bd.setOnClickListener(null);
    view7f0d00bd = null;
    view7f0d00d5.setOnClickListener(null);
    view7f0d00d5 = null;
  }
}
