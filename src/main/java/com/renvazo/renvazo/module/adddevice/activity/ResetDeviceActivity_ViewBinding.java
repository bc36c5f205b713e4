/*
 * Binds ResetDeviceActivity's views to its fields and routes taps on the back, notice and next
 * views to its onclick method. The one-argument constructor uses the window's decor view as the
 * root. The required-view lookups fail at bind time if an id is missing or has the wrong type. The
 * three clickable views are kept so unbind can detach their listeners. unbind nulls every bound
 * field, and a second call throws.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class ResetDeviceActivity_ViewBinding implements Unbinder {
  private ResetDeviceActivity target;

  /**
   * Each stored view is one of the clickable views bound below, kept only so unbind can remove its
   * listener.
   */
  private View view2131820774;

  private View view2131820810;

  private View view2131820772;

  @UiThread
  public ResetDeviceActivity_ViewBinding(ResetDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetDeviceActivity_ViewBinding(final ResetDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mImagBack' and method 'onclick'");
    target.mImagBack = Utils.castView(view, R.id.iv_back, "field 'mImagBack'", ImageView.class);
    view2131820774 = view;
    // DebouncingOnClickListener ignores a further tap that arrives before the current one has been
    // handled, so a quick double tap on next runs the checks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'mImagNotice' and method 'onclick'");
    target.mImagNotice = Utils.castView(view, R.id.iv_notice, "field 'mImagNotice'", ImageView.class);
    view2131820810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_how_reset, "field 'tvHowReset' and method 'onclick'");
    target.tvHowReset = Utils.castView(view, R.id.tv_how_reset, "field 'tvHowReset'", TextView.class);
    view2131820772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_title_one = Utils.findRequiredViewAsType(source, R.id.tv_title_one, "field 'tv_title_one'", TextView.class);
    target.tv_title_two = Utils.findRequiredViewAsType(source, R.id.tv_title_two, "field 'tv_title_two'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetDeviceActivity target = this.target;
    // unbind clears target before anything else, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagBack = null;
    target.mImagNotice = null;
    target.tvHowReset = null;
    target.tv_title_one = null;
    target.tv_title_two = null;

    // Removing the listeners stops the views from holding anonymous listeners that refer to the
    // activity.
    view2131820774.setOnClickListener(null);
    view2131820774 = null;
    view2131820810.setOnClickListener(null);
    view2131820810 = null;
    view2131820772.setOnClickListener(null);
    view2131820772 = null;
  }
}
