/*
 * Android service that owns at most one FloatVideoView and lets bound clients drive it. Each start
 * intent rebuilds the view from an isLive boolean extra, which is false when absent, and destroys
 * any previous view first. Clients bind, call getService on the returned binder, and then use the
 * forwarding methods. Each of those does nothing while no view exists, and onDestroy tears the
 * view down.
 */
package com.zaldaza.cloudclass.university.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class FloatService
    extends Service {

    /**
     * Null before the first start and after destroyFloat.
     */
    private FloatVideoView mFloatView;

    @Override
    public void onStart(Intent intent, int startId) {
        init(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        init(intent);
        return START_NOT_STICKY;
    }

    /**
     * The old view is destroyed before the new one is built, so only one floating window is
     * attached at a time.
     */
    private void init(Intent intent) {
        boolean isLive = intent.getBooleanExtra("isLive", false);
        destroyFloat();
        mFloatView = new FloatVideoView(getApplicationContext(), isLive);
    }

    public void setOnFloatListener(FloatVideoView.OnFloatListener listener) {
        if (mFloatView != null) {
            mFloatView.setFloatListener(listener);
        }
    }

    public void showSwitch(boolean show) {
        if (mFloatView != null) {
            mFloatView.setSwitchVisible(show);
        }
    }

    public void showFloat() {
        if (mFloatView != null) {
            mFloatView.showControls();
        }
    }

    /**
     * Stops playback; this also hides the window and reports the prior playing state to the float
     * listener.
     */
    public void hideFloat() {
        if (mFloatView != null) {
            mFloatView.stopPlayback();
        }
    }

    public void destroyFloat() {
        if (mFloatView != null) {
            mFloatView.destroy();
        }
        // Cleared even when it was already null, so every later forwarding call is a no-op.
        mFloatView = null;
    }

    @Override
    public void onDestroy() {
        destroyFloat();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new FloatServiceBinder();
    }

    /**
     * Not a Service lifecycle callback; clients call it to pause and remember whether playback
     * should resume.
     */
    public void onPause() {
        if (mFloatView != null) {
            mFloatView.pausePlayback();
        }
    }

    public void onResume() {
        if (mFloatView != null) {
            mFloatView.resumePlayback();
        }
    }

    public boolean isVisible() {
        return mFloatView != null && mFloatView.isShowing();
    }

    public boolean isShow() {
        return mFloatView != null && mFloatView.isShowing();
    }

    public void setDataSource(Bundle bundle) {
        if (mFloatView != null) {
            mFloatView.setDataSource(bundle);
        }
    }

    public class FloatServiceBinder
        extends Binder {
        public FloatService getService() {
            return FloatService.this;
        }
    }
}
