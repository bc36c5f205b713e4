/*
 * Binds ConnectErrorActivity's seven views by looking up each required id in the source view,
 * casting it and storing it in the activity's field. No click listeners are set here, because the
 * activity registers itself in initView. unbind clears every field and may run once.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class ConnectErrorActivity_ViewBinding implements Unbinder {
  private ConnectErrorActivity target;

  @UiThread
  public ConnectErrorActivity_ViewBinding(ConnectErrorActivity target) {
    // With no source given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectErrorActivity_ViewBinding(ConnectErrorActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.mImagBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mImagBack'", ImageView.class);
    target.mImagHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'mImagHelp'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTextRetry = Utils.findRequiredViewAsType(source, R.id.tv_connect_wifi, "field 'mTextRetry'", TextView.class);
    target.mTextTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'mTextTip'", TextView.class);
    target.mTextAnther = Utils.findRequiredViewAsType(source, R.id.text_try_anther, "field 'mTextAnther'", TextView.class);
    target.mTextErrorMessage = Utils.findRequiredViewAsType(source, R.id.text_error_message, "field 'mTextErrorMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectErrorActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagBack = null;
    target.mImagHelp = null;
    target.tvTitle = null;
    target.mTextRetry = null;
    target.mTextTip = null;
    target.mTextAnther = null;
    target.mTextErrorMessage = null;
  }
}
