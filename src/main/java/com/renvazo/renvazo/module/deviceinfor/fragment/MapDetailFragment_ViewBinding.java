/*
 * Connects MapDetailFragment's layout to its view fields. The constructor looks up each required
 * id in the source view, casts it to the declared widget type and assigns it to the fragment. For
 * iv_back, tv_delete and rl_top it also installs a debounced click listener that forwards to the
 * fragment's onClick. unbind reverses this exactly once: it nulls every field and detaches those
 * three listeners, and a second call throws.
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
import com.renvazo.renvazo.widget.ESMapView;

public class MapDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses a null value here as the sign that the
   * bindings were already cleared.
   */
  private MapDetailFragment target;

  /**
   * These three references exist so that unbind can remove the listeners set in the constructor.
   * Nothing else reads them.
   */
  private View ivBackView;
  private View tvDeleteView;
  private View rlTopView;

  /**
   * Must run on the UI thread after the layout has been inflated into source. If any listed id is
   * absent, the lookup throws with the description string in its message, so the layout and this
   * class must change together.
   */
  @UiThread
  public MapDetailFragment_ViewBinding(final MapDetailFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view's error says why the
    // view was required.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // All three listeners pass the tapped view to the same onClick, so the fragment must tell
    // iv_back, tv_delete and rl_top apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and cast in one call. A view of the wrong type fails
    // at bind time with the field name in the message.
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_clean_the_area = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_area, "field 'tv_clean_the_area'", TextView.class);
    target.tv_map = Utils.findRequiredViewAsType(source, R.id.tv_map, "field 'tv_map'", TextView.class);
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.maplayout, "field 'mapLayout'", RelativeLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mapView'", ESMapView.class);
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'onClick'");
    target.rlTop = Utils.castView(view, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    rlTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_nomap = Utils.findRequiredViewAsType(source, R.id.rv_nomap, "field 'rv_nomap'", RelativeLayout.class);
    target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    target.tv_fan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'tv_fan'", TextView.class);
    target.tv_water = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'tv_water'", TextView.class);
    target.iv_mode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'iv_mode'", ImageView.class);
    target.iv_fan = Utils.findRequiredViewAsType(source, R.id.iv_fan, "field 'iv_fan'", ImageView.class);
    target.iv_water = Utils.findRequiredViewAsType(source, R.id.iv_water, "field 'iv_water'", ImageView.class);
    target.rt_mode = Utils.findRequiredViewAsType(source, R.id.rt_mode, "field 'rt_mode'", RelativeLayout.class);
    target.rt_power = Utils.findRequiredViewAsType(source, R.id.rt_power, "field 'rt_power'", RelativeLayout.class);
    target.rt_water = Utils.findRequiredViewAsType(source, R.id.rt_water, "field 'rt_water'", RelativeLayout.class);
    // view_mode and view_power are kept as plain View, so no cast is done.
    target.view_mode = Utils.findRequiredView(source, R.id.view_mode, "field 'view_mode'");
    target.view_power = Utils.findRequiredView(source, R.id.view_power, "field 'view_power'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MapDetailFragment target = this.target;
    // Clearing this.target below makes any later call land on this check and throw instead of
    // touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view tree be collected once the layout is destroyed, even
    // if the fragment object lives on.
    target.iv_back = null;
    target.tv_delete = null;
    target.tv_area = null;
    target.tv_start_time = null;
    target.tv_clean_the_area = null;
    target.tv_map = null;
    target.mapLayout = null;
    target.mapView = null;
    target.rlTop = null;
    target.rv_nomap = null;
    target.tv_mode = null;
    target.tv_fan = null;
    target.tv_water = null;
    target.iv_mode = null;
    target.iv_fan = null;
    target.iv_water = null;
    target.rt_mode = null;
    target.rt_power = null;
    target.rt_water = null;
    target.view_mode = null;
    target.view_power = null;

    // Each anonymous listener captured target, so leaving it on the view would keep the fragment
    // reachable from the view tree.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    rlTopView.setOnClickListener(null);
    rlTopView = null;
  }
}
