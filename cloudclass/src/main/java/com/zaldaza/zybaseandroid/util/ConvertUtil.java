package com.zaldaza.zybaseandroid.util;

/**
 * Numbers read from texts, with a value for texts that hold none.
 */
public class ConvertUtil {

    public static int toIntOrDefault(String value, int def) {
        return ThemeColors.parseInt(value, def);
    }

    public static Double toDouble(String value, double def) {
        return ThemeColors.parseDouble(value, def);
    }
}
