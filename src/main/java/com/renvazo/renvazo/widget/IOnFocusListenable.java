/*
 * Callback contract that carries a window focus change as a boolean.
 */
package com.renvazo.renvazo.widget;

public interface IOnFocusListenable {
    void onWindowFocusChanged(boolean hasFocus);
}
