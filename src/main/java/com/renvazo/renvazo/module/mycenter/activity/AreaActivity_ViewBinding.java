/*
 * Butter Knife view binding for AreaActivity. The constructor looks up the toolbar, list, retry
 * row and save button by id and assigns them to the activity's fields. It attaches debouncing
 * click listeners to the retry row and the save button, and both forward to AreaActivity.onClick,
 * which tells them apart by view id. unbind reverses this: it clears the fields and removes both
 * listeners, and a second call throws.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

public class AreaActivity_ViewBinding implements Unbinder {
  private AreaActivity target;

  private View refreshLView;

  private View keepView;

  @UiThread
  public AreaActivity_ViewBinding(AreaActivity target) {
    // Uses the window's decor view as the root, so it has to run after the activity's content view
    // is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaActivity_ViewBinding(final AreaActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    // The view is kept in refreshLView so that unbind can later detach its listener; keepView
    // below serves the same purpose.
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    refreshLView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap on retry triggers a single
    // rebuild.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keep, "field 'keep' and method 'onClick'");
    target.keep = Utils.castView(view, R.id.keep, "field 'keep'", TextView.class);
    keepView = view;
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
    AreaActivity target = this.target;
    // The target is nulled on the first call, which makes any second unbind fail here instead of
    // clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.mRecyclerView = null;
    target.refreshL = null;
    target.keep = null;

    refreshLView.setOnClickListener(null);
    refreshLView = null;
    keepView.setOnClickListener(null);
    keepView = null;
  }
}
