package com.calldorado.android.ui.wic.animation;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animates one float property of a view ("translationX", "alpha", ...) through the given values.
 */
public class PropertyAnimator extends Animator {

    private PropertyAnimator(ObjectAnimator animator) {
        super(animator);
    }

    public static PropertyAnimator ofFloat(View target, String propertyName, float[] values) {
        return new PropertyAnimator(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    @Override
    public PropertyAnimator setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }
}
