/*
 * Connects LoginActivity's fields to views in its layout, looking each one up by id under a root
 * view. It attaches debounced click listeners to eight of those views, and every one of them
 * forwards to the single LoginActivity.onClick. The clickable views are also stored in this
 * class's own View fields so that unbind can later remove their listeners. unbind nulls every
 * bound field, detaches those listeners, and throws if called a second time.
 */
package com.renvazo.renvazo.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private LoginActivity target;

  /**
   * Each of these eight fields holds one clickable view found in the constructor, so unbind can
   * detach its listener after the activity's fields are cleared.
   */
  private View view2131820936;

  private View view2131820937;

  private View view2131820932;

  private View view2131820942;

  private View view2131820934;

  private View view2131820925;

  private View view2131820924;

  private View view2131820945;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches under the window's decor view, which contains the content view the activity has
    // set; that view must be in place before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Look-up-only fields use findRequiredViewAsType, which throws with a message naming the field
    // if the id is missing or the view is not of the given class. The activity's fields are
    // written directly, so they must stay non-private.
    target.accountNumber = Utils.findRequiredViewAsType(source, R.id.accountNumber, "field 'accountNumber'", EditText.class);
    target.passWord = Utils.findRequiredViewAsType(source, R.id.passWord, "field 'passWord'", EditText.class);
    // Clickable fields take two steps: findRequiredView finds the view, castView checks its type
    // for the field, and the same View object is stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    view2131820942 = view;
    // The listener passes the tapped View itself, and all eight listeners call the same onClick,
    // so LoginActivity.onClick must tell the sources apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPassword, "field 'forgetPassword' and method 'onClick'");
    target.forgetPassword = Utils.castView(view, R.id.forgetPassword, "field 'forgetPassword'", TextView.class);
    view2131820936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view2131820937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onClick'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    view2131820924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.passWord_eyes, "field 'passWord_eyes' and method 'onClick'");
    target.passWord_eyes = Utils.castView(view, R.id.passWord_eyes, "field 'passWord_eyes'", ImageView.class);
    view2131820932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // accont, ll_deal, rl_account and rl_passWord are only looked up; they get no click listener,
    // so adding a handler for them needs a new listener here.
    target.accont = Utils.findRequiredViewAsType(source, R.id.accont, "field 'accont'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    view2131820945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_deal = Utils.findRequiredViewAsType(source, R.id.ll_deal, "field 'll_deal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.remember_password, "field 'remember_password' and method 'onClick'");
    target.remember_password = Utils.castView(view, R.id.remember_password, "field 'remember_password'", ImageView.class);
    view2131820934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rl_account = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rl_account'", RelativeLayout.class);
    target.rl_passWord = Utils.findRequiredViewAsType(source, R.id.rl_passWord, "field 'rl_passWord'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_question_login, "field 'img_question_login' and method 'onClick'");
    target.img_question_login = Utils.castView(view, R.id.img_question_login, "field 'img_question_login'", ImageView.class);
    view2131820925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining fields are looked up only. Every id in this constructor must exist in
    // LoginActivity's layout, or binding throws at startup.
    target.text_password = Utils.findRequiredViewAsType(source, R.id.text_password, "field 'text_password'", TextView.class);
    target.text_yx = Utils.findRequiredViewAsType(source, R.id.text_yx, "field 'text_yx'", TextView.class);
    target.tv_finger = Utils.findRequiredViewAsType(source, R.id.tv_finger, "field 'tv_finger'", TextView.class);
    target.l_finger = Utils.findRequiredViewAsType(source, R.id.l_finger, "field 'l_finger'", RelativeLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.password_text = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'password_text'", TextView.class);
    target.login_noll = Utils.findRequiredViewAsType(source, R.id.login_noll, "field 'login_noll'", TextView.class);
    target.deal = Utils.findRequiredViewAsType(source, R.id.deal, "field 'deal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target null and throws IllegalStateException rather than nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the activity holds no view references
    // through these fields after unbind.
    target.accountNumber = null;
    target.passWord = null;
    target.register = null;
    target.forgetPassword = null;
    target.login = null;
    target.tv_area = null;
    target.passWord_eyes = null;
    target.accont = null;
    target.sure = null;
    target.ll_deal = null;
    target.remember_password = null;
    target.rl_account = null;
    target.rl_passWord = null;
    target.img_question_login = null;
    target.text_password = null;
    target.text_yx = null;
    target.tv_finger = null;
    target.l_finger = null;
    target.rl = null;
    target.password_text = null;
    target.login_noll = null;
    target.deal = null;

    // Listeners are removed through the stored views, because the activity's fields have just been
    // nulled. Each stored reference is then dropped so the binding no longer holds the views.
    view2131820942.setOnClickListener(null);
    view2131820942 = null;
    view2131820936.setOnClickListener(null);
    view2131820936 = null;
    view2131820937.setOnClickListener(null);
    view2131820937 = null;
    view2131820924.setOnClickListener(null);
    view2131820924 = null;
    view2131820932.setOnClickListener(null);
    view2131820932 = null;
    view2131820945.setOnClickListener(null);
    view2131820945 = null;
    view2131820934.setOnClickListener(null);
    view2131820934 = null;
    view2131820925.setOnClickListener(null);
    view2131820925 = null;
  }
}
