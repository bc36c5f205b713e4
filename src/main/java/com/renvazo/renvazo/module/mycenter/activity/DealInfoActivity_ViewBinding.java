/*
 * Butter Knife view binding for DealInfoActivity. The constructor looks up the toolbar, the two
 * agreement text views and the WebView by id and assigns them to the activity's fields. No
 * listeners are attached, so unbind only clears the four fields. A second unbind throws.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;

public class DealInfoActivity_ViewBinding implements Unbinder {
  private DealInfoActivity target;

  @UiThread
  public DealInfoActivity_ViewBinding(DealInfoActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealInfoActivity_ViewBinding(DealInfoActivity target, View source) {
    this.target = target;

    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.tv_argument_title = Utils.findRequiredViewAsType(source, R.id.tv_argument_title, "field 'tv_argument_title'", TextView.class);
    target.tv_argument_content = Utils.findRequiredViewAsType(source, R.id.tv_argument_content, "field 'tv_argument_content'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealInfoActivity target = this.target;
    // The first unbind nulls the target, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.tv_argument_title = null;
    target.tv_argument_content = null;
    target.webView = null;
  }
}
