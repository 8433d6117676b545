package com.github.mathieudebrito.commons.listeners;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers: tells when the phone is turned face down (the accelerometer's z under -FACE) and back
 * face up (z over FACE), once for each turn.
 */
public class TurnListener implements SensorEventListener {

    public interface OnTurnListener {
        void onTurnUp();

        void onTurnDown();
    }

    private static final float FACE = 7f;

    private final SensorManager sensorManager;
    private final OnTurnListener listener;
    private Boolean faceDown;

    public TurnListener(Context context, OnTurnListener listener) {
        this.listener = listener;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float z = event.values[2];
        if (z < -FACE && !Boolean.TRUE.equals(faceDown)) {
            faceDown = true;
            listener.onTurnDown();
        } else if (z > FACE && !Boolean.FALSE.equals(faceDown)) {
            faceDown = false;
            listener.onTurnUp();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }
}
