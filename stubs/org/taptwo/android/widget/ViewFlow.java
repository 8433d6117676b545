package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Stand-in for the ViewFlow library (org.taptwo.android.widget, served by no registry), written here from its callers: shows one view of its adapter at a time; a swipe left shows the next, a swipe right the
 * one before, and the flow indicator follows.
 */
public class ViewFlow extends FrameLayout {
    private Adapter adapter;
    private CircleFlowIndicator indicator;
    private int position;
    private float downX;

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        show(0);
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        indicator.setViewFlow(this);
    }

    public int getViewsCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getSelectedItemPosition() {
        return position;
    }

    private void show(int position) {
        this.position = position;
        removeAllViews();
        addView(adapter.getView(position, null, this));
        if (indicator != null) {
            indicator.onSwitched(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && adapter != null) {
            float distance = event.getX() - downX;
            if (distance < -getWidth() / 4f && position < adapter.getCount() - 1) {
                show(position + 1);
            } else if (distance > getWidth() / 4f && position > 0) {
                show(position - 1);
            }
        }
        return true;
    }
}
