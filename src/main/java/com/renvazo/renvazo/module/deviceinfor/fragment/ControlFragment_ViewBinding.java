/*
 * Connects ControlFragment to its inflated layout: the constructor looks up each view by id,
 * stores it in the fragment's package-visible fields and routes clicks to onClick and touches to
 * onTouch. Each view given a listener is also kept here so unbind can detach it. unbind clears the
 * fragment's fields and all listeners, and may run only once; a second call throws.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class ControlFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ControlFragment target;

  /**
   * Kept only to remove listeners in unbind; textNetwork gets no listener, so it has no such
   * field.
   */
  private View ivBackView;
  private View imageCenterView;
  private View viewLeftView;
  private View viewRightView;
  private View viewBottomView;
  private View viewTopView;
  private View imageDeletView;
  private View rlNetworkErrorView;
  private View imageLocationView;
  private View rlFragmentView;

  /**
   * Suppresses the lint warning about touch listeners set on views without a performClick call.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ControlFragment_ViewBinding(final ControlFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, using the description string
    // in its message, so a layout lacking any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivRedBack' and method 'onClick'");
    target.ivRedBack = Utils.castView(view, R.id.iv_back, "field 'ivRedBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before it
    // re-enables, so rapid taps do not reach onClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_center, "field 'imageCenter' and method 'onTouch'");
    target.imageCenter = Utils.castView(view, R.id.image_center, "field 'imageCenter'", ImageView.class);
    imageCenterView = view;
    // Each touch event is passed straight through and the fragment's return value is handed back,
    // which decides whether later events of the gesture reach this view.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onTouch(touched, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft' and method 'onTouch'");
    target.viewLeft = Utils.castView(view, R.id.view_left, "field 'viewLeft'", ImageView.class);
    viewLeftView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onTouch(touched, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight' and method 'onTouch'");
    target.viewRight = Utils.castView(view, R.id.view_right, "field 'viewRight'", ImageView.class);
    viewRightView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onTouch(touched, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom' and method 'onTouch'");
    target.viewBottom = Utils.castView(view, R.id.view_bottom, "field 'viewBottom'", ImageView.class);
    viewBottomView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onTouch(touched, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onTouch'");
    target.viewTop = Utils.castView(view, R.id.view_top, "field 'viewTop'", ImageView.class);
    viewTopView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onTouch(touched, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_delet, "field 'mImageDelet' and method 'onClick'");
    target.mImageDelet = Utils.castView(view, R.id.image_delet, "field 'mImageDelet'", ImageView.class);
    imageDeletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_network_error, "field 'mRlNetworkError' and method 'onClick'");
    target.mRlNetworkError = Utils.castView(view, R.id.rl_network_error, "field 'mRlNetworkError'", RelativeLayout.class);
    rlNetworkErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Display-only view, found and cast in one step with no listener.
    target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_location, "field 'imageLocation' and method 'onClick'");
    target.imageLocation = Utils.castView(view, R.id.image_location, "field 'imageLocation'", ImageView.class);
    imageLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fragment, "field 'rlFragment' and method 'onClick'");
    target.rlFragment = Utils.castView(view, R.id.rl_fragment, "field 'rlFragment'", RelativeLayout.class);
    rlFragmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of reaching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop the view hierarchy; the fragment must not use
    // these views after this point.
    target.ivRedBack = null;
    target.imageCenter = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.viewBottom = null;
    target.viewTop = null;
    target.mImageDelet = null;
    target.mRlNetworkError = null;
    target.textNetwork = null;
    target.imageLocation = null;
    target.rlFragment = null;

    // Detaching listeners stops the views from holding the anonymous listeners that reference the
    // fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    imageCenterView.setOnTouchListener(null);
    imageCenterView = null;
    viewLeftView.setOnTouchListener(null);
    viewLeftView = null;
    viewRightView.setOnTouchListener(null);
    viewRightView = null;
    viewBottomView.setOnTouchListener(null);
    viewBottomView = null;
    viewTopView.setOnTouchListener(null);
    viewTopView = null;
    imageDeletView.setOnClickListener(null);
    imageDeletView = null;
    rlNetworkErrorView.setOnClickListener(null);
    rlNetworkErrorView = null;
    imageLocationView.setOnClickListener(null);
    imageLocationView = null;
    rlFragmentView.setOnClickListener(null);
    rlFragmentView = null;
  }
}
