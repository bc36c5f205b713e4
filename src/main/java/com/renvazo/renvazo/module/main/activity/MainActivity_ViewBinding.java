/*
 * Looks up MainActivity's views by id below the given root and stores them in its fields. Each of
 * the four bottom-bar tab buttons also gets a listener that passes the clicked view to
 * target.onClick, and the button is kept here so unbind can detach that listener later. The
 * binding holds the activity until unbind, which nulls the activity's fields before it clears the
 * four listeners; calling unbind a second time throws.
 */
package com.renvazo.renvazo.module.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.widget.TabRadioButton;

/**
 * Wires MainActivity's pager, bottom bar and the four tab buttons to the inflated layout. Each tab
 * button also routes its click to onClick. unbind() undoes this and may be called only once.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here marks the binding as already
   * released.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove this tab's click listener; the next three fields do the same
   * for their tabs.
   */
  private View rdoBtnBottombarEquipmentView;

  private View rdoBtnBottombarMarketView;

  private View rdoBtnBottombarActivityView;

  private View rdoBtnBottombarMyView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout change fails here instead of leaving a null field.
    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'mainViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rdoBtn_bottombar_equipment, "field 'rdoBtnBottombarEquipment' and method 'onClick'");
    target.rdoBtnBottombarEquipment = Utils.castView(view, R.id.rdoBtn_bottombar_equipment, "field 'rdoBtnBottombarEquipment'", TabRadioButton.class);
    rdoBtnBottombarEquipmentView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled,
    // so a fast double tap reaches onClick once; the view passed on lets onClick tell the tabs
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdoBtn_bottombar_market, "field 'rdoBtnBottombarMarket' and method 'onClick'");
    target.rdoBtnBottombarMarket = Utils.castView(view, R.id.rdoBtn_bottombar_market, "field 'rdoBtnBottombarMarket'", TabRadioButton.class);
    rdoBtnBottombarMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdoBtn_bottombar_activity, "field 'rdoBtnBottombarActivity' and method 'onClick'");
    target.rdoBtnBottombarActivity = Utils.castView(view, R.id.rdoBtn_bottombar_activity, "field 'rdoBtnBottombarActivity'", TabRadioButton.class);
    rdoBtnBottombarActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdoBtn_bottombar_my, "field 'rdoBtnBottombarMy' and method 'onClick'");
    target.rdoBtnBottombarMy = Utils.castView(view, R.id.rdoBtn_bottombar_my, "field 'rdoBtnBottombarMy'", TabRadioButton.class);
    rdoBtnBottombarMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Reading and nulling target first makes a second call fail fast instead of running the
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainViewPager = null;
    target.rdoBtnBottombarEquipment = null;
    target.rdoBtnBottombarMarket = null;
    target.rdoBtnBottombarActivity = null;
    target.rdoBtnBottombarMy = null;
    target.activityMain = null;
    target.bottomLayout = null;

    // Each listener captures target, so detaching it stops the tab views from keeping the activity
    // reachable after unbind.
    rdoBtnBottombarEquipmentView.setOnClickListener(null);
    rdoBtnBottombarEquipmentView = null;
    rdoBtnBottombarMarketView.setOnClickListener(null);
    rdoBtnBottombarMarketView = null;
    rdoBtnBottombarActivityView.setOnClickListener(null);
    rdoBtnBottombarActivityView = null;
    rdoBtnBottombarMyView.setOnClickListener(null);
    rdoBtnBottombarMyView = null;
  }
}
