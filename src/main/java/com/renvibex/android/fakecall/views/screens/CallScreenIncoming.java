/*
 * Starts ringing and arms a timeout in initActivity. The timeout, accept and decline all pass
 * through stopRinging. That method removes the pending timeout, releases the player and cancels
 * vibration, so whichever comes first stops the others. onDestroy runs stopRinging too, so leaving
 * the screen any way stops the sound.
 */
package com.renvibex.android.fakecall.views.screens;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.github.mathieudebrito.commons.ExceptionsHandler;
import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.utils.CallLogs;
import com.renvibex.android.fakecall.utils.CallTrigger;

/**
 * Base of the ringing screens: rings the stored ringtone (and vibrates when asked) until the call
 * is answered, declined, or has rung for the stored ring time, which counts as declined.
 */
public class CallScreenIncoming extends CallScreen
{
    /**
     * Vibrator pattern: wait 0 ms, vibrate 1000 ms, pause 1000 ms; repeating from index 0 loops
     * it.
     */
    private static final long[] VIBRATION = { 0, 1000, 1000 };

    /**
     * Bound to the main looper, so the timeout's decline runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected MediaPlayer ringtone;
    private Vibrator vibrator;

    private final Runnable ringTimeout = new Runnable()
    {
        @Override
        public void run()
        {
            decline();
        }
    };

    public void initActivity()
    {
        startRinging();
        // The stored ring time in seconds becomes milliseconds as a long; for example 30 s gives
        // 30000 ms.
        handler.postDelayed(ringTimeout, Prefs.getRingTime(context).getSeconds() * 1000L);
    }

    /**
     * Leaving the screen without an answer, for example with the back key, also stops the ringing.
     */
    @Override
    protected void onDestroy()
    {
        // Also removes the pending timeout, so decline cannot run after the screen is gone.
        stopRinging();
        super.onDestroy();
    }

    public void accept()
    {
        // Removing the timeout here first keeps it from logging a missed call after the call was
        // answered.
        stopRinging();
        startActivity(CallTrigger.getSpeakingScreen(context));
        finish();
    }

    public void decline()
    {
        stopRinging();
        CallLogs.logMissedCall(context);
        finish();
    }

    protected void startRinging()
    {
        try
        {
            // The ringtone loops on the ring stream until released; prepare is synchronous, so
            // start follows at once.
            ringtone = new MediaPlayer();
            ringtone.setDataSource(context, Uri.parse(SharedPrefs.getString(context, Prefs.RINGTONE_URI)));
            ringtone.setAudioStreamType(AudioManager.STREAM_RING);
            ringtone.setLooping(true);
            ringtone.prepare();
            ringtone.start();
        }
        catch (Exception e)
        {
            // A failure anywhere in the playback setup is handled here and leaves the call ringing
            // silently; vibration is still checked below.
            ExceptionsHandler.handle(e);
        }
        if (SharedPrefs.getBoolean(context, Prefs.VIBRATE_ON_CALL))
        {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Repeat index 0 keeps vibrating until cancel.
            vibrator.vibrate(VIBRATION, 0);
        }
    }

    protected void stopRinging()
    {
        // Safe to call more than once: the player is nulled after release, and cancel is only
        // called on an existing vibrator.
        handler.removeCallbacks(ringTimeout);
        if (ringtone != null)
        {
            ringtone.release();
            ringtone = null;
        }
        if (vibrator != null)
        {
            vibrator.cancel();
        }
    }
}
