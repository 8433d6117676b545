package com.renvibex.android.fakecall.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.CallType;
import com.renvibex.android.fakecall.models.ScheduleTime;
import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.fakecall.Prefs;

/**
 * The main activity will use some utility functions all centralized in this
 * class <br>
 * <br>
 * 
 */
public class MainUtils extends Activity
{
  /**
   * This function should be triggered when we have the status of the call
   * <strong>READY</strong> <br>
   * <br>
   * In that case we can display the conversation the user will have with the
   * caller <br>
   * <br>
   * 
   * @return int - 0 if we should show the information - 8 if we should hide the
   *         information
   */
  public int shouldShowConversation()
  {
    // We only show the conversation with the incoming call
    CallType callType = Prefs.getCallType(this);
    // Each shouldShow method returns a view visibility code. 0 is View.VISIBLE, and 8 is
    // View.GONE, which also removes the view from the layout.
    if (callType.getType() == CallType.Type.INCOMING)
    {
      // Visible only for incoming calls.
      return View.VISIBLE;
    }
    // In all others case we hide it
    else
    {
      return View.GONE;
    }
  }

  /**
   * This function should be triggered when we have the status of the call
   * <strong>READY</strong> <br>
   * <br>
   * In that case we can display the screen where the user will be calling <br>
   * <br>
   * 
   * @return int - 0 if we should show the information - 8 if we should hide the
   *         information
   */
  public int shouldShowScreen()
  {
    // We only show the screen for the incoming call
    CallType callType = Prefs.getCallType(this);
    // Uses the same incoming-only rule as the conversation panel, so the two panels always appear
    // together.
    if (callType.getType() == CallType.Type.INCOMING)
    {
      return View.VISIBLE;
    }
    // In all others case we hide it
    else
    {
      return View.GONE;
    }
  }

  /**
   * This function should be triggered when we have the status of the call
   * <strong>READY</strong> <br>
   * <br>
   * In that case we can display the scheduled time <br>
   * <br>
   * 
   * @return int - 0 if we should show the information - 8 if we should hide the
   *         information
   */
  public int shouldShowScheduleTime()
  {
    // We always display the time for every call type
    return View.VISIBLE;
  }

  /**
   * This function should be triggered when we have the status of the call
   * <strong>READY</strong> <br>
   * <br>
   * In that case we can display how the call will be triggered <br>
   * <br>
   * 
   * @return int - 0 if we should show the information - 8 if we should hide the
   *         information
   */
  public int shouldShowActivation()
  {
    // We only show the activation for an incoming call and only if the call
    // is triggered by a sensor and not at a given time
    CallType callType = Prefs.getCallType(this);
    // -1 marks a sensor-triggered call, the same meaning CallLauncher gives it.
    ScheduleTime scheduleTime = Prefs.getScheduleTime(this);
    // Both conditions are needed: outgoing calls and timed incoming calls hide the sensor choice.
    if (callType.getType() == CallType.Type.INCOMING && scheduleTime.getSeconds() == -1)
    {
      return View.VISIBLE;
    }
    // In all others case we hide it
    else
    {
      return View.GONE;
    }
  }

  /**
   * This function should be triggered when we have the status of the call
   * <strong>READY</strong> <br>
   * <br>
   * In that case we can display the information about the ringtone <br>
   * <br>
   * 
   * @return int - 0 if we should show the information - 8 if we should hide the
   *         information
   */
  public int shouldShowRingtone()
  {
    // We only display the information for an incoming call
    CallType callType = Prefs.getCallType(this);
    // Ringtone, vibration and ring time all follow the incoming-only rule, so they show and hide
    // as a group.
    if (callType.getType() == CallType.Type.INCOMING)
    {
      return View.VISIBLE;
    }
    // In all others case we hide it
    else
    {
      return View.GONE;
    }
  }

