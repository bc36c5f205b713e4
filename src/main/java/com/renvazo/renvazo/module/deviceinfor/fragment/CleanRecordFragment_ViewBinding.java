/*
 * Connects the fragment's fields to views in the inflated layout and sends clicks on tv_clear and
 * refreshL to the fragment's onClick through debouncing listeners. The constructor looks up each
 * view by id and fails when a view is missing or has the wrong type. unbind reverses this by
 * clearing the fields and click listeners, and it may be called only once.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

public class CleanRecordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private CleanRecordFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View tvClearView;
  private View refreshLView;

  @UiThread
  public CleanRecordFragment_ViewBinding(final CleanRecordFragment target, View source) {
    this.target = target;

    View view;
    target.flt_map_fragment = Utils.findRequiredViewAsType(source, R.id.flt_map_fragment, "field 'flt_map_fragment'", FrameLayout.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", LoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onClick'");
    target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    refreshLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanRecordFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flt_map_fragment = null;
    target.srl_refresh = null;
    target.rv_list = null;
    target.tv_clear = null;
    target.refreshL = null;

    tvClearView.setOnClickListener(null);
    tvClearView = null;
    refreshLView.setOnClickListener(null);
    refreshLView = null;
  }
}
