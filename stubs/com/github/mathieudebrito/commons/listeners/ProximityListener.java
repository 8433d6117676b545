package com.github.mathieudebrito.commons.listeners;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers: tells when the proximity sensor goes from near to far or back. The first reading is the
 * starting state, not a change.
 */
public class ProximityListener implements SensorEventListener {

    public interface OnProximityChangeListener {
        void onProximityChanged(int status);
    }

    public static final int FAR = 0;
    public static final int NEAR = 1;
    /** Closer than this many centimetres is near. */
    private static final float NEAR_CM = 3f;

    private final SensorManager sensorManager;
    private final OnProximityChangeListener listener;
    private int status = -1;

    public ProximityListener(Context context, OnProximityChangeListener listener) {
        this.listener = listener;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int now = event.values[0] < NEAR_CM ? NEAR : FAR;
        if (status != -1 && now != status) {
            listener.onProximityChanged(now);
        }
        status = now;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }
}
