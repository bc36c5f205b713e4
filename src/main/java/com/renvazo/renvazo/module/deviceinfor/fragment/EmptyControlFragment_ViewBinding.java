/*
 * Connects EmptyControlFragment's fields to views in the inflated layout and sends clicks to its
 * onClick. The constructor looks up each view by id, and Utils fails if a required view is
 * missing. It stores each view in the fragment's field; for five ids it also keeps the view and
 * installs a DebouncingOnClickListener. unbind reverses this exactly once: it clears the fields
 * and the listeners, and a second call throws IllegalStateException.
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

public class EmptyControlFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and checks it to reject a second call.
   */
  private EmptyControlFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same holds for the four
   * view fields below.
   */
  private View ivRedBackView;

  private View mImageDeletView;

  private View mRlNetworkErrorView;

  private View imageLocationView;

  private View rlFragmentView;

  @UiThread
  public EmptyControlFragment_ViewBinding(final EmptyControlFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivRedBack' and method 'onClick'");
    target.ivRedBack = Utils.castView(view, R.id.iv_back, "field 'ivRedBack'", ImageView.class);
    ivRedBackView = view;
    // The debouncing wrapper forwards to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click binding are looked up and cast in one call and are not kept here.
    target.imageCenter = Utils.findRequiredViewAsType(source, R.id.image_center, "field 'imageCenter'", ImageView.class);
    target.viewLeft = Utils.findRequiredViewAsType(source, R.id.view_left, "field 'viewLeft'", ImageView.class);
    target.viewRight = Utils.findRequiredViewAsType(source, R.id.view_right, "field 'viewRight'", ImageView.class);
    target.viewBottom = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'viewBottom'", ImageView.class);
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_delet, "field 'mImageDelet' and method 'onClick'");
    target.mImageDelet = Utils.castView(view, R.id.image_delet, "field 'mImageDelet'", ImageView.class);
    mImageDeletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_network_error, "field 'mRlNetworkError' and method 'onClick'");
    target.mRlNetworkError = Utils.castView(view, R.id.rl_network_error, "field 'mRlNetworkError'", RelativeLayout.class);
    mRlNetworkErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_location, "field 'imageLocation' and method 'onClick'");
    target.imageLocation = Utils.castView(view, R.id.image_location, "field 'imageLocation'", ImageView.class);
    imageLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_fragment gets a click listener, and onClick has no case for this id.
    view = Utils.findRequiredView(source, R.id.rl_fragment, "field 'rlFragment' and method 'onClick'");
    target.rlFragment = Utils.castView(view, R.id.rl_fragment, "field 'rlFragment'", RelativeLayout.class);
    rlFragmentView = view;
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
    EmptyControlFragment target = this.target;
    // A second unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners means the views no longer reach the fragment through onClick.
    ivRedBackView.setOnClickListener(null);
    ivRedBackView = null;
    mImageDeletView.setOnClickListener(null);
    mImageDeletView = null;
    mRlNetworkErrorView.setOnClickListener(null);
    mRlNetworkErrorView = null;
    imageLocationView.setOnClickListener(null);
    imageLocationView = null;
    rlFragmentView.setOnClickListener(null);
    rlFragmentView = null;
  }
}
