/*
 * Binds ConnectRobotActivity's views with Butter Knife. The constructor finds each required view
 * under the source view and casts it into the activity's field. The back, help and connect-Wi-Fi
 * views also get debouncing listeners that all call the activity's single onclick handler. Those
 * three views are kept in fields so unbind can detach their listeners later. unbind nulls the
 * target first, so it may run only once; a second call throws IllegalStateException before
 * anything is cleared again.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class ConnectRobotActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards is what marks the binding as cleared.
   */
  private ConnectRobotActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the next two fields serve
   * the same purpose.
   */
  private View view2131820774;

  private View view2131820776;

  private View view2131820778;

  @UiThread
  public ConnectRobotActivity_ViewBinding(ConnectRobotActivity target) {
    // Searches from the activity window's decor view, so the content view must already be set when
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectRobotActivity_ViewBinding(final ConnectRobotActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the id is absent,
    // rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131820774 = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled. It passes the clicked view to onclick, so the activity can branch on the view id.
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
    // Views without a click handler need no kept reference, so they are found and cast in one
    // call.
    target.image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'image_logo'", ImageView.class);
    target.content_messgae_one = Utils.findRequiredViewAsType(source, R.id.content_messgae_one, "field 'content_messgae_one'", TextView.class);
    target.content_messgae_two = Utils.findRequiredViewAsType(source, R.id.content_messgae_two, "field 'content_messgae_two'", TextView.class);
    target.content_messgae_three = Utils.findRequiredViewAsType(source, R.id.content_messgae_three, "field 'content_messgae_three'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect_wifi, "field 'Btn_connect_wifi' and method 'onclick'");
    target.Btn_connect_wifi = Utils.castView(view, R.id.tv_connect_wifi, "field 'Btn_connect_wifi'", TextView.class);
    view2131820778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.linearLayoutOne = Utils.findRequiredViewAsType(source, R.id.line_layout_1, "field 'linearLayoutOne'", LinearLayout.class);
    target.linearLayoutTwo = Utils.findRequiredViewAsType(source, R.id.line_layout_2, "field 'linearLayoutTwo'", LinearLayout.class);
    target.linearLayoutThree = Utils.findRequiredViewAsType(source, R.id.line_layout_3, "field 'linearLayoutThree'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectRobotActivity target = this.target;
    // target doubles as the still-bound flag. It is cleared before the fields, so a repeated
    // unbind fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.mImagHelp = null;
    target.image_logo = null;
    target.content_messgae_one = null;
    target.content_messgae_two = null;
    target.content_messgae_three = null;
    target.Btn_connect_wifi = null;
    target.linearLayoutOne = null;
    target.linearLayoutTwo = null;
    target.linearLayoutThree = null;

    // Setting the listener to null drops the anonymous listener, which holds a reference to the
    // activity through the captured target.
    view2131820774.setOnClickListener(null);
    view2131820774 = null;
    view2131820776.setOnClickListener(null);
    view2131820776 = null;
    view2131820778.setOnClickListener(null);
    view2131820778 = null;
  }
}
