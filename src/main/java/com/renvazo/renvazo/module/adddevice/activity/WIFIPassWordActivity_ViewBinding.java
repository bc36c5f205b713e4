/*
 * Connects the layout's views to the activity's fields and routes clicks on the back, help, next
 * and password views to onclick. It keeps each clicked view so that unbind can remove its listener
 * and clear every field, leaving the activity without view references.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class WIFIPassWordActivity_ViewBinding implements Unbinder {
  private WIFIPassWordActivity target;

  private View view2131820774;

  private View view2131820776;

  private View view2131821059;

  private View view2131821092;

  /**
   * Uses the window's decor view as the root in which views are looked up.
   */
  @UiThread
  public WIFIPassWordActivity_ViewBinding(WIFIPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WIFIPassWordActivity_ViewBinding(final WIFIPassWordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once, naming the field and method, when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131820774 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'mImagHelp' and method 'onclick'");
    target.mImagHelp = Utils.castView(view, R.id.iv_help, "field 'mImagHelp'", ImageView.class);
    view2131820776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // editPw gets no click binding here; initView attaches its touch and text listeners.
    target.editPw = Utils.findRequiredViewAsType(source, R.id.edit_pw, "field 'editPw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onclick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131821059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password, "field 'mImagPassword' and method 'onclick'");
    target.mImagPassword = Utils.castView(view, R.id.iv_password, "field 'mImagPassword'", ImageView.class);
    view2131821092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.tvWifiNotice = Utils.findRequiredViewAsType(source, R.id.tv_wifi_notice, "field 'tvWifiNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WIFIPassWordActivity target = this.target;
    // A second unbind call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.mImagHelp = null;
    target.editPw = null;
    target.tvNext = null;
    target.mImagPassword = null;
    target.tvWifiName = null;
    target.tvWifiNotice = null;

    // Removing each listener stops the retained views from keeping a reference back to the
    // activity.
    view2131820774.setOnClickListener(null);
    view2131820774 = null;
    view2131820776.setOnClickListener(null);
    view2131820776 = null;
    view2131821059.setOnClickListener(null);
    view2131821059 = null;
    view2131821092.setOnClickListener(null);
    view2131821092 = null;
  }
}
