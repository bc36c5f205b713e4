/*
 * Binds MycenterActivity's @BindView fields to views found by id, and clears them again on unbind.
 * The one-argument constructor searches the window's decor view; the two-argument one searches any
 * given root. Each lookup throws at bind time, naming the field, if the view is absent or of
 * another type. unbind nulls every field so the activity no longer holds its views.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;

public class MycenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private MycenterActivity target;

  @UiThread
  public MycenterActivity_ViewBinding(MycenterActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // reached from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MycenterActivity_ViewBinding(MycenterActivity target, View source) {
    this.target = target;

    target.tb_tool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tb_tool'", BLToolbar.class);
    target.user_img = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'user_img'", ImageView.class);
    target.user_name_img = Utils.findRequiredViewAsType(source, R.id.user_name_img, "field 'user_name_img'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_phone_img = Utils.findRequiredViewAsType(source, R.id.user_phone_img, "field 'user_phone_img'", ImageView.class);
    target.user_phone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'user_phone'", TextView.class);
    target.user_mail_img = Utils.findRequiredViewAsType(source, R.id.user_mail_img, "field 'user_mail_img'", ImageView.class);
    target.user_mail = Utils.findRequiredViewAsType(source, R.id.user_mail, "field 'user_mail'", TextView.class);
    target.user_mail1 = Utils.findRequiredViewAsType(source, R.id.user_mail1, "field 'user_mail1'", TextView.class);
    target.user_mine_img = Utils.findRequiredViewAsType(source, R.id.user_mine_img, "field 'user_mine_img'", ImageView.class);
    target.setpassword = Utils.findRequiredViewAsType(source, R.id.setpassword, "field 'setpassword'", ImageView.class);
    target.name_rl = Utils.findRequiredViewAsType(source, R.id.name_rl, "field 'name_rl'", RelativeLayout.class);
    target.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
    target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", RelativeLayout.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", RelativeLayout.class);
    // view2 and view3 are plain View fields, so only their presence is checked, not their type.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MycenterActivity target = this.target;
    // A second unbind throws; target is nulled before the fields so that this check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_tool = null;
    target.user_img = null;
    target.user_name_img = null;
    target.user_name = null;
    target.user_phone_img = null;
    target.user_phone = null;
    target.user_mail_img = null;
    target.user_mail = null;
    target.user_mail1 = null;
    target.user_mine_img = null;
    target.setpassword = null;
    target.name_rl = null;
    target.rl_1 = null;
    target.language = null;
    target.rl_2 = null;
    target.version = null;
    target.view2 = null;
    target.view3 = null;
  }
}
