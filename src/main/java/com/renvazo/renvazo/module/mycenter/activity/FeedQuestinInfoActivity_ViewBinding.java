/*
 * Binds FeedQuestinInfoActivity's back icon, title text and web view from its layout, and wires a
 * debouncing click listener from the back icon to the activity's onClick; unbind clears these
 * fields, detaches the listener and throws if called a second time.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.widget.ProgressWebView;

public class FeedQuestinInfoActivity_ViewBinding implements Unbinder {
  private FeedQuestinInfoActivity target;

  /**
   * Back icon view, kept so unbind can remove its listener.
   */
  private View view2131820774;

  @UiThread
  public FeedQuestinInfoActivity_ViewBinding(FeedQuestinInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedQuestinInfoActivity_ViewBinding(final FeedQuestinInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_back is missing, and castView throws if that view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mImagBack' and method 'onClick'");
    target.mImagBack = Utils.castView(view, R.id.iv_back, "field 'mImagBack'", ImageView.class);
    view2131820774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedQuestinInfoActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagBack = null;
    target.tvTitle = null;
    target.webView = null;

    view2131820774.setOnClickListener(null);
    view2131820774 = null;
  }
}
