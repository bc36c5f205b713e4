/*
 * Looks up the user-info screen's views by id, stores them in the activity's fields, and sends
 * clicks from seven of them to the activity's single onClick method. The constructor finds each
 * view under the given root and casts it to the field's type. For each clickable view it also
 * keeps the view in a private field, so unbind can detach that view's listener later. unbind
 * clears all twelve activity fields and all seven listeners, and it may run only once per binding.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;

public class UserInfoSetActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private UserInfoSetActivity target;

  /**
   * This and the following view fields each keep one clickable view, because unbind still needs
   * the views to remove their listeners after the activity's own fields are nulled.
   */
  private View view2131821004;

  private View view2131821001;

  private View view2131820996;

  private View view2131820998;

  private View view2131820937;

  private View view2131821003;

  private View view2131820842;

  @UiThread
  public UserInfoSetActivity_ViewBinding(UserInfoSetActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; the
    // content view must already be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoSetActivity_ViewBinding(final UserInfoSetActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable view in turn.
    View view;
    // A missing id or a view of another type raises an exception that names the field, so the
    // field is never left silently null.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    // A clickable view is found once and then cast, so the same instance fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onClick'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    view2131821004 = view;
    // The debouncing listener suppresses clicks that arrive in quick succession and passes the
    // clicked view on, so onClick must tell the sources apart from that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.address_get = Utils.findRequiredViewAsType(source, R.id.address_get, "field 'address_get'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_get, "field 'time_get' and method 'onClick'");
    target.time_get = Utils.castView(view, R.id.time_get, "field 'time_get'", TextView.class);
    view2131821001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sex_he and sex_she go to the same handler as every other clickable view.
    view = Utils.findRequiredView(source, R.id.sex_he, "field 'sex_he' and method 'onClick'");
    target.sex_he = Utils.castView(view, R.id.sex_he, "field 'sex_he'", ImageView.class);
    view2131820996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_she, "field 'sex_she' and method 'onClick'");
    target.sex_she = Utils.castView(view, R.id.sex_she, "field 'sex_she'", ImageView.class);
    view2131820998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view2131820937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_get, "field 'country_get' and method 'onClick'");
    target.country_get = Utils.castView(view, R.id.country_get, "field 'country_get'", TextView.class);
    view2131821003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // country is display-only and gets no listener, unlike country_get above.
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    view2131820842 = view;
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
    // A local copy lets the activity's fields be cleared after this.target has been nulled.
    UserInfoSetActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views.
    target.tbTool = null;
    target.sex = null;
    target.address = null;
    target.address_get = null;
    target.time = null;
    target.time_get = null;
    target.sex_he = null;
    target.sex_she = null;
    target.login = null;
    target.country_get = null;
    target.country = null;
    target.rl = null;

    // Removing each listener breaks the link from the view back to the activity, which the
    // anonymous listener captured as target.
    view2131821004.setOnClickListener(null);
    view2131821004 = null;
    view2131821001.setOnClickListener(null);
    view2131821001 = null;
    view2131820996.setOnClickListener(null);
    view2131820996 = null;
    view2131820998.setOnClickListener(null);
    view2131820998 = null;
    view2131820937.setOnClickListener(null);
    view2131820937 = null;
    view2131821003.setOnClickListener(null);
    view2131821003 = null;
    view2131820842.setOnClickListener(null);
    view2131820842 = null;
  }
}
