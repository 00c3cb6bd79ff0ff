/*
 * Draws text through a horizontal LinearGradient while shimmering, and as a plain TextView
 * otherwise. The gradient is built once for each text colour and width, then reused. Each frame
 * only its local matrix is translated to gradientX, so moving the band costs an invalidate and no
 * new gradient. The setup callback fires at most once per registration: at registration if the
 * view already has a size, or from onSizeChanged when it first gets one.
 */
package com.romainpiel.shimmer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.romainpiel.shimmer.ShimmerResources.ShimmerViewStyleable;

/**
 * A TextView that, while shimmering, paints its text with a band of reflectionColor centred at
 * gradientX; otherwise it draws like a plain TextView.
 */
public class ShimmerTextView extends TextView implements Shimmer {

    private static final int DEFAULT_REFLECTION_COLOR = 0xFFFFFFFF;

    private int reflectionColor = DEFAULT_REFLECTION_COLOR;
    private boolean shimmering;
    private float gradientX;
    private AnimationSetup.Callback setupCallback;
    /** True once the current callback has been called. */
    private boolean setupDone;

    private LinearGradient gradient;
    /** Text colour and width the gradient was built for. */
    private int gradientTextColor;
    private int gradientWidth;
    private final Matrix gradientMatrix = new Matrix();

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // reflectionColor keeps its default when the attribute is absent. The TypedArray is
            // recycled in finally, so it is released even if reading the colour throws.
            TypedArray a = context.obtainStyledAttributes(attrs, ShimmerViewStyleable.ShimmerView);
            try {
                reflectionColor = a.getColor(ShimmerViewStyleable.ShimmerView_reflectionColor,
                        DEFAULT_REFLECTION_COLOR);
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    public void setShimmering(boolean shimmering) {
        this.shimmering = shimmering;
        invalidate();
    }

    @Override
    public boolean isShimmering() {
        return shimmering;
    }

    @Override
    public boolean hasAnimationSetupCallback() {
        return setupCallback != null;
    }

    @Override
    public void setAnimationSetupCallback(AnimationSetup.Callback callback) {
        setupCallback = callback;
        // Resetting setupDone lets a newly set callback fire even if an earlier one already ran.
        // Passing null clears the callback, and notifySetupIfSized then does nothing.
        setupDone = false;
        notifySetupIfSized();
    }

    @Override
    public float getGradientX() {
        return gradientX;
    }

    @Override
    public void setGradientX(float gradientX) {
        this.gradientX = gradientX;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        notifySetupIfSized();
    }

    private void notifySetupIfSized() {
        if (setupCallback != null && !setupDone && getWidth() > 0 && getHeight() > 0) {
            // Marked done before calling out, so later size changes do not repeat the callback.
            setupDone = true;
            setupCallback.onSetup(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no width the gradient would run from 0 to 0, so an unsized view draws plainly.
        if (shimmering && getWidth() > 0) {
            updateGradient();
            gradientMatrix.setTranslate(gradientX, 0);
            gradient.setLocalMatrix(gradientMatrix);
            // The shader is set only around this super.onDraw and cleared straight after. The else
            // branch never clears it, so this keeps the Paint free of a shader once shimmering
            // stops.
            getPaint().setShader(gradient);
            super.onDraw(canvas);
            getPaint().setShader(null);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * The band is half the view wide and centred at x = 0 before translation; beyond it the
     * gradient clamps to the text colour.
     */
    private void updateGradient() {
        int textColor = getCurrentTextColor();
        int width = getWidth();
        // Rebuilt only when the text colour or the width has changed since the last build, because
        // both are baked into the gradient's stops and span.
        if (gradient != null && textColor == gradientTextColor && width == gradientWidth) {
            return;
        }
        // Example: a width of 400 gives a gradient from -100 to 100. The reflection peaks at x = 0
        // and the band is 200 px wide before the matrix moves it to gradientX.
        float half = width / 4f;
        gradient = new LinearGradient(-half, 0, half, 0,
                new int[]{textColor, reflectionColor, textColor},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        gradientTextColor = textColor;
        gradientWidth = width;
    }
}
