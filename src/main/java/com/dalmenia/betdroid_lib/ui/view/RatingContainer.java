/*
 * Reports to a SlideListener which child lies under the finger, by horizontal position only, while
 * a touch goes down or moves. Up and cancel events report nothing.
 */
package com.dalmenia.betdroid_lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of rating icons. A touch that goes down or slides over a child reports that child's index.
 */
public class RatingContainer extends LinearLayout {

    public interface SlideListener {
        void onSlide(int index);
    }

    private SlideListener slideListener;

    public RatingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (slideListener != null
                && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The event's x and the child bounds are both in this container's coordinates. The
                // range is half-open, so a shared edge belongs to the right-hand child: with
                // children at 0–100 and 100–200, x = 100 reports index 1. An x that falls in a gap
                // between children reports nothing.
                if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
                    slideListener.onSlide(i);
                    break;
                }
            }
        }
        // Returning true for every event keeps the later MOVE events coming to this view after the
        // DOWN.
        return true;
    }
}
