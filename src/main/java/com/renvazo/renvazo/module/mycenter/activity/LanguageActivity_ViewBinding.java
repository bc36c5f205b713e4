/*
 * Binds LanguageActivity's toolbar, list, retry area and keep button into its fields, and routes
 * taps on the retry area and keep button to its onClick, which tells them apart by view id. unbind
 * nulls the fields and removes both listeners. The one-argument constructor looks the views up in
 * the window's decor view.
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

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  /**
   * The retry area, kept so unbind can clear its listener.
   */
  private View view2131820845;

  /**
   * The keep button, kept for the same reason.
   */
  private View view2131820903;

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.refreshL, "field 'refreshL' and method 'onClick'");
    target.refreshL = Utils.castView(view, R.id.refreshL, "field 'refreshL'", LinearLayout.class);
    view2131820845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keep, "field 'keep' and method 'onClick'");
    target.keep = Utils.castView(view, R.id.keep, "field 'keep'", TextView.class);
    view2131820903 = view;
    // Debouncing drops a second tap on keep that arrives before the next frame, so it does not
    // start the keep flow twice.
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
    LanguageActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.mRecyclerView = null;
    target.refreshL = null;
    target.keep = null;

    view2131820845.setOnClickListener(null);
    view2131820845 = null;
    view2131820903.setOnClickListener(null);
    view2131820903 = null;
  }
}
