/*
 * Callback interface for reacting to an ad click, taking no arguments.
 */
package com.renvazo.renvazo.FingerPrinLogin.widget.listener;

public interface OnAdClickListener {
    void onAdClick();
}
