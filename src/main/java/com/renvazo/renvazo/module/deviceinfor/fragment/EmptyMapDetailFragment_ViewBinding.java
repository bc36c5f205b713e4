/*
 * ButterKnife view binder for EmptyMapDetailFragment: the constructor looks up every annotated
 * view by id in the inflated layout, casts it to the field's type and stores it on the fragment.
 * The back, delete and top views also get debouncing click listeners that forward clicks to the
 * fragment's onClick. unbind clears those fields and listeners and may be called only once.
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
import com.renvazo.renvazo.widget.EmptyESMapView;

public class EmptyMapDetailFragment_ViewBinding implements Unbinder {
  private EmptyMapDetailFragment target;

  /**
   * Kept so unbind can detach the listeners after the fragment's fields are cleared.
   */
  private View iv_backView;
  private View tv_deleteView;
  private View rl_topView;

  @UiThread
  public EmptyMapDetailFragment_ViewBinding(final EmptyMapDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    iv_backView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tv_deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_clean_the_area = Utils.findRequiredViewAsType(source, R.id.tv_clean_the_area, "field 'tv_clean_the_area'", TextView.class);
    target.tv_map = Utils.findRequiredViewAsType(source, R.id.tv_map, "field 'tv_map'", TextView.class);
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.maplayout, "field 'mapLayout'", RelativeLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mapView'", EmptyESMapView.class);
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'onClick'");
    target.rlTop = Utils.castView(view, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    rl_topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_nomap = Utils.findRequiredViewAsType(source, R.id.rv_nomap, "field 'rv_nomap'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyMapDetailFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed so the views no longer hold the fragment through them.
    iv_backView.setOnClickListener(null);
    iv_backView = null;
    tv_deleteView.setOnClickListener(null);
    tv_deleteView = null;
    rl_topView.setOnClickListener(null);
    rl_topView = null;
  }
}
