/*
 * Butter Knife binding for CodeActivity. The constructor looks up each annotated view in the
 * layout, casts it to the field's type and assigns it. It also routes taps on the back and
 * question icons to the activity's onClick through DebouncingOnClickListener. unbind undoes this
 * by nulling every field and removing both click listeners. It may run only once; a second call
 * throws IllegalStateException.
 */
package com.renvazo.renvazo.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.numberkeyboard.widget.NumberKeyboardView;
import com.renvazo.renvazo.widget.VerificationCodeInputView;

public class CodeActivity_ViewBinding implements Unbinder {
  private CodeActivity target;

  /**
   * Holds the back view so unbind can detach its listener.
   */
  private View view2131296311;

  /**
   * Holds the question icon view so unbind can detach its listener.
   */
  private View view2131296480;

  @UiThread
  public CodeActivity_ViewBinding(CodeActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeActivity_ViewBinding(final CodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has another type, so a
    // mismatched layout fails as soon as binding runs.
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tvS'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296311 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before passing them on, in
    // addition to the activity's own isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_question, "field 'imgQuestion' and method 'onClick'");
    target.imgQuestion = Utils.castView(view, R.id.img_question, "field 'imgQuestion'", ImageView.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", RelativeLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ivMail = Utils.findRequiredViewAsType(source, R.id.iv_mail, "field 'ivMail'", ImageView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.rlMail = Utils.findRequiredViewAsType(source, R.id.rl_mail, "field 'rlMail'", LinearLayout.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
    target.verificationCodeView = Utils.findRequiredViewAsType(source, R.id.verificationCodeView, "field 'verificationCodeView'", VerificationCodeInputView.class);
    target.tv_context_error = Utils.findRequiredViewAsType(source, R.id.tv_context_error, "field 'tv_context_error'", TextView.class);
    target.mNkvKeyboard = Utils.findRequiredViewAsType(source, R.id.am_nkv_keyboard, "field 'mNkvKeyboard'", NumberKeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later unbind throw instead of nulling the fields a second
    // time.
    CodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvS = null;
    target.back = null;
    target.imgQuestion = null;
    target.titles = null;
    target.rl = null;
    target.ivMail = null;
    target.tvEmail = null;
    target.rlMail = null;
    target.tvContext = null;
    target.verificationCodeView = null;
    target.tv_context_error = null;
    target.mNkvKeyboard = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
  }
}
