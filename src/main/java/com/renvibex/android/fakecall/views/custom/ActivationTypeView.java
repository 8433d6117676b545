/*
 * Row that shows the current activation type as "label : title", read through Prefs on each
 * update. Passing true to update also refreshes the Main_ activity that hosts the view.
 * ActivationTypeView_ inflates the layout, binds the text view and adds the tap-to-choose dialog.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.ActivationType;
import com.renvibex.android.fakecall.views.Main_;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_activation_type)
public class ActivationTypeView extends LinearLayout{
	@ViewById(R.id.txtActionType)
	protected TextView txtActionType;
	
	public ActivationTypeView(Context context){
		super(context);
	}
	
	public ActivationTypeView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	/**
	 * With shouldUpdateMain true, this also asks the hosting activity to refresh, which requires the
	 * view's context to be a Main_.
	 */
	public void update(boolean shouldUpdateMain){
		ActivationType activationType = Prefs.getActivationType(this.getContext());
		// Example: a stored type titled T shows as the activation_short string, then " : ", then
		// T.
		this.txtActionType.setText(this.getContext().getString(R.string.activation_short)+" : "+activationType.getTitle());
		
		if(shouldUpdateMain){
			((Main_)this.getContext()).onUpdate();
		}
	}
}
