/*
 * Turns a ListView into a picker of WheelData entries: padding of half the visible rows above and
 * below lets the first and last entries reach the middle row, and the height is fixed at wheelSize
 * rows of 45dp. When a scroll comes to rest, or a clickable row is tapped, setSelection clamps the
 * index, scrolls that entry into the middle row, restyles the visible rows and tells the selected
 * listener if the index changed. Rows are restyled after each layout and scroll frame, so recycled
 * rows get the right size and colour.
 */
package com.renvazo.renvazo.widget.wheelview.src.main.java.com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvazo.renvazo.widget.wheelview.src.main.java.com.wx.wheelview.adapter.SimpleWheelAdapter;
import com.renvazo.renvazo.widget.wheelview.src.main.java.com.wx.wheelview.common.WheelData;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: wheelSize rows high, the middle row holds the selected entry. Scrolling snaps the
 * nearest entry into the middle and selects it; a tap on a row (when clickable) selects it and
 * reports it. The wheel does not wrap around.
 */
public class WheelView extends ListView {

    public enum Skin {
        /** Two lines above and below the middle row. */
        Holo
    }

    /** Colours and text sizes of the rows. */
    public static class WheelViewStyle {
        public int selectedTextColor = Color.BLACK;
        public int textColor = Color.GRAY;
        /** Size of the selected row's text, in sp; 0 or less keeps the size of the other rows. */
        public int selectedTextSize = -1;
        /** Factor applied to the selected row's text size. */
        public float selectedTextZoom = 1f;
    }

    public interface OnWheelItemClickListener<T> {
        void onItemClick(int position, T t);
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private static final float TEXT_SIZE = 16;

    private final int rowHeight;
    private final Paint linePaint = new Paint();
    private SimpleWheelAdapter wheelAdapter;
    private List<WheelData> wheelData = new ArrayList<>();
    private int wheelSize = 3;
    private int selection;
    private Skin skin;
    private WheelViewStyle style = new WheelViewStyle();
    private boolean wheelClickable;
    private OnWheelItemClickListener<WheelData> clickListener;
    private OnWheelItemSelectedListener<WheelData> selectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
        linePaint.setColor(Color.parseColor("#83cde6"));
        // Line thickness follows the row: 45dp is 135 px at density 3, giving 4 px lines, never
        // under 1 px.
        linePaint.setStrokeWidth(Math.max(1, rowHeight / 30));
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipToPadding(false);
        // Must come after rowHeight is set, as the padding is a count of rows.
        setWheelSize(wheelSize);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    setSelection(middlePosition());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll frame so rows brought in by recycling are styled for their
                // position at once.
                styleRows();
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!wheelClickable) {
                    return;
                }
                // A tap skips the nearest-row search; the selected listener hears before the click
                // listener.
                setSelection(position);
                if (clickListener != null) {
                    clickListener.onItemClick(position, wheelData.get(position));
                }
            }
        });
    }

    public void setWheelAdapter(SimpleWheelAdapter adapter) {
        wheelAdapter = adapter;
        // The adapter gets the wheel's own list and row height, so rows match the height onMeasure
        // uses.
        wheelAdapter.setData(wheelData, rowHeight);
        setAdapter(wheelAdapter);
    }

    public void setWheelData(List<WheelData> data) {
        wheelData = data;
        if (wheelAdapter != null) {
            wheelAdapter.setData(wheelData, rowHeight);
        }
        // If the selection is already 0 the selected listener is not told, even though the entries
        // are new.
        setSelection(0);
    }

    /** How many rows show at once (odd, so one is in the middle). */
    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        // Integer division: 3 rows of 135 px give 135 px above and below.
        int above = wheelSize / 2 * rowHeight;
        setPadding(getPaddingLeft(), above, getPaddingRight(), above);
        requestLayout();
    }

    /** Moves the given entry into the middle row and selects it. */
    @Override
    public void setSelection(int position) {
        // With no entries the selection falls back to 0 silently and nothing is scrolled.
        if (wheelData.isEmpty()) {
            selection = 0;
            return;
        }
        int index = Math.max(0, Math.min(position, wheelData.size() - 1));
        // Only a real change is reported; calling again with the same index just realigns and
        // restyles.
        boolean changed = index != selection;
        selection = index;
        // Offset 0 lines the entry's top up with the top padding, the top of the middle row.
        setSelectionFromTop(index, 0);
        styleRows();
        if (changed && selectedListener != null) {
            selectedListener.onItemSelected(index, wheelData.get(index));
        }
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        styleRows();
    }

    public void setLoop(boolean loop) {
    }

    public void setWheelClickable(boolean clickable) {
        wheelClickable = clickable;
    }

    public void setOnWheelItemClickListener(OnWheelItemClickListener<WheelData> listener) {
        clickListener = listener;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<WheelData> listener) {
        selectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(wheelSize * rowHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Needed after every layout, since the adapter sets no size or colour on the rows it
        // makes.
        styleRows();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so the lines lie over them, at the top and bottom edges of the
        // middle row; with no skin set there are no lines.
        if (skin == Skin.Holo) {
            int top = getPaddingTop();
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, linePaint);
        }
    }

    /** The entry whose row is nearest the middle row. */
    private int middlePosition() {
        // With 135 px rows and wheelSize 3 the middle is 135 + 67 = 202; the row whose centre is
        // nearest wins, the earlier one on a tie.
        int middle = getPaddingTop() + rowHeight / 2;
        int best = selection;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            int distance = Math.abs((row.getTop() + row.getBottom()) / 2 - middle);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getFirstVisiblePosition() + i;
            }
        }
        return best;
    }

    private void styleRows() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof TextView)) {
                continue;
            }
            TextView row = (TextView) getChildAt(i);
            // Only the selected entry is highlighted; during a scroll that stays the old entry
            // until the list comes to rest.
            if (getFirstVisiblePosition() + i == selection) {
                // selectedTextSize 20 with zoom 1.2 gives 24 sp; left at -1 with zoom 1 it is 16
                // sp, like the other rows.
                float size = style.selectedTextSize > 0 ? style.selectedTextSize : TEXT_SIZE;
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, size * style.selectedTextZoom);
                row.setTextColor(style.selectedTextColor);
            } else {
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
                row.setTextColor(style.textColor);
            }
        }
    }
}