  /**
   * This function should be triggered when we have the status of the call
   * <strong>READY</strong> <br>
   * <br>
   * In that case we can display the information about the vibration <br>
   * <br>
   * 
   * @return int - 0 if we should show the information - 8 if we should hide the
   *         information
   */
  public int shouldShowVibrateOnCall()
  {
    // We only display the information for an incoming call
    CallType callType = Prefs.getCallType(this);
    // Vibration shares the incoming-only rule with the ringtone.
    if (callType.getType() == CallType.Type.INCOMING)
    {
      return View.VISIBLE;
    }
    // In all others case we hide it
    else
    {
      return View.GONE;
    }
  }

  /**
   * This function should be triggered when we have the status of the call
   * <strong>READY</strong> <br>
   * <br>
   * In that case we can display the information about the ringtime <br>
   * <br>
   * 
   * @return int - 0 if we should show the information - 8 if we should hide the
   *         information
   */
  public int shouldShowRingTime()
  {
    // We only display the ring time for an incoming call
    CallType callType = Prefs.getCallType(this);
    // Ring time shares the incoming-only rule with the ringtone.
    if (callType.getType() == CallType.Type.INCOMING)
    {
      return View.VISIBLE;
    }
    // In all others case we hide it
    else
    {
      return View.GONE;
    }
  }

  /**
   * This function should be triggered when we have the status of the call
   * <strong>READY</strong> <br>
   * <br>
   * In that case we can display the information about the call duration <br>
   * <br>
   * 
   * @return int - 0 if we should show the information - 8 if we should hide the
   *         information
   */
  public int shouldShowCallDuration()
  {
    // We only display the time duration for an outgoing call
    CallType callType = Prefs.getCallType(this);
    // This is the reverse of the incoming panels: duration shows only for outgoing calls, so it
    // never appears alongside the ringtone settings.
    if (callType.getType() == CallType.Type.OUTGOING)
    {
      return View.VISIBLE;
    }
    // In all others case we hide it
    else
    {
      return View.GONE;
    }
  }

  /**
   * This function should be triggered when we have the status of the call
   * <strong>READY</strong> <br>
   * <br>
   * In that case we can display the information about the called to be logged
   * or not in the call log <br>
   * <br>
   * 
   * @return int - 0 if we should show the information - 8 if we should hide
   *         the information
   */
  public int shouldShowEnableCallLog()
  {
    // The option is always available
    return View.VISIBLE;
  }

  /**
   * This function should be triggered when we have the status of the call
   * <strong>READY</strong> <br>
   * <br>
   * In that case we can display the information about the called to be a
   * notification for a missed call or not <br>
   * <br>
   * 
   * @return int - 0 if we should show the information - 8 if we should hide the
   *         information
   */
  public int shouldShowEnableCallNotification()
  {
    // We only display the notification option for a missed call
    CallType callType = Prefs.getCallType(this);
    // Visible only for missed calls. Incoming and outgoing calls hide this option.
    if (callType.getType() == CallType.Type.MISSED)
    {
      return View.VISIBLE;
    }
    // In all others case we hide it
    else
    {
      return View.GONE;
    }
  }

  /**
   * This feature should be used to update the status of an Image Button in
   * function of the given preference name <br>
   * <br>
   * 
   * @param prefName
   *          - the name of the preference
   * @param button
   *          - the button to update
   * @param viewGroup
   *          - the view group to set the visibility
   * @param visibility
   *          - the visibility ( 0 : shown , 8 : gone )
   */
  public void updateBooleanSettingButton(String prefName, ImageButton button, ViewGroup viewGroup, int visibility)
  {
    // We get the value
    boolean enable = SharedPrefs.getBoolean(this, prefName);
    // We enable the button
    if (enable)
    {
      // The drawable mirrors the stored flag, so call this again after the preference changes. The
      // visibility argument is applied to the group whatever the flag is, and is meant to take a
      // value from one of the shouldShow methods.
      button.setBackgroundResource(R.drawable.settings_yes);
    }
    // We disable the button
    else
    {
      button.setBackgroundResource(R.drawable.settings_no);
    }
    // Update the view group
    viewGroup.setVisibility(visibility);
  }

}
