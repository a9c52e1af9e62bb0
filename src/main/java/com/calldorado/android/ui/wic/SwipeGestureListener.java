/*
 * Turns a horizontal fling into a slide-out animation followed by a swipe callback. The
 * constructor converts fixed dp thresholds to pixels. onFling first rejects flings with too much
 * vertical travel, then checks direction, distance and speed. A qualifying fling starts a
 * slide-out in WicAnimations and returns true at once, while the callback runs only when the
 * animation ends. WICLayoutA ignores left flings and returns false, so the touch handler keeps
 * that gesture.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calldorado.android.Logger;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final String TAG = "HSE";

    // Fling thresholds in pixels, converted from dp
    private int maxVerticalDrift;     // allowed vertical distance between start and end of the fling
    private int minSwipeDistance;     // required horizontal travel
    private int minSwipeVelocity;     // required horizontal fling velocity

    private WICLayoutType layoutType;
    private SwipeCallback swipeCallback;

    public interface SwipeCallback {
        void onSwiped();
    }

    /**
     * Math.ceil rounds up, so at density 1.5 the thresholds become 375, 180 and 225 pixels.
     * Without a context all three are 0, so any vertical drift rejects a fling and any horizontal
     * movement with nonzero speed passes.
     */
    public SwipeGestureListener(Context context, WICLayoutType layoutType, SwipeCallback swipeCallback) {
        this.layoutType = layoutType;
        this.swipeCallback = swipeCallback;
        // Convert dp thresholds to pixels
        this.maxVerticalDrift = context != null
                ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250f, context.getResources().getDisplayMetrics()))
                : 0;
        this.minSwipeDistance = context != null
                ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, context.getResources().getDisplayMetrics()))
                : 0;
        this.minSwipeVelocity = context != null
                ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, context.getResources().getDisplayMetrics()))
                : 0;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // Reject diagonal flings early
            if (Math.abs(e1.getY() - e2.getY()) > maxVerticalDrift) {
                return false;
            }

            // Left swipe; WICLayoutA does not react to it
            if (e1.getX() - e2.getX() > minSwipeDistance && Math.abs(velocityX) > minSwipeVelocity) {
                Logger.debug(TAG, "WIC SCREEN fling left");
                if (!(this.layoutType instanceof WICLayoutA)) {
                    // The true argument slides the view out past the left edge, by its full width.
                    WicAnimations.slideOutAndNotify(this.layoutType, true, new WicAnimations.AnimationEndCallback() {
                        @Override
                        public final void onAnimationEnd() {
                            if (swipeCallback != null) {
                                swipeCallback.onSwiped();
                            }
                        }
                    });
                    return true;
                } else {
                    return false;
                }
            }
            // Right swipe
            else if (e2.getX() - e1.getX() > minSwipeDistance && Math.abs(velocityX) > minSwipeVelocity) {
                Logger.debug(TAG, "WIC SCREEN fling right");
                WicAnimations.slideOutAndNotify(this.layoutType, false, new WicAnimations.AnimationEndCallback() {

                    @Override
                    public final void onAnimationEnd() {
                        if (swipeCallback != null) {
                            swipeCallback.onSwiped();
                        }
                    }
                });
                return true;
            }
        } catch (Exception ignored) {
            // Exceptions from gesture handling are ignored
        }
        // Reached after an exception, or when neither direction meets both the distance and the
        // velocity limit.
        return false;
    }
}
