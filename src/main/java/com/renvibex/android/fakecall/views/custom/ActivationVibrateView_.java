/*
 * Extends ActivationVibrateView to inflate its layout once, find its two child views and make a
 * tap on the row flip the stored "vibrate_on_activation" flag. Each constructor registers this
 * object as a listener on its own notifier. onFinishInflate then inflates the layout and fires
 * that notifier, which calls onViewChanged to fill the inherited fields and attach the click
 * handler. The static build methods call onFinishInflate themselves, so views made in code get the
 * same setup as views inflated from XML.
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

public final class ActivationVibrateView_
  extends ActivationVibrateView
  implements HasViews, OnViewChangedListener
{

  /**
   * Set on the first onFinishInflate so that a repeated call does not inflate the layout a second
   * time and add duplicate children.
   */
  private boolean alreadyInflated = false;

  /**
   * Per-instance notifier, so onViewChanged fires only for this view and not for others built at
   * the same time.
   */
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  public ActivationVibrateView_(Context context) {
    super(context);
    registerViewListener();
  }

  public ActivationVibrateView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    registerViewListener();
  }

  public static ActivationVibrateView build(Context context) {
    ActivationVibrateView_ instance = new ActivationVibrateView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public final void onFinishInflate() {
    if (!alreadyInflated) {
      alreadyInflated = true;
      inflate(getContext(), R.layout.view_activation_vibrate, this);
      notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void registerViewListener() {
    // replaceNotifier makes this view's notifier the current one and returns the one it replaced.
    // The listener is registered on this view's notifier, and the previous notifier is then put
    // back so that other views are not affected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static ActivationVibrateView build(Context context, AttributeSet attrs) {
    ActivationVibrateView_ instance = new ActivationVibrateView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    // findViewById returns null when the inflated layout lacks an id, so the click wiring below is
    // skipped rather than failing.
    layVibrateOnActivation = ((ViewGroup) hasViews.findViewById(R.id.layVibrateOnActivation));
    btnVibrateOnActivation = ((ImageButton) hasViews.findViewById(R.id.btnVibrateOnActivation));
    if (layVibrateOnActivation != null) {
      layVibrateOnActivation.setOnClickListener(new OnClickListener() {


        public void onClick(View view) {
          // Toggles the vibrate-on-activation preference
          ActivationVibrateView activationView = ActivationVibrateView_.this;
          // Reads the flag and writes back its inverse, so each tap flips it. For example, false
          // becomes true and a second tap makes it false again.
          boolean vibrateOnActivation = SharedPrefs.getBoolean(activationView.getContext(), "vibrate_on_activation");
          SharedPrefs.editBoolean(activationView.getContext(), "vibrate_on_activation", !vibrateOnActivation);
          activationView.update(true);
        }

      }
      );
    }
  }

}
