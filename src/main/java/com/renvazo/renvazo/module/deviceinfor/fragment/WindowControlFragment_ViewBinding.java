/*
 * Wires a WindowControlFragment to its inflated layout. The constructor looks up each view by id
 * in source, stores it in the fragment's fields, routes clicks on six image views to
 * target.onClick, and routes touch events on four edge views to target.onTouch. Views that get a
 * listener are also kept in this binder's own fields, so unbind can detach those listeners after
 * the fragment's references are cleared. The constructor must run once the layout exists, and
 * unbind must run only once; afterwards the fragment's view fields are null and this binder holds
 * nothing.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class WindowControlFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and events. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private WindowControlFragment target;

  /**
   * Each ...Bound field keeps the view that was given a listener, separate from the fragment's
   * fields, so unbind can still remove that listener after target's references have been nulled.
   */
  private View imgBackBound;
  private View imgModeNBound;
  private View imgModeZBound;
  private View imgModeLeftBound;
  private View imgModeRightBound;
  private View imageCenterBound;
  private View viewTopBound;
  private View viewBottomBound;
  private View viewLeftBound;
  private View viewRightBound;
  private View imageDeletBound;

  /**
   * Lint warns about setOnTouchListener on views that never call performClick; this silences that
   * warning for the four touch listeners set below.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public WindowControlFragment_ViewBinding(final WindowControlFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once, cast into the
    // fragment field, remembered in its ...Bound field, and then given its listener.
    View view;
    // findRequiredView throws when the id is absent from source, and the message quotes the given
    // field and method text. A layout missing any of these ids therefore fails at binding time
    // rather than later at first use.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    // castView checks that the found view is an ImageView and throws with the field name if it is
    // not.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackBound = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the reset
    // posted by the first one, so a fast double tap calls target.onClick once. All six click views
    // share one onClick, which has to tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a handler are found and type-checked in a single call. They need no ...Bound
    // field, because unbind has no listener to remove from them.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvRobotName = Utils.findRequiredViewAsType(source, R.id.tv_robot_name, "field 'tvRobotName'", TextView.class);
    target.tvRobotModel = Utils.findRequiredViewAsType(source, R.id.tv_robot_model, "field 'tvRobotModel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_mode_n, "field 'imgModeN' and method 'onClick'");
    target.imgModeN = Utils.castView(view, R.id.img_mode_n, "field 'imgModeN'", ImageView.class);
    imgModeNBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mode_z, "field 'imgModeZ' and method 'onClick'");
    target.imgModeZ = Utils.castView(view, R.id.img_mode_z, "field 'imgModeZ'", ImageView.class);
    imgModeZBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mode_left, "field 'imgModeLeft' and method 'onClick'");
    target.imgModeLeft = Utils.castView(view, R.id.img_mode_left, "field 'imgModeLeft'", ImageView.class);
    imgModeLeftBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mode_right, "field 'imgModeRight' and method 'onClick'");
    target.imgModeRight = Utils.castView(view, R.id.img_mode_right, "field 'imgModeRight'", ImageView.class);
    imgModeRightBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_center, "field 'imageCenter' and method 'onClick'");
    target.imageCenter = Utils.castView(view, R.id.image_center, "field 'imageCenter'", ImageView.class);
    imageCenterBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlImageControl = Utils.findRequiredViewAsType(source, R.id.rl_image_control, "field 'rlImageControl'", RelativeLayout.class);
    // The four edge views use plain touch listeners, not debounced clicks, so every MotionEvent
    // reaches target.onTouch, including down, move, up and cancel.
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onTouch'");
    // The fragment field is an ImageView, so the layout element with this id must be an ImageView
    // or a subclass of it.
    target.viewTop = Utils.castView(view, R.id.view_top, "field 'viewTop'", ImageView.class);
    viewTopBound = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The fragment's return value decides whether the event is consumed here. When it is
        // false, the event is passed on to the view's own onTouchEvent.
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom' and method 'onTouch'");
    target.viewBottom = Utils.castView(view, R.id.view_bottom, "field 'viewBottom'", ImageView.class);
    viewBottomBound = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft' and method 'onTouch'");
    target.viewLeft = Utils.castView(view, R.id.view_left, "field 'viewLeft'", ImageView.class);
    viewLeftBound = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight' and method 'onTouch'");
    target.viewRight = Utils.castView(view, R.id.view_right, "field 'viewRight'", ImageView.class);
    viewRightBound = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
    // Bound the same way as the other click views, and routed to the same target.onClick.
    view = Utils.findRequiredView(source, R.id.image_delet, "field 'imageDelet' and method 'onClick'");
    target.imageDelet = Utils.castView(view, R.id.image_delet, "field 'imageDelet'", ImageView.class);
    imageDeletBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlNetworkError = Utils.findRequiredViewAsType(source, R.id.rl_network_error, "field 'rlNetworkError'", RelativeLayout.class);
    target.tvModeN = Utils.findRequiredViewAsType(source, R.id.tv_mode_n, "field 'tvModeN'", TextView.class);
    target.tvModeZ = Utils.findRequiredViewAsType(source, R.id.tv_mode_z, "field 'tvModeZ'", TextView.class);
    target.tvModeLeft = Utils.findRequiredViewAsType(source, R.id.tv_mode_left, "field 'tvModeLeft'", TextView.class);
    target.tvModeRight = Utils.findRequiredViewAsType(source, R.id.tv_mode_right, "field 'tvModeRight'", TextView.class);
    target.idRobotImg = Utils.findRequiredViewAsType(source, R.id.id_robot_img, "field 'idRobotImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WindowControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the guard above trips on any later call.
    this.target = null;

    target.imgBack = null;
    target.rlTop = null;
    target.tvState = null;
    target.tvRobotName = null;
    target.tvRobotModel = null;
    target.imgModeN = null;
    target.imgModeZ = null;
    target.imgModeLeft = null;
    target.imgModeRight = null;
    target.llControl = null;
    target.imageCenter = null;
    target.rlImageControl = null;
    target.viewTop = null;
    target.viewBottom = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.rlControl = null;
    target.tvTitle = null;
    target.textNetwork = null;
    target.imageDelet = null;
    target.rlNetworkError = null;
    target.tvModeN = null;
    target.tvModeZ = null;
    target.tvModeLeft = null;
    target.tvModeRight = null;
    target.idRobotImg = null;

    // Listeners are removed through the ...Bound fields because the fragment fields were nulled
    // just above. The edge views need setOnTouchListener(null), since they never had a click
    // listener.
    imgBackBound.setOnClickListener(null);
    imgBackBound = null;
    imgModeNBound.setOnClickListener(null);
    imgModeNBound = null;
    imgModeZBound.setOnClickListener(null);
    imgModeZBound = null;
    imgModeLeftBound.setOnClickListener(null);
    imgModeLeftBound = null;
    imgModeRightBound.setOnClickListener(null);
    imgModeRightBound = null;
    imageCenterBound.setOnClickListener(null);
    imageCenterBound = null;
    viewTopBound.setOnTouchListener(null);
    viewTopBound = null;
    viewBottomBound.setOnTouchListener(null);
    viewBottomBound = null;
    viewLeftBound.setOnTouchListener(null);
    viewLeftBound = null;
    viewRightBound.setOnTouchListener(null);
    viewRightBound = null;
    imageDeletBound.setOnClickListener(null);
    imageDeletBound = null;
  }
}
