/*
 * Connects an AppointmentFragment to its inflated layout. The constructor fills the fragment's
 * seven time/switch TextView pairs, seven clickable RelativeLayouts and one FrameLayout from the
 * source view, and sends every layout click to the fragment's onClick. unbind reverses this by
 * clearing those fields and detaching the seven listeners, and it may run only once per instance.
 * The constructor must run on the UI thread after the layout exists. unbind must follow before the
 * views are dropped, so the fragment holds no stale view references.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvazo.renvazo.R;

/**
 * Holds the bound fragment and each clickable layout, so unbind can remove the listeners it set; a
 * null target marks the binding as already cleared.
 */
public class AppointmentFragment_ViewBinding implements Unbinder {
    private AppointmentFragment target;

    /**
     * Each of these seven fields keeps one layout found in the constructor, rv_one through
     * rv_seven in declaration order. They exist only so unbind can reach those views again after
     * the fragment's own fields are cleared.
     */
    private View view7f0901fe;
    private View view7f090209;
    private View view7f090208;
    private View view7f090205;
    private View view7f09020c;
    private View view7f090204;
    private View view7f09020b;

    @UiThread
    public AppointmentFragment_ViewBinding(final AppointmentFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view is not
        // a TextView, so a layout missing any of these ids cannot be bound at all.
        target.tv_time_one = Utils.findRequiredViewAsType(source, R.id.tv_time_one, "field 'tv_time_one'", TextView.class);
        target.tv_switch_one = Utils.findRequiredViewAsType(source, R.id.tv_switch_one, "field 'tv_switch_one'", TextView.class);
        target.tv_time_two = Utils.findRequiredViewAsType(source, R.id.tv_time_two, "field 'tv_time_two'", TextView.class);
        target.tv_switch_two = Utils.findRequiredViewAsType(source, R.id.tv_switch_two, "field 'tv_switch_two'", TextView.class);
        target.tv_time_three = Utils.findRequiredViewAsType(source, R.id.tv_time_three, "field 'tv_time_three'", TextView.class);
        target.tv_switch_three = Utils.findRequiredViewAsType(source, R.id.tv_switch_three, "field 'tv_switch_three'", TextView.class);
        target.tv_time_four = Utils.findRequiredViewAsType(source, R.id.tv_time_four, "field 'tv_time_four'", TextView.class);
        target.tv_switch_four = Utils.findRequiredViewAsType(source, R.id.tv_switch_four, "field 'tv_switch_four'", TextView.class);
        target.tv_time_five = Utils.findRequiredViewAsType(source, R.id.tv_time_five, "field 'tv_time_five'", TextView.class);
        target.tv_switch_five = Utils.findRequiredViewAsType(source, R.id.tv_switch_five, "field 'tv_switch_five'", TextView.class);
        target.tv_time_six = Utils.findRequiredViewAsType(source, R.id.tv_time_six, "field 'tv_time_six'", TextView.class);
        target.tv_switch_six = Utils.findRequiredViewAsType(source, R.id.tv_switch_six, "field 'tv_switch_six'", TextView.class);
        target.tv_time_seven = Utils.findRequiredViewAsType(source, R.id.tv_time_seven, "field 'tv_time_seven'", TextView.class);
        target.tv_switch_seven = Utils.findRequiredViewAsType(source, R.id.tv_switch_seven, "field 'tv_switch_seven'", TextView.class);
        // One scratch variable is reused for all seven clickable layouts; the typed fragment field
        // and the listener-tracking field both receive the same instance before the next lookup
        // overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.rv_one, "field 'rv_one' and method 'onClick'");
        target.rv_one = Utils.castView(view, R.id.rv_one, "field 'rv_one'", RelativeLayout.class);
        view7f0901fe = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, then passes the tapped view to the fragment's single onClick, so one
        // handler serves all seven layouts and can tell them apart from the passed view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_two, "field 'rv_two' and method 'onClick'");
        target.rv_two = Utils.castView(view, R.id.rv_two, "field 'rv_two'", RelativeLayout.class);
        view7f090209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_three, "field 'rv_three' and method 'onClick'");
        target.rv_three = Utils.castView(view, R.id.rv_three, "field 'rv_three'", RelativeLayout.class);
        view7f090208 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_four, "field 'rv_four' and method 'onClick'");
        target.rv_four = Utils.castView(view, R.id.rv_four, "field 'rv_four'", RelativeLayout.class);
        view7f090205 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_five, "field 'rv_five' and method 'onClick'");
        target.rv_five = Utils.castView(view, R.id.rv_five, "field 'rv_five'", RelativeLayout.class);
        view7f09020c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_six, "field 'rv_six' and method 'onClick'");
        target.rv_six = Utils.castView(view, R.id.rv_six, "field 'rv_six'", RelativeLayout.class);
        view7f090204 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_seven, "field 'rv_seven' and method 'onClick'");
        target.rv_seven = Utils.castView(view, R.id.rv_seven, "field 'rv_seven'", RelativeLayout.class);
        view7f09020b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The frame gets no listener, so unbind only nulls its field.
        target.flt_fragment = Utils.findRequiredViewAsType(source, R.id.flt_fragment, "field 'flt_fragment'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying target and then nulling it makes a second unbind hit the IllegalStateException
        // instead of clearing the fields twice.
        AppointmentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment holds no references into the released layout; fragment code
        // that reads these fields after unbind sees null.
        target.tv_time_one = null;
        target.tv_switch_one = null;
        target.tv_time_two = null;
        target.tv_switch_two = null;
        target.tv_time_three = null;
        target.tv_switch_three = null;
        target.tv_time_four = null;
        target.tv_switch_four = null;
        target.tv_time_five = null;
        target.tv_switch_five = null;
        target.tv_time_six = null;
        target.tv_switch_six = null;
        target.tv_time_seven = null;
        target.tv_switch_seven = null;
        target.rv_one = null;
        target.rv_two = null;
        target.rv_three = null;
        target.rv_four = null;
        target.rv_five = null;
        target.rv_six = null;
        target.rv_seven = null;
        target.flt_fragment = null;

        // Listeners are removed from the retained layouts because each anonymous listener captures
        // target and would otherwise keep the fragment reachable from the views.
        view7f0901fe.setOnClickListener(null);
        view7f0901fe = null;
        view7f090209.setOnClickListener(null);
        view7f090209 = null;
        view7f090208.setOnClickListener(null);
        view7f090208 = null;
        view7f090205.setOnClickListener(null);
        view7f090205 = null;
        view7f09020c.setOnClickListener(null);
        view7f09020c = null;
        view7f090204.setOnClickListener(null);
        view7f090204 = null;
        view7f09020b.setOnClickListener(null);
        view7f09020b = null;
    }
}
