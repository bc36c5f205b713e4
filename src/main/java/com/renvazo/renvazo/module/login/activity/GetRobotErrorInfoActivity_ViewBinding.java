/*
 * Connects GetRobotErrorInfoActivity's annotated fields to views looked up by id under a root
 * view. It routes clicks on the search view to the activity's onClick. unbind reverses this by
 * clearing every field and the click listener.
 */
package com.renvazo.renvazo.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;

public class GetRobotErrorInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it to mark the binding as cleared.
   */
  private GetRobotErrorInfoActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View searchView;

  @UiThread
  public GetRobotErrorInfoActivity_ViewBinding(GetRobotErrorInfoActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetRobotErrorInfoActivity_ViewBinding(final GetRobotErrorInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.reQuestion = Utils.findRequiredViewAsType(source, R.id.reQuestion, "field 'reQuestion'", TextView.class);
    target.solvent = Utils.findRequiredViewAsType(source, R.id.solvent, "field 'solvent'", TextView.class);
    target.resolvent = Utils.findRequiredViewAsType(source, R.id.resolvent, "field 'resolvent'", TextView.class);
    target.custom = Utils.findRequiredViewAsType(source, R.id.custom, "field 'custom'", TextView.class);
    target.customNumber = Utils.findRequiredViewAsType(source, R.id.customNumber, "field 'customNumber'", TextView.class);
    // search is fetched once as a plain View because it serves as both a bound field and a click
    // source; it is then cast for the field.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.error_question = Utils.findRequiredViewAsType(source, R.id.error_question, "field 'error_question'", TextView.class);
    target.error_question1 = Utils.findRequiredViewAsType(source, R.id.error_question1, "field 'error_question1'", TextView.class);
    target.customNumber1 = Utils.findRequiredViewAsType(source, R.id.customNumber1, "field 'customNumber1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetRobotErrorInfoActivity target = this.target;
    // Unbinding works only once, and a second call throws. The target is nulled before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.question = null;
    target.reQuestion = null;
    target.solvent = null;
    target.resolvent = null;
    target.custom = null;
    target.customNumber = null;
    target.search = null;
    target.error_question = null;
    target.error_question1 = null;
    target.customNumber1 = null;

    // Removing the listener stops the search view from keeping a reference back to the activity.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
