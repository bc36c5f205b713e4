/*
 * Connects BlueFragment's test_text and text_close to its single onClick, which switches on the
 * view id to choose the action. Both views are looked up as required and held in fields. Each gets
 * a debouncing listener, so rapid repeated taps collapse into one call. unbind clears them and may
 * run only once.
 */
package com.renvazo.renvazo.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class BlueFragment_ViewBinding implements Unbinder {
  private BlueFragment target;

  private View testTextView;

  private View textCloseView;

  @UiThread
  public BlueFragment_ViewBinding(final BlueFragment target, View source) {
    this.target = target;

    View view;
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
    // target doubles as the bound flag: once it is null the view fields are null too, so a second
    // unbind would fail on them without this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    testTextView.setOnClickListener(null);
    testTextView = null;
    textCloseView.setOnClickListener(null);
    textCloseView = null;
  }
}
