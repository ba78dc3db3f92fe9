/*
 * Turns an integer into Chinese numerals, one digit and place unit at a time.
 */
package com.dorronor.qicourse.utils;

/**
 * Chinese numerals for chapter numbers (第N章).
 */
public class NumUtils {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /** 1 → 一, 10 → 十, 12 → 十二, 20 → 二十, 105 → 一百零五 (up to 9999). */
    public static String toChineseLower(int num) {
        if (num == 0) return DIGITS[0];
        String digits = String.valueOf(num);
        StringBuilder sb = new StringBuilder();
        // Zeros are held back and add one 零 only when a nonzero digit follows, so trailing zeros
        // add nothing: 1000 gives 一千.
        boolean zero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) sb.append(DIGITS[0]);
            zero = false;
            // A leading 1 in the tens place drops its digit: 12 gives 十二, but 110 gives 一百一十.
            if (!(d == 1 && unit == 1 && i == 0)) sb.append(DIGITS[d]);
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }
}
