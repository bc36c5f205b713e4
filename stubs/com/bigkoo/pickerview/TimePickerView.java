// Stand-in for Android-PickerView 3.x's TimePickerView: a dialog with one NumberPicker per enabled
// field (year, month, day, hour, minute, second) under the caller's layout; returnData() reads the
// pickers and reports the chosen Date to the listener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and time in a dialog.
 */
public class TimePickerView {

    /**
     * Told the chosen date when returnData() is called.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** Calendar fields in the order of the type flags and labels. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final Dialog dialog;
    private final LinearLayout root;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        View top = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
        root.addView(top);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setBackgroundColor(builder.bgColor);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(minOf(i));
            picker.setMaxValue(maxOf(i));
            picker.setValue(Math.max(minOf(i), Math.min(maxOf(i), valueOf(builder.date, i))));
            picker.setWrapSelectorWheel(builder.cyclic);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickers[i] = picker;
            wheels.addView(picker);
            TextView label = new TextView(context);
            label.setText(builder.labels[i]);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentSize);
            wheels.addView(label);
        }
        root.addView(wheels);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        builder.customListener.customLayout(top);
    }

    private int minOf(int i) {
        switch (FIELDS[i]) {
            case Calendar.YEAR:
                return builder.startDate.get(Calendar.YEAR);
            case Calendar.MONTH:
            case Calendar.DAY_OF_MONTH:
                return 1;
            default:
                return 0;
        }
    }

    private int maxOf(int i) {
        switch (FIELDS[i]) {
            case Calendar.YEAR:
                return builder.endDate.get(Calendar.YEAR);
            case Calendar.MONTH:
                return 12;
            case Calendar.DAY_OF_MONTH:
                return 31;
            case Calendar.HOUR_OF_DAY:
                return 23;
            default:
                return 59;
        }
    }

    /** The value a picker shows for a field: months count from 1 on screen. */
    private static int valueOf(Calendar calendar, int i) {
        return calendar.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
    }

    /**
     * Reads the pickers (fields without a picker keep the value of the start date set with
     * setDate), keeps the day within its month and the result within the range, and reports it.
     */
    public void returnData() {
        Calendar chosen = (Calendar) builder.date.clone();
        chosen.set(Calendar.MILLISECOND, 0);
        int day = chosen.get(Calendar.DAY_OF_MONTH);
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] == null) {
                continue;
            }
            int value = pickers[i].getValue();
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                day = value;
            } else {
                chosen.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? value - 1 : value);
            }
        }
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (chosen.before(builder.startDate)) {
            chosen = (Calendar) builder.startDate.clone();
        }
        if (chosen.after(builder.endDate)) {
            chosen = (Calendar) builder.endDate.clone();
        }
        builder.listener.onTimeSelect(chosen.getTime(), root);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private int contentSize = 18;
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private int bgColor;
        private Calendar date = Calendar.getInstance();
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomListener customListener;
        private String[] labels;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a picker. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** The caller's layout holds the cancel and submit buttons here. */
        public Builder setCancelText(String cancelText) {
            return this;
        }

        /** The caller's layout holds the cancel and submit buttons here. */
        public Builder setSubmitText(String submitText) {
            return this;
        }

        /** Text size of the labels, in sp. */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** The caller's layout keeps its own look here. */
        public Builder setTitleBgColor(int titleBgColor) {
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** The layout shown above the pickers, with the caller's cancel and submit buttons. */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
            this.labels = new String[]{year, month, day, hours, minutes, seconds};
            return this;
        }

        /** Labels always sit beside their pickers here. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** The picker is always shown in a dialog here. */
        public Builder isDialog(boolean dialog) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
