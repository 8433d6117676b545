/*
 * Extends CallVibrationView to inflate its layout once, bind the button and row, and make a tap on
 * the row flip the stored "vibrate_on_call" flag. Construction registers this view with a private
 * notifier. onFinishInflate inflates the layout and fires the notifier, which runs onViewChanged
 * to set the fields and the click listener. After each toggle, update(true) swaps the button image
 * and refreshes the Main_ activity.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.fakecall.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CallVibrationView_
		extends CallVibrationView
		implements HasViews, OnViewChangedListener {

	/**
	 * Set on the first onFinishInflate, so later calls neither inflate nor notify again.
	 */
	private boolean alreadyInflated = false;

	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	public CallVibrationView_(Context context) {
		super(context);
		registerViewListener();
	}

	public CallVibrationView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerViewListener();
	}

	public static CallVibrationView build(Context context) {
		CallVibrationView_ instance = new CallVibrationView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public final void onFinishInflate() {
		if (!alreadyInflated) {
			alreadyInflated = true;
			inflate(getContext(), R.layout.view_call_vibration, this);
			notifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void registerViewListener() {
		// Registers this view with its own notifier while that notifier is current, then restores
		// the one that was current before.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static CallVibrationView build(Context context,
										  AttributeSet attrs) {
		CallVibrationView_ instance = new CallVibrationView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		btnVibrateOnCall = ((ImageButton) hasViews.findViewById(R.id.btnVibrateOnCall));
		layVibrateOnCall = ((ViewGroup) hasViews.findViewById(R.id.layVibrateOnCall));
		// The click handler goes on the row and not on the button. With no row id, nothing is
		// wired.
		if (layVibrateOnCall != null) {
			layVibrateOnCall.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					final CallVibrationView vibrationView = CallVibrationView_.this;
					// Writes back the inverse of the stored value, so a true flag becomes false
					// and each tap alternates.
					boolean vibrateOnCall = SharedPrefs.getBoolean(vibrationView.getContext(), "vibrate_on_call");
					SharedPrefs.editBoolean(vibrationView.getContext(), "vibrate_on_call", !vibrateOnCall);
					vibrationView.update(true);
				}

			});
		}
	}
}
