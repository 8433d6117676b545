/*
 * Configures the shared settings screen by assigning static fields inherited from CommonSettings:
 * the font, ad-related values, the changelog resource, three help pages, a list of thanks entries
 * and one sensitivity preference. Everything is set in a static initializer, so it is in place
 * before any instance exists.
 */
package com.renvibex.android.fakecall.views;

import com.github.mathieudebrito.commons.models.Instruction;
import com.github.mathieudebrito.commons.models.Thank;
import com.github.mathieudebrito.commons.preferences.PrefsItem;
import com.github.mathieudebrito.commons.views.CommonSettings;
import com.renvibex.android.fakecall.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.NoTitle;

@EActivity @NoTitle @Fullscreen
public class SettingsMain extends CommonSettings {
	static {
		font = "fonts/MainFont.ttf";

		adsPrefs = "billing_ads_removed";
		removeAdsItem = "com.renvibex.android.fakecall.remove_ads";
		adsId = R.string.app_ads_admob;
		vungleAppAdId = R.string.package_name;

		changelog = R.string.change_log;

		// Each help page pairs its own title and message strings with the same long-click gesture
		// image.
		instructions.add(new Instruction(R.string.help_page1_title, R.string.help_page1_message, R.drawable.common_gesture_long_click));
		instructions.add(new Instruction(R.string.help_page2_title, R.string.help_page2_message, R.drawable.common_gesture_long_click));
		instructions.add(new Instruction(R.string.help_page3_title, R.string.help_page3_message, R.drawable.common_gesture_long_click));

		thanks.add(new Thank("Alex"));
		thanks.add(new Thank("Sam"));
		thanks.add(new Thank("Robin ( RB )"));

		// Adds the only preference item on this screen, a sensitivity setting labelled by the
		// common string resource.
		prefsItems.add(PrefsItem.sensitivity(R.string.common_settings_sensitivity, "shake sensitivity"));
	}
}
