/*
 * Extends CallRingTimeView to inflate its layout once, bind the row and label, and let a tap on
 * the row pick a ring time from a list dialog. Construction registers this view with a private
 * notifier. onFinishInflate inflates the layout and fires it, and onViewChanged then sets the
 * fields and the click listener. The picked list position is stored as "ring_time_id", and
 * update(true) then redraws the view.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.utils.Dialogs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.RingTimeCollection;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CallRingTimeView_
		extends CallRingTimeView
		implements HasViews, OnViewChangedListener {

	/**
	 * Prevents a second inflation when onFinishInflate runs more than once, for example after
	 * build has already called it.
	 */
	private boolean alreadyInflated = false;

	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	public CallRingTimeView_(Context context) {
		super(context);
		registerViewListener();
	}

	public CallRingTimeView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerViewListener();
	}

	public static CallRingTimeView build(Context context) {
		CallRingTimeView_ instance = new CallRingTimeView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public final void onFinishInflate() {
		if (!alreadyInflated) {
			alreadyInflated = true;
			inflate(getContext(), R.layout.view_call_ring_time, this);
			notifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void registerViewListener() {
		// Registration targets this view's notifier, and the notifier that was current before is
		// restored afterward.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static CallRingTimeView build(Context context,
										 AttributeSet attrs) {
		CallRingTimeView_ instance = new CallRingTimeView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		layMaxRingTime = ((ViewGroup) hasViews.findViewById(R.id.layMaxRingTime));
		txtRingTime = ((TextView) hasViews.findViewById(R.id.txtMaxRingTime));
		// A null row means the layout has no such id, and then no click handling is attached.
		if (layMaxRingTime != null) {
			layMaxRingTime.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					final CallRingTimeView ringTimeView = CallRingTimeView_.this;
					// The dialog entries come from the collection's array. A stored id is
					// therefore a position in that array, and the array's order decides what each
					// saved number means.
					String[] ringTimes = RingTimeCollection.getInstance(ringTimeView.getContext()).toArray();
					String dialogTitle = ringTimeView.getResources().getString(R.string.ring_time_choose);
					// The stored index preselects the current choice in the dialog.
					int selected = SharedPrefs.getInt(ringTimeView.getContext(), "ring_time_id");
					Dialogs.select(ringTimeView.getContext(), dialogTitle, ringTimes, selected, new Dialogs.DialogSelectListener() {
						@Override
						public void onItemSelected(int position) {
							// The raw position is saved, so a position of 2 means the third entry
							// of the array shown above.
							SharedPrefs.editInt(ringTimeView.getContext(), "ring_time_id", position);
							ringTimeView.update(true);
						}
					});
				}
			});
		}
	}
}
