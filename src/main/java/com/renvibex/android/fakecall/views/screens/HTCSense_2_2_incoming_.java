/*
 * Full-screen incoming-call screen on top of HTCSense_2_2_incoming that shows
 * R.layout.screen_htc_sense_2_2_incoming. It binds the contact phone and name fields and wires the
 * accept and decline buttons to btnAcceptClicked and btnDeclineClicked. onCreate makes this
 * instance's notifier current and registers the activity on it. It then requests no title and full
 * screen, runs the parent onCreate, restores the previous notifier and sets the layout, whose
 * notification runs onViewChanged and then initActivity. A builder from the static intent(...)
 * methods starts the screen from a context or a fragment.
 */
package com.renvibex.android.fakecall.views.screens;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvibex.android.fakecall.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HTCSense_2_2_incoming_
    extends HTCSense_2_2_incoming
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as listener after onCreate and is fired by each setContentView overload.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must be current before registerOnViewChangedListener so that the activity is added to
        // this notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Requested before any content is set, because the platform rejects window feature
        // requests once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Restored before the layout is set. Binding still happens because this instance's
        // notifier already holds the listener.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged through the overload below once the layout's views exist.
        setContentView(R.layout.screen_htc_sense_2_2_incoming);
    }

    /**
     * Each overload notifies after the parent sets the content, so setting new content rebinds the
     * fields, attaches fresh button listeners and calls initActivity again.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * The platform only calls onBackPressed for the back key from SDK 5 on. Below that, the first
     * non-repeated press is forwarded manually and the parent still gets the event.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A text field whose id is missing from the layout stays null, and a view of another class
     * throws ClassCastException at the cast.
     */
    @Override
    public final void onViewChanged(HasViews hasViews) {
        txtContactPhone = ((TextView) hasViews.findViewById(R.id.txtContactPhone));
        txtContactName = ((TextView) hasViews.findViewById(R.id.txtContactName));
        View view_btnAccept = hasViews.findViewById(R.id.btnAccept);
        // Each button is optional. Without it in the layout, no listener is attached and nothing
        // throws.
        if (view_btnAccept!= null) {
            view_btnAccept.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnAcceptClicked();
                }

            }
            );
        }
        View view_btnDecline = hasViews.findViewById(R.id.btnDecline);
        if (view_btnDecline!= null) {
            view_btnDecline.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnDeclineClicked();
                }

            }
            );
        }
        // Runs after both fields and both button listeners are in place.
        initActivity();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, HTCSense_2_2_incoming_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), HTCSense_2_2_incoming_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HTCSense_2_2_incoming_.class);
            this.supportFragment = fragment;
        }

        /**
         * Routes through the support fragment, else the platform fragment, else an activity
         * context via ActivityCompat, else startActivity on a plain context without a request
         * code, so no result returns. Options reach the platform fragment and plain context only
         * from Jelly Bean on.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity_ = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity_, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

    }

}
