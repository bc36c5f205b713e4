/*
 * Turns a ListView into a wheel: padding of half the visible rows above and below lets the first
 * and last items reach the middle row, and the height is fixed at visibleItems rows. When a scroll
 * comes to rest, the row whose centre is nearest the middle row is scrolled there and made
 * current, then the scrolling listeners hear the end. Rows come from an AbstractWheelTextAdapter
 * through a wrapping BaseAdapter, and the row height is taken from the first laid-out row once it
 * is known.
 */
package com.renvazo.renvazo.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.renvazo.renvazo.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of items, visibleItems rows high, whose middle row holds the current item.
 * Scrolling snaps the nearest item into the middle and makes it current; the changing listeners
 * hear each change of the current item, the scrolling listeners the start and end of a scroll.
 */
public class WheelView extends ListView {

    private int visibleItems = 5;
    private int rowHeight;
    private int currentItem;
    private AbstractWheelTextAdapter viewAdapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40dp is only a first guess; onLayout replaces it with the height the item layout really
        // gives.
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Rows must draw inside the padding, or those above and below the middle row would be cut
        // off.
        setClipToPadding(false);
        applyPadding();
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(WheelView.this);
                    }
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    // The snap runs only when the list comes to rest, so a fling is snapped once,
                    // at its end.
                    setCurrentItem(middleItem());
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(WheelView.this);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        applyPadding();
        requestLayout();
    }

    public void setViewAdapter(final AbstractWheelTextAdapter adapter) {
        viewAdapter = adapter;
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemsCount();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return adapter.getItem(position, convertView, parent);
            }
        });
        // The current item goes back to 0 without telling the changing listeners.
        currentItem = 0;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves the item into the middle row and makes it current. */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Clamped into range: with 10 items, -3 becomes 0 and 99 becomes 9.
        int item = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        int old = currentItem;
        currentItem = item;
        // Offset 0 puts the item's top at the top padding, which is where the middle row begins.
        setSelectionFromTop(item, 0);
        if (old != item) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, item);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly visibleItems rows whatever the parent offers, e.g. 5 ×
        // 80 px = 400 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(visibleItems * rowHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // the rows are as high as the item layout makes them
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0 && getChildAt(0).getHeight() != rowHeight) {
            rowHeight = getChildAt(0).getHeight();
            applyPadding();
            setSelectionFromTop(currentItem, 0);
            requestLayout();
        } else if (changed) {
            // an item chosen before the first layout was placed without the padding above it
            post(new Runnable() {
                @Override
                public void run() {
                    setSelectionFromTop(currentItem, 0);
                }
            });
        }
    }

    private void applyPadding() {
        // Integer division: 5 visible rows of 80 px give 2 × 80 = 160 px above and below, so the
        // middle row spans 160 to 240 px.
        int above = visibleItems / 2 * rowHeight;
        setPadding(getPaddingLeft(), above, getPaddingRight(), above);
    }

    /** The item whose row is nearest the middle row. */
    private int middleItem() {
        // With those figures the middle is 160 + 40 = 200; a row spanning 150 to 230 (centre 190,
        // 10 px off) beats one at 230 to 310 (centre 270, 70 px off).
        int middle = getPaddingTop() + rowHeight / 2;
        // If no row is laid out, the current item stays.
        int best = currentItem;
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
}
