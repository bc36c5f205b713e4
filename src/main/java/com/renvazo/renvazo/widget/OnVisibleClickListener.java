/*
 * Single-method callback that hands a path string to its implementer.
 */
package com.renvazo.renvazo.widget;

public interface OnVisibleClickListener {
    void onVisibleClick(String mPath);
}
