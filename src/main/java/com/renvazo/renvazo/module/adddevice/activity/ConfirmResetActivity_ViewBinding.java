/*
 * Binds ConfirmResetActivity's views. The constructor finds each required view by id in the source
 * view, casts it, assigns it to the activity's field and routes tv_how_reset clicks to the
 * activity's onClick. unbind reverses this and may be called only once.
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
import com.renvazo.renvazo.ui.BLToolbar;

public class ConfirmResetActivity_ViewBinding implements Unbinder {
  private ConfirmResetActivity target;

  private View tvHowResetView;

  @UiThread
  public ConfirmResetActivity_ViewBinding(ConfirmResetActivity target) {
    // Without an explicit source, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmResetActivity_ViewBinding(final ConfirmResetActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    // This throws if the view is missing from the layout, and the message names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.tv_how_reset, "field 'tvHowReset' and method 'onClick'");
    target.tvHowReset = Utils.castView(view, R.id.tv_how_reset, "field 'tvHowReset'", TextView.class);
    // Kept so that unbind can detach the click listener.
    tvHowResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image_, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmResetActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.tvReset = null;
    target.tvHowReset = null;
    target.image = null;

    tvHowResetView.setOnClickListener(null);
    tvHowResetView = null;
  }
}
