// Stand-in for the aigestudio WheelPicker view: a vertical wheel that draws its items around the
// selected one; dragging up or down moves the selection one item per row height, and on release
// the listener is told the selected item and its position.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrollable column of items with one selected.
 */
public class WheelPicker extends View {

    /**
     * Told the newly selected item when the user lets go of the wheel on another item.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private List<Object> data = new ArrayList<>();
    private int selected;
    private OnItemSelectedListener listener;
    private float lastY;
    private float offset;
    private int selectedAtDown;

    /**
     * Layout attributes reach only the base View in this stub: text size is fixed at 20sp and five
     * rows show, unlike the library's WheelPicker, which reads its wheel_ attributes for these.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
        // a font without metrics (spacing 0) gets rows as high as its text size
        float spacing = paint.getFontSpacing() > 0 ? paint.getFontSpacing() : paint.getTextSize();
        itemHeight = (int) (spacing * 1.6f);
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : new ArrayList<Object>(data);
        selected = clamp(selected);
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        selected = clamp(position);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int clamp(int position) {
        return data.isEmpty() ? position : Math.max(0, Math.min(position, data.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : data) {
            width = Math.max(width, paint.measureText(String.valueOf(item)));
        }
        int w = (int) width + itemHeight + getPaddingLeft() + getPaddingRight();
        int h = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f + offset;
        float baseline = -(paint.ascent() + paint.descent()) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(index)), centerX, centerY + i * itemHeight + baseline, paint);
        }
    }

    /**
     * In this stub the wheel stops where the finger lets go, with no fling, and the listener is
     * told on release; the library's wheel also flings and reports once the scroll settles.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                offset = 0;
                selectedAtDown = selected;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings earlier items to the middle, dragging up later ones.
                while (offset >= itemHeight && selected > 0) {
                    selected--;
                    offset -= itemHeight;
                }
                while (offset <= -itemHeight && selected < data.size() - 1) {
                    selected++;
                    offset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                if (selected != selectedAtDown && listener != null) {
                    listener.onItemSelected(this, data.get(selected), selected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
