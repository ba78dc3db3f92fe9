/*
 * Reads the current connection type from the stored application context.
 */
package com.dorronor.qicourse.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the app: 0 none, 1 mobile, 2 Wi-Fi.
 */
public class ZwyNetworkUtils {

    public static int getNetworkState() {
        // ZwyContextKeeper.init must have run before this, or getInstance returns null.
        ConnectivityManager cm = (ConnectivityManager) ZwyContextKeeper.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        // Any connected type that is not Wi-Fi counts as mobile (1).
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }
}
