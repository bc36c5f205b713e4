/*
 * Binds GetRobotHelpInfoActivity's annotated view fields to views looked up by id, and routes taps
 * on the kind and distance1 labels to the activity's onClick. unbind undoes both steps and may be
 * called only once.
 */
package com.renvazo.renvazo.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;

public class GetRobotHelpInfoActivity_ViewBinding implements Unbinder {
  private GetRobotHelpInfoActivity target;

  /**
   * Holds the kind view so that unbind can detach its listener without a new lookup;
   * view2131820906 does the same for distance1.
   */
  private View view2131820904;

  private View view2131820906;

  @UiThread
  public GetRobotHelpInfoActivity_ViewBinding(GetRobotHelpInfoActivity target) {
    // With no explicit root, views are searched under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetRobotHelpInfoActivity_ViewBinding(final GetRobotHelpInfoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has the wrong type, so these ids and
    // the layout must stay in step. The fields are assigned directly, so they must not be private
    // in the activity.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    view = Utils.findRequiredView(source, R.id.kind, "field 'kind' and method 'onClick'");
    target.kind = Utils.castView(view, R.id.kind, "field 'kind'", TextView.class);
    view2131820904 = view;
    // The debouncing listener drops rapid repeat taps, then passes the tapped view to onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.distance1, "field 'distance1' and method 'onClick'");
    target.distance1 = Utils.castView(view, R.id.distance1, "field 'distance1'", TextView.class);
    view2131820906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.redLine1 = Utils.findRequiredView(source, R.id.redLine1, "field 'redLine1'");
    target.redLine = Utils.findRequiredView(source, R.id.redLine, "field 'redLine'");
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetRobotHelpInfoActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.kind = null;
    target.distance1 = null;
    target.view = null;
    target.redLine1 = null;
    target.redLine = null;
    target.vpPager = null;
    target.ll = null;

    view2131820904.setOnClickListener(null);
    view2131820904 = null;
    view2131820906.setOnClickListener(null);
    view2131820906 = null;
  }
}
