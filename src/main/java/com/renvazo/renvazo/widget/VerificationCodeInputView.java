package com.renvazo.renvazo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvazo.renvazo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of six code boxes, one digit each. The digits are not typed into the view: the screen
 * hands over the whole code entered so far with setInputData, and the listener hears whether it
 * fills every box.
 */
public class VerificationCodeInputView extends LinearLayout {

    private static final int BOXES = 6;

    private final List<TextView> boxes = new ArrayList<>();
    private String inputData = "";
    private boolean error = false;
    private OnVerificationCodeCompleteListener onVerificationCodeCompleteListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        for (int i = 0; i < BOXES; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            textView.setTextColor(Color.parseColor("#212121"));
            LayoutParams params = new LayoutParams(0, height, 1);
            params.setMargins(margin, 0, margin, 0);
            addView(textView, params);
            boxes.add(textView);
        }
        refresh();
    }

    public void setOnVerificationCodeCompleteListener(OnVerificationCodeCompleteListener listener) {
        this.onVerificationCodeCompleteListener = listener;
    }

    /**
     * Shows the code entered so far, one digit a box (digits past the last box are not shown), and
     * clears the error marks. The listener hears a code that fills every box as complete, a
     * shorter one as incomplete, and nothing of a longer one.
     */
    public void setInputData(String data) {
        inputData = data == null ? "" : data;
        error = false;
        refresh();
        if (onVerificationCodeCompleteListener != null) {
            if (inputData.length() == boxes.size()) {
                onVerificationCodeCompleteListener.verificationCodeComplete(inputData);
            } else if (inputData.length() < boxes.size()) {
                onVerificationCodeCompleteListener.verificationCodeIncomplete(inputData);
            }
        }
    }

    /**
     * Marks the boxes as wrong until the next setInputData; the cursor box (the first empty one)
     * stays marked as the one to fill.
     */
    public void tvErrorSetFocus() {
        error = true;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < boxes.size(); i++) {
            TextView textView = boxes.get(i);
            textView.setText(i < inputData.length() ? String.valueOf(inputData.charAt(i)) : "");
            if (i == inputData.length()) {
                textView.setBackgroundResource(R.drawable.frame_blue_enable);
            } else if (error) {
                textView.setBackgroundResource(R.drawable.frame_red_eight);
            } else {
                textView.setBackgroundResource(R.drawable.frame_gray_eight);
            }
        }
    }

    public interface OnVerificationCodeCompleteListener {
        void verificationCodeComplete(String verificationCode);

        void verificationCodeIncomplete(String verificationCode);
    }
}
