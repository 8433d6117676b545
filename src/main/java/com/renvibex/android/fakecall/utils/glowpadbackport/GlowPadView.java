/*
 * Draws a grey ring with a green target at angle 0 and a red one at pi, plus a white handle the
 * user drags from the centre. Touches are measured from the view centre: a down within 1.5 target
 * radii grabs, moves keep the handle on or inside the ring, and an up over a target calls
 * onTrigger while anything else slides the handle back through reset. All sizes come from the
 * smaller view side, so a 400 px view has 50 px targets on a 150 px ring.
 */
package com.renvibex.android.fakecall.utils.glowpadbackport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvibex.android.fakecall.utils.glowpadbackport.util.TimeInterpolator;

/**
 * A handle in the centre of a ring with targets on it: target 0 (green) on the right, target 1
 * (red) on the left. Dragging the handle onto a target and letting go triggers that target;
 * letting go elsewhere sends the handle back.
 */
public class GlowPadView extends View {

    public interface OnTriggerListener {
        /**
         * Handle ids passed to onGrabbed, onReleased and onGrabbedStateChange; a release reports
         * NO_HANDLE to the state change.
         */
        int NO_HANDLE = 0;
        int CENTER_HANDLE = 1;

        void onGrabbed(View v, int handle);

        void onReleased(View v, int handle);

        /**
         * target indexes TARGET_ANGLES and TARGET_COLORS.
         */
        void onTrigger(View v, int target);

        void onGrabbedStateChange(View v, int handle);

        /**
         * Comes when the animated return to the centre ends, whether after a missed release or a
         * reset(true) called from outside.
         */
        void onFinishFinalAnimation();
    }

    /**
     * Indexed in step with TARGET_ANGLES.
     */
    private static final int[] TARGET_COLORS = { Color.rgb(0, 170, 0), Color.rgb(200, 0, 0) };
    /** Target angles, counter-clockwise from the right. */
    private static final double[] TARGET_ANGLES = { 0, Math.PI };

    /**
     * Quadratic ease-out: an input of 0.5 gives 0.75, so the slide starts fast and settles slowly.
     */
    private static final TimeInterpolator EASE_OUT = new TimeInterpolator() {
        @Override
        public float getInterpolation(float input) {
            return 1 - (1 - input) * (1 - input);
        }
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTriggerListener listener;
    /**
     * Set only by a down near the centre; moves and ups are ignored while it is false.
     */
    private boolean grabbed;
    /**
     * Offset of the handle from the view centre in pixels, not a position in view coordinates.
     */
    private float handleX;
    private float handleY;

    public GlowPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the handle back in the centre, sliding there when animate is set.
     */
    public void reset(boolean animate) {
        // Cleared first so moves from a finger still on the screen do not drag the handle while it
        // slides back.
        grabbed = false;
        if (!animate) {
            moveHandle(0, 0);
            return;
        }
        final float fromX = handleX, fromY = handleY;
        // Animates a factor from 1 to 0 and scales the starting offset by it, so a handle starting
        // at (100, 0) sits at (25, 0) when the factor is 0.25.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.setDuration(200);
        animator.setInterpolator(EASE_OUT);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float left = (Float) animation.getAnimatedValue();
                moveHandle(fromX * left, fromY * left);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Only the animated path reports onFinishFinalAnimation; reset(false) stays silent.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFinishFinalAnimation();
                }
            }
        });
        animator.start();
    }

    private void moveHandle(float x, float y) {
        handleX = x;
        handleY = y;
        invalidate();
    }

    private float targetRadius() {
        return Math.min(getWidth(), getHeight()) / 8f;
    }

    private float ringRadius() {
        // Ring radius plus target radius equals half the smaller side, which keeps the targets
        // inside the view.
        return Math.min(getWidth(), getHeight()) / 2f - targetRadius();
    }

    /** The target under the handle, or -1. */
    private int targetAt(float x, float y) {
        for (int target = 0; target < TARGET_ANGLES.length; target++) {
            double dx = x - ringRadius() * Math.cos(TARGET_ANGLES[target]);
            // Screen y grows downward, so the target's y offset is minus the sine; adding the sine
            // subtracts that offset, matching onDraw.
            double dy = y + ringRadius() * Math.sin(TARGET_ANGLES[target]);
            // The hit zone is 1.5 target radii, 75 px for 50 px targets.
            if (Math.hypot(dx, dy) < targetRadius() * 1.5) {
                return target;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Offsets from the centre put the touch, the handle, the ring and the targets in one
        // coordinate frame.
        float x = event.getX() - getWidth() / 2f, y = event.getY() - getHeight() / 2f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a down outside the centre zone means the view gets no later
                // events of that gesture.
                if (Math.hypot(x, y) > targetRadius() * 1.5) {
                    return false;
                }
                grabbed = true;
                if (listener != null) {
                    listener.onGrabbed(this, OnTriggerListener.CENTER_HANDLE);
                    listener.onGrabbedStateChange(this, OnTriggerListener.CENTER_HANDLE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (grabbed) {
                    // Pulls the handle back onto the ring: a touch 300 px out on a 150 px ring
                    // gives a scale of 0.5, and max(1, …) avoids dividing by zero at the centre.
                    double scale = Math.min(1, ringRadius() / Math.max(1, Math.hypot(x, y)));
                    moveHandle((float) (x * scale), (float) (y * scale));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!grabbed) {
                    return false;
                }
                grabbed = false;
                if (listener != null) {
                    listener.onReleased(this, OnTriggerListener.CENTER_HANDLE);
                    listener.onGrabbedStateChange(this, OnTriggerListener.NO_HANDLE);
                }
                // A cancel never triggers a target; it only sends the handle back.
                int target = event.getAction() == MotionEvent.ACTION_UP ? targetAt(x, y) : -1;
                // Without a listener, even a release on a target just resets the handle.
                if (target >= 0 && listener != null) {
                    listener.onTrigger(this, target);
                } else {
                    reset(true);
                }
                break;
            default:
                break;
        }
        // Returning true keeps the rest of this gesture's events coming.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        // The ring is drawn first, so targets and handle paint over it.
        canvas.drawCircle(cx, cy, ringRadius(), paint);
        paint.setStyle(Paint.Style.FILL);
        for (int target = 0; target < TARGET_ANGLES.length; target++) {
            paint.setColor(TARGET_COLORS[target]);
            canvas.drawCircle(cx + (float) (ringRadius() * Math.cos(TARGET_ANGLES[target])),
                    cy - (float) (ringRadius() * Math.sin(TARGET_ANGLES[target])), targetRadius(), paint);
        }
        paint.setColor(Color.WHITE);
        // The handle has the same radius as a target, so it covers the target when dropped on it.
        canvas.drawCircle(cx + handleX, cy + handleY, targetRadius(), paint);
    }
}
