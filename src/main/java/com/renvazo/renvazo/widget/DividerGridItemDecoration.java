/*
 * Draws a divider line below and to the right of every laid-out cell of a RecyclerView, inside the
 * gap that getItemOffsets reserves on those two sides of each item. The drawable is the theme's
 * listDivider; without one nothing is drawn and no gap is reserved.
 */
package com.renvazo.renvazo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin lines between the cells of a grid: under each cell and at its right, drawn with the
 * theme's list divider.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        // getIntrinsicHeight gives -1 for a drawable with no size of its own, such as a plain
        // colour, so the line is kept at least 1 pixel thick.
        int size = Math.max(1, mDivider.getIntrinsicHeight());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The horizontal line runs one thickness past the right margin so it also fills the
            // corner where it meets the vertical line.
            int right = child.getRight() + params.rightMargin + size;
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + size);
            mDivider.draw(c);
            int vTop = child.getTop() - params.topMargin;
            int vLeft = child.getRight() + params.rightMargin;
            mDivider.setBounds(vLeft, vTop, vLeft + size, child.getBottom() + params.bottomMargin);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = mDivider == null ? 0 : Math.max(1, mDivider.getIntrinsicHeight());
        // Only the right and bottom are reserved, matching the two lines onDraw puts there; a 2 px
        // divider gives each item a 2 px gap on those sides.
        outRect.set(0, 0, size, size);
    }
}
