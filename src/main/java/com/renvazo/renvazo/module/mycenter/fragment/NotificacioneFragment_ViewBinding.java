/*
 * Looks up NotificacioneFragment's views by id in the fragment's inflated root and stores them in
 * its fields. Three of them, the back icon, error_toast and the user_error row, also get a
 * listener that passes the clicked view to target.onClick. unbind clears the fields first and then
 * detaches those three listeners; a second call throws.
 */
package com.renvazo.renvazo.module.mycenter.fragment;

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

/**
 * Fills NotificacioneFragment's view fields from fragment_notificacione and routes the push switch,
 * back and error-row clicks to its onClick. unbind() reverses this and may be called only once.
 */
public class NotificacioneFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as released.
   */
  private NotificacioneFragment target;

  /**
   * The three clickable views, kept only so unbind can detach their listeners.
   */
  private View backView;
  private View errorToastView;
  private View userErrorView;

  /**
   * There is no one-argument form here, since a fragment has no window to search; the caller must
   * pass the root view it inflated.
   */
  @UiThread
  public NotificacioneFragment_ViewBinding(final NotificacioneFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException here, naming the
    // field, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Debounced, so a fast double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserError = Utils.findRequiredViewAsType(source, R.id.tv_user_error, "field 'tvUserError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.error_toast, "field 'error_toast' and method 'onClick'");
    target.error_toast = Utils.castView(view, R.id.error_toast, "field 'error_toast'", ImageView.class);
    errorToastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserManuals = Utils.findRequiredViewAsType(source, R.id.tv_user_manuals, "field 'tvUserManuals'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_error, "field 'user_error' and method 'onClick'");
    target.user_error = Utils.castView(view, R.id.user_error, "field 'user_error'", RelativeLayout.class);
    userErrorView = view;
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
    NotificacioneFragment target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvUserError = null;
    target.error_toast = null;
    target.tvUserManuals = null;
    target.tvTitle = null;
    target.rl_container = null;
    target.user_error = null;

    // Each listener holds target, so removing it keeps the views from holding on to the fragment
    // after unbind.
    backView.setOnClickListener(null);
    backView = null;
    errorToastView.setOnClickListener(null);
    errorToastView = null;
    userErrorView.setOnClickListener(null);
    userErrorView = null;
  }
}
