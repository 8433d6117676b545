/*
 * Row for the vibrate-on-activation setting. update shows a yes or no drawable from the
 * "vibrate_on_activation" preference. The row is visible only when the call type is incoming and
 * the schedule time's seconds equal -1, and is hidden otherwise. Passing true to update also
 * refreshes the hosting Main_. No click handling is set here, so changing the preference happens
 * elsewhere.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.CallType;
import com.renvibex.android.fakecall.models.ScheduleTime;
import com.renvibex.android.fakecall.views.Main_;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_activation_vibrate)
public class ActivationVibrateView extends LinearLayout{
	@ViewById(R.id.btnVibrateOnActivation)
	protected ImageButton btnVibrateOnActivation;
	
	@ViewById(R.id.layVibrateOnActivation)
	protected ViewGroup layVibrateOnActivation;
	
	public ActivationVibrateView(Context context){
		super(context);
	}
	
	public ActivationVibrateView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	/**
	 * Returns a visibility constant: for example an incoming call with seconds -1 gives VISIBLE,
	 * while an outgoing call or any other seconds value gives GONE.
	 */
	public int shouldShowActivation(){
		CallType callType = Prefs.getCallType(this.getContext());
		ScheduleTime scheduleTime = Prefs.getScheduleTime(this.getContext());
		return ((callType.getType() == CallType.Type.INCOMING) && (scheduleTime.getSeconds() == -1)) ? View.VISIBLE : View.GONE;
	}
	
	public void update(boolean shouldUpdateMain){
		if(SharedPrefs.getBoolean(this.getContext(), "vibrate_on_activation")){
			this.btnVibrateOnActivation.setBackgroundResource(R.drawable.settings_yes);
		}
		else{
			this.btnVibrateOnActivation.setBackgroundResource(R.drawable.settings_no);
		}
		// Visibility is recomputed on each update, so changes to the call type or schedule only
		// show after the next call.
		this.layVibrateOnActivation.setVisibility(this.shouldShowActivation());
		// With shouldUpdateMain true, Main_.onUpdate is also called, which requires the view's context
		// to be a Main_.
		if(shouldUpdateMain){
			((Main_)this.getContext()).onUpdate();
		}
	}
}
