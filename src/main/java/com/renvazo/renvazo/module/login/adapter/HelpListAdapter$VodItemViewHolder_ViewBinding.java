/*
 * Links the text_name view of a help-list row holder to its layout and releases it again. The
 * constructor looks the view up under the given root and stores it in the holder. unbind nulls
 * that field and the holder reference.
 */
package com.renvazo.renvazo.module.login.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class HelpListAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  private HelpListAdapter.VodItemViewHolder target;

  @UiThread
  public HelpListAdapter$VodItemViewHolder_ViewBinding(HelpListAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpListAdapter.VodItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_name = null;
  }
}
