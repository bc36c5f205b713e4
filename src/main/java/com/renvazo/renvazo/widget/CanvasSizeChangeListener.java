package com.renvazo.renvazo.widget;

/**
 * Told the scale a map view is drawn at, after each redraw outside a gesture.
 */
public interface CanvasSizeChangeListener {
    void onSizeChangeListener(float scale);
}
