/*
 * Adapts a list of WheelData to a ListView as centred TextViews, each rowHeight pixels tall, with
 * the entry's drawable at its left and its name as text. Text size and colour are left to the list
 * that shows the rows.
 */
package com.renvazo.renvazo.widget.wheelview.src.main.java.com.wx.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvazo.renvazo.widget.wheelview.src.main.java.com.wx.wheelview.common.WheelData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a WheelView: each entry's drawable and name on one line, rowHeight pixels high.
 */
public class SimpleWheelAdapter extends BaseAdapter {

    private final Context context;
    private List<WheelData> data = new ArrayList<>();
    private int rowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public SimpleWheelAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WheelData> data, int rowHeight) {
        // The list is kept as given, not copied, so it is shared with the caller.
        this.data = data;
        this.rowHeight = rowHeight;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WheelData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; anything else is replaced by a new
        // one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        row.setGravity(Gravity.CENTER);
        // The gap between drawable and text is a quarter row, e.g. 135 px rows give 33 px; before
        // setData, WRAP_CONTENT (-2) / 4 gives 0.
        row.setCompoundDrawablePadding(rowHeight / 4);
        WheelData item = data.get(position);
        row.setText(item.getName());
        // An id of 0 puts no drawable beside the text.
        row.setCompoundDrawablesWithIntrinsicBounds(item.getId(), 0, 0, 0);
        return row;
    }
}
