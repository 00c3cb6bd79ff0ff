/*
 * Draws a fixed picture from one state value, percent: a faint filled circle, the wave region on
 * top of it, a ring, then the centred label. buildWave recomputes wavePath from the current size
 * and percent on every draw. setPercent only stores the clamped value and invalidates. Nothing
 * moves on its own; the wave changes only when the percent or the size changes.
 */
package sr.daiv.srs.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle filled with a still sine wave up to a percent of its height, with the percent written
 * in the middle ("42%").
 */
public class WaveLoadingView extends View {

    private static final int WAVE_COLOR = 0xFF3F51B5;
    private static final int BACKGROUND_COLOR = 0x223F51B5;
    private static final int DEFAULT_SIZE_DP = 56;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private int percent;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        wavePaint.setColor(WAVE_COLOR);
        backgroundPaint.setColor(BACKGROUND_COLOR);
        borderPaint.setColor(WAVE_COLOR);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setShadowLayer(2 * density, 0, 0, Color.DKGRAY);
    }

    /**
     * Sets the fill level, clamped to 0..100, and redraws.
     */
    public void setPercent(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius leaves room for the ring's stroke. If padding leaves no space, the view draws
        // nothing.
        float radius = Math.min(w, h) / 2f - borderPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        // The order matters: the wave paints over the background circle, and the ring paints over
        // the wave's edge.
        buildWave(cx, cy, radius);
        canvas.drawPath(wavePath, wavePaint);
        canvas.drawCircle(cx, cy, radius, borderPaint);

        textPaint.setTextSize(radius * 0.5f);
        // ascent is negative, so this puts the text's vertical middle on cy. Ascent -20 and
        // descent 5 give a baseline of cy + 7.5.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(percent + "%", cx, baseline, textPaint);
    }

    /**
     * Fills wavePath with the part of the circle below a sine wave (one period across) whose
     * surface sits at percent of the height. The wave is kept inside the circle point by point, so
     * no canvas clipping is needed.
     */
    private void buildWave(float cx, float cy, float radius) {
        float side = radius * 2;
        // Surface height in pixels: 0% sits at the bottom of the circle (cy + radius) and 100% at
        // the top. With radius 50, 25% gives cy + 25.
        float level = cy + radius - side * percent / 100f;
        // Flat at empty and full, so the wave never leaves a gap at the top or bottom.
        float amplitude = percent == 0 || percent == 100 ? 0 : side * 0.04f;
        int steps = 40;
        wavePath.reset();
        for (int i = 0; i <= steps; i++) {
            // There are 41 samples across the diameter, so i = 20 falls on the centre and one full
            // sine period spans the width.
            float x = cx - radius + side * i / steps;
            float half = halfChord(x - cx, radius);
            float y = level + amplitude * (float) Math.sin(2 * Math.PI * i / steps);
            // y is clamped between the top and bottom of the circle at this x, so the surface
            // stays inside it. Near the left and right edges half is small, so the points pinch
            // towards cy.
            y = Math.max(cy - half, Math.min(cy + half, y));
            if (i == 0) {
                wavePath.moveTo(x, y);
            } else {
                wavePath.lineTo(x, y);
            }
        }
        // Back along the lower half of the circle.
        for (int i = steps; i >= 0; i--) {
            float x = cx - radius + side * i / steps;
            // Together with the surface points, this outlines exactly the filled part. At 0% the
            // surface lies on this arc, so the region has no area.
            wavePath.lineTo(x, cy + halfChord(x - cx, radius));
        }
        wavePath.close();
    }

    /**
     * Half the height of the circle at horizontal distance dx from its centre.
     */
    private static float halfChord(float dx, float radius) {
        // max(0, …) guards against a tiny negative from float rounding at x = cx ± radius, where
        // Math.sqrt would return NaN.
        return (float) Math.sqrt(Math.max(0, radius * radius - dx * dx));
    }
}
