/*
 * Full-screen incoming-call screen on top of Android_2_2_incoming that shows
 * R.layout.screen_android_2_2_incoming. It binds the contact name, phone and image views and a
 * SlidingTab into inherited fields, then calls initActivity. In onCreate the notifier is made
 * current and this activity is registered on it. The window is set to no title and full screen,
 * the parent onCreate runs, the previous notifier is restored, and finally the layout is set,
 * which fires onViewChanged. A builder from the static intent(...) methods starts the screen from
 * a context or a fragment.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.views.custom.SlidingTab;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Android_2_2_incoming_
    extends Android_2_2_incoming
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its only registered listener once onCreate has run.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registration must happen while this notifier is current, so it is made current before
        // registerOnViewChangedListener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // No title and full screen are requested before any content exists, as the platform
        // requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Restored before the layout is set. The listener is already stored in this instance's
        // notifier, so setting the layout still binds the views.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overload below, which fires onViewChanged once the view tree exists.
        setContentView(R.layout.screen_android_2_2_incoming);
    }

    /**
     * Each overload notifies after the parent sets the content, so any later content change binds
     * the fields again and calls initActivity again.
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
     * On SDK levels below 5 the platform doesn't call onBackPressed for the back key, so the first
     * press is forwarded manually. The parent's onKeyDown result is still returned.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lookups run against the content just set. An id missing from the layout leaves its field
     * null, while a view of the wrong class throws ClassCastException at the cast.
     */
    @Override
    public final void onViewChanged(HasViews hasViews) {
        txtContactName = ((TextView) hasViews.findViewById(R.id.txtContactName));
        imgContact = ((ImageView) hasViews.findViewById(R.id.imgContact));
        sltUnlocker = ((SlidingTab) hasViews.findViewById(R.id.sltUnlocker));
        txtContactPhone = ((TextView) hasViews.findViewById(R.id.txtContactPhone));
        // Called after all four fields are assigned, so initActivity can use them.
        initActivity();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, Android_2_2_incoming_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), Android_2_2_incoming_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), Android_2_2_incoming_.class);
            this.supportFragment = fragment;
        }

        /**
         * Routes the launch through the support fragment, else the platform fragment, else an
         * activity context, else startActivity on a plain context without a request code. Options
         * are added on the platform fragment and plain-context paths only from Jelly Bean on.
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
