/*
 * Fills the feed row holder's time and because text views from a row view and clears them again on
 * unbind, which throws if it is run twice.
 */
package com.renvazo.renvazo.module.mycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class FeedListAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private FeedListAdapter.VodItemViewHolder target;

  @UiThread
  public FeedListAdapter$VodItemViewHolder_ViewBinding(FeedListAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks either id or the view found is not a TextView.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.because = Utils.findRequiredViewAsType(source, R.id.because, "field 'because'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedListAdapter.VodItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.because = null;
  }
}
