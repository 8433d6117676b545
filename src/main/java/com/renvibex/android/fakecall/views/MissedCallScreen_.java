/*
 * Extends MissedCallScreen as an activity that reads an int notification id from its launching
 * intent into the inherited notificationId field. Static intent(...) methods return a builder for
 * launching it. onCreate makes this instance's view-change notifier current, loads the extra,
 * calls doRedirection, runs the parent onCreate, and then restores the previous notifier. The id
 * is read again whenever setIntent replaces the intent. The builder writes the id under the same
 * key that loadNotificationId reads, so the two strings must stay equal.
 */
package com.renvibex.android.fakecall.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MissedCallScreen_ extends MissedCallScreen
    implements HasViews
{

    /**
     * Key that loadNotificationId reads. The builder's notificationId method writes the same
     * literal, so renaming only one of them leaves the field at its inherited value.
     */
    public static final String NOTIFICATION_ID_EXTRA = "notificationId";
    /**
     * Owned by this instance. Each setContentView overload fires it after the parent has set the
     * content.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current while the parent onCreate runs and returns the one to
        // restore afterwards. The extra is loaded first, so notificationId is already set when
        // doRedirection and the parent onCreate run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        loadNotificationId();
        doRedirection();
        super.onCreate(savedInstanceState);
        // Puts back whichever notifier was current before, so registrations made later elsewhere
        // don't land on this instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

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
     * The platform dispatches the back key to onBackPressed only from SDK 5 on. Below that, the
     * first press (repeat count 0) is routed there by hand, and the event still reaches the parent
     * either way.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves notificationId unchanged when the intent has no extras or lacks the key, so a missing
     * id never overwrites an earlier value.
     */
    private void loadNotificationId() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(NOTIFICATION_ID_EXTRA)) {
                this.notificationId = ((int) extras_.getInt(NOTIFICATION_ID_EXTRA));
            }
        }
    }

    @Override
    public final void setIntent(Intent intent) {
        // The parent is called first so that getIntent inside loadNotificationId returns the new
        // intent.
        super.setIntent(intent);
        loadNotificationId();
    }

    /**
     * Remembers which fragment, if any, started the launch so a result goes back to it. The
     * Context constructor leaves both fragment fields null.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, MissedCallScreen_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MissedCallScreen_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MissedCallScreen_.class);
            this.supportFragment = fragment;
        }

        /**
         * Picks the launcher in this order: support fragment, platform fragment, activity context,
         * then any other context. Options are passed to the platform fragment and the plain
         * context only from Jelly Bean on, and the support-fragment call takes none. A
         * non-activity context starts the screen without a request code, so no result is
         * delivered.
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

        /**
         * Stores the id under the key loadNotificationId reads. For example, notificationId(7)
         * leaves the started screen's notificationId at 7. Returns this so calls can be chained.
         */
        public MissedCallScreen_.IntentBuilder_ notificationId(int notificationId) {
            super.extra("notificationId", notificationId);
            return this;
        }

    }

}
