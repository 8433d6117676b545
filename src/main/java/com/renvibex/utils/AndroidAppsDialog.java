package com.renvibex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvibex.utils.model.AndroidApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Builds a list dialog of apps. Each with method appends one entry and returns this for chaining,
 * and calling the same method twice adds a duplicate.
 */
public class AndroidAppsDialog 
{
	// The main activity for the dialog
	private Activity activity;
	// The message for the cancel button
	private String cancelMessage;
	// The list of apps to display
	private List<AndroidApp> apps;
	
	/**
	 * Create the android app dialog <br>
	 * <br>
	 * 
	 * @param activity - the activity to used to display the dialog
	 * @param cancelMessage - the cancel message to display
	 */
	public AndroidAppsDialog(Activity activity,String cancelMessage)
	{
		// The list starts empty, so show() needs at least one with call first to have any rows.
		super();
		this.activity = activity;
		this.cancelMessage = cancelMessage;
		this.apps = new ArrayList<AndroidApp>();
	}
	
	/**
	 * Add all our app to the list <br>
	 * <br>
	 * @return AndroidAppsDialog - the current dialog
	 */
	public AndroidAppsDialog full()
	{
		// Appends in a fixed order, and calling it again appends the whole set a second time.
		this.withLightsaber();
		this.withFakeIphone();
		this.withFakeCall();
		this.withMagic8Ball();
		this.withWhoopeeCushion();
		this.withCrackScreen();
		this.withRussianRoulette();
		this.withAirHorn();
		this.withCoinToss();
		this.withElectricShaver();
		this.withMagicLoveBall();
		return this;
	}
	
	/**
	 * Add all our app to the list and shuffle them <br>
	 * <br>
	 * 
	 * @return AndroidAppsDialog - the current dialog
	 */
	public AndroidAppsDialog fullShuffled()
	{
		// Adds the same set as full() and then shuffles it.
		this.withLightsaber();
		this.withFakeIphone();
		this.withFakeCall();
		this.withMagic8Ball();
		this.withWhoopeeCushion();
		this.withCrackScreen();
		this.withRussianRoulette();
		this.withAirHorn();
		this.withCoinToss();
		this.withElectricShaver();
		this.withMagicLoveBall();
		this.shuffle();
		return this;
	}
	
	/**
	 * Shuffle the current list <br>
	 * <br>
	 * 
	 * @return AndroidAppsDialog - the current dialog
	 */
	public AndroidAppsDialog shuffle()
	{
		// Guards the do-while below, which would otherwise index into an empty list.
		if(apps.size()>0)
		{
			// A temporary array list
			ArrayList<AndroidApp> tempApps = new ArrayList<AndroidApp>();
			// Works on a copy. The apps field keeps its old order until the new list replaces it.
			for(AndroidApp object:apps)
				tempApps.add(object);
		  // The random generator
		  Random generator = new Random();
		  // Each pass moves one random element into newList, so the loop runs exactly size times
		  // and nothing is lost or repeated.
		  List<AndroidApp> newList = new ArrayList<AndroidApp>();
			do
		  {
		    // Gives an index in 0..size-1. With 3 items and a draw of 0.99, 0.99 * 3 = 2.97, which
		    // truncates to 2.
		    int index = (int)(generator.nextDouble() * tempApps.size());
		    newList.add(tempApps.remove(index));
		  }
		  while(tempApps.size()>0);
		  // Keep the new list
		  this.apps = newList;
		  
		}
		return this;
	}
	 
	/**
	 * Add the app to the list <br>
	 * <br>
	 * 
	 * @return AndroidAppsDialog - the current dialog
	 */
	public AndroidAppsDialog withAirHorn()
	{
		// The last argument is the package name that becomes the store link on click.
		this.apps.add(new AndroidApp("Air Horn","Surprise your friends with loud sounds",R.drawable.common_icon_airhorn,"com.renvibex.android.airhorn"));
		return this;
	}
	
