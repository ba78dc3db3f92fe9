// Stands in for the zwyl base library's date helpers (com.zwyl.my.ZwyOSInfo).
package com.zwyl.my;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ZwyOSInfo {

    /** The day of the given time, "yyyy-MM-dd". */
    public static String getDateToString(long millis) {
        return getDateToString(new Date(millis), "yyyy-MM-dd");
    }

    public static String getDateToString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String getCurrentDate(String format) {
        return getDateToString(new Date(), format);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinu() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }
}
