/*
 * Binds UpdateDeviceNameActivity to its layout with ButterKnife. It finds the back image, the
 * clear image, the name field, the counter text and the save text under the root view and assigns
 * them to the activity's fields. The back, clear and save views each get a debouncing listener
 * that forwards to the activity's single onClick, which tells them apart by view id. Those three
 * views are also kept here so unbind can remove their listeners after it clears the activity's
 * fields.
 */
package com.renvazo.renvazo.module.deviceinfor.activity;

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

public class UpdateDeviceNameActivity_ViewBinding implements Unbinder {
  private UpdateDeviceNameActivity target;

  private View view2131821048;

  private View view2131821073;

  private View view2131821067;

  /**
   * Binds against the decor view, so the activity's content view must be set before this
   * constructor runs.
   */
  @UiThread
  public UpdateDeviceNameActivity_ViewBinding(UpdateDeviceNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDeviceNameActivity_ViewBinding(final UpdateDeviceNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
    target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    view2131821048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    view2131821073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one call, which throws if the id is
    // absent or the view has a different type.
    target.et_device_name = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'et_device_name'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view2131821067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears this.target before anything else, so a second call throws instead of working on views
   * that were already set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    UpdateDeviceNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_red_back = null;
    target.iv_clear = null;
    target.et_device_name = null;
    target.tv_num = null;
    target.tv_save = null;

    view2131821048.setOnClickListener(null);
    view2131821048 = null;
    view2131821073.setOnClickListener(null);
    view2131821073 = null;
    view2131821067.setOnClickListener(null);
    view2131821067 = null;
  }
}
