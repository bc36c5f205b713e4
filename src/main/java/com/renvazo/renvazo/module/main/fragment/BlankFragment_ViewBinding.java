/*
 * Links BlankFragment's test_text and text_close views to its onClick method. The constructor
 * finds each view in the inflated source, keeps it, and gives it a listener that forwards the
 * tapped view to target.onClick. unbind reverses this, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.renvazo.renvazo.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class BlankFragment_ViewBinding implements Unbinder {
  private BlankFragment target;

  private View testTextView;

  private View textCloseView;

  @UiThread
  public BlankFragment_ViewBinding(final BlankFragment target, View source) {
    this.target = target;

    View view;
    // Fails at once if the layout lacks this id; the text names the bound method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.test_text, "method 'onClick'");
    testTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_close, "method 'onClick'");
    textCloseView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    testTextView.setOnClickListener(null);
    testTextView = null;
    textCloseView.setOnClickListener(null);
    textCloseView = null;
  }
}
