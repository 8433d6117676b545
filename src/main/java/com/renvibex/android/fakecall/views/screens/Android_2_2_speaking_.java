/*
 * Full-screen in-call screen on top of Android_2_2_speaking that shows
 * R.layout.screen_android_2_2_speaking. It binds the contact, timer and layout views and makes the
 * end-call layout call layEndCall when clicked. onCreate registers this activity on its own
 * notifier, sets no title and full screen, runs the parent onCreate, restores the previous
 * notifier and sets the layout, which triggers onViewChanged and then initActivity. onTimerTick is
 * redirected so that the parent's handler always runs on the main thread. Static intent(...)
 * methods return a launch builder.
 */
package com.renvibex.android.fakecall.views.screens;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvibex.android.fakecall.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Android_2_2_speaking_
    extends Android_2_2_speaking
    implements HasViews, OnViewChangedListener
{

    /**
     * Fires onViewChanged for this activity after each setContentView.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper when the instance is built, so posted work runs on the UI thread
     * whichever thread posts it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This notifier must be current before registerOnViewChangedListener, so that registration
        // lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Window features are requested before the parent onCreate and the layout, since they
        // can't be changed once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the layout after the parent onCreate, so the overload's notification binds the
        // views once the parent setup is done.
        setContentView(R.layout.screen_android_2_2_speaking);
    }

    /**
     * Each overload notifies after the parent sets the content, so a content change rebinds the
     * fields, attaches a new end-call listener and calls initActivity again.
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
     * Below SDK 5 the first back press is forwarded to onBackPressed by hand, because the platform
     * itself does so only from level 5. The parent still receives the event.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A missing id leaves its field null, and a view of another class makes the cast throw
     * ClassCastException.
     */
    @Override
    public final void onViewChanged(HasViews hasViews) {
        txtContactName = ((TextView) hasViews.findViewById(R.id.txtContactName));
        txtCallTimer = ((TextView) hasViews.findViewById(R.id.txtCallTimer));
        txtContactPhone = ((TextView) hasViews.findViewById(R.id.txtContactPhone));
        imgContact = ((ImageView) hasViews.findViewById(R.id.imgContact));
        layScreen = ((RelativeLayout) hasViews.findViewById(R.id.layScreen));
        View view_layEndCall = hasViews.findViewById(R.id.layEndCall);
        // If the layout has no layEndCall view, no listener is attached and nothing throws.
        if (view_layEndCall!= null) {
            view_layEndCall.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    layEndCall();
                }

            }
            );
        }
        // Called last, so initActivity sees every field and the end-call listener already set.
        initActivity();
    }

    /**
     * Defers the parent's onTimerTick to the main thread, so callers on any thread can report
     * ticks. The call returns at once, and the parent runs later after work already queued. For
     * example, a tick of 1 minute 5 seconds posts a task that later calls the parent with 1 and 5.
     * The parameters are final so the anonymous Runnable can capture them.
     */
    @Override
    public final void onTimerTick(final int minutes, final int seconds) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                // The qualified super reaches the parent's implementation. A plain onTimerTick
                // call here would post again without end.
                Android_2_2_speaking_.super.onTimerTick(minutes, seconds);
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, Android_2_2_speaking_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), Android_2_2_speaking_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), Android_2_2_speaking_.class);
            this.supportFragment = fragment;
        }

        /**
         * Tries the support fragment, then the platform fragment, then an activity context, then
         * startActivity on a plain context, which carries no request code and so gets no result.
         * Options are passed on the platform fragment and plain-context paths only from Jelly Bean
         * on.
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
