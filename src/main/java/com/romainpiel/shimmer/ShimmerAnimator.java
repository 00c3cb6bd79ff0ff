/*
 * Drives a shimmer sweep on a view that implements Shimmer by animating its gradientX property
 * between the view's two horizontal edges. startShimmer builds the animator lazily, either at once
 * or inside the view's setup callback, and stores it in the animator field. isAnimating reads that
 * field, and the end listener clears it so a later startShimmer can build a new one. Repeat count,
 * duration, delay, direction and the extra listener are read only at the moment the animator is
 * built.
 */
package com.romainpiel.shimmer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

public class ShimmerAnimator {

	private ObjectAnimator animator;

	/**
	 * INFINITE makes the sweep loop until the animator is ended or cancelled.
	 */
	private int repeatCount = ObjectAnimator.INFINITE;
	private long duration = 1000;
	private long startDelay = 0;
	/**
	 * Only 1 reverses the sweep; any other value runs left to right.
	 */
	private int animationDirection = 0;     // 0 = left to right, 1 = right to left
	private Animator.AnimatorListener animatorListener;

    public <V extends View & Shimmer> void startShimmer(final V view) {
        // While an animator is running, repeated calls do nothing.
        if (!isAnimating()) {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    view.setShimmering(true);
                    float animateFrom = 0f;
                    // Width is read when the runnable runs, not when startShimmer is called; a 300
                    // px view sweeps from 0 to 300, or from 300 to 0 when direction is 1.
                    float animateTo = view.getWidth();
                    if (animationDirection == 1) {
                        animateFrom = view.getWidth();
                        animateTo = 0f;
                    }

                    // ObjectAnimator drives the property by calling setGradientX on the view
                    // through reflection on each frame.
                    animator = ObjectAnimator.ofFloat(view, "gradientX", animateFrom, animateTo);

                    animator.setRepeatCount(repeatCount);
                    animator.setDuration(duration);
                    animator.setStartDelay(startDelay);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setShimmering(false);
                            if (Build.VERSION.SDK_INT < 16)
                                view.postInvalidate();
                            else view.postInvalidateOnAnimation();
                            // Clearing the field makes isAnimating false, so the next startShimmer
                            // builds a fresh animator.
                            ShimmerAnimator.this.animator = null;
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });

                    if (animatorListener != null)
                        animator.addListener(animatorListener);

                    animator.start();
                }
            };

            // With no callback registered, the start waits until the view calls onSetup; otherwise
            // it runs immediately.
            if (!view.hasAnimationSetupCallback()) {
                view.setAnimationSetupCallback(new AnimationSetup.Callback() {
                    @Override
                    public void onSetup(View view) {
                        runnable.run();
                    }
                });
            } else
                runnable.run();

        }
    }

	public boolean isAnimating() {
		return animator != null && animator.isRunning();
	}


}
