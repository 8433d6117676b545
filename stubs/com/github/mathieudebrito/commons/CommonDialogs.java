package com.github.mathieudebrito.commons;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mathieudebrito.commons.models.Instruction;

import java.util.List;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers: shows the instructions, each with its image, title and message.
 */
public class CommonDialogs {
    public static void instructions(Context context, List<Instruction> instructions) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(24, 24, 24, 24);
        for (Instruction instruction : instructions) {
            ImageView image = new ImageView(context);
            image.setImageResource(instruction.getImage());
            list.addView(image);
            TextView title = new TextView(context);
            title.setText(instruction.getTitle());
            title.setTypeface(Typeface.DEFAULT_BOLD);
            list.addView(title);
            TextView message = new TextView(context);
            message.setText(instruction.getMessage());
            list.addView(message);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        new AlertDialog.Builder(context).setView(scroll).setPositiveButton(android.R.string.ok, null).show();
    }
}
