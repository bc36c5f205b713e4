package com.renvazo.renvazo.tool;

import android.text.InputFilter;

/**
 * Limits a text field to maxLen characters: input beyond that is cut off.
 */
public class NameLengthFilter extends InputFilter.LengthFilter {

    public NameLengthFilter(int maxLen) {
        super(maxLen);
    }
}
