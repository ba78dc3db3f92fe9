/*
 * A started service that listens for connectivity broadcasts while it is alive and forwards each
 * one through NotificationCenter as "network_change" with no payload. The receiver is registered
 * in onCreate and removed in onDestroy, so the posts stop once the service ends.
 */
package com.zaldaza.cloudclass.university.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.zaldaza.zybaseandroid.observer.NotificationCenter;

/**
 * While it runs, every change of the network is posted as "network_change" (the players ask
 * before playing over mobile data).
 */
public class NetworkStateService extends Service {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No details of the new network are passed, so observers must query the state
            // themselves.
            NotificationCenter.getInstance().post("network_change", null);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        // Unregisters the same receiver registered in onCreate; skipping this would leak the
        // receiver past the service.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service works only when started.
        return null;
    }
}
