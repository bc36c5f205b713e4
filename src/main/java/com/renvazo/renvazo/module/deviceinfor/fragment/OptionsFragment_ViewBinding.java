/*
 * Finds each of OptionsFragment's views in source and assigns it to the fragment's field. It also
 * attaches one debounced listener to each of nine tappable views, and every listener calls the
 * fragment's single onClick with the tapped view; unbind undoes both. A missing id or a view of
 * the wrong class makes the constructor throw IllegalStateException, and the message carries the
 * quoted description. Views that only show data, such as the type, state, version and battery
 * texts, get a field but no listener.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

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

/**
 * Binds OptionsFragment's views to its fields and sends taps on the rows, the back and refresh
 * icons, the voice switch and the delete button to its onClick.
 */
public class OptionsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; a null here is how unbind knows it has
   * already run.
   */
  private OptionsFragment target;

  /**
   * One field for each of the nine tappable views, holding the view so unbind can detach its
   * listener. This matters most for lt_device_version, which has no field in the fragment.
   */
  private View viewIvRedBackView;
  private View viewIvRefreshView;
  private View viewIvVoicePromptView;
  private View viewLtDeviceMaiterialView;
  private View viewLtDeviceFailureView;
  private View viewTvDeviceTimeView;
  private View viewRvDeviceNameView;
  private View viewTvDeviceDeleteView;
  private View viewLtDeviceVersionView;

  @UiThread
  public OptionsFragment_ViewBinding(final OptionsFragment target, View source) {
    this.target = target;

    View view;
    // container and the other views bound with findRequiredViewAsType take no listener, so no View
    // reference is kept for them.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
    target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    viewIvRedBackView = view;
    // DebouncingOnClickListener drops a tap that arrives before the main thread has re-enabled
    // clicks, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same onClick, so the tapped view p0, and its id, is what
        // tells them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh' and method 'onClick'");
    target.iv_refresh = Utils.castView(view, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
    viewIvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_new_version = Utils.findRequiredViewAsType(source, R.id.iv_new_version, "field 'iv_new_version'", ImageView.class);
    target.tv_device_type = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tv_device_type'", TextView.class);
    target.tv_device_state = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'tv_device_state'", TextView.class);
    target.tv_device_version = Utils.findRequiredViewAsType(source, R.id.tv_device_version, "field 'tv_device_version'", TextView.class);
    target.tv_electric_quantity = Utils.findRequiredViewAsType(source, R.id.tv_electric_quantity, "field 'tv_electric_quantity'", TextView.class);
    target.iv_new_failure = Utils.findRequiredViewAsType(source, R.id.iv_new_failure, "field 'iv_new_failure'", ImageView.class);
    // view_voice is bound as a plain View, so any view in the layout with this id passes the class
    // check.
    target.view_voice = Utils.findRequiredViewAsType(source, R.id.view_voice, "field 'view_voice'", View.class);
    // The tap is wired to the iv_voice_prompt icon itself, while its row rt_voice_prompt is bound
    // below without a listener.
    view = Utils.findRequiredView(source, R.id.iv_voice_prompt, "field 'iv_voice_prompt' and method 'onClick'");
    target.iv_voice_prompt = Utils.castView(view, R.id.iv_voice_prompt, "field 'iv_voice_prompt'", ImageView.class);
    viewIvVoicePromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rt_voice_prompt = Utils.findRequiredViewAsType(source, R.id.rt_voice_prompt, "field 'rt_voice_prompt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lt_device_maiterial, "field 'lt_device_maiterial' and method 'onClick'");
    target.lt_device_maiterial = Utils.castView(view, R.id.lt_device_maiterial, "field 'lt_device_maiterial'", RelativeLayout.class);
    viewLtDeviceMaiterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lt_device_failure, "field 'lt_device_failure' and method 'onClick'");
    target.lt_device_failure = Utils.castView(view, R.id.lt_device_failure, "field 'lt_device_failure'", RelativeLayout.class);
    viewLtDeviceFailureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_device_time is a TextView but still gets a listener, so a tap on the time text reaches
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_device_time, "field 'tv_device_time' and method 'onClick'");
    target.tv_device_time = Utils.castView(view, R.id.tv_device_time, "field 'tv_device_time'", TextView.class);
    viewTvDeviceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_device_name, "field 'rv_device_name' and method 'onClick'");
    target.rv_device_name = Utils.castView(view, R.id.rv_device_name, "field 'rv_device_name'", RelativeLayout.class);
    viewRvDeviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'tv_device_delete' and method 'onClick'");
    target.tv_device_delete = Utils.castView(view, R.id.tv_device_delete, "field 'tv_device_delete'", TextView.class);
    viewTvDeviceDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lt_device_version is looked up only to attach a listener; the fragment has no field for it,
    // which is why the description names only the method.
    view = Utils.findRequiredView(source, R.id.lt_device_version, "method 'onClick'");
    viewLtDeviceVersionView = view;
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
    OptionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before anything else, so a second unbind throws instead of nulling the
    // fragment's fields again.
    this.target = null;

    // The eighteen fields the constructor set are nulled here; lt_device_version has no field, so
    // it is not among them.
    target.container = null;
    target.iv_red_back = null;
    target.iv_refresh = null;
    target.iv_new_version = null;
    target.tv_device_type = null;
    target.tv_device_state = null;
    target.tv_device_version = null;
    target.tv_electric_quantity = null;
    target.iv_new_failure = null;
    target.view_voice = null;
    target.iv_voice_prompt = null;
    target.rt_voice_prompt = null;
    target.lt_device_maiterial = null;
    target.lt_device_failure = null;
    target.tv_device_time = null;
    target.rv_device_name = null;
    target.tv_device_name = null;
    target.tv_device_delete = null;

    // Removing each listener releases the fragment that the anonymous listeners captured, which
    // nulling this.target above does not reach.
    viewIvRedBackView.setOnClickListener(null);
    viewIvRedBackView = null;
    viewIvRefreshView.setOnClickListener(null);
    viewIvRefreshView = null;
    viewIvVoicePromptView.setOnClickListener(null);
    viewIvVoicePromptView = null;
    viewLtDeviceMaiterialView.setOnClickListener(null);
    viewLtDeviceMaiterialView = null;
    viewLtDeviceFailureView.setOnClickListener(null);
    viewLtDeviceFailureView = null;
    viewTvDeviceTimeView.setOnClickListener(null);
    viewTvDeviceTimeView = null;
    viewRvDeviceNameView.setOnClickListener(null);
    viewRvDeviceNameView = null;
    viewTvDeviceDeleteView.setOnClickListener(null);
    viewTvDeviceDeleteView = null;
    // The version row's listener can only be removed through the view kept here, since the
    // fragment never held that view.
    viewLtDeviceVersionView.setOnClickListener(null);
    viewLtDeviceVersionView = null;
  }
}
