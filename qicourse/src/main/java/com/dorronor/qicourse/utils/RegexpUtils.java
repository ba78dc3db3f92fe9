package com.dorronor.qicourse.utils;

public class RegexpUtils {

    /** Only letters and digits (a password without special characters). */
    public static boolean isLetterAndNumber(String text) {
        return text != null && text.matches("[A-Za-z0-9]+");
    }
}
