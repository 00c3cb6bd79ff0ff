/*
 * Holds only the nested callback type, and the private constructor keeps the class from being
 * instantiated.
 */
package com.romainpiel.shimmer;

import android.view.View;

/**
 * Holds the callback a Shimmer view calls once it has been given a size.
 */
public final class AnimationSetup {

    private AnimationSetup() {
    }

    public interface Callback {
        void onSetup(View view);
    }
}
