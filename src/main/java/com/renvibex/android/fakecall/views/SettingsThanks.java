package com.renvibex.android.fakecall.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.utils.Toasts;
import com.renvibex.android.fakecall.R;
import com.renvibex.utils.AndroidFonts;
import com.renvibex.utils.resource.Resource;
import com.renvibex.utils.resource.ResourceLibrary;

/**
 * This class is the Activity used to display the information for the users <br>
 * <br>
 * 
 */
public class SettingsThanks extends Activity implements AdListener
{
	// The WindowManager object
	protected WindowManager windowManager;

	// All The button for the phone application
	protected Button btnBack;

	// Admob
	protected AdView adView;

	// The layout for the Settings
	protected ViewGroup settingsLayout;

	// The Linear layout to show the thanks
	protected LinearLayout layoutThanks;

	// The context of the application
	private Activity context;

	/**
	 * The onAttachedToWindow event for the application <br>
	 * <br>
	 * 
	 * @see android.app.Activity#onAttachedToWindow()
	 */
	@Override
	public void onAttachedToWindow()
	{
		// Same 8-bit-per-channel window format as the help screen, so PNG colours are kept.
		super.onAttachedToWindow();
		// Optimization of the display with the window manager
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	/**
	 * The onCreate event for the application <br>
	 * <br>
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_thanks);
		windowManager = getWindowManager();
		// Get the default display
		windowManager.getDefaultDisplay();
		// Set the context
		context = this;
		btnBack = (Button) findViewById(R.id.btnBack);
		adView = (AdView) findViewById(R.id.adView);
		settingsLayout = (ViewGroup) findViewById(R.id.settingsLayout);
		layoutThanks = (LinearLayout) findViewById(R.id.layoutThanks);
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				btnBackClicked(v);
			}
		});
		initApplication();
	}

	/**
	 * Needs settingsLayout, layoutThanks and adView assigned before it runs. The ad loads only
	 * while the "billing_ads_removed" flag reads false.
	 */
	public void initApplication()
	{
		// Display the font on all the view in the activity
		AndroidFonts.setFontToAllViews(getAssets(), "DroidStyleFont.ttf", settingsLayout);
		// Show the information to the user
		showThanks();
		// Show the add view if needed
		if (!SharedPrefs.getBoolean(context, "billing_ads_removed"))
		{
			// The listener is attached before loadAd so that callbacks from this request reach it.
			adView.setAdListener(this);
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
		}
	}

	/**
	 * Show the information for the user <br>
	 * <br>
	 */
	private void showThanks()
	{
		// One exception stops the loop. Rows added earlier stay on screen and a single error toast
		// is shown.
		try
		{
			// Create The resource Library to store the resources for the people
			// using the flags
			ResourceLibrary thanksLib = new ResourceLibrary();
			// Fill the library with the names
			thanksLib.addResource(new Resource(R.drawable.common_flag_america, "Alex"));
			// Names go through Html.fromHtml, so HTML entities and tags in a name are rendered,
			// not shown literally.
			thanksLib.addResource(new Resource(R.drawable.common_flag_france, "Sam"));
			thanksLib.addResource(new Resource(R.drawable.common_flag_france, "Robin"));
			// create the layout for the main panel where will be the information
			for (int index = 0; index < thanksLib.size(); index++)
			{
				// The check box
				CheckBox checkBox = new CheckBox(context);
				// The resource
				Resource aThanks = thanksLib.getResource(index);
				// We parse the html name for both display encoding
				checkBox.setText(Html.fromHtml(aThanks.getName()));
				// We set the color as green
				checkBox.setTextColor(getResources().getColor(R.color.common_green_dark));
				// We set the text size
				checkBox.setTextSize(25F);
				// We set the layout Params
				checkBox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				// We set the padding
				checkBox.setCompoundDrawablePadding(20);
				// We set the gravity
				checkBox.setGravity(Gravity.CENTER_VERTICAL);
				// Remove the checkbox image
				checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.common_transparent));
				// Set the icon
				Drawable flag = getResources().getDrawable(aThanks.getRessource());
				// setCompoundDrawables draws using the drawable's current bounds, so the flag
				// needs explicit pixel bounds from the dimension resources to show at the intended
				// size.
				flag.setBounds(0, 0, context.getResources().getDimensionPixelSize(R.dimen.flag_icon_width), context
						.getResources().getDimensionPixelSize(R.dimen.flag_icon_height));
				// The transparent button drawable hides the tick box, so each row shows only the
				// flag and the name.
				checkBox.setCompoundDrawables(flag, null, null, null);
				// We set the application font on the check box
				Typeface font = AndroidFonts.getFont(getAssets(), "DroidStyleFont.ttf");
				// The font is fetched again for every row.
				checkBox.setTypeface(font);
				// Add the view in the parent
				layoutThanks.addView(checkBox);
			}
		}
		// In case of exception
		catch (Exception e)
		{
			// Show the error
			showError(e);
		}
	}

	/**
	 * The given exception is displayed in a sort of popup for the final user <br>
	 * <br>
	 * 
	 * @param e
	 *          - the given exception
	 */
	public void showError(Exception e)
	{
		// We need to handle the exception
		try
		{
			// For each exception we display a message to the user
			Toasts.show(context, getResources().getString(R.string.toast_error_unexpected));
		}
		// In case of execption
		catch (Exception newE)
		{
			// Print the given stack trace
			newE.printStackTrace();
		}
	}

	// Return the result to the caller and finish the activity
	private void exit(boolean refresh)
	{
		// Create the intent
		Intent intent = new Intent();
		// Create the Bundle
		Bundle b = new Bundle();
		// Add the result to the bundle
		b.putBoolean("refresh", refresh);
		// Set the result of the intent
		intent.putExtras(b);
		// We force the return code
		// Always RESULT_OK. The caller learns what happened only from the "refresh" extra, which
		// both the back key and the back button set to false.
		setResult(RESULT_OK, intent);
		// And we finish the current activity
		context.finish();
		// Must follow finish() directly so the fade replaces the default closing animation.
		overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
	}

	/**
	 * Use android back button to quit the dialog <br>
	 * <br>
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The return code
		boolean code;
		// We check the keycode
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Exit the dialog and do not refresh the information
			exit(false);
			// We Return the code
			code = true;
		}
		else
		{
			// We Return the code
			code = super.onKeyDown(keyCode, event);
		}
		// We return the code for the event
		return code;
	}
	
	/**
	 * The event for the button back <br>
	 * <br>
	 * 
	 * @param v
	 *          - the clicked view
	 */
	void btnBackClicked(View v)
	{
		// We rollback the result for the intent and exit the dialog
		exit(false);
	}

	/**
	 * These ad events need no action.
	 */
	@Override
	public void onDismissScreen(Ad arg0)
	{

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode)
	{
	}

	@Override
	public void onLeaveApplication(Ad arg0)
	{

	}

	@Override
	public void onPresentScreen(Ad arg0)
	{

	}

	@Override
	public void onReceiveAd(Ad arg0)
	{
	}

}
