/*
 * Static helpers that animate a WIC view with PropertyAnimator. They slide it off either edge
 * through translationX, bring it back to zero translation, slide it in from the right, and set its
 * alpha to 1. Start values come from the AnimationHelper wrapper when AnimationHelper.useHelper is
 * set, and from the view itself otherwise. Completion is reported through AnimationEndCallback or
 * the WICController, and only from the animator's end event; the cancel handlers do nothing.
 */
package com.calldorado.android.ui.wic;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.calldorado.android.ui.wic.animation.Animator;
import com.calldorado.android.ui.wic.animation.AnimationHelper;
import com.calldorado.android.ui.wic.animation.PropertyAnimator;

public class WicAnimations {
    private static final String TAG = "S28";

    /**
     * Slides the view by its full width toward the chosen side without setting a duration; width
     * 400 with slideLeft true gives an end value of -400. The callback may be null and runs only
     * on end, which lets callers act after the view has left.
     */
    public static void slideOutAndNotify(final View v, boolean slideLeft, final AnimationEndCallback callback) {
        float fXEnd = slideLeft ? -v.getWidth() : v.getWidth();

        Animator animation = PropertyAnimator.ofFloat(v, "translationX", new float[]{
                AnimationHelper.useHelper ? AnimationHelper.wrap(v).getX() : v.getX(),
                fXEnd});
        animation.addListener(new com.calldorado.android.ui.wic.animation.Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(com.calldorado.android.ui.wic.animation.Animator animator) {

            }

            @Override
            public final void onAnimationEnd(com.calldorado.android.ui.wic.animation.Animator animator) {
                if (callback != null) {
                    callback.onAnimationEnd();
                }

            }

            @Override
            public final void onAnimationCancel(com.calldorado.android.ui.wic.animation.Animator animator) {

            }
        });
        animation.start();
    }

    /**
     * Returns translationX to 0. WICLayoutA jumps there with a zero-length animation, while other
     * layouts glide from the current position over 150 ms.
     */
    public static void settleInPlace(final View v) {
        if (v instanceof WICLayoutA) {
            PropertyAnimator.ofFloat(v, "translationX", new float[] {
                    0
            }).setDuration(0).start();
        } else {
            PropertyAnimator.ofFloat(v, "translationX", new float[] {
                    AnimationHelper.useHelper ? AnimationHelper.wrap(v).getX() : v.getX(),
                    0f}).setDuration(150).start();
        }
    }

    /**
     * The view is placed one width to the right before the animator is built. The recorded start
     * value is therefore off-screen, and the view moves in to 0 over 300 ms.
     */
    public static void slideInFromRight(final View view, final WICController controller) {
        final float xStart = view.getWidth();
        if (AnimationHelper.useHelper) {
            AnimationHelper.wrap(view).setX(xStart);
        } else {
            view.setX(xStart);
        }
        PropertyAnimator animator1 = PropertyAnimator.ofFloat(view, "translationX", new float[]{
                AnimationHelper.useHelper ? AnimationHelper.wrap(view).getX() : view.getX(),
                0f});
        animator1.setDuration(300);
        animator1.addListener(new com.calldorado.android.ui.wic.animation.Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(com.calldorado.android.ui.wic.animation.Animator animator) {
            }

            @Override
            public final void onAnimationEnd(com.calldorado.android.ui.wic.animation.Animator animator) {
                // Only WICLayoutA reports readiness: the controller is marked ready unless it is
                // active and the view is minimized. Other layouts do nothing at the end.
                if (view instanceof WICLayoutA) {
                    if (!(controller.isActive() && ((WICLayoutA) view).isMinimized())) {
                        controller.setLayoutReady(true);
                    } else {
                        doNothing();
                    }
                }
            }

            @Override
            public final void onAnimationCancel(com.calldorado.android.ui.wic.animation.Animator animator) {
            }
        });
        animator1.start();
    }

    /**
     * Raises alpha from its current value to 1 on a decelerating curve; the zero duration makes
     * the change effectively immediate.
     */
    public static void fadeIn(final View view) {
        PropertyAnimator animation = PropertyAnimator.ofFloat(view, "alpha", new float[]{
                AnimationHelper.useHelper ? AnimationHelper.wrap(view).getAlpha() : view.getAlpha(),
                1f});
        DecelerateInterpolator di = new DecelerateInterpolator();

        animation.setInterpolator(di);
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(com.calldorado.android.ui.wic.animation.Animator animator) {

            }

            @Override
            public final void onAnimationEnd(com.calldorado.android.ui.wic.animation.Animator animator) {
                if (null != null) {
                    ((AnimationEndCallback)null).onAnimationEnd();
                }
            }

            @Override
            public final void onAnimationCancel(com.calldorado.android.ui.wic.animation.Animator animator) {

            }
        });
        animation.setDuration(0).start();
    }

    /**
     * Direction depends on type: WICLayoutA leaves to the right and any other layout to the left,
     * both over 300 ms. The callback, if not null, runs on end.
     */
    public static void slideOffScreen(View v, final AnimationEndCallback callback) {
        PropertyAnimator animation;

        if (v instanceof WICLayoutA) {
            animation = PropertyAnimator.ofFloat(v, "translationX", new float[]{
                    AnimationHelper.useHelper ? AnimationHelper.wrap(v).getX() : v.getX(),
                    v.getWidth()});
        } else {
            animation = PropertyAnimator.ofFloat(v, "translationX", new float[]{
                    AnimationHelper.useHelper ? AnimationHelper.wrap(v).getX() : v.getX(),
                    -v.getWidth()});
        }

        animation.addListener(new Animator.AnimatorListener() {
        @Override
        public final void onAnimationStart(com.calldorado.android.ui.wic.animation.Animator animator) {
        }

        @Override
        public final void onAnimationEnd(com.calldorado.android.ui.wic.animation.Animator animator) {
            if (callback != null) {
                callback.onAnimationEnd();
            }
        }

        @Override
        public final void onAnimationCancel(com.calldorado.android.ui.wic.animation.Animator animator) {
        }
        });
            animation.setDuration(300);
            animation.start();

        }

    /**
     * Implemented by callers that must wait for a slide to finish, such as the swipe and drag
     * handlers that close the WIC afterward.
     */
    public interface AnimationEndCallback {
        void onAnimationEnd();
    }

    public static void doNothing() {
    }
}
