/*
 * Holds the logging configuration as mutable static switches, along with fixed formatting
 * constants shared across the class.
 */
package com.zaldaza.zybaseandroid.utilcode.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * <pre>
 *     desc   : 日志相关工具类
 * </pre>
 */
public final class LogUtils {

    /**
     * 日志标记
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface TYPE {}

    private static final char[] levelChars   = {'V', 'D', 'I', 'W', 'E', 'A'};
    /**
     * Each switch is a mutable static that starts at the value shown here; border is the only
     * switch that starts off, and globalTag starts null.
     */
    private static       boolean logSwitch   = true;
    private static       boolean log2Console = true;
    private static       String  globalTag   = null;
    private static       boolean tagSwitch   = true;
    private static       boolean log2File    = true;
    private static       boolean border      = false;
    private static       boolean head        = true;
    private static       int     stackOffset = 2;
    private static       int     stackDepth  = 2;

    /**
     * Both separators are read from system properties once, when the class loads.
     */
    private static final String        FILE_SEP                 = System.getProperty("file.separator");
    private static final String        LINE_SEP                 = System.getProperty("line.separator");

    /**
     * Formats month-day and 24-hour time with milliseconds, then a trailing space; the locale is
     * fixed at class load.
     */
    private static final Format dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ", Locale.getDefault());

}
