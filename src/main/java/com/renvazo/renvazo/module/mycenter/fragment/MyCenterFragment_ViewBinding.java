/*
 * Connects MyCenterFragment to its inflated layout. The constructor looks up each view by id,
 * casts it to the field's declared type and stores it in the fragment. For the eight clickable
 * views it also installs a listener that forwards to the fragment's onClick, and it keeps each of
 * those views in a private field so unbind can detach the listener later. The fragment calls
 * ButterKnife.bind to create this object and holds it as its Unbinder. unbind may run only once,
 * and afterwards the fragment's view fields are null.
 */
package com.renvazo.renvazo.module.mycenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class MyCenterFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private MyCenterFragment target;

  /**
   * These views are kept only so unbind can remove the click listener that was attached to each
   * one.
   */
  private View userInformationView;
  private View virtualAssistantsView;
  private View userManualsView;
  private View faqsView;
  private View backView;
  private View tvTitleView;
  private View tvLogoutView;
  private View rlContainerView;

  /**
   * Runs on the UI thread. source is the root view inflated in the fragment's onCreateView.
   */
  @UiThread
  public MyCenterFragment_ViewBinding(final MyCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and its message includes this
    // description. castView throws when the view's type does not match the field.
    view = Utils.findRequiredView(source, R.id.user_information, "field 'user_information' and method 'onClick'");
    target.user_information = Utils.castView(view, R.id.user_information, "field 'user_information'", RelativeLayout.class);
    userInformationView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // handling the previous one. It hands the view to the fragment's onClick, whose switch matches
    // on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Label views are only looked up and cast; they get no listener.
    target.tvUserInformation = Utils.findRequiredViewAsType(source, R.id.tv_user_information, "field 'tvUserInformation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.virtual_assistants, "field 'virtual_assistants' and method 'onClick'");
    target.virtual_assistants = Utils.castView(view, R.id.virtual_assistants, "field 'virtual_assistants'", RelativeLayout.class);
    virtualAssistantsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserManuals = Utils.findRequiredViewAsType(source, R.id.tv_user_manuals, "field 'tvUserManuals'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_manuals, "field 'user_manuals' and method 'onClick'");
    target.user_manuals = Utils.castView(view, R.id.user_manuals, "field 'user_manuals'", RelativeLayout.class);
    userManualsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.faqs, "field 'faqs' and method 'onClick'");
    target.faqs = Utils.castView(view, R.id.faqs, "field 'faqs'", RelativeLayout.class);
    faqsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFaqs = Utils.findRequiredViewAsType(source, R.id.tv_faqs, "field 'tvFaqs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_container gets a listener too, which makes the container itself clickable.
    view = Utils.findRequiredView(source, R.id.rl_container, "field 'rl_container' and method 'onClick'");
    target.rl_container = Utils.castView(view, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    rlContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is cleared first, so a second call fails the null check and throws
   * IllegalStateException instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view tree.
    target.user_information = null;
    target.tvUserInformation = null;
    target.virtual_assistants = null;
    target.tvUserManuals = null;
    target.user_manuals = null;
    target.faqs = null;
    target.tvFaqs = null;
    target.back = null;
    target.tvTitle = null;
    target.tvLogout = null;
    target.rl_container = null;

    // Removing each listener cuts the link from that view back to the fragment through the
    // anonymous listener class. The stored view is then released.
    userInformationView.setOnClickListener(null);
    userInformationView = null;
    virtualAssistantsView.setOnClickListener(null);
    virtualAssistantsView = null;
    userManualsView.setOnClickListener(null);
    userManualsView = null;
    faqsView.setOnClickListener(null);
    faqsView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    rlContainerView.setOnClickListener(null);
    rlContainerView = null;
  }
}
