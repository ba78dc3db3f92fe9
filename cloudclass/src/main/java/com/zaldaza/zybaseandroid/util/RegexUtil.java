package com.zaldaza.zybaseandroid.util;

/**
 * Checks of typed-in texts.
 */
public class RegexUtil {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String text) {
        return text != null && text.matches("1\\d{10}");
    }
}
