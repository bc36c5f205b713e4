/*
 * Binds the activity's views by id onto its package-visible fields and forwards clicks on refreshL
 * to the activity's onClick through a debouncing listener. The one-argument constructor searches
 * the window's decor view, while the two-argument one accepts any root. unbind clears those fields
 * and the click listener, and a second call throws IllegalStateException.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

public class FeedQuestionListActivity_ViewBinding implements Unbinder {
  private FeedQuestionListActivity target;

  /**
   * Kept so that unbind can remove the click listener even after target.refreshL has been nulled.
   */
  private View refreshLView;

  @UiThread
  public FeedQuestionListActivity_ViewBinding(FeedQuestionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedQuestionListActivity_ViewBinding(final FeedQuestionListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // refreshL is looked up once as a plain View, then cast into the field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    refreshLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedQuestionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.tbTool = null;
    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.refreshL = null;
    target.title = null;

    refreshLView.setOnClickListener(null);
    refreshLView = null;
  }
}
