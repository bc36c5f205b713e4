/*
 * Binds NameSetActivity's toolbar, name input and save view to the activity's fields, and sends
 * clicks on the save view and the rl container to the activity's onClick through debouncing
 * listeners. The two clickable views are kept in fields so that unbind can detach their listeners.
 * unbind clears the target first, so calling it a second time throws.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;

public class NameSetActivity_ViewBinding implements Unbinder {
  private NameSetActivity target;

  private View view2131230858;

  private View view2131230920;

  @UiThread
  public NameSetActivity_ViewBinding(NameSetActivity target) {
    // Views are looked up under the window's decor view, so the activity's layout must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameSetActivity_ViewBinding(final NameSetActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.name_get = Utils.findRequiredViewAsType(source, R.id.name_get, "field 'name_get'", EditText.class);
    // A single lookup serves both the keep field and its click listener, and castView checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.keep, "field 'keep' and method 'onClick'");
    target.keep = Utils.castView(view, R.id.keep, "field 'keep'", TextView.class);
    view2131230858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl, "method 'onClick'");
    view2131230920 = view;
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
    NameSetActivity target = this.target;
    // Nulling target before the fields makes unbind one-shot, and a repeat call fails here instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.name_get = null;
    target.keep = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, from these
    // views.
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
  }
}
