/*
 * Passes connectivity changes to the screen registered in a static field.
 */
package com.dorronor.qicourse.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dorronor.qicourse.base.TitleActivity;

/**
 * On a connectivity change, tells the latest title screen (TitleActivity.event) the new network state.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and nothing is sent while no screen is registered.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && TitleActivity.event != null) {
            // The state is read fresh from ZwyNetworkUtils rather than from the intent.
            TitleActivity.event.onNetworkChange(ZwyNetworkUtils.getNetworkState());
        }
    }

    public interface NetworkChangeEvent {
        /**
         * netMobile receives the 0, 1 or 2 code.
         */
        void onNetworkChange(int netMobile);
    }
}
