/*
 * Connects a CleanDeviceFragment to its layout. The constructor fills the back image, title, clean
 * image, three content texts and the confirmation text. It routes clicks on the back image and the
 * confirmation text to the fragment's onClick through a debouncing listener. unbind, reached
 * through the fragment's onDestroyView, nulls those fields, detaches both listeners and throws if
 * called a second time.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

public class CleanDeviceFragment_ViewBinding implements Unbinder {
    private CleanDeviceFragment target;

    /**
     * These two fields keep the back image and the confirmation text, in that order, so unbind can
     * detach their listeners after the fragment's fields are nulled.
     */
    private View view7f09010d;
    private View view7f09038b;

    @UiThread
    public CleanDeviceFragment_ViewBinding(final CleanDeviceFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view7f09010d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imageClean = Utils.findRequiredViewAsType(source, R.id.image_clean, "field 'imageClean'", ImageView.class);
        target.textContentOne = Utils.findRequiredViewAsType(source, R.id.text_content_one, "field 'textContentOne'", TextView.class);
        target.textContentTwo = Utils.findRequiredViewAsType(source, R.id.text_content_two, "field 'textContentTwo'", TextView.class);
        target.textContentThree = Utils.findRequiredViewAsType(source, R.id.text_content_three, "field 'textContentThree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirmation, "field 'tvConfirmation' and method 'onClick'");
        target.tvConfirmation = Utils.castView(view, R.id.tv_confirmation, "field 'tvConfirmation'", TextView.class);
        view7f09038b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CleanDeviceFragment target = this.target;
        // Nulling target after this check makes a second call throw. Because unbind nulls
        // tvConfirmation, the fragment's state-reply handler drops replies that arrive afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvTitle = null;
        target.imageClean = null;
        target.textContentOne = null;
        target.textContentTwo = null;
        target.textContentThree = null;
        target.tvConfirmation = null;

        // Each anonymous listener captures target, so clearing them keeps the views from holding
        // the fragment.
        view7f09010d.setOnClickListener(null);
        view7f09010d = null;
        view7f09038b.setOnClickListener(null);
        view7f09038b = null;
    }
}
