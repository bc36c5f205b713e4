/*
 * Resolves SetActivity's settings views by id from the given root and assigns them to its fields.
 * Nine of them also get a click listener that forwards the clicked view to target.onClick, which
 * tells them apart by id. Views that are only displayed, such as the file-size, version and URL
 * texts, the toolbar and the Wi-Fi row, get no listener. The clickable views are also kept in
 * fields of this class, so unbind can null the activity's fields and then detach their listeners;
 * unbind throws if it runs twice.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;

/**
 * Binds the settings screen's views and sends clicks on its rows, switches and buttons to
 * target.onClick. unbind undoes both and may be called only once.
 */
public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private SetActivity target;
  /**
   * This field and the eight after it hold the clickable views only so unbind can reach them again
   * and clear their listeners; each one is set just before its listener is attached.
   */
  private View languageView;
  private View loginView;
  private View imgVersionView;
  private View wifiLodeView;
  private View errorToastView;
  private View cleanToastView;
  private View areaView;
  private View versionNumberView;
  private View cacheView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Searches the whole window from its decor view, so this form works only after the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when R.id.tv_filesize is missing from the layout or is not a
    // TextView, so a mismatched layout fails at bind time instead of leaving the field null.
    target.tv_filesize = Utils.findRequiredViewAsType(source, R.id.tv_filesize, "field 'tv_filesize'", TextView.class);
    // Lookup and type check are split into findRequiredView and castView so the same view can be
    // stored in the activity's field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.language, "field 'language' and method 'onClick'");
    target.language = Utils.castView(view, R.id.language, "field 'language'", RelativeLayout.class);
    languageView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap on a row does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_version, "field 'img_version' and method 'onClick'");
    target.img_version = Utils.castView(view, R.id.img_version, "field 'img_version'", TextView.class);
    imgVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_version1, tv_version and rt_wifi are display-only: they are bound but get no listener,
    // so onClick never sees their ids.
    target.img_version1 = Utils.findRequiredViewAsType(source, R.id.img_version1, "field 'img_version1'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.rt_wifi = Utils.findRequiredViewAsType(source, R.id.rt_wifi, "field 'rt_wifi'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.wifi_lode, "field 'wifi_lode' and method 'onClick'");
    target.wifi_lode = Utils.castView(view, R.id.wifi_lode, "field 'wifi_lode'", ImageView.class);
    wifiLodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_toast, "field 'error_toast' and method 'onClick'");
    target.error_toast = Utils.castView(view, R.id.error_toast, "field 'error_toast'", ImageView.class);
    errorToastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_toast, "field 'clean_toast' and method 'onClick'");
    target.clean_toast = Utils.castView(view, R.id.clean_toast, "field 'clean_toast'", ImageView.class);
    cleanToastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'onClick'");
    target.area = Utils.castView(view, R.id.area, "field 'area'", RelativeLayout.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_number, "field 'version_number' and method 'onClick'");
    target.version_number = Utils.castView(view, R.id.version_number, "field 'version_number'", TextView.class);
    versionNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_url is display-only; cache, bound next, is the last view given a listener.
    target.tv_url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tv_url'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cache, "field 'cache' and method 'onClick'");
    target.cache = Utils.castView(view, R.id.cache, "field 'cache'", TextView.class);
    cacheView = view;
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
    SetActivity target = this.target;
    // A second unbind finds target already null and throws here, before any field or view is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any use of these fields inside the activity sees null.
    target.tv_filesize = null;
    target.language = null;
    target.tbTool = null;
    target.login = null;
    target.img_version = null;
    target.img_version1 = null;
    target.tv_version = null;
    target.rt_wifi = null;
    target.wifi_lode = null;
    target.error_toast = null;
    target.clean_toast = null;
    target.area = null;
    target.version_number = null;
    target.tv_url = null;
    target.cache = null;

    // Removing each listener breaks the reference from the view to the activity that the anonymous
    // listener holds through target. Each view is dereferenced here, which works because the
    // constructor set all nine and they are nulled only after their listener is removed.
    languageView.setOnClickListener(null);
    languageView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    imgVersionView.setOnClickListener(null);
    imgVersionView = null;
    wifiLodeView.setOnClickListener(null);
    wifiLodeView = null;
    errorToastView.setOnClickListener(null);
    errorToastView = null;
    cleanToastView.setOnClickListener(null);
    cleanToastView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    versionNumberView.setOnClickListener(null);
    versionNumberView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
  }
}
