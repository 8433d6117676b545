/*
 * A row that shows the chosen SMS type and lets the user pick another from a single-choice dialog.
 * A click reads the stored index under "sms_type" and offers the titles from SmsTypeCollection,
 * with that index preselected. It then saves the picked index and calls update(true). update
 * refreshes the label from Prefs and hides the row unless the event type is SMS. It can also ask
 * the hosting Main_ to refresh. SmsTypeView_ fills both fields after inflation, so update must not
 * run before then.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.utils.Dialogs;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.Event;
import com.renvibex.android.fakecall.models.SmsType;
import com.renvibex.android.fakecall.models.SmsTypeCollection;
import com.renvibex.android.fakecall.views.Main_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_sms_type)
public class SmsTypeView extends LinearLayout {

  @ViewById(R.id.txtSmsType) protected TextView txtSmsType;
  @ViewById(R.id.laySmsType) protected ViewGroup laySmsType;

  public SmsTypeView(Context context) {
    super(context);
  }

  public SmsTypeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Click(R.id.laySmsType)
  public void laySmsTypeClicked() {
    String[] items = SmsTypeCollection.getInstance(getContext()).toArray();
    String title = getResources().getString(R.string.main_sms_type);
    // The stored index marks the preselected entry and uses the same key that the listener writes
    // back.
    int position = SharedPrefs.getInt(getContext(), "sms_type");
    Dialogs.select(getContext(), title, items, position, new Dialogs.DialogSelectListener() {
      @Override public void onItemSelected(int position) {
        SharedPrefs.editInt(getContext(), "sms_type", position);
        // Passing true makes the host activity refresh as well, since the saved type has changed.
        update(true);
      }
    });
  }

  public void update(boolean shouldUpdateMain) {
    SmsType smsType = Prefs.getSmsType(getContext());
    txtSmsType.setText(smsType.getTitle());

    laySmsType.setVisibility(shouldShowSmsType());

    // The cast requires the view's context to be a Main_ activity; any other host throws
    // ClassCastException here.
    if (shouldUpdateMain) {
      ((Main_) getContext()).onUpdate();
    }
  }

  /**
   * Returns a visibility constant rather than a boolean: VISIBLE only for SMS events, and GONE
   * otherwise so the row takes no layout space.
   */
  public int shouldShowSmsType() {
    return (Prefs.getEventType(getContext()) == Event.Type.SMS) ? View.VISIBLE : View.GONE;
  }
}
