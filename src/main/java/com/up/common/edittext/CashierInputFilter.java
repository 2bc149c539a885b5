package com.up.common.edittext;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits with at most one point and at most two digits after it, and no leading
 * point. For example "12.3" may become "12.34", but not "12.345" or "1.2.3".
 */
public class CashierInputFilter implements InputFilter {

    private static final String POINTER = ".";
    private static final int POINTER_LENGTH = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.subSequence(start, end).toString();
        // Deleting always passes.
        if (sourceText.isEmpty()) {
            return null;
        }
        String result = dest.subSequence(0, dstart) + sourceText + dest.subSequence(dend, dest.length());
        if (!result.matches("\\d*(\\.\\d*)?")) {
            return "";
        }
        if (result.startsWith(POINTER)) {
            return "";
        }
        int index = result.indexOf(POINTER);
        if (index >= 0 && result.length() - index - 1 > POINTER_LENGTH) {
            return "";
        }
        return null;
    }
}
