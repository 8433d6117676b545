/*
 * Base for the in-call screens. initActivity plays the stored conversation audio and starts a
 * one-second timer. endCall writes a call-log entry with the duration, stops both and leaves
 * through onBackPressed. onDestroy stops both again in case the screen was left another way. Each
 * tick measures time from startTimeMillis and passes minutes and seconds to the optional
 * TimerListener that subclasses register.
 */
package com.renvibex.android.fakecall.views.screens;

import android.media.MediaPlayer;
import android.net.Uri;

import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.models.ConversationFile;
import com.renvibex.android.fakecall.utils.CallLogs;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class CallScreenSpeaking extends CallScreen
{
    /**
     * interface use to update sub-class ui if needed
     */
    public interface TimerListener
    {
        public void onTimerTick(int minute, int secondes);
    }

    private MediaPlayer mediaPlayer;
    /**
     * This is set when the activity object is constructed, before initActivity, so both the
     * displayed time and the logged duration count from creation.
     */
    private long startTimeMillis            = Calendar.getInstance().getTimeInMillis();
    private Timer timer                     = null;
    private TimerListener timerListener     = null;

    public void initActivity()
    {
        startSpeakingScreen();
    }

    public void endCall()
    {
        stopSpeakingScreen();
    }

    /**
     * Leaving the screen without endCall, for example with the back key, also ends the
     * conversation and the timer.
     */
    @Override
    protected void onDestroy()
    {
        stopConversation();
        stopTimer();
        super.onDestroy();
    }

    /**
     * START/STOP
     */

    public void startSpeakingScreen()
    {
        startConversation();
        startTimer();
    }

    public void stopSpeakingScreen()
    {
        // This is the only place a call-log entry is written, so leaving through onDestroy alone
        // writes none.
        writeCallLog();
        stopConversation();
        stopTimer();

        // onDestroy later calls stopConversation and stopTimer again. The null check and a
        // repeated cancel give that second pass no further effect.
        onBackPressed();
    }

    /**
     * MediaPlayer
     */

    public void startConversation()
    {
        try
        {
            ConversationFile conversation = Prefs.getConversation(context);

            mediaPlayer = MediaPlayer.create(context,
                    Uri.parse(conversation.getPath()));
            // If MediaPlayer.create returns null or anything else fails here, the exception is
            // printed and the call goes on without sound.
            mediaPlayer.start();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void stopConversation()
    {
        try
        {
            // The player is stopped and released whether or not the conversation has ended, once.
            if(mediaPlayer != null)
            {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Timer
     */
    public void startTimer()
    {
        try
        {
            timer = new Timer();
            // The first run is due now and then repeats every 1000 ms on the Timer's own thread,
            // so listeners must switch to the UI thread themselves.
            timer.scheduleAtFixedRate(new TimerTask()
            {
                @Override
                public void run()
                {
                    // For example, a diff of 125,400 ms gives 125 seconds, so sec is 5 and min is
                    // 2.
                    long diff   = System.currentTimeMillis()-startTimeMillis;
                    int elapsedSeconds = (int) (diff / 1000);
                    int sec     = elapsedSeconds%60;
                    int min     = elapsedSeconds / 60;

                    if (timerListener != null)
                        timerListener.onTimerTick(min,sec);
                }
            }, Calendar.getInstance().getTime(), 1000);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void stopTimer()
    {
        try
        {
            if(timer != null)
                timer.cancel();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Call logs
     */
    public void writeCallLog()
    {
        long endTimeMillis  = Calendar.getInstance().getTimeInMillis();
        // Integer division truncates, so 59,999 ms is logged as 59 seconds.
        long secondesCount  = (endTimeMillis - startTimeMillis)/1000;

        CallLogs.logIncomingCall(context,secondesCount);
    }

    /**
     * Getter/Setter
     */
    protected void setTimerListener(TimerListener listener)
    {
        this.timerListener = listener;
    }
}
