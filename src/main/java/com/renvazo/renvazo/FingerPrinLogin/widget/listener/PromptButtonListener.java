/*
 * Callback interface that hands the clicked PromptButton to its handler.
 */
package com.renvazo.renvazo.FingerPrinLogin.widget.listener;

import com.renvazo.renvazo.FingerPrinLogin.widget.PromptButton;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
