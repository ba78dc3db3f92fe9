// Stands in for the zwyl base library's copy of the litesuits log (com.zwyl.my.litesuits.android.log.Log):
// android.util.Log that prints only when App.init turned it on.
package com.zwyl.my.litesuits.android.log;

public class Log {
    public static boolean isPrint = true;

    public static void d(String tag, String msg) {
        if (isPrint) android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isPrint) android.util.Log.e(tag, msg);
    }
}
