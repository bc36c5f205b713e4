/*
 * Looks up MaterialFragment's views in the inflated source view, stores them in the fragment's
 * fields, and connects the back icon and the refreshL panel to its onClick. unbind later undoes
 * all of this. The constructor must run after the layout exists, because each lookup throws
 * IllegalStateException when an id is missing or its view has another class.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

/**
 * Binds MaterialFragment's views to its fields and sends taps on the back icon and the reload
 * panel to its onClick.
 */
public class MaterialFragment_ViewBinding implements Unbinder {
  private MaterialFragment target;

  /**
   * Each tappable view is also kept here, apart from the fragment, so unbind can still remove its
   * listener after the fragment's fields have been nulled.
   */
  private View viewIvRedBackView;
  private View viewRefreshLView;

  @UiThread
  public MaterialFragment_ViewBinding(final MaterialFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_red_back, "field 'iv_red_back' and method 'onClick'");
    target.iv_red_back = Utils.castView(view, R.id.iv_red_back, "field 'iv_red_back'", ImageView.class);
    viewIvRedBackView = view;
    // The listener captures the constructor's final target, not this.target, so it keeps calling
    // the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    viewRefreshLView = view;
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
    MaterialFragment target = this.target;
    // A second unbind fails here, because the first one has already nulled the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_red_back = null;
    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.refreshL = null;

    viewIvRedBackView.setOnClickListener(null);
    viewIvRedBackView = null;
    viewRefreshLView.setOnClickListener(null);
    viewRefreshLView = null;
  }
}
