/*
 * Fills the question row holder's text_name from a row view and clears it on unbind; a second
 * unbind throws.
 */
package com.renvazo.renvazo.module.mycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class QuestionListAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  private QuestionListAdapter.VodItemViewHolder target;

  @UiThread
  public QuestionListAdapter$VodItemViewHolder_ViewBinding(QuestionListAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView, rather than leaving the field
    // null.
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionListAdapter.VodItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes a repeated unbind detectable.
    this.target = null;

    target.text_name = null;
  }
}
