package com.renvibex.android.fakecall.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down whole seconds on the main thread: a tick each second with the seconds left, then
 * finish.
 */
public class AndroidTimer {

    public interface AndroidTimerListener {
        void onTimerTick(int secondesLeft);

        void onTimerFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AndroidTimerListener listener;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                listener.onTimerFinish();
            } else {
                listener.onTimerTick(secondsLeft);
                secondsLeft--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AndroidTimer(AndroidTimerListener listener, int seconds) {
        this.listener = listener;
        this.secondsLeft = seconds;
    }

    public void start() {
        handler.post(tick);
    }

    /** No tick or finish comes after this. */
    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
