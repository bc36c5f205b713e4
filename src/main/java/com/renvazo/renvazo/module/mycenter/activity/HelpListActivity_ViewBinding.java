/*
 * Binds HelpListActivity's layout views into its fields and routes taps on the back icon to its
 * onClick; unbind undoes all of it. The one-argument constructor looks the views up in the
 * activity window's decor view, and the two-argument one does the work against any root view. Each
 * lookup throws, naming the field, if the id is missing or the view has another type.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

public class HelpListActivity_ViewBinding implements Unbinder {
  private HelpListActivity target;

  /**
   * Holds the back icon so unbind can remove its click listener.
   */
  private View view2131820774;

  @UiThread
  public HelpListActivity_ViewBinding(HelpListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpListActivity_ViewBinding(final HelpListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mImagBack' and method 'onClick'");
    target.mImagBack = Utils.castView(view, R.id.iv_back, "field 'mImagBack'", ImageView.class);
    view2131820774 = view;
    // The debouncing listener drops a repeat tap that arrives before the next frame, so it does
    // not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", LoadMoreRecyclerView.class);
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tvS'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpListActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field it set, so the activity holds no stale views after unbinding.
    target.mImagBack = null;
    target.srlRefresh = null;
    target.rvList = null;
    target.tvS = null;
    target.rl = null;
    target.tvDesc = null;

    view2131820774.setOnClickListener(null);
    view2131820774 = null;
  }
}
