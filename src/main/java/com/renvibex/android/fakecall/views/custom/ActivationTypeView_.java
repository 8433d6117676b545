/*
 * Subclass of ActivationTypeView that inflates its layout into itself, binds the text view and
 * turns the row into a chooser. Each constructor registers the view with a private notifier. The
 * first onFinishInflate adds the layout and fires that notifier, which lets onViewChanged bind the
 * field and attach the click handler. The dialog stores the chosen index under
 * "activation_type_id" and calls update(true), which redraws the label and the hosting Main_.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.utils.Dialogs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.ActivationTypeCollection;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivationTypeView_ extends ActivationTypeView implements HasViews, OnViewChangedListener {
	/**
	 * Prevents a second onFinishInflate from adding the layout to this view again.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	
	public ActivationTypeView_(Context context) {
		super(context);
		this.init_();
	}

	public ActivationTypeView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init_();
	}
	
	private void init_(){
		// Sets this view's notifier as current only for the registration call, then puts the
		// earlier one back so no other view's registration is redirected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}
	
	/**
	 * Needed when creating the view from code: the constructors don't inflate, so build runs
	 * onFinishInflate itself.
	 */
	public static ActivationTypeView build(Context context) {
		ActivationTypeView_ instance = new ActivationTypeView_(context);
		instance.onFinishInflate();
		return instance;
	}
	
	public static ActivationTypeView build(Context context, AttributeSet attrs){
		ActivationTypeView_ instance = new ActivationTypeView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}
	
	@Override
	public final void onFinishInflate() {
		if (!this.alreadyInflated_) {
			this.alreadyInflated_ = true;
			inflate(getContext(), R.layout.view_activation_type, this);
			// Comes after inflate, since onViewChanged looks up children that exist only once the
			// layout is added.
			this.onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
	
	@Override
	public void onViewChanged(HasViews hasViews) {
		this.txtActionType = (TextView) hasViews.findViewById(R.id.txtActionType);
		
		View layActionType = hasViews.findViewById(R.id.layActionType);
		// Without this container in the layout, the row gets no click handler.
		if(layActionType != null){
			layActionType.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					final ActivationTypeView_ me = ActivationTypeView_.this;
					String[] array = ActivationTypeCollection.getInstance(me.getContext()).toArray();
					String title = me.getResources().getString(R.string.activation_choose);
					// Indices are the ids here: the dialog preselects the stored index and saves
					// the tapped position, so ActivationTypeCollection order must stay stable.
					int selectedId = SharedPrefs.getInt(me.getContext(), "activation_type_id");
					
					Dialogs.select(me.getContext(), title, array, selectedId, new Dialogs.DialogSelectListener(){
						public void onItemSelected(final int which) {
							SharedPrefs.editInt(me.getContext(), "activation_type_id", which);
							// Passes true, which casts the view's context to Main_.
							me.update(true);
						}
					});
				}
			});
		}
	}
}
