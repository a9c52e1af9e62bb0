package com.calldorado.android.ui.wic.animation;

import android.view.View;

/**
 * Reaches a view's animated properties. The framework has them on every View since API 11, so
 * useHelper stays false and wrap hands back a view that reads and writes them directly.
 */
public final class AnimationHelper {

    public static final boolean useHelper = false;

    private final View view;

    private AnimationHelper(View view) {
        this.view = view;
    }

    public static AnimationHelper wrap(View view) {
        return new AnimationHelper(view);
    }

    public float getAlpha() {
        return view.getAlpha();
    }

    public void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }

    public float getTranslationX() {
        return view.getTranslationX();
    }

    public void setTranslationX(float translationX) {
        view.setTranslationX(translationX);
    }

    public float getX() {
        return view.getX();
    }

    public void setX(float x) {
        view.setX(x);
    }
}
