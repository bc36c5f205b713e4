// Stand-in for Android-PickerView's CustomListener: given the custom top layout of a picker once it
// is inflated, so the caller can wire its own buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
