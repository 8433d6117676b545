/*
 * Lets the user pick a screen design by swiping through pages, one per entry of ScreenCollection.
 * A background task builds the pager adapter, then on the UI thread the pager jumps to the page
 * stored under "screen_id" and the circle indicator is attached and styled. Save writes the
 * current page index back to "screen_id" and closes the activity; cancel closes it without
 * writing, so the stored choice is kept.
 */
package com.renvibex.android.fakecall.views;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;

import com.github.mathieudebrito.commons.ExceptionsHandler;
import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.commons.views.CommonActivity;
import com.github.mathieudebrito.commons.views.custom.viewpagerindicator.CirclePageIndicator;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.ScreenCollection;
import com.renvibex.android.fakecall.views.adapters.ScreenViewPagerAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.screen)
@NoTitle @Fullscreen
public class Screen extends CommonActivity {

	@ViewById(R.id.viewPager)
	protected ViewPager viewPager;

	/**
	 * Looked up and configured only in onPostExecute, so it is null until the load task has
	 * finished.
	 */
	protected CirclePageIndicator mIndicator;
	/**
	 * Written from the background thread in doInBackground; the same object is also handed to
	 * onPostExecute, which uses that argument rather than this field.
	 */
	private ScreenViewPagerAdapter pagerAdapter;

	@AfterViews
	public void initActivity(){
		try {
			// Only the adapter construction runs off the UI thread; every view change happens in
			// onPostExecute.
			new ScreenLoadTask().execute();
		}
		catch (Exception e) {
			ExceptionsHandler.handle(e);
		}
	}

	@Click(R.id.btnCancel)
	public void btnCancelClicked(){
		// Closes without touching "screen_id", so the previous choice stays in effect.
		this.context.finish();
		overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
	}

	@Click(R.id.btnSave)
	public void btnSaveClicked(){
		// The page index itself is stored as the screen id, so a position in ScreenCollection must
		// match the id read back when the screen opens again.
		int screenId = viewPager.getCurrentItem();
		SharedPrefs.editInt(this.context, "screen_id", screenId);
		this.context.finish();
		overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
	}

	private final class ScreenLoadTask extends AsyncTask<Object, Void, ScreenViewPagerAdapter> {
		@Override
		protected final void onPreExecute() {
		}

		@Override
		protected final ScreenViewPagerAdapter doInBackground(Object... params) {
			// Runs on a worker thread; it builds the adapter but does not attach it to any view.
			pagerAdapter = new ScreenViewPagerAdapter(context, ScreenCollection.getInstance(context));
			return pagerAdapter;
		}

		@Override
		protected final void onPostExecute(ScreenViewPagerAdapter pagerAdapter) {
			try {
				viewPager.setAdapter(pagerAdapter);
				// Posting defers the jump until the pager has processed the new adapter; false
				// jumps straight to the page without a scroll animation.
				viewPager.post(new Runnable() {
					public final void run() {
						viewPager.setCurrentItem(SharedPrefs.getInt(context, "screen_id"), false);
					}
				});
				mIndicator = (CirclePageIndicator) findViewById(R.id.viewPagerIndic);
				mIndicator.setViewPager(viewPager);
				// The radius is given in pixels, so it is scaled by density: at density 2.0 a
				// radius of 5 becomes 10 pixels.
				float density = getResources().getDisplayMetrics().density;
				mIndicator.setRadius(5f * density);
				// ARGB values: unselected dots are semi-transparent gray, the current page's dot
				// is mostly opaque white.
				mIndicator.setPageColor(0x88AAAAAA);
				mIndicator.setFillColor(0xCCFFFFFF);
				mIndicator.setStrokeWidth(0);
			} catch (Exception e) {
				// Any failure is only printed, which can leave the pager with an adapter but no
				// indicator.
				e.printStackTrace();
			}
		}
	}
}
