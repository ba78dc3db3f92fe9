// Stands in for the JPush SDK's message receiver (cn.jpush.android.service.JPushMessageReceiver). No push
// message ever arrives, so whatever it is sent is dropped.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
