/*
 * Binds the single image view into ImgActivity.img and forwards its taps to onClick; unbind
 * removes both again. The one-argument constructor searches the activity's decor view, and the
 * other works from any given root view.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class ImgActivity_ViewBinding implements Unbinder {
  private ImgActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View view2131820923;

  @UiThread
  public ImgActivity_ViewBinding(ImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgActivity_ViewBinding(final ImgActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onClick'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    view2131820923 = view;
    // Debouncing drops a repeat tap that arrives before the next frame, so onClick runs once per
    // tap.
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
    ImgActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;

    view2131820923.setOnClickListener(null);
    view2131820923 = null;
  }
}
