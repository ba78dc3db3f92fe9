package com.zaldaza.zybaseandroid.orientation;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;

/**
 * Follows how the phone is held (accelerometer) while enabled and posts the matching orientation
 * code to the handler through an OrientationSensorListener, which also remembers an orientation
 * set by hand.
 */
public class OrientationSensorUtils {

    private final Activity activity;
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final OrientationSensorListener listener;

    public OrientationSensorUtils(Activity activity, Handler handler) {
        this.activity = activity;
        this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.listener = new OrientationSensorListener(handler, activity);
    }

    public void enable() {
        if (sensor != null) {
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void disable() {
        sensorManager.unregisterListener(listener);
    }

    public OrientationSensorListener getOrientationLock() {
        return listener;
    }

    public void setOrientation(int orientation) {
        activity.setRequestedOrientation(orientation);
    }
}
