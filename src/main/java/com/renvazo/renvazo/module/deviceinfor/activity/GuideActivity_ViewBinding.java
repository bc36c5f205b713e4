/*
 * Connects GuideActivity to its layout. The constructor finds three image views, the pager and the
 * title text by id, stores them in the activity, and hooks tv_title and img_back to a single click
 * method. Both clickable views are also kept here, because unbind must detach their listeners
 * after nulling the activity's fields. Binding needs the content view already set, and unbind may
 * run only once.
 */
package com.renvazo.renvazo.module.deviceinfor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

/**
 * Binds the page dots, the pager and the skip text into GuideActivity's fields and routes clicks on
 * skip and back to onClick.
 */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Held only so that unbind can remove this view's listener once the activity's tvTitle field is
   * gone.
   */
  private View viewTitle;

  private View viewBack;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Searches the window's decor view, so setContentView must already have run; otherwise every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws here, and the message names the quoted
    // field.
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", ImageView.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'imgTwo'", ImageView.class);
    target.imgThree = Utils.findRequiredViewAsType(source, R.id.img_three, "field 'imgThree'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // A single lookup serves both the field and the listener; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    viewTitle = view;
    // The debouncing listener drops further taps until the main thread has run again, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_back has no field in the activity. Only its listener is set, and viewBack keeps the view
    // for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewBack = view;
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
    GuideActivity target = this.target;
    // A second unbind finds target null and throws, instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgOne = null;
    target.imgTwo = null;
    target.imgThree = null;
    target.viewpager = null;
    target.tvTitle = null;

    // Removing the listeners lets go of the anonymous classes that hold the activity.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
