/*
 * Connects WIFIloginActivity's annotated fields and its onclick handler to the views in the
 * inflated layout. The constructor finds each required view by id, casts it and stores it in the
 * activity. The five clickable views each get a debouncing listener that forwards to onclick, and
 * those views are kept so unbind can detach their listeners. unbind clears every field and
 * listener and can run only once.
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

public class WIFIloginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected and rejected.
   */
  private WIFIloginActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View backClickView;

  private View noticeClickView;

  private View nextClickView;

  private View llWifiClickView;

  private View launchWifiClickView;

  @UiThread
  public WIFIloginActivity_ViewBinding(WIFIloginActivity target) {
    // Uses the window's decor view as the root, so the content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WIFIloginActivity_ViewBinding(final WIFIloginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given field and method description when the id is not in
    // the layout, so a layout change that drops a view fails right away.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mImagBack' and method 'onclick'");
    target.mImagBack = Utils.castView(view, R.id.iv_back, "field 'mImagBack'", ImageView.class);
    backClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes before its re-enable post
    // from the previous click has run, which blocks double taps from calling onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'mImagNotice' and method 'onclick'");
    target.mImagNotice = Utils.castView(view, R.id.iv_notice, "field 'mImagNotice'", ImageView.class);
    noticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onclick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Views with no click handler are found and cast in one step, and none of them is kept for
    // unbind.
    target.tvLinkexplain = Utils.findRequiredViewAsType(source, R.id.tv_linkexplain, "field 'tvLinkexplain'", TextView.class);
    target.textviewWifi = Utils.findRequiredViewAsType(source, R.id.textview_wifi, "field 'textviewWifi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wifi, "field 'llWifi' and method 'onclick'");
    target.llWifi = Utils.castView(view, R.id.ll_wifi, "field 'llWifi'", LinearLayout.class);
    llWifiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lauch_wifi, "field 'tvLauchWifi' and method 'onclick'");
    target.tvLauchWifi = Utils.castView(view, R.id.tv_lauch_wifi, "field 'tvLauchWifi'", TextView.class);
    launchWifiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WIFIloginActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagBack = null;
    target.mImagNotice = null;
    target.tvNext = null;
    target.tvLinkexplain = null;
    target.textviewWifi = null;
    target.llWifi = null;
    target.tvLauchWifi = null;
    target.tvWifiName = null;

    // Removing the listeners drops their references to the activity, so the bound views no longer
    // keep it in memory.
    backClickView.setOnClickListener(null);
    backClickView = null;
    noticeClickView.setOnClickListener(null);
    noticeClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    llWifiClickView.setOnClickListener(null);
    llWifiClickView = null;
    launchWifiClickView.setOnClickListener(null);
    launchWifiClickView = null;
  }
}
