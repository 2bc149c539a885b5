/*
 * Makes random strings in which each character is drawn separately and evenly from the 62 letters
 * and digits in CHARS.
 */
package com.up.common.utils;

import java.util.Random;

public class RandomUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * length random letters and digits, e.g. "a8Kz0Q" for 6.
     */
    public static String RandomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        // A length of 0 gives an empty string.
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
