package com.calldorado.android.ui.wic.animation;

import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;

import java.util.ArrayList;

/**
 * The overlay's animation: a thin wrapper over the framework's android.animation.Animator whose
 * listeners hear only start, end and cancel.
 */
public abstract class Animator {

    public interface AnimatorListener {
        void onAnimationStart(Animator animator);

        void onAnimationEnd(Animator animator);

        void onAnimationCancel(Animator animator);
    }

    private final ArrayList<AnimatorListener> listeners = new ArrayList<>();

    protected final android.animation.Animator animator;

    protected Animator(android.animation.Animator animator) {
        this.animator = animator;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(android.animation.Animator a) {
                for (AnimatorListener l : new ArrayList<>(listeners)) {
                    l.onAnimationStart(Animator.this);
                }
            }

            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                for (AnimatorListener l : new ArrayList<>(listeners)) {
                    l.onAnimationEnd(Animator.this);
                }
            }

            @Override
            public void onAnimationCancel(android.animation.Animator a) {
                for (AnimatorListener l : new ArrayList<>(listeners)) {
                    l.onAnimationCancel(Animator.this);
                }
            }
        });
    }

    public void addListener(AnimatorListener listener) {
        listeners.add(listener);
    }

    public Animator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
