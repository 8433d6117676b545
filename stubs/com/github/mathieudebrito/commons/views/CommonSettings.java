package com.github.mathieudebrito.commons.views;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.vending.billing.PlayBilling;
import com.github.mathieudebrito.commons.CommonDialogs;
import com.github.mathieudebrito.commons.models.Instruction;
import com.github.mathieudebrito.commons.models.Thank;
import com.github.mathieudebrito.commons.preferences.PrefsItem;
import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.commons.views.ads.CommonBanner;
import com.github.mathieudebrito.utils.Toasts;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers: the settings screen that its static fields describe. Each PrefsItem is a bar storing its
 * int; remove ads asks the billing stand-in; the change log, the instructions and the thanks show;
 * every text is in the given font; the banner is the ad stand-in.
 */
public class CommonSettings extends CommonActivity {
    public static String font;
    public static String adsPrefs = SharedPrefs.ADS_REMOVED;
    public static String removeAdsItem;
    public static int adsId;
    public static int vungleAppAdId;
    public static int changelog;
    public static List<Instruction> instructions = new ArrayList<Instruction>();
    public static List<Thank> thanks = new ArrayList<Thank>();
    public static List<PrefsItem> prefsItems = new ArrayList<PrefsItem>();

    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(24, 24, 24, 24);
        for (final PrefsItem item : prefsItems) {
            addText(getString(item.getTitle()));
            SeekBar bar = new SeekBar(this);
            bar.setMax(item.getMax());
            bar.setProgress(SharedPrefs.getInt(this, item.getKey()));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    SharedPrefs.editInt(context, item.getKey(), progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        addButton("Remove ads", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayBilling.purchase(context, removeAdsItem)) {
                    SharedPrefs.editBoolean(context, adsPrefs, true);
                } else {
                    Toasts.show(context, "Remove ads: not purchased");
                }
            }
        });
        addButton("Change log", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setMessage(getString(changelog)).setPositiveButton(android.R.string.ok, null).show();
            }
        });
        addButton("Instructions", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogs.instructions(context, instructions);
            }
        });
        addText("Thanks");
        for (Thank thank : thanks) {
            addText(thank.getName());
        }
        if (!SharedPrefs.getBoolean(this, adsPrefs)) {
            CommonBanner banner = new CommonBanner(this);
            banner.load(adsId);
            layout.addView(banner);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
        Typeface typeface = Typeface.createFromAsset(getAssets(), font);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                ((TextView) layout.getChildAt(i)).setTypeface(typeface);
            }
        }
    }

    private void addText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(18);
        layout.addView(view);
    }

    private void addButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
