/*
 * Full-screen activity built on Screen that shows R.layout.screen, binds its view pager and wires
 * the cancel and save buttons to btnCancelClicked and btnSaveClicked. onCreate sets the window to
 * no title and full screen, registers this activity on its own notifier, runs the parent onCreate,
 * and then sets the layout. Each setContentView overload fires the notifier, which calls
 * onViewChanged to bind views and finally call initActivity. Static intent(...) methods return a
 * builder that starts the screen from a context or from either kind of fragment.
 */
package com.renvibex.android.fakecall.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.renvibex.android.fakecall.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Screen_
    extends Screen
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as its listener in onCreate and is fired by every setContentView
     * overload.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, registerOnViewChangedListener adds the activity to it,
        // so this activity's own notifier is the one that later calls onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Window features must be requested before any content is set, which is why these calls
        // come before both the parent onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier here doesn't stop binding, because the listener is
        // already held by this instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged through the overload below, so views are bound only after the parent
        // onCreate has finished.
        setContentView(R.layout.screen);
    }

    /**
     * Every overload notifies after the parent sets the content, so replacing the content later
     * binds viewPager again, attaches fresh listeners and calls initActivity once more.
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
     * Below SDK 5 the platform doesn't send the back key to onBackPressed, so the first,
     * non-repeated press is forwarded by hand before the parent handles the event.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Looks views up in the content just set. A missing viewPager id leaves the field null, and a
     * view of another class makes the cast throw ClassCastException.
     */
    @Override
    public final void onViewChanged(HasViews hasViews) {
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        View view_btnCancel = hasViews.findViewById(R.id.btnCancel);
        // Buttons absent from the layout are skipped, so no listener is attached and nothing
        // throws.
        if (view_btnCancel!= null) {
            view_btnCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnCancelClicked();
                }

            }
            );
        }
        View view_btnSave = hasViews.findViewById(R.id.btnSave);
        if (view_btnSave!= null) {
            view_btnSave.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnSaveClicked();
                }

            }
            );
        }
        // Runs last, so initActivity sees viewPager and both click listeners already in place.
        initActivity();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, Screen_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), Screen_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), Screen_.class);
            this.supportFragment = fragment;
        }

        /**
         * Launches through the support fragment, else the platform fragment (with options from
         * Jelly Bean on), else an activity context via ActivityCompat. Otherwise it calls
         * startActivity on the plain context, which carries no request code, so no result returns.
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
