/*
 * Connects UpdateActivity to its layout through ButterKnife. The constructor looks up six views
 * under a root view, stores them in the activity's fields, and sends taps on the back image and
 * the retry text to the activity's onClick through debouncing listeners. The two clickable views
 * are also kept in this object's own fields so that unbind can detach their listeners later.
 * unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.renvazo.renvazo.module.deviceinfor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  /**
   * Holds the back image so unbind can still remove its click listener after the activity's own
   * field has been set to null.
   */
  private View view2131820774;

  private View view2131821066;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs.
   */
  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a layout without this view
    // fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131820774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_gif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'iv_gif'", ImageView.class);
    target.iv_fail = Utils.findRequiredViewAsType(source, R.id.iv_fail, "field 'iv_fail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tv_again' and method 'onClick'");
    target.tv_again = Utils.castView(view, R.id.tv_again, "field 'tv_again'", TextView.class);
    view2131821066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_loading_show = Utils.findRequiredViewAsType(source, R.id.tv_loading_show, "field 'tv_loading_show'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateActivity target = this.target;
    // A second unbind fails here instead of reaching setOnClickListener on the view fields that
    // the first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_gif = null;
    target.iv_fail = null;
    target.tv_again = null;
    target.tv_loading_show = null;
    target.tv_version = null;

    view2131820774.setOnClickListener(null);
    view2131820774 = null;
    view2131821066.setOnClickListener(null);
    view2131821066 = null;
  }
}
