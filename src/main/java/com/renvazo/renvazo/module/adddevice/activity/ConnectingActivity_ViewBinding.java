/*
 * Binds ConnectingActivity's views with Butter Knife. The constructor finds and casts the title,
 * back, help, step images, step texts and bottom text into the activity's fields. Only the help
 * view gets a debouncing click listener that calls the activity's onclick. unbind clears the
 * target first, so it may run once only, then nulls every field and detaches that single listener.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class ConnectingActivity_ViewBinding implements Unbinder {
  private ConnectingActivity target;

  /**
   * The only view given a listener here, kept so unbind can remove it.
   */
  private View view2131820776;

  @UiThread
  public ConnectingActivity_ViewBinding(ConnectingActivity target) {
    // Looks up views from the window's decor view, so the activity's layout must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectingActivity_ViewBinding(final ConnectingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Bound as a plain field with no listener, so this class does not route clicks on the back
    // view to onclick.
    target.mImagBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mImagBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'mImagHelp' and method 'onclick'");
    target.mImagHelp = Utils.castView(view, R.id.iv_help, "field 'mImagHelp'", ImageView.class);
    view2131820776 = view;
    // Drops repeat clicks while one is still in progress, then hands the view to onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mImageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'mImageLeft'", ImageView.class);
    target.mImageMiddle = Utils.findRequiredViewAsType(source, R.id.image_middle, "field 'mImageMiddle'", ImageView.class);
    target.mImageStepOne = Utils.findRequiredViewAsType(source, R.id.image_step_one, "field 'mImageStepOne'", ImageView.class);
    target.mImageStepTwo = Utils.findRequiredViewAsType(source, R.id.image_step_two, "field 'mImageStepTwo'", ImageView.class);
    target.mImageStepThree = Utils.findRequiredViewAsType(source, R.id.image_step_three, "field 'mImageStepThree'", ImageView.class);
    target.mTextOne = Utils.findRequiredViewAsType(source, R.id.text_content_one, "field 'mTextOne'", TextView.class);
    target.mTextTwo = Utils.findRequiredViewAsType(source, R.id.text_content_two, "field 'mTextTwo'", TextView.class);
    target.mTextThree = Utils.findRequiredViewAsType(source, R.id.text_content_three, "field 'mTextThree'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectingActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mImagBack = null;
    target.mImagHelp = null;
    target.mImageLeft = null;
    target.mImageMiddle = null;
    target.mImageStepOne = null;
    target.mImageStepTwo = null;
    target.mImageStepThree = null;
    target.mTextOne = null;
    target.mTextTwo = null;
    target.mTextThree = null;
    target.tvBottom = null;

    // Detaching the listener ends its hold on the activity that the anonymous class captured.
    view2131820776.setOnClickListener(null);
    view2131820776 = null;
  }
}
