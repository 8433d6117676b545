package com.github.mathieudebrito.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers: the input, select, ask and notify dialogs.
 */
public class Dialogs {

    public interface DialogInputListener {
        void onInputValidated(String text);
    }

    public interface DialogSelectListener {
        void onItemSelected(int position);
    }

    /**
     * An edit box holding text; OK hands the typed text to the listener.
     */
    public static void input(Context context, String title, String text, String ok, final DialogInputListener listener) {
        final EditText edit = new EditText(context);
        edit.setText(text);
        new AlertDialog.Builder(context).setTitle(title).setView(edit)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onInputValidated(edit.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * One choice among items, the selected one ticked; a tap picks and closes.
     */
    public static void select(Context context, String title, String[] items, int selected, final DialogSelectListener listener) {
        new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onItemSelected(which);
                    }
                }).show();
    }

    /**
     * A yes / no question; yes runs the listener.
     */
    public static void ask(Context context, String message, final View.OnClickListener yes) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yes.onClick(null);
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    public static void notify(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
