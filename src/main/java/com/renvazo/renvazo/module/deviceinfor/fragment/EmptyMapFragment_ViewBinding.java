/*
 * Wires EmptyMapFragment to its layout. The constructor looks up each view by id under the given
 * root, stores it in the fragment's fields and attaches listeners; unbind undoes all of it. The
 * eleven views with listeners are also kept in private fields, so unbind can still detach them
 * after the fragment's own fields are nulled. Binding must run once the layout exists, and unbind
 * once after the view is torn down; a second unbind throws.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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

/**
 * Binds EmptyMapFragment's views to its fields. Taps on seven of them go to the fragment's
 * onclick, and touches on the four direction keys to its onTouch.
 */
public class EmptyMapFragment_ViewBinding implements Unbinder {
  private EmptyMapFragment target;

  /**
   * Each of these eleven fields holds the same view as a fragment field. They are kept separately
   * so the listener can be removed even after the fragment field is nulled.
   */
  private View viewTvModelView;
  private View viewTvChargeView;
  private View viewViewTopView;
  private View viewViewLeftView;
  private View viewViewRightView;
  private View viewViewBottomView;
  private View viewTvWaterView;
  private View viewTvFanView;
  private View viewTextPlayView;
  private View viewImageLocationView;
  private View viewImageDeletView;

  /**
   * source is the fragment's inflated root, and every lookup below runs against it. Binding
   * therefore has to happen after inflation and before the fragment reads any of these fields.
   */
  @UiThread
  public EmptyMapFragment_ViewBinding(final EmptyMapFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so it always holds the most
    // recent one.
    View view;
    // A required lookup throws when the id is missing or the view is the wrong class, naming the
    // quoted field.
    target.rlFullTip = Utils.findRequiredViewAsType(source, R.id.rl_full_tip, "field 'rlFullTip'", RelativeLayout.class);
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    // A single lookup serves both the tvModel field and the click listener, and castView then
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_model, "field 'tvModel' and method 'onclick'");
    target.tvModel = Utils.castView(view, R.id.tv_model, "field 'tvModel'", TextView.class);
    viewTvModelView = view;
    // Debouncing drops further taps until the main thread has run again, so a quick double tap
    // calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tvLogo'", TextView.class);
    target.tvElectricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tvElectricity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onclick'");
    target.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    viewTvChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The direction keys take touch events rather than clicks, so the fragment receives the press,
    // the moves and the release in onTouch.
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onTouch'");
    target.viewTop = Utils.castView(view, R.id.view_top, "field 'viewTop'", ImageView.class);
    viewViewTopView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        // The fragment's return value decides the event's fate: true consumes it and keeps the
        // following events coming to this view, while false lets them go elsewhere.
        return target.onTouch(touched, event);
      }
    });
    // Same touch wiring as viewTop. All four keys share one onTouch, which can tell them apart by
    // the touched view.
    view = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft' and method 'onTouch'");
    target.viewLeft = Utils.castView(view, R.id.view_left, "field 'viewLeft'", ImageView.class);
    viewViewLeftView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onTouch(touched, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight' and method 'onTouch'");
    target.viewRight = Utils.castView(view, R.id.view_right, "field 'viewRight'", ImageView.class);
    viewViewRightView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onTouch(touched, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom' and method 'onTouch'");
    target.viewBottom = Utils.castView(view, R.id.view_bottom, "field 'viewBottom'", ImageView.class);
    viewViewBottomView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onTouch(touched, event);
      }
    });
    // The water, fan, play, location and delete views all use the same debounced click as tvModel,
    // and all reach the same onclick.
    view = Utils.findRequiredView(source, R.id.tv_water, "field 'tvWater' and method 'onclick'");
    target.tvWater = Utils.castView(view, R.id.tv_water, "field 'tvWater'", TextView.class);
    viewTvWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fan, "field 'tvFan' and method 'onclick'");
    target.tvFan = Utils.castView(view, R.id.tv_fan, "field 'tvFan'", TextView.class);
    viewTvFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_play, "field 'textPlay' and method 'onclick'");
    target.textPlay = Utils.castView(view, R.id.text_play, "field 'textPlay'", TextView.class);
    viewTextPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_location, "field 'imageLocation' and method 'onclick'");
    target.imageLocation = Utils.castView(view, R.id.image_location, "field 'imageLocation'", ImageView.class);
    viewImageLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Bound as a ConstraintLayout, so the layout must declare rl_content with that class or the
    // lookup throws.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", ConstraintLayout.class);
    target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_delet, "field 'imageDelet' and method 'onclick'");
    target.imageDelet = Utils.castView(view, R.id.image_delet, "field 'imageDelet'", ImageView.class);
    viewImageDeletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The field tvState is bound to the id tv_device_sate. The lookup goes by id, so renaming
    // either one means changing this line.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_device_sate, "field 'tvState'", TextView.class);
    target.rlNetworkError = Utils.findRequiredViewAsType(source, R.id.rl_network_error, "field 'rlNetworkError'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view class in the layout fits.
    target.viewLien = Utils.findRequiredView(source, R.id.view_lien, "field 'viewLien'");
    // tv_area and tv_start_time are named as in the fragment, and any rename there must be made
    // here too.
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyMapFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled, the fragment holds no views once its view is gone, and any later
    // read of a field gets null.
    target.rlFullTip = null;
    target.imageLogo = null;
    target.tvModel = null;
    target.tvLogo = null;
    target.tvElectricity = null;
    target.tvCharge = null;
    target.viewTop = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.viewBottom = null;
    target.tvWater = null;
    target.tvFan = null;
    target.textPlay = null;
    target.imageLocation = null;
    target.rlContent = null;
    target.textNetwork = null;
    target.imageDelet = null;
    target.tvState = null;
    target.rlNetworkError = null;
    target.viewLien = null;
    target.tv_area = null;
    target.tv_start_time = null;
    target.llTime = null;

    // Click views are cleared with setOnClickListener and the four keys with setOnTouchListener.
    // Each listener must be removed by its own setter, or it stays attached and keeps holding the
    // fragment.
    viewTvModelView.setOnClickListener(null);
    viewTvModelView = null;
    viewTvChargeView.setOnClickListener(null);
    viewTvChargeView = null;
    viewViewTopView.setOnTouchListener(null);
    viewViewTopView = null;
    viewViewLeftView.setOnTouchListener(null);
    viewViewLeftView = null;
    viewViewRightView.setOnTouchListener(null);
    viewViewRightView = null;
    viewViewBottomView.setOnTouchListener(null);
    viewViewBottomView = null;
    viewTvWaterView.setOnClickListener(null);
    viewTvWaterView = null;
    viewTvFanView.setOnClickListener(null);
    viewTvFanView = null;
    viewTextPlayView.setOnClickListener(null);
    viewTextPlayView = null;
    viewImageLocationView.setOnClickListener(null);
    viewImageLocationView = null;
    viewImageDeletView.setOnClickListener(null);
    viewImageDeletView = null;
  }
}
