/*
 * Contract for a view whose reflection band is moved by writing gradientX and switched on and off
 * by setShimmering. hasAnimationSetupCallback lets a caller check whether a setup callback is
 * already registered before registering another.
 */
package com.romainpiel.shimmer;

/**
 * A view that ShimmerAnimator can run over: it draws a reflection band at gradientX while
 * shimmering, and reports through a setup callback when it has a size to animate across.
 */
public interface Shimmer {

    void setShimmering(boolean shimmering);

    boolean isShimmering();

    boolean hasAnimationSetupCallback();

    /**
     * The callback runs once the view has a non-zero size, at once if it already has one.
     */
    void setAnimationSetupCallback(AnimationSetup.Callback callback);

    float getGradientX();

    /**
     * Horizontal position, in view pixels, of the centre of the reflection band.
     */
    void setGradientX(float gradientX);
}
