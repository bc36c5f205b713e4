/*
 * Connects NewPhoneSetActivity's annotated view fields to the views in its layout and routes
 * clicks on login, sendCode and rl to its single onClick. The constructor looks each required view
 * up by id, casting it to the field's type, and wraps the three click targets in
 * DebouncingOnClickListener. unbind reverses this by nulling the fields and removing the
 * listeners, and it may run only once.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;

public class NewPhoneSetActivity_ViewBinding implements Unbinder {
  private NewPhoneSetActivity target;

  /**
   * Holds the login view so unbind can detach its click listener.
   */
  private View view2131820937;

  /**
   * Holds the sendCode view so unbind can detach its click listener.
   */
  private View view2131820972;

  /**
   * Holds the rl view so unbind can detach its click listener.
   */
  private View view2131820842;

  @UiThread
  public NewPhoneSetActivity_ViewBinding(NewPhoneSetActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPhoneSetActivity_ViewBinding(final NewPhoneSetActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is missing or has the wrong view type,
    // instead of leaving the field null.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view2131820937 = view;
    // The debouncing listener passes the tapped view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phone_get = Utils.findRequiredViewAsType(source, R.id.phone_get, "field 'phone_get'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.code_tv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'code_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", TextView.class);
    view2131820972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sendCode_number = Utils.findRequiredViewAsType(source, R.id.sendCode_number, "field 'sendCode_number'", TextView.class);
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
    NewPhoneSetActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.login = null;
    target.phone_get = null;
    target.phone = null;
    target.code = null;
    target.code_tv = null;
    target.sendCode = null;
    target.sendCode_number = null;
    target.rl = null;

    // The saved references still hold the views after the fields are nulled, so the listeners are
    // removed through them.
    view2131820937.setOnClickListener(null);
    view2131820937 = null;
    view2131820972.setOnClickListener(null);
    view2131820972 = null;
    view2131820842.setOnClickListener(null);
    view2131820842 = null;
  }
}
