/*
 * Binds FeedSumbitActivity's views for ButterKnife. The two-argument constructor looks up each
 * required view by id in the source view, casts it, and stores it in the activity's
 * package-visible fields. It also routes clicks on ten of those views to the activity's single
 * onClick through debouncing listeners. unbind clears those fields and detaches the listeners, and
 * it may run only once per binding.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.widget.ScrollViewTouch;

public class FeedSumbitActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; set to null by unbind, which is how a second unbind call is
   * detected and rejected.
   */
  private FeedSumbitActivity target;

  /**
   * Views that received click listeners, kept so unbind can detach them; each listener captures
   * the activity, so leaving them attached would keep the activity referenced from the views.
   */
  private View rl1ClickView;
  private View rl2ClickView;
  private View rl3ClickView;
  private View rl4ClickView;
  private View ivXOneClickView;
  private View ivXTwoClickView;
  private View ivXThreeClickView;
  private View ivXFourClickView;
  private View ivImgAddClickView;
  private View tvSumbitClickView;

  @UiThread
  public FeedSumbitActivity_ViewBinding(FeedSumbitActivity target) {
    // Uses the window's decor view as the lookup root so any id in the activity's content is
    // found; the layout must already be inflated, or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedSumbitActivity_ViewBinding(final FeedSumbitActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the quoted field when the id is absent or the
    // view is not of the expected class.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    target.edittext_info = Utils.findRequiredViewAsType(source, R.id.edittext_info, "field 'edittext_info'", EditText.class);
    target.edittext_title = Utils.findRequiredViewAsType(source, R.id.edittext_title, "field 'edittext_title'", EditText.class);
    // For views that are both a field and a click target, the raw view is fetched once, cast for
    // the field, and kept in its own reference for listener removal.
    view = Utils.findRequiredView(source, R.id.rl_1, "field 'rl_1' and method 'onClick'");
    target.rl_1 = Utils.castView(view, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
    rl1ClickView = view;
    // The debouncing listener ignores further clicks until the previous one has been handled on
    // the main thread, so rapid repeated taps, for example on submit, reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "field 'rl_2' and method 'onClick'");
    target.rl_2 = Utils.castView(view, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    rl2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_3, "field 'rl_3' and method 'onClick'");
    target.rl_3 = Utils.castView(view, R.id.rl_3, "field 'rl_3'", RelativeLayout.class);
    rl3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_4, "field 'rl_4' and method 'onClick'");
    target.rl_4 = Utils.castView(view, R.id.rl_4, "field 'rl_4'", RelativeLayout.class);
    rl4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_img_one = Utils.findRequiredViewAsType(source, R.id.iv_img_one, "field 'iv_img_one'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_x_one, "field 'iv_x_one' and method 'onClick'");
    target.iv_x_one = Utils.castView(view, R.id.iv_x_one, "field 'iv_x_one'", ImageView.class);
    ivXOneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_img_two = Utils.findRequiredViewAsType(source, R.id.iv_img_two, "field 'iv_img_two'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_x_two, "field 'iv_x_two' and method 'onClick'");
    target.iv_x_two = Utils.castView(view, R.id.iv_x_two, "field 'iv_x_two'", ImageView.class);
    ivXTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_img_three = Utils.findRequiredViewAsType(source, R.id.iv_img_three, "field 'iv_img_three'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_x_three, "field 'iv_x_three' and method 'onClick'");
    target.iv_x_three = Utils.castView(view, R.id.iv_x_three, "field 'iv_x_three'", ImageView.class);
    ivXThreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_img_four = Utils.findRequiredViewAsType(source, R.id.iv_img_four, "field 'iv_img_four'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_x_four, "field 'iv_x_four' and method 'onClick'");
    target.iv_x_four = Utils.castView(view, R.id.iv_x_four, "field 'iv_x_four'", ImageView.class);
    ivXFourClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_add, "field 'iv_img_add' and method 'onClick'");
    target.iv_img_add = Utils.castView(view, R.id.iv_img_add, "field 'iv_img_add'", ImageView.class);
    ivImgAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tv_sumbit' and method 'onClick'");
    target.tv_sumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tv_sumbit'", TextView.class);
    tvSumbitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scroll view is bound as a field only; it gets no click listener.
    target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", ScrollViewTouch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedSumbitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTool = null;
    target.edittext_info = null;
    target.edittext_title = null;
    target.rl_1 = null;
    target.rl_2 = null;
    target.rl_3 = null;
    target.rl_4 = null;
    target.iv_img_one = null;
    target.iv_x_one = null;
    target.iv_img_two = null;
    target.iv_x_two = null;
    target.iv_img_three = null;
    target.iv_x_three = null;
    target.iv_img_four = null;
    target.iv_x_four = null;
    target.iv_img_add = null;
    target.tv_sumbit = null;
    target.sc = null;

    // Listeners are removed through the saved view references, because the matching fields on the
    // activity were nulled just above.
    rl1ClickView.setOnClickListener(null);
    rl1ClickView = null;
    rl2ClickView.setOnClickListener(null);
    rl2ClickView = null;
    rl3ClickView.setOnClickListener(null);
    rl3ClickView = null;
    rl4ClickView.setOnClickListener(null);
    rl4ClickView = null;
    ivXOneClickView.setOnClickListener(null);
    ivXOneClickView = null;
    ivXTwoClickView.setOnClickListener(null);
    ivXTwoClickView = null;
    ivXThreeClickView.setOnClickListener(null);
    ivXThreeClickView = null;
    ivXFourClickView.setOnClickListener(null);
    ivXFourClickView = null;
    ivImgAddClickView.setOnClickListener(null);
    ivImgAddClickView = null;
    tvSumbitClickView.setOnClickListener(null);
    tvSumbitClickView = null;
  }
}
