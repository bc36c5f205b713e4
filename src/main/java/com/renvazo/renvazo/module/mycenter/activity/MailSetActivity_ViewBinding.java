/*
 * Binds the email-change activity's toolbar, three edit fields, label, four icons, root layout and
 * two buttons by id. It sends clicks on keep, sendCode_number and rl to the activity's single
 * onClick, each through a debouncing listener. unbind clears every bound field and detaches the
 * three listeners, and it throws if called again. The single-argument constructor searches the
 * window's decor view, so it needs the content view to be set first.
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

public class MailSetActivity_ViewBinding implements Unbinder {
  private MailSetActivity target;

  /**
   * viewKeep, viewSendCodeNumber and viewRl keep the clickable views so unbind can remove their
   * listeners after the target's fields are nulled.
   */
  private View viewKeep;

  private View viewSendCodeNumber;

  private View viewRl;

  @UiThread
  public MailSetActivity_ViewBinding(MailSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout without any one of these ids fails here with that
   * field's description instead of leaving a null field.
   */
  @UiThread
  public MailSetActivity_ViewBinding(final MailSetActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    // The keep view is both stored in target.keep and given a click listener, so it is found once
    // and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.keep, "field 'keep' and method 'onClick'");
    target.keep = Utils.castView(view, R.id.keep, "field 'keep'", TextView.class);
    viewKeep = view;
    // DebouncingOnClickListener ignores rapid repeat taps, which keeps a double tap on keep from
    // sending two change requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Plain fields without a click method use findRequiredViewAsType, which finds and casts in one
    // step.
    target.code_edt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'code_edt'", EditText.class);
    target.mail_get = Utils.findRequiredViewAsType(source, R.id.mail_get, "field 'mail_get'", TextView.class);
    target.newmail_get = Utils.findRequiredViewAsType(source, R.id.newmail_get, "field 'newmail_get'", EditText.class);
    target.newmail_get_twic = Utils.findRequiredViewAsType(source, R.id.newmail_get_twic, "field 'newmail_get_twic'", EditText.class);
    // sendCode_number gets the same click routing; the activity's switch on the view id tells the
    // three clickable views apart.
    view = Utils.findRequiredView(source, R.id.sendCode_number, "field 'sendCode_number' and method 'onClick'");
    target.sendCode_number = Utils.castView(view, R.id.sendCode_number, "field 'sendCode_number'", TextView.class);
    viewSendCodeNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.passWord_eyes = Utils.findRequiredViewAsType(source, R.id.passWord_eyes, "field 'passWord_eyes'", ImageView.class);
    target.accont = Utils.findRequiredViewAsType(source, R.id.accont, "field 'accont'", ImageView.class);
    target.accont1 = Utils.findRequiredViewAsType(source, R.id.accont1, "field 'accont1'", ImageView.class);
    target.accont2 = Utils.findRequiredViewAsType(source, R.id.accont2, "field 'accont2'", ImageView.class);
    // Taps on the rl background also reach onClick, which hides the soft keyboard for that id.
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
    // target is copied to a local and cleared first, so a second unbind hits the null check and
    // throws.
    MailSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references held by the activity.
    target.tbTool = null;
    target.keep = null;
    target.code_edt = null;
    target.mail_get = null;
    target.newmail_get = null;
    target.newmail_get_twic = null;
    target.sendCode_number = null;
    target.passWord_eyes = null;
    target.accont = null;
    target.accont1 = null;
    target.accont2 = null;
    target.rl = null;

    // Removing the listeners drops the anonymous classes that hold the activity, then the stored
    // views are released.
    viewKeep.setOnClickListener(null);
    viewKeep = null;
    viewSendCodeNumber.setOnClickListener(null);
    viewSendCodeNumber = null;
    viewRl.setOnClickListener(null);
    viewRl = null;
  }
}