	/**
	 * Add the app to the list <br>
	 * <br>
	 * 
	 * @return AndroidAppsDialog - the current dialog
	 */
	public AndroidAppsDialog withMagic8Ball()
	{
		this.apps.add(new AndroidApp("Magic 8 Ball","The famous soothsayer",R.drawable.common_icon_magic8ball,"com.renvibex.android.magicball"));
		return this;
	}
	
	/**
	 * Add the app to the list <br>
	 * <br>
	 * 
	 * @return AndroidAppsDialog - the current dialog
	 */
	public AndroidAppsDialog withMagicLoveBall()
	{
		this.apps.add(new AndroidApp("Magic Love Ball","The famous love soothsayer",R.drawable.common_icon_magicloveball,"com.renvibex.android.magicloveball"));
		return this;
	}
	
	/**
	 * Add the app to the list <br>
	 * <br>
	 * 
	 * @return AndroidAppsDialog - the current dialog
	 */
	public AndroidAppsDialog withLightsaber()
	{
		this.apps.add(new AndroidApp("Jedi Light Saber","The best lightsaber !",R.drawable.common_icon_lightsaber,"com.renvibex.android.lightsaber"));
		return this;
	}
	
	/**
	 * Add the app to the list <br>
	 * <br>
	 * 
	 * @return AndroidAppsDialog - the current dialog
	 */
	public AndroidAppsDialog withElectricShaver()
	{
		this.apps.add(new AndroidApp("Electric shaver","A funny virtual electric shaver",R.drawable.common_icon_electricshaver,"com.renvibex.android.electricshaver"));
		return this;
	}
	
	/**
	 * Add the app to the list <br>
	 * <br>
	 * 
	 * @return AndroidAppsDialog - the current dialog
	 */
	public AndroidAppsDialog withCoinToss()
	{
		this.apps.add(new AndroidApp("Coin flip","Simulate the tossing of a coin ( head ou tail ? )",R.drawable.common_icon_cointoss,"com.renvibex.android.cointoss"));
		return this;
	}
	
	/**
	 * Add the app to the list <br>
	 * <br>
	 * 
	 * @return AndroidAppsDialog - the current dialog
	 */
	public AndroidAppsDialog withCrackScreen()
	{
		this.apps.add(new AndroidApp("Crack screen","Simulate a crack on your screen",R.drawable.common_icon_crackscreen,"com.renvibex.android.crackscreen"));
		return this;
	}
	
	/**
	 * Add the app to the list <br>
	 * <br>
	 * 
	 * @return AndroidAppsDialog - the current dialog
	 */
	public AndroidAppsDialog withWhoopeeCushion()
	{
		this.apps.add(new AndroidApp("Whoopee cushion","The very funny farting machine",R.drawable.common_icon_fartingmachine,"com.renvibex.android.fartingmachine"));
		return this;
	}
	
	/**
	 * Add the app to the list <br>
	 * <br>
	 * 
	 * @return AndroidAppsDialog - the current dialog
	 */
	public AndroidAppsDialog withRussianRoulette()
	{
		this.apps.add(new AndroidApp("Russian roulette","The funny - bloody russian roulette",R.drawable.common_icon_russianroulette,"com.renvibex.android.russianroulette"));
		return this;
	}
	
	/**
	 * Add the app to the list <br>
	 * <br>
	 * 
	 * @return AndroidAppsDialog - the current dialog
	 */
	public AndroidAppsDialog withFakeIphone()
	{
		this.apps.add(new AndroidApp("Fake iPhone","Transform your Android device into a realistic iPhone",R.drawable.common_icon_fakeiphone,"com.renvibex.android.fakeiphone"));
		return this;
	}
	
	/**
	 * Add the app to the list <br>
	 * <br>
	 * 
	 * @return AndroidAppsDialog - the current dialog
	 */
	public AndroidAppsDialog withFakeCall()
	{
		this.apps.add(new AndroidApp("Fake call","Schedule a phone call to bring you out of boring situation",R.drawable.common_icon_fakecall,"com.renvibex.android.fakecall"));
		return this;
	}
	 
