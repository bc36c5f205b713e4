package com.renvazo.renvazo.FingerPrinLogin.widget;

/**
 * A button of a prompt, handed to a PromptButtonListener when clicked.
 */
public class PromptButton {
}
