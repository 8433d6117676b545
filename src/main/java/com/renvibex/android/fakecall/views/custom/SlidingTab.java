/*
 * Splits the width into thirds: a touch that starts in an outer third grabs that side's tab and
 * reports onGrabbedStateChange. While held, every event updates touchX and redraws, so the tab
 * follows the finger. On release, onTrigger fires only if the finger ends in the opposite outer
 * third. Drawing reads grabbed and touchX, the state that onTouchEvent keeps.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two tabs at the ends of a bar. Dragging the left tab to the right third triggers the left
 * handle (1), dragging the right tab to the left third triggers the right handle (2); released
 * short of that, a tab goes back.
 */
public class SlidingTab extends View {

    public interface OnTriggerListener {
        /**
         * Values passed both as grabbedState and as whichHandle.
         */
        int NO_HANDLE = 0;
        int LEFT_HANDLE = 1;
        int RIGHT_HANDLE = 2;

        void onTrigger(View v, int whichHandle);

        /**
         * Called on every grab and release, with NO_HANDLE when the tab is let go or the gesture
         * is cancelled.
         */
        void onGrabbedStateChange(View v, int grabbedState);
    }

    /** Icon, target, bar and tab drawables of each side. */
    private Drawable[] left = new Drawable[4];
    /**
     * Same index order as left; both arrays start filled with nulls, which draw skips.
     */
    private Drawable[] right = new Drawable[4];
    private OnTriggerListener listener;
    /**
     * Which tab is held now; onDraw moves only that one.
     */
    private int grabbed = OnTriggerListener.NO_HANDLE;
    /**
     * Last x of the finger, updated on every event, not only on down and up.
     */
    private float touchX;

    public SlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftTabResources(int iconId, int targetId, int barId, int tabId) {
        left = drawables(iconId, targetId, barId, tabId);
        invalidate();
    }

    public void setRightTabResources(int iconId, int targetId, int barId, int tabId) {
        right = drawables(iconId, targetId, barId, tabId);
        invalidate();
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    private Drawable[] drawables(int... ids) {
        Drawable[] drawables = new Drawable[ids.length];
        for (int i = 0; i < ids.length; i++) {
            drawables[i] = getResources().getDrawable(ids[i]);
        }
        return drawables;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: width 300 gives third 100, so a down at x 50 grabs the left tab and a release
        // at x 250 (above 200) triggers it.
        float third = getWidth() / 3f;
        touchX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchX < third) {
                    grab(OnTriggerListener.LEFT_HANDLE);
                } else if (touchX > 2 * third) {
                    grab(OnTriggerListener.RIGHT_HANDLE);
                } else {
                    // Returning false for a down in the middle third means the rest of that
                    // gesture is not delivered to this view.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Keeps the held handle before grab resets it, so the listener gets the NO_HANDLE
                // state change first and onTrigger second.
                int handle = grabbed;
                grab(OnTriggerListener.NO_HANDLE);
                if ((handle == OnTriggerListener.LEFT_HANDLE && touchX > 2 * third)
                        || (handle == OnTriggerListener.RIGHT_HANDLE && touchX < third)) {
                    if (listener != null) {
                        listener.onTrigger(this, handle);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                grab(OnTriggerListener.NO_HANDLE);
                break;
            // Moves fall through here and only redraw, using the touchX stored above.
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void grab(int handle) {
        grabbed = handle;
        if (listener != null) {
            listener.onGrabbedStateChange(this, handle);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each bar fills half the width; a tab, and a target, is one third wide.
        int width = getWidth(), height = getHeight(), tab = width / 3;
        draw(canvas, left[2], 0, width / 2, height);
        draw(canvas, right[2], width / 2, width, height);
        if (grabbed == OnTriggerListener.LEFT_HANDLE) {
            draw(canvas, left[1], width - tab, width, height);
        } else if (grabbed == OnTriggerListener.RIGHT_HANDLE) {
            draw(canvas, right[1], 0, tab, height);
        }
        // Centres the held tab under the finger and clamps it inside the view. Example with width
        // 300 and tab 100: touchX 250 gives 200, the maximum, and touchX 20 gives -30, clamped to
        // 0.
        int leftX = grabbed == OnTriggerListener.LEFT_HANDLE ? clamp(touchX - tab / 2f, width - tab) : 0;
        int rightX = grabbed == OnTriggerListener.RIGHT_HANDLE ? clamp(touchX - tab / 2f, width - tab) : width - tab;
        draw(canvas, left[3], leftX, leftX + tab, height);
        // The icon covers the middle half of the tab, for example 25 to 75 when the tab spans 0 to
        // 100.
        draw(canvas, left[0], leftX + tab / 4, leftX + tab * 3 / 4, height);
        draw(canvas, right[3], rightX, rightX + tab, height);
        draw(canvas, right[0], rightX + tab / 4, rightX + tab * 3 / 4, height);
    }

    private static int clamp(float x, int max) {
        // Clamps to the range 0..max, then the int cast drops the fraction.
        return (int) Math.max(0, Math.min(max, x));
    }

    private static void draw(Canvas canvas, Drawable drawable, int from, int to, int height) {
        // A side whose resources were never set has nulls here and simply draws nothing.
        if (drawable != null) {
            drawable.setBounds(from, 0, to, height);
            drawable.draw(canvas);
        }
    }
}
