/*
 * Looks up four views inside the source view and stores them on the fragment's fields, then
 * attaches a debouncing click listener to two of them. The constructor must run first. unbind
 * undoes it exactly once: it clears the fragment's fields, removes both listeners and drops the
 * saved views. A second unbind call throws.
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
 * Binds the views of OldAppointmentFragment and sends clicks on refreshL and img_edd to the same
 * target.onClick, which tells them apart by view id.
 */
public class NewAppointmentFragment_ViewBinding implements Unbinder {
  private OldAppointmentFragment target;

  /**
   * Kept only so unbind can remove the listener from the same view it was attached to.
   */
  private View view2131820845;

  private View view2131821233;

  @UiThread
  public NewAppointmentFragment_ViewBinding(final OldAppointmentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or has a different view type, so a
    // layout change shows up here.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", LoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    view2131820845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edd, "field 'img_edd' and method 'onClick'");
    target.img_edd = Utils.castView(view, R.id.img_edd, "field 'img_edd'", ImageView.class);
    view2131821233 = view;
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
    OldAppointmentFragment target = this.target;
    // target doubles as the bound flag, so calling unbind twice reports the misuse instead of
    // failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.refreshL = null;
    target.img_edd = null;

    // Both listeners capture target, so they are detached to stop a later click reaching a
    // fragment whose views are gone.
    view2131820845.setOnClickListener(null);
    view2131820845 = null;
    view2131821233.setOnClickListener(null);
    view2131821233 = null;
  }
}
