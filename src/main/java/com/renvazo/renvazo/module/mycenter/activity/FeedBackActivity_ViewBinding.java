/*
 * Connects FeedBackActivity's annotated fields and its onClick method to the views of its layout.
 * The constructor looks up each required view by id, casts it to the field's type and assigns it
 * to the activity. The eight clickable views also get a debouncing listener that forwards to the
 * activity's onClick, and they are kept in fields here. unbind reverses this by clearing every
 * bound field on the activity and removing the listeners from the kept views; it may be called
 * only once per binding.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.ui.BLToolbar;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private FeedBackActivity target;

  /**
   * Each of the following view fields holds one view that got a click listener in the constructor,
   * so unbind can remove that listener again.
   */
  private View view2131820872;

  private View view2131820871;

  private View view2131820880;

  private View view2131820883;

  private View view2131820885;

  private View view2131820887;

  private View view2131820889;

  private View view2131820891;

  /**
   * Uses the window's decor view as the search root, so any view of the activity's layout can be
   * found; the content must already be set, or the required lookups below throw.
   */
  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.tbTool = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'tbTool'", BLToolbar.class);
    // For clickable views the lookup and the cast are split, so the same view can be assigned to
    // the field and also kept for its listener.
    view = Utils.findRequiredView(source, R.id.question, "field 'question' and method 'onClick'");
    target.question = Utils.castView(view, R.id.question, "field 'question'", RelativeLayout.class);
    view2131820872 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its reset
    // after the first one, so a quick double tap does not open a screen twice; every listener here
    // forwards to the same onClick, which tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_list, "field 'feed_list' and method 'onClick'");
    target.feed_list = Utils.castView(view, R.id.feed_list, "field 'feed_list'", ImageView.class);
    view2131820871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_mail = Utils.findRequiredViewAsType(source, R.id.text_mail, "field 'text_mail'", TextView.class);
    target.text_phone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'text_phone'", TextView.class);
    target.rl_mail = Utils.findRequiredViewAsType(source, R.id.rl_mail, "field 'rl_mail'", RelativeLayout.class);
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", RelativeLayout.class);
    view2131820880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three are bound as plain View because the activity only changes their visibility.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.ll_question = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'll_question'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_question1, "field 'll_question1' and method 'onClick'");
    target.ll_question1 = Utils.castView(view, R.id.ll_question1, "field 'll_question1'", LinearLayout.class);
    view2131820883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question2, "field 'll_question2' and method 'onClick'");
    target.ll_question2 = Utils.castView(view, R.id.ll_question2, "field 'll_question2'", LinearLayout.class);
    view2131820885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question3, "field 'll_question3' and method 'onClick'");
    target.ll_question3 = Utils.castView(view, R.id.ll_question3, "field 'll_question3'", LinearLayout.class);
    view2131820887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question4, "field 'll_question4' and method 'onClick'");
    target.ll_question4 = Utils.castView(view, R.id.ll_question4, "field 'll_question4'", LinearLayout.class);
    view2131820889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question5, "field 'll_question5' and method 'onClick'");
    target.ll_question5 = Utils.castView(view, R.id.ll_question5, "field 'll_question5'", LinearLayout.class);
    view2131820891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The question title texts are bound without listeners; clicks are handled on the ll_question
    // rows.
    target.tv_question1 = Utils.findRequiredViewAsType(source, R.id.tv_question1, "field 'tv_question1'", TextView.class);
    target.tv_question2 = Utils.findRequiredViewAsType(source, R.id.tv_question2, "field 'tv_question2'", TextView.class);
    target.tv_question3 = Utils.findRequiredViewAsType(source, R.id.tv_question3, "field 'tv_question3'", TextView.class);
    target.tv_question4 = Utils.findRequiredViewAsType(source, R.id.tv_question4, "field 'tv_question4'", TextView.class);
    target.tv_question5 = Utils.findRequiredViewAsType(source, R.id.tv_question5, "field 'tv_question5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the layout's views.
    target.tbTool = null;
    target.question = null;
    target.feed_list = null;
    target.text_mail = null;
    target.text_phone = null;
    target.rl_mail = null;
    target.rl_phone = null;
    target.more = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.ll_question = null;
    target.ll_question1 = null;
    target.ll_question2 = null;
    target.ll_question3 = null;
    target.ll_question4 = null;
    target.ll_question5 = null;
    target.tv_question1 = null;
    target.tv_question2 = null;
    target.tv_question3 = null;
    target.tv_question4 = null;
    target.tv_question5 = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listener holds.
    view2131820872.setOnClickListener(null);
    view2131820872 = null;
    view2131820871.setOnClickListener(null);
    view2131820871 = null;
    view2131820880.setOnClickListener(null);
    view2131820880 = null;
    view2131820883.setOnClickListener(null);
    view2131820883 = null;
    view2131820885.setOnClickListener(null);
    view2131820885 = null;
    view2131820887.setOnClickListener(null);
    view2131820887 = null;
    view2131820889.setOnClickListener(null);
    view2131820889 = null;
    view2131820891.setOnClickListener(null);
    view2131820891 = null;
  }
}
