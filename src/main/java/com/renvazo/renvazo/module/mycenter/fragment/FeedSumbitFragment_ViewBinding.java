/*
 * Connects a FeedSumbitFragment to its inflated layout. The constructor looks up every view the
 * fragment needs by id, checks its type and stores it in the matching fragment field. It also
 * gives tv_select_pic and back click listeners that forward to the fragment's onClick. unbind
 * reverses all of this: it clears the fields, removes both listeners and drops the target. Calling
 * unbind a second time throws.
 */
package com.renvazo.renvazo.module.mycenter.fragment;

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
import com.renvazo.renvazo.widget.ScrollViewTouch;

public class FeedSumbitFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; unbind uses its null value to detect a repeat
     * call.
     */
    private FeedSumbitFragment target;

    /**
     * These two fields keep the views that received click listeners, so unbind can remove those
     * listeners later.
     */
    private View view2131821202;
    private View view2131820849;

    @UiThread
    public FeedSumbitFragment_ViewBinding(final FeedSumbitFragment target, View source) {
        this.target = target;

        View view;
        // ButterKnife's Utils throws IllegalStateException if the id is missing from source, and
        // puts the quoted description into the message. A layout without any of these views
        // therefore fails right here.
        target.edittext_info = Utils.findRequiredViewAsType(source, R.id.edittext_info, "field 'edittext_info'", EditText.class);
        target.edittext_title = Utils.findRequiredViewAsType(source, R.id.edittext_title, "field 'edittext_title'", EditText.class);
        target.rtPic = Utils.findRequiredViewAsType(source, R.id.rt_pic, "field 'rtPic'", RelativeLayout.class);
        target.mImagPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mImagPic'", ImageView.class);
        target.tvPicName = Utils.findRequiredViewAsType(source, R.id.tv_pic_name, "field 'tvPicName'", TextView.class);
        target.tvPicTime = Utils.findRequiredViewAsType(source, R.id.tv_pic_time, "field 'tvPicTime'", TextView.class);
        target.mImagDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mImagDelete'", ImageView.class);
        // One lookup serves both the field and the click handler. castView then checks that the
        // view is a TextView before it is stored.
        view = Utils.findRequiredView(source, R.id.tv_select_pic, "field 'tv_select_pic' and method 'onClick'");
        target.tv_select_pic = Utils.castView(view, R.id.tv_select_pic, "field 'tv_select_pic'", TextView.class);
        view2131821202 = view;
        // DebouncingOnClickListener drops clicks that arrive in rapid succession. Each click that
        // gets through goes to target.onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_sumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tv_sumbit'", TextView.class);
        target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", ScrollViewTouch.class);
        // back gets only a click listener; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view2131820849 = view;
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
        FeedSumbitFragment target = this.target;
        // Guards against a second unbind, because the fields and listeners are already gone by
        // then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edittext_info = null;
        target.edittext_title = null;
        target.rtPic = null;
        target.mImagPic = null;
        target.tvPicName = null;
        target.tvPicTime = null;
        target.mImagDelete = null;
        target.tv_select_pic = null;
        target.tv_sumbit = null;
        target.sc = null;

        // The anonymous listeners capture target, so removing them keeps the views from referring
        // to the fragment after unbinding.
        view2131821202.setOnClickListener(null);
        view2131821202 = null;
        view2131820849.setOnClickListener(null);
        view2131820849 = null;
    }
}
