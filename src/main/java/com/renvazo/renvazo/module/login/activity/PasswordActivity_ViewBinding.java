/*
 * Connects PasswordActivity's annotated fields to the views in its layout and sends their clicks
 * to its onClick method. The constructor looks up each required view by id in the source view,
 * casts it to the field's type and, for the five clickable ones, keeps the view and installs a
 * listener that forwards to onClick. unbind nulls every field and removes those listeners so the
 * activity no longer holds the views. A second unbind throws.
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

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  /**
   * Holds the back view so unbind can remove its click listener; the four fields below do the same
   * for sendCode_number, login, rl and img_question.
   */
  private View view2131820849;

  private View view2131820957;

  private View view2131820937;

  private View view2131820842;

  private View view2131820948;

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target) {
    // With only the activity given, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is not in the layout, so a missing
    // view fails at binding time instead of at first use.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131820849 = view;
    // All five listeners call the same onClick, which decides what to do from the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept for unbind.
    target.yx_get = Utils.findRequiredViewAsType(source, R.id.yx_get, "field 'yx_get'", EditText.class);
    target.code_edt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'code_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendCode_number, "field 'sendCode_number' and method 'onClick'");
    target.sendCode_number = Utils.castView(view, R.id.sendCode_number, "field 'sendCode_number'", TextView.class);
    view2131820957 = view;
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
    target.passWord_eyes = Utils.findRequiredViewAsType(source, R.id.passWord_eyes, "field 'passWord_eyes'", ImageView.class);
    target.accont = Utils.findRequiredViewAsType(source, R.id.accont, "field 'accont'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    view2131820842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_account = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rl_account'", RelativeLayout.class);
    target.rl_passWord = Utils.findRequiredViewAsType(source, R.id.rl_passWord, "field 'rl_passWord'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_question, "field 'img_question' and method 'onClick'");
    target.img_question = Utils.castView(view, R.id.img_question, "field 'img_question'", ImageView.class);
    view2131820948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tvS'", TextView.class);
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", RelativeLayout.class);
    target.textYx = Utils.findRequiredViewAsType(source, R.id.text_yx, "field 'textYx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.yx_get = null;
    target.code_edt = null;
    target.sendCode_number = null;
    target.login = null;
    target.passWord_eyes = null;
    target.accont = null;
    target.rl = null;
    target.rl_account = null;
    target.rl_passWord = null;
    target.img_question = null;
    target.tvS = null;
    target.titles = null;
    target.textYx = null;

    // Removing each listener drops the inner object that refers to the activity, so the views no
    // longer keep it reachable.
    view2131820849.setOnClickListener(null);
    view2131820849 = null;
    view2131820957.setOnClickListener(null);
    view2131820957 = null;
    view2131820937.setOnClickListener(null);
    view2131820937 = null;
    view2131820842.setOnClickListener(null);
    view2131820842 = null;
    view2131820948.setOnClickListener(null);
    view2131820948 = null;
  }
}
