/*
 * Builds its key grid in code, in the constructor: the twelve entries of KEYS are laid out three
 * per row, giving four rows of equal-width keys on a grey panel. A null entry becomes the delete
 * icon, an empty string becomes a blank grey cell with no click, and every other entry becomes a
 * text key. Clicks go to the one listener set through setOnNumberClickListener and are ignored
 * while none is set.
 */
package com.renvazo.renvazo.numberkeyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number pad: keys 1 to 9, then an empty place, 0 and delete. A digit key hands its digit to the
 * listener, the delete key asks it to drop the last one.
 */
public class NumberKeyboardView extends LinearLayout {

    /**
     * Exactly twelve entries, a multiple of three, so the last row is full; a count that isn't a
     * multiple of three would leave a short final row.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", null};

    private OnNumberClickListener onNumberClickListener;

    public NumberKeyboardView(Context context) {
        this(context, null);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#E0E0E0"));
        // Converts 52dp and 1dp to pixels for this screen, giving 104 px and 2 px at density 2.0;
        // the cast truncates, so at density 0.75 the 1dp gap becomes 0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Every third key starts a new row; at i = 0 this also creates the first row, so row
            // is never null when a key is added.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final String key = KEYS[i];
            View keyView;
            if (key == null) {
                ImageView delete = new ImageView(context);
                delete.setImageResource(android.R.drawable.ic_input_delete);
                delete.setScaleType(ImageView.ScaleType.CENTER);
                // Each key gets its own drawable from keyBackground, because a drawable's pressed
                // state follows the view it is attached to, and a shared one would take its state
                // from several keys at once.
                delete.setBackgroundDrawable(keyBackground());
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onNumberClickListener != null) {
                            onNumberClickListener.onNumberDelete();
                        }
                    }
                });
                keyView = delete;
            } else {
                TextView number = new TextView(context);
                number.setText(key);
                number.setGravity(Gravity.CENTER);
                number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                number.setTextColor(Color.parseColor("#212121"));
                // The blank cell matches the panel colour and gets no listener, so it reads as a
                // gap and does nothing when tapped.
                if (key.isEmpty()) {
                    number.setBackgroundColor(Color.parseColor("#E0E0E0"));
                } else {
                    number.setBackgroundDrawable(keyBackground());
                    number.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onNumberClickListener != null) {
                                onNumberClickListener.onNumberReturn(key);
                            }
                        }
                    });
                }
                keyView = number;
            }
            // Width 0 with weight 1 splits each row into three equal columns. The gap margin on
            // every side leaves twice the gap between neighbouring keys, where the grey panel
            // shows through as divider lines.
            LayoutParams params = new LayoutParams(0, height, 1);
            params.setMargins(gap, gap, gap, gap);
            row.addView(keyView, params);
        }
    }

    /**
     * White, grey while pressed.
     */
    private static StateListDrawable keyBackground() {
        StateListDrawable background = new StateListDrawable();
        // The pressed state is added first because StateListDrawable uses the first matching entry
        // and the empty state set matches every state; in the other order the key would never turn
        // grey.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#BDBDBD")));
        background.addState(new int[]{}, new ColorDrawable(Color.WHITE));
        return background;
    }

    public void setOnNumberClickListener(OnNumberClickListener onNumberClickListener) {
        this.onNumberClickListener = onNumberClickListener;
    }

    public interface OnNumberClickListener {
        /**
         * Receives a single digit from "0" to "9" as a string.
         */
        void onNumberReturn(String number);

        void onNumberDelete();
    }
}
