package com.up.common.utils;

import android.text.TextUtils;

/**
 * Checks of what the user types: mobile numbers, digits, emoji and names.
 */
public class PhoneUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    /**
     * True when the text is made of digits only (an empty text counts as digits).
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d*");
    }

    /**
     * True when the text holds a character outside the Basic Multilingual Plane (where the emoji
     * are) or a symbol of the emoji blocks inside it.
     */
    public static boolean containsEmoji(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (codePoint > 0xFFFF
                    || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                    || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                    || codePoint == 0xFE0F || codePoint == 0x200D) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * A person's name: 2 to 20 Chinese characters or letters, with "·" or spaces between parts.
     */
    public static boolean isValidPersonName(String name) {
        return !TextUtils.isEmpty(name) && name.matches("[\\u4e00-\\u9fa5a-zA-Z][\\u4e00-\\u9fa5a-zA-Z· ]{0,18}[\\u4e00-\\u9fa5a-zA-Z]");
    }
}
