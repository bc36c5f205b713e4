/*
 * Finds the swipe-refresh layout and the load-more list of OldAppointmentFragment by id and
 * assigns them to its fields, then nulls both fields on unbind. A lookup throws if either view is
 * missing or has another type.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

public class OldAppointmentFragment_ViewBinding implements Unbinder {
  private OldAppointmentFragment target;

  @UiThread
  public OldAppointmentFragment_ViewBinding(OldAppointmentFragment target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldAppointmentFragment target = this.target;
    // target is cleared before the fields, so only the first unbind succeeds and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
  }
}
