package com.renvazo.renvazo.widget.wheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvazo.renvazo.widget.wheel.WheelView;

import java.util.ArrayList;

/**
 * Items of a WheelView made from a layout (itemResource) whose TextView (itemTextResource) shows
 * getItemText(index). The current item's text is maxsize sp, the others' minsize sp; every text
 * view made so far is kept in getTestViews().
 */
public abstract class AbstractWheelTextAdapter {

    private final LayoutInflater inflater;
    private final int itemResource;
    private final int itemTextResource;
    private final int currentItem;
    private final int maxsize;
    private final int minsize;
    private final ArrayList<View> textViews = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentItem, int maxsize, int minsize) {
        this.inflater = LayoutInflater.from(context);
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        View item = convertView;
        if (item == null) {
            item = inflater.inflate(itemResource, parent, false);
            TextView text = item.findViewById(itemTextResource);
            textViews.add(text);
        }
        int current = parent instanceof WheelView ? ((WheelView) parent).getCurrentItem() : currentItem;
        ((TextView) item.findViewById(itemTextResource)).setTextSize(index == current ? maxsize : minsize);
        ((TextView) item.findViewById(itemTextResource)).setText(getItemText(index));
        return item;
    }

    /** The text views of the items made so far. */
    public ArrayList<View> getTestViews() {
        return textViews;
    }
}
