/*
 * Links the three views of an error-list row holder to its layout and releases them again. The
 * constructor looks up tv_time, tv_desc and iv_delete under the given root view and stores them in
 * the holder's fields. unbind nulls those fields and drops the holder reference.
 */
package com.renvazo.renvazo.module.login.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class ErrorListAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  private ErrorListAdapter.VodItemViewHolder target;

  @UiThread
  public ErrorListAdapter$VodItemViewHolder_ViewBinding(ErrorListAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and puts the
    // quoted field name in that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.mImagDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mImagDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorListAdapter.VodItemViewHolder target = this.target;
    // A second unbind finds target already null and fails here, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvDesc = null;
    target.mImagDelete = null;
  }
}
