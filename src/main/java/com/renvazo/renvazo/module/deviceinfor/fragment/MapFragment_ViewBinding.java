/*
 * Connects MapFragment's layout to its twenty-eight view fields by finding each required id in the
 * source view, casting it and assigning it to the fragment. Eleven of these views also get a
 * debounced click listener: tv_bigger, tv_small, iv_rotation, iv_location, imageLocation,
 * imageDelet, tvCharge, tvWater, tvModel, tvFan and textPlay. Each listener forwards to the
 * fragment's single onclick method, and each of these views is remembered in a private field.
 * unbind may run only once: it clears the fragment reference, nulls every field, then detaches and
 * forgets the eleven listeners.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.widget.ESMapView;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value is the flag that makes a repeated
   * unbind throw.
   */
  private MapFragment target;

  /**
   * Each of these eleven fields holds one clickable view so unbind can take its listener off. No
   * other code reads them.
   */
  private View biggerView;
  private View smallView;
  private View rotationView;
  private View locationView;
  private View imageLocationView;
  private View imageDeletView;
  private View chargeView;
  private View waterView;
  private View modelView;
  private View fanView;
  private View playView;

  /**
   * Run on the UI thread once the layout is inflated into source. A missing id makes the matching
   * lookup throw with the field named in the message, and a view of another type fails the cast
   * the same way.
   */
  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable view. The listener is attached and the private
    // reference taken before the next lookup overwrites it.
    View view;
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    // The handler here is the lower-case onclick. Every listener below calls it with the tapped
    // view, so MapFragment must branch on the view id to tell the eleven controls apart.
    view = Utils.findRequiredView(source, R.id.tv_bigger, "field 'tv_bigger' and method 'onclick'");
    target.tv_bigger = Utils.castView(view, R.id.tv_bigger, "field 'tv_bigger'", TextView.class);
    biggerView = view;
    // The debounced listener ignores a click that arrives before the previous debounced click's
    // posted re-enable has run. This keeps a fast double tap, or two of these controls in the same
    // frame, from reaching onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_small, "field 'tv_small' and method 'onclick'");
    target.tv_small = Utils.castView(view, R.id.tv_small, "field 'tv_small'", TextView.class);
    smallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rotation, "field 'iv_rotation' and method 'onclick'");
    target.iv_rotation = Utils.castView(view, R.id.iv_rotation, "field 'iv_rotation'", ImageView.class);
    rotationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Field names and ids differ here: tvElectricity binds tv_electricity and tvState binds
    // tv_device_sate. Search by id when editing the layout.
    target.tvElectricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tvElectricity'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_device_sate, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'onclick'");
    target.iv_location = Utils.castView(view, R.id.iv_location, "field 'iv_location'", ImageView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tvLogo'", TextView.class);
    // imageLocation binds the image_location id, which is a different view from iv_location above,
    // although both forward to the same onclick.
    view = Utils.findRequiredView(source, R.id.image_location, "field 'imageLocation' and method 'onclick'");
    target.imageLocation = Utils.castView(view, R.id.image_location, "field 'imageLocation'", ImageView.class);
    imageLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_delet, "field 'imageDelet' and method 'onclick'");
    target.imageDelet = Utils.castView(view, R.id.image_delet, "field 'imageDelet'", ImageView.class);
    imageDeletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.rlNetworkError = Utils.findRequiredViewAsType(source, R.id.rl_network_error, "field 'rlNetworkError'", RelativeLayout.class);
    // rl_content must be a ConstraintLayout in the layout; any other container type makes this
    // cast fail at bind time.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onclick'");
    target.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The ids tv_water and tv_fan are also bound by MapDetailFragment_ViewBinding. Each class
    // resolves them only within its own source view, so the two fragments do not share these
    // widgets.
    view = Utils.findRequiredView(source, R.id.tv_water, "field 'tvWater' and method 'onclick'");
    target.tvWater = Utils.castView(view, R.id.tv_water, "field 'tvWater'", TextView.class);
    waterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model, "field 'tvModel' and method 'onclick'");
    target.tvModel = Utils.castView(view, R.id.tv_model, "field 'tvModel'", TextView.class);
    modelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fan, "field 'tvFan' and method 'onclick'");
    target.tvFan = Utils.castView(view, R.id.tv_fan, "field 'tvFan'", TextView.class);
    fanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // tvStartTimeRemarks only receives a reference and has no listener, unlike textPlay, which is
    // bound next.
    target.tvStartTimeRemarks = Utils.findRequiredViewAsType(source, R.id.tv_start_time_remarks, "field 'tvStartTimeRemarks'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_play, "field 'textPlay' and method 'onclick'");
    target.textPlay = Utils.castView(view, R.id.text_play, "field 'textPlay'", TextView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The view at view_map must be an ESMapView or a subclass of it, or the cast fails.
    target.viewMap = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'viewMap'", ESMapView.class);
    // viewLien is kept as a plain View without any cast.
    target.viewLien = Utils.findRequiredView(source, R.id.view_lien, "field 'viewLien'");
    target.imageNomap = Utils.findRequiredViewAsType(source, R.id.image_nomap, "field 'imageNomap'", ImageView.class);
    target.tvNomap = Utils.findRequiredViewAsType(source, R.id.tv_nomap, "field 'tvNomap'", TextView.class);
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.rlFullTip = Utils.findRequiredViewAsType(source, R.id.rl_full_tip, "field 'rlFullTip'", RelativeLayout.class);
  }

  /**
   * Call at most once, on the UI thread, when the fragment's view is being torn down. A second
   * call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any re-entry trips the guard above rather than
    // working on a half-cleared fragment.
    this.target = null;

    // After this, every bound field on MapFragment is null. Code in the fragment that can still
    // run after unbind, such as a late network callback, must not assume these views exist.
    target.tv_area = null;
    target.tv_start_time = null;
    target.tv_bigger = null;
    target.tv_small = null;
    target.iv_rotation = null;
    target.tvElectricity = null;
    target.tvState = null;
    target.iv_location = null;
    target.imageLogo = null;
    target.tvLogo = null;
    target.imageLocation = null;
    target.textNetwork = null;
    target.imageDelet = null;
    target.rlNetworkError = null;
    target.rlContent = null;
    target.tvCharge = null;
    target.tvWater = null;
    target.tvModel = null;
    target.tvFan = null;
    target.tvStartTimeRemarks = null;
    target.textPlay = null;
    target.viewMap = null;
    target.viewLien = null;
    target.imageNomap = null;
    target.tvNomap = null;
    target.llControl = null;
    target.llTime = null;
    target.rlFullTip = null;

    // Each anonymous listener captured target. Removing it from the view before dropping the
    // reference keeps the view tree from holding the fragment alive.
    biggerView.setOnClickListener(null);
    biggerView = null;
    smallView.setOnClickListener(null);
    smallView = null;
    rotationView.setOnClickListener(null);
    rotationView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    imageLocationView.setOnClickListener(null);
    imageLocationView = null;
    imageDeletView.setOnClickListener(null);
    imageDeletView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    waterView.setOnClickListener(null);
    waterView = null;
    modelView.setOnClickListener(null);
    modelView = null;
    fanView.setOnClickListener(null);
    fanView = null;
    playView.setOnClickListener(null);
    playView = null;
  }
}
