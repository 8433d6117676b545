/*
 * Extends CallTypeView to inflate its layout once and bind the row and title label. A tap on the
 * row calls the inherited chooseCallType. Construction registers this view with its own notifier.
 * onFinishInflate inflates the layout and fires the notifier, which calls onViewChanged to set the
 * fields and the listener. The static build methods call onFinishInflate themselves for views
 * created in code.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvibex.android.fakecall.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CallTypeView_
		extends CallTypeView
		implements HasViews, OnViewChangedListener {

	/**
	 * Keeps the layout from being inflated twice if onFinishInflate is called again.
	 */
	private boolean alreadyInflated = false;

	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	public CallTypeView_(Context context) {
		super(context);
		registerViewListener();
	}

	public CallTypeView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerViewListener();
	}

	public static CallTypeView build(Context context) {
		CallTypeView_ instance = new CallTypeView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public final void onFinishInflate() {
		if (!alreadyInflated) {
			alreadyInflated = true;
			inflate(getContext(), R.layout.view_call_type, this);
			notifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void registerViewListener() {
		// This view's notifier is made current only while the listener registers, and the earlier
		// notifier is then put back.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static CallTypeView build(Context context,
									 AttributeSet attrs) {
		CallTypeView_ instance = new CallTypeView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		layCallType = ((ViewGroup) hasViews.findViewById(R.id.layCallType));
		txtCallType = ((TextView) hasViews.findViewById(R.id.txtCallType));
		// A missing row id leaves no click handler. The dialog logic itself stays in
		// chooseCallType, so the behaviour is changed there.
		if (layCallType != null) {
			layCallType.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					chooseCallType();
				}

			});
		}
	}
}
