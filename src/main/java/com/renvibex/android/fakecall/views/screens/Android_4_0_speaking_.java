/*
 * Sets the window flags, binds the in-call widgets and the end-call click, and moves timer ticks
 * onto the main thread. onCreate installs a private notifier, registers itself, runs the
 * superclass, restores the previous notifier and sets the layout. Each setContentView overload
 * fires the notifier, so onViewChanged binds the widgets, attaches the button listener and calls
 * initActivity, which starts playback and the timer. Ticks arrive from a background thread and are
 * posted through a main-looper handler before the text changes. IntentBuilder_ builds the
 * launching intent.
 */
package com.renvibex.android.fakecall.views.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.android.fakecall.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Android_4_0_speaking_
    extends Android_4_0_speaking
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The handler is tied to the main looper whatever thread creates it, so posted ticks always
     * run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // This must come before any content view is set, so it precedes the setContentView call
        // below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged, so playback and the timer start at the end of onCreate.
        setContentView(R.layout.screen_android_4_0_speaking);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call runs onViewChanged and initActivity again, so a second call starts playback
        // and the timer once more.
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

    public static Android_4_0_speaking_.IntentBuilder_ intent(Context context) {
        return new Android_4_0_speaking_.IntentBuilder_(context);
    }

    public static Android_4_0_speaking_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new Android_4_0_speaking_.IntentBuilder_(fragment);
    }

    public static Android_4_0_speaking_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new Android_4_0_speaking_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the platform does not call onBackPressed itself. A first, non-repeated
        // back press is routed to it here, and the key still reaches the superclass.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtCallTimer = ((TextView) hasViews.findViewById(R.id.txtCallTimer));
        txtContactName = ((TextView) hasViews.findViewById(R.id.txtContactName));
        imgContact = ((ImageView) hasViews.findViewById(R.id.imgContact));
        txtContactPhone = ((TextView) hasViews.findViewById(R.id.txtContactPhone));
        {
            // The click listener is attached only when the layout contains this button.
            View view = hasViews.findViewById(R.id.btnEndCall);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        Android_4_0_speaking_.this.askForEndCall();
                    }

                });
            }
        }
        // This runs last so that initActivity sees every widget already bound.
        initActivity();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<Android_4_0_speaking_.IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, Android_4_0_speaking_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), Android_4_0_speaking_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), Android_4_0_speaking_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Tried in this order: support fragment, framework fragment, Activity context, plain
            // context. Options go along only where the API takes them, which for fragments and
            // plain contexts means Jelly Bean and later.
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
                        // A non-Activity context cannot return a result, so the request code is
                        // not used on this path.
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

    /**
     * Forwards timer ticks to the main thread.
     */
    @Override
    public void onTimerTick(final int minutes, final int secondes) {
        // The base timer calls this from its own thread. Posting moves the text update to the main
        // thread, with minutes and seconds captured as finals.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // This calls the superclass method directly, so the post above is the only thread
                // switch.
                Android_4_0_speaking_.super.onTimerTick(minutes, secondes);
            }

        });
    }

}
