/*
 * State is one boolean, checked, drawn by onDraw from a heart Path that onSizeChanged builds once
 * per size. performClick flips the state through setChecked, which also stops any running pop and
 * resets the scale. It then starts a new scale animation only when the heart has just become
 * liked. The pop animates the view's own scaleX and scaleY, so stopPop must put them back to 1
 * whenever the animation is cut short, including on detach.
 */
package sr.daiv.srs.views.likeanimation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * A heart that is filled in the accent colour when liked and outlined in grey when not. A tap
 * toggles it, pops it when it becomes liked, and tells the listener; setChecked does not.
 */
public class LikeButtonView extends View {

    private static final int LIKED_COLOR = 0xFFE6454A;
    private static final int UNLIKED_COLOR = 0xFF9E9E9E;
    private static final int DEFAULT_SIZE_DP = 32;

    /**
     * Told with the new state after a tap.
     */
    public interface OnLikeListener {
        void onLikeToggled(boolean isLiked);
    }

    private final Paint heartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean checked;
    private ObjectAnimator pop;
    private OnLikeListener listener;

    public LikeButtonView(Context context) {
        this(context, null);
    }

    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One stroke width serves both looks: the outline when unliked and the border of the fill
        // when liked.
        heartPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        heartPaint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
    }

    /**
     * Shows the stored state without animating or telling the listener.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Stopping here means a fast second tap, or an outside setChecked, never leaves the heart
        // stuck part-way through its scale.
        stopPop();
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setLikedListener(OnLikeListener l) {
        this.listener = l;
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        if (checked) {
            // The scale runs from 0.6 to 1, and the overshoot interpolator carries it past 1
            // before it settles, which gives the pop.
            pop = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0.6f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.6f, 1f));
            pop.setDuration(300);
            pop.setInterpolator(new OvershootInterpolator(3f));
            pop.start();
        }
        if (listener != null) {
            // Called after the animation has started, with the state that setChecked just stored.
            listener.onLikeToggled(checked);
        }
        return super.performClick();
    }

    private void stopPop() {
        if (pop != null) {
            pop.cancel();
            pop = null;
        }
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float stroke = heartPaint.getStrokeWidth();
        // The heart fills the smaller padded side, less one stroke on each side so the outline is
        // not clipped. A 64 px square with a 4 px stroke gives s = 56 and left = top = 4.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(),
                h - getPaddingTop() - getPaddingBottom()) - 2 * stroke;
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // size goes negative when padding exceeds the view, so it is floored at 0, which collapses
        // the path to a single point.
        buildHeart(left, top, Math.max(0, size));
    }

    /**
     * Builds a heart in the square at (left, top) with the given side: two lobes meeting in a dip
     * at the top and a point at the bottom.
     */
    private void buildHeart(float left, float top, float s) {
        heart.reset();
        // Every point is a fraction of s, so the shape scales with the square. The path starts at
        // the top dip, runs down the left lobe to the bottom point, and comes back up the right
        // lobe.
        heart.moveTo(left + 0.5f * s, top + 0.28f * s);
        heart.cubicTo(left + 0.35f * s, top + 0.02f * s, left, top + 0.1f * s, left + 0.04f * s, top + 0.4f * s);
        heart.cubicTo(left + 0.08f * s, top + 0.62f * s, left + 0.4f * s, top + 0.8f * s, left + 0.5f * s, top + 0.94f * s);
        heart.cubicTo(left + 0.6f * s, top + 0.8f * s, left + 0.92f * s, top + 0.62f * s, left + 0.96f * s, top + 0.4f * s);
        heart.cubicTo(left + s, top + 0.1f * s, left + 0.65f * s, top + 0.02f * s, left + 0.5f * s, top + 0.28f * s);
        heart.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        heartPaint.setColor(checked ? LIKED_COLOR : UNLIKED_COLOR);
        // With FILL_AND_STROKE the liked heart covers the same outer edge as the unliked outline.
        heartPaint.setStyle(checked ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        canvas.drawPath(heart, heartPaint);
    }
}
