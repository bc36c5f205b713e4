/*
 * Binds SearchResultsActivity's toolbar, image and text views to its fields and routes taps on the
 * next view to its onClick method. The one-argument constructor uses the window's decor view as
 * the root, and each required lookup fails at bind time if its id is missing or has the wrong
 * type. Only the next view is stored, so unbind can detach its listener after nulling the bound
 * fields. Calling unbind twice throws.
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

public class SearchResultsActivity_ViewBinding implements Unbinder {
  private SearchResultsActivity target;

  private View view2131821059;

  @UiThread
  public SearchResultsActivity_ViewBinding(SearchResultsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultsActivity_ViewBinding(final SearchResultsActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.imageRobot = Utils.findRequiredViewAsType(source, R.id.image_robot, "field 'imageRobot'", ImageView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131821059 = view;
    // Taps are debounced, so a rapid second tap is ignored until the first one has been handled.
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
    SearchResultsActivity target = this.target;
    // target is cleared first, so any later unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.imageRobot = null;
    target.tvModel = null;
    target.tvName = null;
    target.tvNext = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    view2131821059.setOnClickListener(null);
    view2131821059 = null;
  }
}
