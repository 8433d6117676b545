/*
 * Loads a typeface from the app's assets and applies it to a whole view tree. setFontToAllViews
 * creates the typeface once, then setFont walks each child, styling text views and descending into
 * nested groups.
 */
package com.renvibex.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fonts from the assets folder.
 */
public class AndroidFonts
{
	public static Typeface getFont(AssetManager assets, String font)
	{
		return Typeface.createFromAsset(assets, font);
	}

	/**
	 * Sets the font on every text view inside the group, however deep.
	 */
	public static void setFontToAllViews(AssetManager assets, String font, ViewGroup group)
	{
		// The typeface is created once per call, so every text view in the tree shares this one
		// instance.
		Typeface typeface = getFont(assets, font);
		setFont(typeface, group);
	}

	private static void setFont(Typeface typeface, ViewGroup group)
	{
		for (int i = 0; i < group.getChildCount(); i++)
		{
			View child = group.getChildAt(i);
			if (child instanceof TextView)
			{
				((TextView) child).setTypeface(typeface);
			}
			else if (child instanceof ViewGroup)
			{
				setFont(typeface, (ViewGroup) child);
			}
		}
	}
}
