/*
 * Connects a MaterialAdapter.VodItemViewHolder to the views of one inflated item by id, and clears
 * those links again on unbind. ButterKnife.bind in the holder's constructor finds this class by
 * its name and calls the constructor with the holder and its item view.
 */
package com.renvazo.renvazo.module.deviceinfor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class MaterialAdapter$VodItemViewHolder_ViewBinding implements Unbinder {
  private MaterialAdapter.VodItemViewHolder target;

  @UiThread
  public MaterialAdapter$VodItemViewHolder_ViewBinding(MaterialAdapter.VodItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.item_img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'item_img'", ImageView.class);
    target.item_refrsh = Utils.findRequiredViewAsType(source, R.id.item_refrsh, "field 'item_refrsh'", TextView.class);
    target.item_shop = Utils.findRequiredViewAsType(source, R.id.item_shop, "field 'item_shop'", ImageView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialAdapter.VodItemViewHolder target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_name = null;
    target.item_img = null;
    target.item_refrsh = null;
    target.item_shop = null;
    target.bar = null;
  }
}
