package com.renvazo.renvazo.tool;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a text field to maxLen characters: input beyond that is cut off.
 */
public class NameLengthFilter implements InputFilter {

    private final int maxLen;

    public NameLengthFilter(int maxLen) {
        this.maxLen = maxLen;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = maxLen - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        }
        if (keep >= end - start) {
            return null;
        }
        int cut = start + keep;
        // A surrogate pair is not split.
        if (Character.isHighSurrogate(source.charAt(cut - 1))) {
            cut--;
            if (cut == start) {
                return "";
            }
        }
        return source.subSequence(start, cut);
    }
}
