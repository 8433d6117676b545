package com.renvibex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;

/**
 * Shows a one-time dialog per version string, using a stored flag keyed by SHOW_VERSION_PREFIX
 * plus the version.
 */
public class AndroidVersionUpdate 
{
	/** The Shared Preferences for the last version displayed */
	public static final String SHOW_VERSION_PREFIX = "show_version_update_";
	/** The Shared Preferences for the application first install */
	public static final String APPLICATION_FIRST_INSTALL = "application_first_install";
	
	public static void showVersionUpdate(Context context,String version,String message)
	{
		// The version string doubles as the dialog title.
		showVersionUpdate(context,version,message,version);
	}
	
	/**
	 * This method is called to check if the application is installed for
	 * the first time <br>
	 * <br>
	 * @return boolean - true if the application is installed for the first time
	 */
	public static boolean isFirstInstall(Context context)
	{
		// The return code
		boolean code = false;
		// We get the first install flag from the preferences
		boolean firstInstall = SharedPrefs.getBoolean(context, APPLICATION_FIRST_INSTALL);
		// If not found the application is installed for the first time
		if(!firstInstall)
		{
			// The first install is true
			code = true;
		}
		// True while APPLICATION_FIRST_INSTALL reads false.
		return code;
	}

	/**
	 * This method writes preferences as well as reading them. On a first install it records both
	 * flags and returns false, so a fresh install never sees an update dialog. After that it
	 * returns true only until the key for this version (e.g. "show_version_update_1.2") is set.
	 */
	public static boolean shouldShowVersionUpdate(Context context,String version)
	{
		// We get the version from the preferences
		if(!isFirstInstall(context))
		{
			boolean showUpdate = SharedPrefs.getBoolean(context, SHOW_VERSION_PREFIX+version);
			if(!showUpdate)
			{
				return true;
			}
		}
		else
		{
			// It needs to be set but not displayed
			SharedPrefs.editBoolean(context, APPLICATION_FIRST_INSTALL,true);
			SharedPrefs.editBoolean(context, SHOW_VERSION_PREFIX+version,true);
			
		}
		return false;
	}
	
	/**
	 * Display the version update dialog with the given text
	 * 
	 * @param context - the current context
	 * @param version - the version for the preferences
	 * @param text - the text
	 * @param title - the title of the dialog
	 */
	public static void showVersionUpdate(Context context,String version,String text,String title)
	{
		// We should show the information
		if(shouldShowVersionUpdate(context, version))
		{
			// The dialog is built even when the text is empty and then not shown.
			AlertDialog ad = new AlertDialog.Builder(context).create();			
		  ad.setTitle(title);				
			ad.setMessage(text);
		  // The button needs no code, because tapping it dismisses the dialog.
		  ad.setButton("OK", new DialogInterface.OnClickListener() 
		  {
		     @Override
		     public void onClick(DialogInterface dialog, int which) 
		     {

		     } 
		  });			    
		  // Empty text skips the dialog, but the flag below is still written, so this version is
		  // never offered again.
		  if(text.compareToIgnoreCase("") != 0)
		  {
		  	ad.show();
		  }
		  // Set the shared properties to not show the alert again
			SharedPrefs.editBoolean(context,SHOW_VERSION_PREFIX+version,true);
		}
	}

}
