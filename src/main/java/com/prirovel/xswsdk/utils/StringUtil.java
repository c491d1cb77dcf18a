/*
 * True for null, empty or whitespace-only strings, because the text is trimmed before measuring.
 */
package com.prirovel.xswsdk.utils;

public class StringUtil {

    public static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
