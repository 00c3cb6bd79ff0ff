/*
 * Holds a count of stops and the current index, and clamp keeps the index valid whenever either
 * changes. stopX lays the stops out evenly over lineWidth, and both drawing and touch go through
 * it, so what is drawn and what is picked agree. Touch handling acts only on ACTION_UP: it maps
 * the x to a stop, stores it, notifies the listener, then calls performClick.
 */
package sr.daiv.srs.views.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of evenly spaced stops on a line, one of which is current. Lifting a finger picks the stop
 * nearest to it and tells the listener; setCurrentIndex does not.
 */
public class RangeSliderView extends View {

    private static final int LINE_COLOR = 0xFFBDBDBD;
    private static final int CURRENT_COLOR = 0xFFE6454A;
    private static final int DEFAULT_HEIGHT_DP = 32;

    /**
     * Told with the picked stop each time a touch ends on the slider.
     */
    public interface OnSlideListener {
        void onSlide(int index);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cached once in the constructor; every dp size below is multiplied by it.
     */
    private final float density;
    private int rangeCount;
    private int currentIndex;
    private OnSlideListener listener;

    public RangeSliderView(Context context) {
        this(context, null);
    }

    public RangeSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(2 * density);
        currentPaint.setColor(CURRENT_COLOR);
    }

    /**
     * Sets the number of stops (negative counts as 0) and keeps the current one within range.
     */
    public void setRangeCount(int count) {
        rangeCount = Math.max(0, count);
        currentIndex = clamp(currentIndex);
        invalidate();
    }

    /**
     * Marks a stop, clamped to 0..count-1, without telling the listener.
     */
    public void setCurrentIndex(int index) {
        currentIndex = clamp(index);
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setOnSlideListener(OnSlideListener l) {
        this.listener = l;
    }

    private int clamp(int index) {
        // With rangeCount 0 the upper bound is -1 and the outer max gives 0, so the index is 0
        // while there are no stops.
        return Math.max(0, Math.min(index, rangeCount - 1));
    }

    /**
     * Radius of an ordinary stop, shrunk so neighbouring stops do not overlap.
     */
    private float stopRadius() {
        float radius = 4 * density;
        if (rangeCount > 1) {
            // Keeps each small stop's diameter at most two thirds of the gap. A 300 px line with
            // 11 stops gives a 30 px gap and a radius cap of 10 px.
            radius = Math.min(radius, lineWidth() / (rangeCount - 1) / 3f);
        }
        return radius;
    }

    /**
     * Width between the first and last stop; a margin on each side leaves room for the big stop.
     */
    private float lineWidth() {
        // Leaves 8 dp on each side. At density 2, a 400 px view with no padding gives 368 px.
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - 16 * density);
    }

    private float stopX(int index) {
        float start = getPaddingLeft() + 8 * density;
        // A single stop sits in the middle of the line.
        return rangeCount > 1 ? start + lineWidth() * index / (rangeCount - 1) : start + lineWidth() / 2f;
    }

    private int nearestIndex(float x) {
        if (rangeCount <= 1) {
            return 0;
        }
        // step is 0 when the view has no width yet. Dividing by it would give infinity or NaN, so
        // the current stop is kept instead.
        float step = lineWidth() / (rangeCount - 1);
        if (step <= 0) {
            return currentIndex;
        }
        // Rounding picks the closer stop. With stops 30 px apart starting at x = 16, a touch at 60
        // gives round(1.47) = 1; clamp handles touches beyond either end.
        return clamp(Math.round((x - stopX(0)) / step));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when the view is disabled or has no stops lets the touch go to other
        // views.
        if (!isEnabled() || rangeCount == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keep a scrolling parent from taking over the slide.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true on DOWN is what makes the view receive the later UP.
                return true;
            case MotionEvent.ACTION_UP:
                setCurrentIndex(nearestIndex(event.getX()));
                if (listener != null) {
                    listener.onSlide(currentIndex);
                }
                // performClick lets accessibility services and any click listener see the pick.
                performClick();
                return true;
            default:
                // MOVE and CANCEL leave the current stop alone, so it never drifts from the pager.
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (DEFAULT_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom();
        // The width takes whatever the parent offers, while the height asks for 32 dp plus
        // padding.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rangeCount == 0) {
            return;
        }
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(stopX(0), cy, stopX(rangeCount - 1), cy, linePaint);
        float radius = stopRadius();
        for (int i = 0; i < rangeCount; i++) {
            canvas.drawCircle(stopX(i), cy, radius, linePaint);
        }
        // The current stop is drawn last and larger, covering its small circle.
        canvas.drawCircle(stopX(currentIndex), cy, 7 * density, currentPaint);
    }
}
