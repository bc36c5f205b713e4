/*
 * Connects NewPassWordSetActivity's annotated view fields and its onClick method to the views
 * under a root view. The one-argument constructor uses the activity window's decor view as that
 * root. The two-argument constructor looks up each id, and Utils.findRequired* throws when a view
 * is missing or has the wrong type. The back, login and rl views get debouncing click listeners
 * that forward to target.onClick, and each of these views is kept in its own field so unbind can
 * detach its listener. unbind clears every bound field and listener, and a second call throws.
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
import com.renvazo.renvazo.widget.ScrollViewTouch;

public class NewPassWordSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private NewPassWordSetActivity target;

  /**
   * Holds the back view so unbind can remove its click listener.
   */
  private View view7f110131;

  /**
   * Holds the rl container view so unbind can remove its click listener.
   */
  private View view7f11012a;

  /**
   * Holds the login button view so unbind can remove its click listener.
   */
  private View view7f110189;

  @UiThread
  public NewPassWordSetActivity_ViewBinding(NewPassWordSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPassWordSetActivity_ViewBinding(final NewPassWordSetActivity target, View source) {
    this.target = target;

    View view;
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tvS'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f110131 = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another, on top of the
    // isFastDoubleClick check in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", RelativeLayout.class);
    target.passWord = Utils.findRequiredViewAsType(source, R.id.passWord, "field 'passWord'", EditText.class);
    target.passWordEyes = Utils.findRequiredViewAsType(source, R.id.passWord_eyes, "field 'passWordEyes'", ImageView.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    target.textPassword = Utils.findRequiredViewAsType(source, R.id.text_password, "field 'textPassword'", TextView.class);
    target.newPassWord = Utils.findRequiredViewAsType(source, R.id.new_passWord, "field 'newPassWord'", EditText.class);
    target.newPassWordEyes = Utils.findRequiredViewAsType(source, R.id.new_passWord_eyes, "field 'newPassWordEyes'", ImageView.class);
    target.rlNewPassWord = Utils.findRequiredViewAsType(source, R.id.rl_new_passWord, "field 'rlNewPassWord'", RelativeLayout.class);
    target.textNewPassword = Utils.findRequiredViewAsType(source, R.id.text_new_password, "field 'textNewPassword'", TextView.class);
    target.newPassWordTwo = Utils.findRequiredViewAsType(source, R.id.new_passWord_two, "field 'newPassWordTwo'", EditText.class);
    target.rlNewPassWordTwo = Utils.findRequiredViewAsType(source, R.id.rl_new_passWord_two, "field 'rlNewPassWordTwo'", RelativeLayout.class);
    target.textPasswordTwo = Utils.findRequiredViewAsType(source, R.id.text_password_two, "field 'textPasswordTwo'", TextView.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", ScrollViewTouch.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view7f110189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.newPassWordEyesTwo = Utils.findRequiredViewAsType(source, R.id.new_passWord_eyes_two, "field 'newPassWordEyesTwo'", ImageView.class);
    // rl is bound only for its click method, so it is looked up without a cast and no activity
    // field is set.
    view = Utils.findRequiredView(source, R.id.rl, "method 'onClick'");
    view7f11012a = view;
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
    NewPassWordSetActivity target = this.target;
    // Guards against unbinding twice, which would otherwise dereference the cleared listener views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvS = null;
    target.back = null;
    target.titles = null;
    target.passWord = null;
    target.passWordEyes = null;
    target.rlAccount = null;
    target.textPassword = null;
    target.newPassWord = null;
    target.newPassWordEyes = null;
    target.rlNewPassWord = null;
    target.textNewPassword = null;
    target.newPassWordTwo = null;
    target.rlNewPassWordTwo = null;
    target.textPasswordTwo = null;
    target.sc = null;
    target.login = null;
    target.newPassWordEyesTwo = null;

    // Detaches each stored listener so the views no longer reference the activity through
    // target.onClick.
    view7f110131.setOnClickListener(null);
    view7f110131 = null;
    view7f110189.setOnClickListener(null);
    view7f110189 = null;
    view7f11012a.setOnClickListener(null);
    view7f11012a = null;
  }
}
