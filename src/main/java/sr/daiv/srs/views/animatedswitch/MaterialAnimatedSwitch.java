/*
 * Keeps two pieces of state: checked, the logical state, and thumbPosition, the drawn position
 * from 0 to 1. toggle flips checked and calls the listener at once. A ValueAnimator then moves
 * thumbPosition toward the new end, invalidating on every frame; when the view has no window, the
 * position jumps instead. Colours follow checked straight away while the thumb is still
 * travelling. onDetachedFromWindow drops any running animator and snaps the position to match
 * checked.
 */
package sr.daiv.srs.views.animatedswitch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round thumb that slides to the right when on. The
 * state and the listener call change at once in toggle(); only the thumb's slide is animated.
 */
public class MaterialAnimatedSwitch extends View {

    private static final int ON_COLOR = 0xFFE6454A;
    private static final int ON_TRACK_COLOR = 0x80E6454A;
    private static final int OFF_COLOR = 0xFFF5F5F5;
    private static final int OFF_TRACK_COLOR = 0xFFBDBDBD;
    private static final int WIDTH_DP = 48;
    private static final int HEIGHT_DP = 28;

    /**
     * Told with the new state after every toggle.
     */
    public interface OnCheckedChangeListener {
        void onPlayToggled(boolean isOn);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    /**
     * Thumb position from 0 (off, left) to 1 (on, right).
     */
    private float thumbPosition;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public MaterialAnimatedSwitch(Context context) {
        this(context, null);
    }

    public MaterialAnimatedSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setShadowLayer(getResources().getDisplayMetrics().density, 0, 1, 0x40000000);
        setClickable(true);
    }

    /**
     * Flips the state, starts the thumb sliding, and tells the listener straight away.
     */
    public void toggle() {
        checked = !checked;
        if (animator != null) {
            // A slide still running is cancelled, so a quick second tap starts from wherever the
            // thumb is: the new animator begins at the current thumbPosition.
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        // getWindowToken returns null while the view is not attached to a window.
        if (getWindowToken() == null) {
            // Not on screen: nothing to animate, so jump straight to the end.
            animator = null;
            thumbPosition = target;
        } else {
            animator = ValueAnimator.ofFloat(thumbPosition, target);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value is a boxed Float because the animator was made with
                    // ofFloat.
                    thumbPosition = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
        // Also invalidated here so the colours, which follow checked, change on the next frame
        // even when the position jumped.
        invalidate();
        if (listener != null) {
            listener.onPlayToggled(checked);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        this.listener = l;
    }

    @Override
    public boolean performClick() {
        // toggle runs before super.performClick, so any OnClickListener already sees the new
        // state.
        toggle();
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Jump to the end of a running slide so nothing animates a detached view.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        thumbPosition = checked ? 1f : 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(
                resolveSize((int) (WIDTH_DP * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The thumb fills the height less a margin for its shadow; the track is half as thick.
        float thumbRadius = Math.min(h, w / 2) * 0.45f;
        if (thumbRadius <= 0) {
            return;
        }
        float cy = getPaddingTop() + h / 2f;
        // left and right are the end points of the thumb's centre, one radius in from each side,
        // so the thumb never reaches into the padding.
        float left = getPaddingLeft() + thumbRadius;
        float right = getPaddingLeft() + w - thumbRadius;
        float trackHalf = thumbRadius * 0.6f;
        // The track extends trackHalf past each end point and uses trackHalf as its corner radius,
        // which gives it fully round ends.
        track.set(left - trackHalf, cy - trackHalf, right + trackHalf, cy + trackHalf);
        trackPaint.setColor(checked ? ON_TRACK_COLOR : OFF_TRACK_COLOR);
        canvas.drawRoundRect(track, trackHalf, trackHalf, trackPaint);
        thumbPaint.setColor(checked ? ON_COLOR : OFF_COLOR);
        // The thumb's centre is placed linearly between the two end points according to
        // thumbPosition.
        canvas.drawCircle(left + (right - left) * thumbPosition, cy, thumbRadius, thumbPaint);
    }
}
