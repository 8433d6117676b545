package com.github.mathieudebrito.commons.listeners;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers: tells of shakes from the accelerometer. The force is the acceleration beyond gravity, in
 * m/s2: past strength it is a fast shake, else a slow one; at rest (or a hand's tremor, under
 * REST) it is none.
 */
public class ShakeListener implements SensorEventListener {

    public interface OnShakeListener {
        void onSlowShake(int status);

        void onFastShake(int status);
    }

    private static final double REST = 2;

    private final SensorManager sensorManager;
    private final OnShakeListener listener;
    private final int strength;

    public ShakeListener(Context context, int strength, OnShakeListener listener) {
        this.strength = strength;
        this.listener = listener;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (force <= REST) {
            return;
        }
        if (force > strength) {
            listener.onFastShake((int) force);
        } else {
            listener.onSlowShake((int) force);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }
}
