/*
 * Pager adapter that makes one page per Screen model, each page showing the screen's name above
 * its image. instantiateItem inflates the page, adds it to the container and returns the view
 * itself as the page key; isViewFromObject matches on that identity and destroyItem removes the
 * same view.
 */
package com.renvibex.android.fakecall.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mathieudebrito.commons.views.custom.viewpagerindicator.IconPagerAdapter;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.Screen;

import java.util.List;

public class ScreenViewPagerAdapter extends PagerAdapter implements IconPagerAdapter {
	private List<Screen> screens;
	private LayoutInflater inflater;

	public ScreenViewPagerAdapter(Activity activity, List<Screen> screens) {
		this.screens = screens;
		inflater = (LayoutInflater) activity.getApplicationContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	}

	public int getCount() {
		return this.screens.size();
	}

	public int getIconResId(int index) {
		// Every page uses the same circle drawable for the indicator.
		return R.drawable.vpi_indicator_circle;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page whenever the adapter reports a
		// data change.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;

		try {
			// Inflated without a parent so that the page is attached only once, by addView below.
			view = inflater.inflate(R.layout.screen_page, null);
			Screen screen = screens.get(position);

			TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
			ImageView imgScreen = (ImageView) view.findViewById(R.id.imgScreen);

			txtTitle.setText(screen.getName());
			imgScreen.setImageResource(screen.getResource());

			container.addView(view, 0);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		catch(Error e) {
			e.printStackTrace();
		}

		// If inflation fails this returns null; if a later step fails it returns a view that was
		// never added to the container.
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the page view itself as the key.
		return view == object;
	}

}
