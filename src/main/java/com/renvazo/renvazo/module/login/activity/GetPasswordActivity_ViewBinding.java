/*
 * Butter Knife binding for GetPasswordActivity. The constructor finds the toolbar, the two option
 * texts and the two plain views, and routes taps on phone_get and code to the activity's onClick
 * through a debouncing listener. unbind nulls those fields and removes both listeners. A second
 * call to unbind throws IllegalStateException.
 */
package com.renvazo.renvazo.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;

public class GetPasswordActivity_ViewBinding implements Unbinder {
  private GetPasswordActivity target;

  /**
   * Holds the phone_get view so unbind can detach its listener.
   */
  private View view2131296795;

  /**
   * Holds the code view so unbind can detach its listener.
   */
  private View view2131296495;

  @UiThread
  public GetPasswordActivity_ViewBinding(GetPasswordActivity target) {
    // Uses the window's decor view as the lookup root for the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetPasswordActivity_ViewBinding(final GetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    // findRequiredView throws if the ID is absent from the layout. castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.phone_get, "field 'phone_get' and method 'onClick'");
    target.phone_get = Utils.castView(view, R.id.phone_get, "field 'phone_get'", TextView.class);
    view2131296795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code, "field 'code' and method 'onClick'");
    target.code = Utils.castView(view, R.id.code, "field 'code'", TextView.class);
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredView is used without a cast here because these fields are declared as plain
    // View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GetPasswordActivity target = this.target;
    // Nulling target first makes a repeated unbind fail instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.phone_get = null;
    target.code = null;
    target.view = null;
    target.view3 = null;

    // Detaching the listeners releases the anonymous listeners, which reference the activity.
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
  }
}
