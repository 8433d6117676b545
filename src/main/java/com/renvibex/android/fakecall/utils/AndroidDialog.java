package com.renvibex.android.fakecall.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvibex.android.fakecall.R;

/**
 * Static helpers that build a dialog and show it at once. Nothing is returned, so callers cannot
 * dismiss the dialog themselves. The context must be able to show a window, usually an Activity.
 */
public class AndroidDialog {

	/**
	 * Create a simple dialog with 2 buttons
	 * 
	 * @param context
	 * @param title The title of the dialog
	 * @param message The message to show in the dialog
	 * @param positiveBtn Positive button
	 * @param negativeBtn Negative button
	 * @param positiveBtnCallBack Call back for the positive button
	 */
	public static void create(Activity context, String title, String message, String positiveBtn, String negativeBtn, DialogInterface.OnClickListener positiveBtnCallBack) {
		// Android dismisses the dialog after either button is clicked. A null positiveBtnCallBack
		// therefore just closes it.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setPositiveButton(positiveBtn, positiveBtnCallBack).setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
      }
    }).setTitle(title).setMessage(message);

		alertDialog.create().show();
	}

	/**
	 * Create a simple dialog with 1 button
	 * 
	 * @param context
	 * @param title The title of the dialog
	 * @param message The message to show in the dialog
	 */
	public static void create(Activity context, String title, String message) {
		// Same as the Context overload below. Which overload is used depends on the static type of
		// the argument.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setPositiveButton("Ok", null).setTitle(title).setMessage(message);

		alertDialog.create().show();
	}

	/**
	 * Create a simple dialog with 1 button
	 * 
	 * @param context
	 * @param title The title of the dialog
	 * @param message The message to show in the dialog
	 */
	public static void create(Context context, String title, String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setPositiveButton("Ok", null).setTitle(title).setMessage(message);

		alertDialog.create().show();
	}

	/**
	 * Create a simple ask dialog
	 * 
	 * @param context
	 * @param title The title of the dialog
	 * @param yesLabel The label of the YES button
	 * @param noLabel The label of the NO button
	 * @param mylistener The call back
	 */
	public static void createAsker(Context context, String title, String yesLabel, String noLabel, DialogInterface.OnClickListener mylistener) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		// The title is shown as a 20 sp text view inside the custom view rather than through
		// setTitle.
		LinearLayout alertLayout = new LinearLayout(context);
		alertLayout.setOrientation(LinearLayout.VERTICAL);

		final TextView text = new TextView(context);
		text.setText(title);
		text.setTextSize(20);
		alertLayout.addView(text);

		alert.setView(alertLayout);

		// mylistener is called only for the positive button. The negative button just cancels.
		alert.setPositiveButton(yesLabel, mylistener);
		alert.setNegativeButton(noLabel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
      }
    });

		alert.show();
	}

	/**
	 * Create a simple ask dialog
	 * 
	 * @param context
	 * @param title The title of the dialog
	 * @param yesLabel The label of the YES button
	 * @param noLabel The label of the NO button
	 * @param yes The call back
	 */
	public static void createAsker(Context context, String title, String yesLabel, String noLabel, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		LinearLayout alertLayout = new LinearLayout(context);
		alertLayout.setOrientation(LinearLayout.VERTICAL);

		final TextView text = new TextView(context);
		text.setText(title);
		text.setTextSize(20);
		alertLayout.addView(text);

		alert.setView(alertLayout);

		alert.setPositiveButton(yesLabel, yes);
		// A null no listener makes the negative button simply close the dialog.
		alert.setNegativeButton(noLabel, no);

		alert.show();
	}

	/**
	 * Create a simple input dialog
	 * 
	 * @param context
	 * @param myEditText The EditText where the user has to enter is value
	 * @param title The title of the dialog
	 * @param saveLabel The label of the button
	 * @param cancelLabel The label of the NO button
	 * @param myListener The call back
	 */
	public static void createInput(final Context context, final EditText myEditText, String title, String saveLabel, String cancelLabel, final DialogInterface.OnClickListener myListener) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		LinearLayout alertLayout = new LinearLayout(context);
		alertLayout.setOrientation(LinearLayout.VERTICAL);

		final TextView text = new TextView(context);
		text.setText(title);
		text.setTextSize(20);
		alertLayout.addView(text);

		// A view can have only one parent, so the EditText must not be attached elsewhere. Reusing
		// it in a second dialog while it is still attached throws IllegalStateException. The same
		// applies to the SeekBar, Spinner and picker in the helpers below.
		alertLayout.addView(myEditText);

		alert.setView(alertLayout);

		// The second setPositiveButton replaces this listener. myListener is reached only through
		// the wrapper below.
		alert.setPositiveButton(saveLabel, myListener);

		alert.setPositiveButton(saveLabel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard was forced open after show() and stays up until it is hidden explicitly. It
        // is hidden here before control returns to the caller.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.hideSoftInputFromWindow(myEditText.getApplicationWindowToken(), 0);

        myListener.onClick(dialog, whichButton);
      }
    });

		alert.setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The same keyboard hiding is done on cancel, because the forced keyboard would otherwise
        // stay up.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.hideSoftInputFromWindow(myEditText.getApplicationWindowToken(), 0);

        dialog.cancel();
      }
    });

		alert.show();

		InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Shown with SHOW_FORCED after show() so the user can type at once. Both buttons hide it
		// again.
		keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Create a simple seekbar dialog
	 * 
	 * @param context
	 * @param title The title of the dialog
	 * @param saveLabel The label of the OK button
	 * @param cancelLabel The label of the CANCEL button
	 * @param myListener The call back
	 */
	public static void createSeekBar(final Context context, SeekBar seekBar, String title, String saveLabel, String cancelLabel, final DialogInterface.OnClickListener myListener) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		LinearLayout alertLayout = new LinearLayout(context);
		alertLayout.setOrientation(LinearLayout.VERTICAL);

		final TextView text = new TextView(context);
		text.setText(title);
		text.setTextSize(20);
		alertLayout.addView(text);

		alertLayout.addView(seekBar);

		alert.setView(alertLayout);

		// The caller reads the SeekBar value from the listener. Cancel discards nothing, because
		// the bar keeps whatever position it was moved to.
		alert.setPositiveButton(saveLabel, myListener);

		alert.setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
      }
    });

		alert.show();
	}

	/**
	 * Create a simple spinner setup dialog
	 * 
	 * @param context
	 * @param title The title of the dialog
	 * @param okbutton The label of the OK button
	 * @param cancelLabel The label of the CANCEL button
	 * @param mylistener The call back
	 */
	public static void createSpinner(final Context context, Spinner spinner, String title, String okbutton, String cancelLabel, final DialogInterface.OnClickListener mylistener) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		LinearLayout alertLayout = new LinearLayout(context);
		alertLayout.setOrientation(LinearLayout.VERTICAL);

		final TextView text = new TextView(context);
		text.setText(title);
		text.setTextSize(20);
		alertLayout.addView(text);

		alertLayout.addView(spinner);

		alert.setView(alertLayout);

		alert.setPositiveButton(okbutton, mylistener);

		alert.setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
      }
    });

		alert.show();

	}

	/**
	 * Create a simple NumberPicker dialog
	 * 
	 * @param context
	 * @param num The NumberPicker object to be shown
	 * @param title The title of the dialog
	 * @param okLabel The label of the Ok button
	 * @param cancelLabel The label of the CANCEL button
	 * @param cal The call back
	 */
	public static void createNumberPicker(final Context context, AndroidNumberPicker num, String title, String okLabel, String cancelLabel, final DialogInterface.OnClickListener cal) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		LinearLayout alertLayout = new LinearLayout(context);
		alertLayout.setOrientation(LinearLayout.VERTICAL);

		final TextView text = new TextView(context);
		text.setText(title);
		text.setTextSize(20);
		alertLayout.addView(text);

		alertLayout.addView(num);

		alert.setView(alertLayout);

		alert.setPositiveButton(okLabel, cal);
		alert.setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
      }
    });

		alert.show();
	}

	/**
	 * Create a dialog for choose a date
	 * 
	 * @param context
	 * @param time Not used
	 * @param title The title for the dialog
	 * @param sendButton Label of positive button
	 * @param cancelButton Label of negative button
	 * @param mylistener Callback
	 */
	public static void createDateTimePicker(final Context context, long time, String title, String sendButton, String cancelButton, final DateTimePickerListener mylistener) {
		// A plain Dialog with an inflated layout. The layout must contain DateTimePicker,
		// SetDateTime and CancelDialog, or the findViewById results are null and the calls on them
		// throw.
		final Dialog dialog = new Dialog(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflate the view from a predefined XML layout
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.date_time_dialog, null);

		final DateTimePicker picker = (DateTimePicker) layout.findViewById(R.id.DateTimePicker);

		// Use the system 12/24 hour setting
		String strTimeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
		// An unset setting (null) or any value other than "12" gives the 24-hour view.
		boolean is24HourFormat = strTimeFormat != null && !strTimeFormat.equals("12");

		// Set Button listeners
		Button send = (Button) layout.findViewById(R.id.SetDateTime);
		send.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        picker.clearFocus();

        // Pass the selected date and time to the callback
        long time = picker.getDateTimeMillis();
        // The callback gets the picked moment from getDateTimeMillis and is called only by the set
        // button. Cancel reports nothing.
        mylistener.dateTimePickerUpdated(time);

        // Close the dialog
        dialog.dismiss();
      }
    });

		Button cancel = (Button) layout.findViewById(R.id.CancelDialog);
		cancel.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dialog.cancel();
      }
    });

		picker.setIs24HourView(is24HourFormat);

		// Remove the dialog title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The height 600 is raw pixels, not dp, so the dialog's physical size changes with screen
		// density.
		dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 600));
		dialog.show();

		// Tell the window to set the dialog layout and then recalc the the
		// dialog size.
		Window window = dialog.getWindow();
		window.setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT, 600);
	}

	public interface DateTimePickerListener {
		public void dateTimePickerUpdated(long time);
	}

	/**
	 * A simple chooser
	 * 
	 * @param context
	 * @param values The values of the chooser
	 * @param title The Title
	 * @param mylistener The callback
	 */
	public static void createChooser(Context context, String values[], String title, DialogInterface.OnClickListener mylistener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		// -1 means no item is preselected. Tapping a single-choice item calls the listener but
		// does not close the dialog.
		builder.setSingleChoiceItems(values, -1, mylistener);
		builder.show();
	}

	/**
	 * A simple chooser
	 * 
	 * @param context
	 * @param values The values of the chooser
	 * @param selected The selected item (-1 for none)
	 * @param title The Title
	 * @param mylistener The callback
	 */
	public static void createChooser(Context context, String values[], int selected, String title, DialogInterface.OnClickListener mylistener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setSingleChoiceItems(values, selected, mylistener);
		builder.show();
	}

	/**
	 * A simple chooser
	 * 
	 * @param context
	 * @param values The values of the chooser
	 * @param selected The selected item (-1 for none)
	 * @param title The Title
	 * @param mylistener The callback
	 */
	public static void createChooserWithButtons(Context context, String values[], int selected, String title, String send, DialogInterface.OnClickListener mylistener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setSingleChoiceItems(values, selected, mylistener);
		// This button only closes the dialog. The choice has already been reported to mylistener
		// on each tap.
		builder.setPositiveButton(send, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
      }
    });
		builder.show();
	}

	/**
	 * A simple chooser with icons
	 * 
	 * @param context
	 * @param values The values of the chooser
	 * @param icons Array of icons for the items
	 * @param selected Not used
	 * @param title The Title
	 * @param callback The callback
	 */
	public static void createChooser(final Context context, final String values[], final int icons[], final int selected, String title, DialogInterface.OnClickListener callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		// Tapping a row calls callback with its position and closes the dialog. icons must be at
		// least as long as values, or getView throws ArrayIndexOutOfBoundsException.
		builder.setAdapter(new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, android.R.id.text1, values) {
      public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);

        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        tv.setText(values[position]);

        Drawable d = context.getResources().getDrawable(icons[position]);

        // Bounds are in pixels, so the icon's physical size varies with density.
        d.setBounds(new Rect(0, 0, 82, 82)); // Fixed icon size
        tv.setCompoundDrawables(d, null, null, null);
        // 5 dp is converted to px and rounded. At density 1.5 this is 7.5 + 0.5 = 8, and at
        // density 2.0 it is 10 + 0.5 = 10.5, which truncates to 10.
        tv.setCompoundDrawablePadding((int) (5.0f * context.getResources().getDisplayMetrics().density + 0.5f));

        return v;
      }
    }, callback).show();
	}
}
