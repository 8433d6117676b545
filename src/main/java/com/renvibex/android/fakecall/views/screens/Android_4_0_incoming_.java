/*
 * Sets the window flags, binds the glow-pad screen's widgets and runs initActivity once the layout
 * exists. onCreate installs its own view-change notifier, registers itself, runs the superclass,
 * restores the previous notifier and then sets the layout. Every setContentView overload fires the
 * notifier, so onViewChanged looks up the widgets by id and then calls initActivity.
 * IntentBuilder_ builds the launching intent from a context or from either kind of fragment.
 */
package com.renvibex.android.fakecall.views.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.utils.glowpadbackport.GlowPadView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Android_4_0_incoming_
    extends Android_4_0_incoming
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the static registration on the next line lands on it.
        // The previous notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // The title feature must be requested before any content view is set, so this runs ahead
        // of setContentView below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so the widgets are bound and initActivity runs
        // at the end of onCreate.
        setContentView(R.layout.screen_android_4_0_incoming);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call runs onViewChanged and initActivity again, so a second call repeats the
        // contact setup and the listener attachment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static Android_4_0_incoming_.IntentBuilder_ intent(Context context) {
        return new Android_4_0_incoming_.IntentBuilder_(context);
    }

    public static Android_4_0_incoming_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new Android_4_0_incoming_.IntentBuilder_(fragment);
    }

    public static Android_4_0_incoming_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new Android_4_0_incoming_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The platform calls onBackPressed on its own only from API level 5. On older versions a
        // first, non-repeated back press is routed to it here, and the key still reaches the
        // superclass.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A widget whose id is missing from the layout stays null, and initActivity then fails
        // when it uses it.
        txtContactName = ((TextView) hasViews.findViewById(R.id.txtContactName));
        txtContactPhone = ((TextView) hasViews.findViewById(R.id.txtContactPhone));
        glowPad = ((GlowPadView) hasViews.findViewById(R.id.incomingCallWidget));
        initActivity();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<Android_4_0_incoming_.IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, Android_4_0_incoming_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), Android_4_0_incoming_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), Android_4_0_incoming_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Tried in this order: support fragment, framework fragment, Activity context, plain
            // context. Launch options go along only where the API accepts them, which for
            // fragments and plain contexts means Jelly Bean and later.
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
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code goes unused here.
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
