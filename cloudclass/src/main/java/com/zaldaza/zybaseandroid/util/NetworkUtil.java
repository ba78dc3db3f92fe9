/*
 * Reports whether the active network is a connected Wi-Fi network, asking the system connectivity
 * service on each call.
 */
package com.zaldaza.zybaseandroid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * What kind of network the device is on.
 */
public class NetworkUtil {

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both leave info null, so the method
        // returns false instead of failing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
