// Stands in for the JPush SDK's entry point (cn.jpush.android.api.JPushInterface). No push service runs here:
// init does nothing, and the registration id is "" as on a device that never registered.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
