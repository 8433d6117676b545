/*
 * Feeds a pager-style list of help pages, one per entry in TITLES. Each page is inflated from
 * R.layout.help_page and filled with the title and message at the same index.
 */
package com.renvibex.android.fakecall.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.android.fakecall.R;

/**
 * The three help pages: a title, a message and the gesture image.
 */
public class HelpPageAdapter extends BaseAdapter {
	/**
	 * TITLES and MESSAGES are read with the same index, so both must keep the same length;
	 * getCount uses TITLES alone, which gives 3.
	 */
	private static final int[] TITLES = { R.string.help_page1_title, R.string.help_page2_title, R.string.help_page3_title };
	private static final int[] MESSAGES = { R.string.help_page1_message, R.string.help_page2_message, R.string.help_page3_message };

	private final Activity activity;

	public HelpPageAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is just the boxed position, since each page is fully described by its index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is not reused; passing false
		// keeps the view unattached, because the adapter view adds it itself.
		View view = activity.getLayoutInflater().inflate(R.layout.help_page, parent, false);
		((TextView) view.findViewById(R.id.txtTitle)).setText(TITLES[position]);
		((TextView) view.findViewById(R.id.txtMessage)).setText(MESSAGES[position]);
		((ImageView) view.findViewById(R.id.imgHelp)).setImageResource(R.drawable.common_gesture_long_click);
		return view;
	}
}
