/*
 * Subclass of ActivationTimeView that inflates the layout into itself, binds the text view and
 * makes the row open a choice dialog. The constructors register the view with its own notifier.
 * onFinishInflate inflates the layout once, and the notification then reaches onViewChanged, which
 * binds the fields and attaches the click handler. Picking an entry stores its index under
 * "activation_time_id" and calls update(true), which refreshes the label and the hosting Main_.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.utils.Dialogs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.ActivationTimeCollection;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivationTimeView_ extends ActivationTimeView implements HasViews, OnViewChangedListener {
	/**
	 * Ensures the layout is inflated into this view only once, even if onFinishInflate runs more
	 * than once.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	
	public ActivationTimeView_(Context context) {
		super(context);
		this.init_();
	}

	public ActivationTimeView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init_();
	}
	
	private void init_(){
		// Swaps in this view's notifier so the static registration below goes to it, then restores
		// the previous one so views built elsewhere are not affected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}
	
	/**
	 * The constructors alone do not inflate anything; build calls onFinishInflate so a view
	 * created from code gets its layout and bindings.
	 */
	public static ActivationTimeView build(Context context) {
		ActivationTimeView_ instance = new ActivationTimeView_(context);
		instance.onFinishInflate();
		return instance;
	}
	
	public static ActivationTimeView build(Context context, AttributeSet attrs){
		ActivationTimeView_ instance = new ActivationTimeView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}
	
	@Override
	public final void onFinishInflate() {
		if (!this.alreadyInflated_) {
			this.alreadyInflated_ = true;
			inflate(getContext(), R.layout.view_activation_time, this);
			// Must follow inflate, because onViewChanged looks up the children that inflate just
			// added.
			this.onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
	
	@Override
	public void onViewChanged(HasViews hasViews) {
		this.txtActivationTime = (TextView) hasViews.findViewById(R.id.txtWaitTime);
		
		View layWaitTime = hasViews.findViewById(R.id.layWaitTime);
		// The click handler is attached only if the inflated layout contains this container.
		if(layWaitTime != null){
			layWaitTime.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					final ActivationTimeView_ me = ActivationTimeView_.this;
					String[] array = ActivationTimeCollection.getInstance(me.getContext()).toArray();
					String title = me.getResources().getString(R.string.activation_time_choose);
					// The stored value is a list index: the dialog preselects it and the chosen
					// position "which" is stored back, so ActivationTimeCollection order defines
					// the ids.
					int selectedId = SharedPrefs.getInt(me.getContext(), "activation_time_id");
					
					Dialogs.select(me.getContext(), title, array, selectedId, new Dialogs.DialogSelectListener(){
						public void onItemSelected(final int which) {
							SharedPrefs.editInt(me.getContext(), "activation_time_id", which);
							// Passes true, so the view's context must be a Main_.
							me.update(true);
						}
					});
				}
			});
		}
	}
}
