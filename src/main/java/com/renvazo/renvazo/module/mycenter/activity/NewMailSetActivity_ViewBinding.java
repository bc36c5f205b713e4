/*
 * Binds NewMailSetActivity's toolbar, labels, email and code inputs, send button, countdown label
 * and rl container to its fields. Clicks on login, sendCode and rl go to the activity's onClick
 * through debouncing listeners. These three clickable views are stored so that unbind can remove
 * their listeners after it clears the target and all nine fields. A second unbind throws.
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

public class NewMailSetActivity_ViewBinding implements Unbinder {
  private NewMailSetActivity target;

  private View view2131231016;

  private View view2131231272;

  private View view2131230920;

  @UiThread
  public NewMailSetActivity_ViewBinding(NewMailSetActivity target) {
    // Lookups start from the window's decor view, so the activity's layout must be set before this
    // runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMailSetActivity_ViewBinding(final NewMailSetActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    // A single lookup feeds both the login field and its listener, and castView checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view2131231016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mail_get = Utils.findRequiredViewAsType(source, R.id.mail_get, "field 'mail_get'", EditText.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mail'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.code_tv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'code_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", TextView.class);
    view2131231272 = view;
    // The debouncing listener ignores further taps that arrive before the first is handled, so a
    // quick double tap on sendCode leads to one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sendCode_number = Utils.findRequiredViewAsType(source, R.id.sendCode_number, "field 'sendCode_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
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
    NewMailSetActivity target = this.target;
    // target is cleared before the fields, so unbind works once and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.login = null;
    target.mail_get = null;
    target.mail = null;
    target.code = null;
    target.code_tv = null;
    target.sendCode = null;
    target.sendCode_number = null;
    target.rl = null;

    // Listeners are removed from the stored views because they capture the activity.
    view2131231016.setOnClickListener(null);
    view2131231016 = null;
    view2131231272.setOnClickListener(null);
    view2131231272 = null;
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
  }
}
