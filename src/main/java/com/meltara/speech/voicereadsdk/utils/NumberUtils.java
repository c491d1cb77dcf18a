package com.meltara.speech.voicereadsdk.utils;

public class NumberUtils {

    public static final String DIGITS = "零一二三四五六七八九";

    /**
     * Writes a number from 0 to 99 in Chinese numerals, e.g. "3" as "三" and "12" as "十二".
     */
    public static String format(String number) {
        // Throws on text that is not a number; values from 100 up make charAt fail.
        int n = Integer.parseInt(number);
        if (n < 10) {
            return String.valueOf(DIGITS.charAt(n));
        }
        // Ten to nineteen drop the leading one: 15 is 十五, 20 is 二十, 47 is 四十七.
        return (n < 20 ? "" : DIGITS.charAt(n / 10)) + "十" + (n % 10 == 0 ? "" : DIGITS.charAt(n % 10));
    }
}
