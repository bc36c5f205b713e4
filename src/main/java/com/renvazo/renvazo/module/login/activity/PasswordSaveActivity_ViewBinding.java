/*
 * Binds the password screen's views to the activity's fields by resource id and forwards clicks on
 * the back, submit and background views to its onClick through debouncing listeners. The three
 * clickable views are also kept here so unbind can remove their listeners after clearing the
 * activity's fields; a second unbind throws.
 */
package com.renvazo.renvazo.module.login.activity;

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

public class PasswordSaveActivity_ViewBinding implements Unbinder {
  private PasswordSaveActivity target;

  /**
   * These three hold the clickable views so unbind can remove their listeners after the target
   * fields are cleared.
   */
  private View viewBack;

  private View viewLogin;

  private View viewRl;

  @UiThread
  public PasswordSaveActivity_ViewBinding(PasswordSaveActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordSaveActivity_ViewBinding(final PasswordSaveActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails here with an exception naming the field and method that need it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.passWord = Utils.findRequiredViewAsType(source, R.id.passWord, "field 'passWord'", EditText.class);
    target.passWord_tv = Utils.findRequiredViewAsType(source, R.id.passWord_tv, "field 'passWord_tv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.accont = Utils.findRequiredViewAsType(source, R.id.accont, "field 'accont'", ImageView.class);
    target.passWord_eyes = Utils.findRequiredViewAsType(source, R.id.passWord_eyes, "field 'passWord_eyes'", ImageView.class);
    target.rl_account = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rl_account'", RelativeLayout.class);
    target.rl_passWord = Utils.findRequiredViewAsType(source, R.id.rl_passWord, "field 'rl_passWord'", RelativeLayout.class);
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tvS'", TextView.class);
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", RelativeLayout.class);
    target.textPassword = Utils.findRequiredViewAsType(source, R.id.text_password, "field 'textPassword'", TextView.class);
    target.textPasswordTwo = Utils.findRequiredViewAsType(source, R.id.text_password_two, "field 'textPasswordTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    viewRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordSaveActivity target = this.target;
    // Unbinding twice is an error; target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.passWord = null;
    target.passWord_tv = null;
    target.login = null;
    target.accont = null;
    target.passWord_eyes = null;
    target.rl_account = null;
    target.rl_passWord = null;
    target.tvS = null;
    target.titles = null;
    target.textPassword = null;
    target.textPasswordTwo = null;
    target.rl = null;

    // Listeners are removed before the references are dropped, so a late click no longer reaches
    // the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRl.setOnClickListener(null);
    viewRl = null;
  }
}
