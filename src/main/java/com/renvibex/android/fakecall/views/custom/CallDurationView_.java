/*
 * Extends CallDurationView to inflate its layout once, bind its row and label, and let a tap on
 * the row edit the duration with a time picker. Construction registers this view with its own
 * notifier. onFinishInflate inflates the layout and fires the notifier, which runs onViewChanged
 * to set the fields and the click handler. The chosen hour and minute are saved to shared
 * preferences, and the view then refreshes with update(true).
 */
package com.renvibex.android.fakecall.views.custom;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.fakecall.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CallDurationView_
		extends CallDurationView
		implements HasViews, OnViewChangedListener {

	/**
	 * Set on the first onFinishInflate, so that a later call skips inflation and does not add the
	 * layout twice.
	 */
	private boolean alreadyInflated = false;

	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	public CallDurationView_(Context context) {
		super(context);
		registerViewListener();
	}

	public CallDurationView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerViewListener();
	}

	public static CallDurationView build(Context context) {
		CallDurationView_ instance = new CallDurationView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public final void onFinishInflate() {
		if (!alreadyInflated) {
			alreadyInflated = true;
			inflate(getContext(), R.layout.view_call_duration, this);
			notifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void registerViewListener() {
		// The instance notifier is made current only while this view registers, and the previous
		// notifier is put back right after.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static CallDurationView build(Context context,
										 AttributeSet attrs) {
		CallDurationView_ instance = new CallDurationView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		// Both lookups can return null if the layout lacks the id. Only the row is checked before
		// the listener is attached.
		layCallDuration = ((ViewGroup) hasViews.findViewById(R.id.layCallDuration));
		txtCallDuration = ((TextView) hasViews.findViewById(R.id.txtCallDuration));
		if (layCallDuration != null) {
			layCallDuration.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					final CallDurationView durationView = CallDurationView_.this;
					// The picker opens on the stored values and uses a 24-hour clock because of
					// the final true argument. Hours can only be 0 to 23 and minutes 0 to 59, so
					// the longest duration that can be picked is 23h59.
					new TimePickerDialog(durationView.getContext(), new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
							// Both values are written before update runs, so the label that update
							// reads reflects the new pair.
							SharedPrefs.editInt(durationView.getContext(), "call_duration_hours", hourOfDay);
							SharedPrefs.editInt(durationView.getContext(), "call_duration_minutes", minute);
							durationView.update(true);
						}
					},
							SharedPrefs.getInt(durationView.getContext(), "call_duration_hours"),
							SharedPrefs.getInt(durationView.getContext(), "call_duration_minutes"),
							true
					).show();
				}
			});
		}
	}
}