	/**
	 * Display the dialog <br>
	 * <br>
	 */
	public void show()
	{
		// The list view to show the apps
		ListView listView = new ListView(activity);
		listView.setAdapter(null);
		// The adapter and the click handler both index the apps field, so add, remove or shuffle
		// entries only before show().
		AndroidAppAdapter adapter = new AndroidAppAdapter(activity,apps);
		listView.setAdapter(adapter);
		listView.setScrollbarFadingEnabled(false);
		// Set up the OnItemClickListener
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
		  @Override
		  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
		  {
		  	// Retrieve the app
		  	AndroidApp app = apps.get(position);
		    // Show the details in the market
		  	Intent marketBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+app.getPackageName()));
		    activity.startActivity(marketBrowser);
		  }
		});
		// Create the alert dialog
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		// The list is wrapped in a vertical layout that serves as the dialog's custom view.
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(listView);
		alert.setView(layout);
		// Add buttons on the alert dialog
		alert.setNegativeButton(cancelMessage, new DialogInterface.OnClickListener() 
		{
		  @Override
		  public void onClick(DialogInterface dialog, int whichButton) 
		  {
		    // The negative button only closes the dialog. Opening an app page happens on the list
		    // click instead.
		    dialog.cancel();
		  }
		});
		// Show the dialog
		alert.show();
	}
	
	/**
	 * The adapter to display the android apps in the dialog
	 */
	public class AndroidAppAdapter extends BaseAdapter 
	{
	  private Context context;
	  // The list of android apps
	  private List<AndroidApp> apps;

	  /**
	   * Keeps the caller's list reference, not a copy, so its rows follow that list.
	   */
	  public AndroidAppAdapter(Context context, List<AndroidApp> apps) 
	  {
	    this.context = context;
	    this.apps = apps;
	  }

	  @Override
	  public int getCount() 
	  {
	    return apps.size();
	  }

	  @Override
	  public Object getItem(int i) 
	  {
	    return apps.get(i);
	  }

	  @Override
	  public long getItemId(int i) 
	  {
	    // The item id is simply the position.
	    return i;
	  }

	  @Override
	  public View getView(int i, View view, ViewGroup viewGroup) {
	  	// We retrieve the app to display
	  	AndroidApp device = apps.get(i);
	  	// Create the custom view to display the data
	    AndroidAppView deviceView = new AndroidAppView(context, device);
	    // A new row view is built on every call. The recycled view passed in is ignored.
	    return deviceView;
	  }
	}
		
	/**
	 * Display an app in the view
	 */
	class AndroidAppView extends LinearLayout 
	{
		/**
		 * Create new Instance
		 */
	  public AndroidAppView(Context context, AndroidApp app)
	  {
	    super(context);
	    // Set the orientation
	    this.setOrientation(LinearLayout.HORIZONTAL);
	    // Padding values are raw pixels, not dp.
	    this.setPadding(0, 6, 0, 6);
	    LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    Params.setMargins(6, 0, 6, 0);
	    // Add the logo view
	    ImageView icon = new ImageView(context);
	    // Set the resource
	    Drawable drawable = getResources().getDrawable(app.getResource());
	    // Bounds of 30 by 30 pixels.
	    drawable.setBounds(0,0,30,30);
	    icon.setImageDrawable(drawable);
	    // Add the image in the view
	    this.addView(icon,Params);
	    // The data view
	    LinearLayout.LayoutParams Params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
	    // Add the vertical view
	    LinearLayout PanelV= new LinearLayout(context);
	    // SetThe Layout orientation
	    PanelV.setOrientation(LinearLayout.VERTICAL);
	    // Keeps the title and the description aligned to the bottom of the row.
	    PanelV.setGravity(Gravity.BOTTOM);
	    // Add the app title
	    TextView textName = new TextView(context);
	    textName.setTextSize(16);
	    // Style 1 is Typeface.BOLD.
	    textName.setTypeface(Typeface.DEFAULT,1);
	    textName.setText(app.getTitle());
	    PanelV.addView(textName);
	    // Add the app description
	    TextView textAddress = new TextView(context);	   
	    textAddress.setTextSize(16);
	    textAddress.setText(app.getDescription());
	    PanelV.addView(textAddress);
	    // FILL_PARENT lets the text column take the row width left after the icon.
	    this.addView(PanelV,Params1);
	  }
	}
	
}
