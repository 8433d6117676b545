/*
 * Row that shows the current activation time as "label : title", read through Prefs on each
 * update. Passing true to update also refreshes the Main_ activity that hosts the view.
 * ActivationTimeView_ inflates the layout, binds the text view and adds the tap-to-choose dialog.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.ActivationTime;
import com.renvibex.android.fakecall.views.Main_;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_activation_time)
public class ActivationTimeView extends LinearLayout{
	@ViewById(R.id.txtWaitTime)
	protected TextView txtActivationTime;
	
	public ActivationTimeView(Context context){
		super(context);
	}
	
	public ActivationTimeView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	/**
	 * With shouldUpdateMain true, this also asks the hosting activity to refresh, which requires the
	 * view's context to be a Main_.
	 */
	public void update(boolean shouldUpdateMain){
		ActivationTime activationTime = Prefs.getActivationTime(this.getContext());
		// Example: a stored time titled T shows as the main_activation_time string, then " : ",
		// then T.
		this.txtActivationTime.setText(this.getContext().getString(R.string.main_activation_time)+" : "+activationTime.getTitle());
		
		if(shouldUpdateMain){
			((Main_)this.getContext()).onUpdate();
		}
	}
}
