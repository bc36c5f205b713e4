/*
 * Binds the activity's toolbar, set button, label and edit field by id, and sends clicks on the
 * set view to the activity's onClick through a debouncing listener. unbind undoes this by nulling
 * those fields and detaching the listener. A second call to unbind throws, because target is
 * cleared on the first call.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;

public class MailAndPhoneActivity_ViewBinding implements Unbinder {
  private MailAndPhoneActivity target;

  /**
   * The set view is kept so that unbind can remove its click listener.
   */
  private View viewSet;

  @UiThread
  public MailAndPhoneActivity_ViewBinding(MailAndPhoneActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailAndPhoneActivity_ViewBinding(final MailAndPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    // findRequiredView fails with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'onClick'");
    target.set = Utils.castView(view, R.id.set, "field 'set'", TextView.class);
    viewSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mail_phone = Utils.findRequiredViewAsType(source, R.id.mail_phone, "field 'mail_phone'", TextView.class);
    target.phone__mail_get = Utils.findRequiredViewAsType(source, R.id.phone__mail_get, "field 'phone__mail_get'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailAndPhoneActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.set = null;
    target.mail_phone = null;
    target.phone__mail_get = null;

    viewSet.setOnClickListener(null);
    viewSet = null;
  }
}
