/*
 * Subclass that inflates view_sms_type into itself and wires the fields and click handler of
 * SmsTypeView. Each constructor registers this view on its own notifier. The first
 * onFinishInflate, from build() or from layout inflation, then inflates the layout and fires that
 * notifier. This leads to onViewChanged, which looks up txtSmsType and laySmsType and routes
 * clicks to laySmsTypeClicked.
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

public final class SmsTypeView_ extends SmsTypeView
    implements HasViews, OnViewChangedListener {

  /**
   * Guards against a second onFinishInflate call, so the layout is inflated and the listener
   * notified only once.
   */
  private boolean inflated = false;

  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  public SmsTypeView_(Context context) {
    super(context);
    registerViewChangedListener();
  }

  public SmsTypeView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    registerViewChangedListener();
  }

  /**
   * For creation in code: no layout inflater will call onFinishInflate, so it is called here to
   * inflate and bind before returning.
   */
  public static SmsTypeView build(Context context) {
    SmsTypeView_ view = new SmsTypeView_(context);
    view.onFinishInflate();
    return view;
  }

  public static SmsTypeView build(Context context, AttributeSet attrs) {
    SmsTypeView_ view = new SmsTypeView_(context, attrs);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.view_sms_type, this);
      viewChangedNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void registerViewChangedListener() {
    // registerOnViewChangedListener acts on the current static notifier, so this view's notifier
    // is swapped in briefly and the previous one restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    txtSmsType = ((TextView) hasViews.findViewById(R.id.txtSmsType));
    laySmsType = ((ViewGroup) hasViews.findViewById(R.id.laySmsType));
    // If the layout has no laySmsType, click wiring is skipped rather than failing.
    if (laySmsType != null) {
      laySmsType.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          laySmsTypeClicked();
        }

      }
      );
    }
  }

}
