/*
 * Fills MyCenterSetFragment's view fields from its inflated layout and clears them again on
 * unbind. Unlike the MyCenterFragment binding, it attaches no listeners, so it keeps no views of
 * its own. Each lookup uses findRequiredViewAsType, which fails at bind time if the id is missing
 * or the view is not of the stated type.
 */
package com.renvazo.renvazo.module.mycenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class MyCenterSetFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings are already cleared.
   */
  private MyCenterSetFragment target;

  @UiThread
  public MyCenterSetFragment_ViewBinding(MyCenterSetFragment target, View source) {
    this.target = target;

    target.user_img = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'user_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.mImagEditorName = Utils.findRequiredViewAsType(source, R.id.iv_editor_name, "field 'mImagEditorName'", ImageView.class);
    target.mail_name = Utils.findRequiredViewAsType(source, R.id.mail_name, "field 'mail_name'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.mImagDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mImagDelete'", ImageView.class);
    target.mImagEditorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_editor_avatar, "field 'mImagEditorAvatar'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tv_name_title'", TextView.class);
    target.tv_mail_title = Utils.findRequiredViewAsType(source, R.id.tv_mail_title, "field 'tv_mail_title'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCenterSetFragment target = this.target;
    // target is nulled on the first call before any field is cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the fragment's references to the view tree once that view is
    // gone.
    target.user_img = null;
    target.tv_name = null;
    target.mImagEditorName = null;
    target.mail_name = null;
    target.save = null;
    target.back = null;
    target.mImagDelete = null;
    target.mImagEditorAvatar = null;
    target.tv_title = null;
    target.tv_name_title = null;
    target.tv_mail_title = null;
    target.container = null;
  }
}
