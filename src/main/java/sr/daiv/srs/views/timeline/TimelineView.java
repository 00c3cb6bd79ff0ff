/*
 * Draws one row of a vertical timeline: a centred marker, or a filled dot when no drawable is set,
 * with optional line segments above and below it. getTimeLineViewType maps a row's position to a
 * row type, and initLine turns that type into the two line flags that onDraw reads. The size is
 * fixed in dp at construction and the line paint is shared by the lines and the dot.
 */
package sr.daiv.srs.views.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * One row of a vertical timeline: a marker in the middle, with a line running up to the row above
 * and down to the row below. The first row has no line above, the last none below.
 */
public class TimelineView extends View {

    /**
     * Row types, as returned by getTimeLineViewType and taken by initLine.
     */
    public static final int NORMAL = 0;
    public static final int BEGIN = 1;
    public static final int END = 2;
    public static final int ONLYONE = 3;

    private static final int LINE_COLOR = 0xFFBDBDBD;
    /**
     * Marker edge length in dp; the constructor turns it into pixels once and onDraw shrinks it
     * further when the content area is smaller.
     */
    private static final int MARKER_SIZE_DP = 24;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int markerSize;
    private Drawable marker;
    private boolean lineAbove = true;
    private boolean lineBelow = true;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Pixel sizes come from the display density; at density 2 the marker is 48 px and the line
        // stroke below is 4 px.
        markerSize = (int) (MARKER_SIZE_DP * density);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(2 * density);
    }

    /**
     * The row type for a position in a list of totalSize rows: ONLYONE for a single row (or an
     * empty list), BEGIN for the first, END for the last, NORMAL otherwise.
     */
    public static int getTimeLineViewType(int position, int totalSize) {
        // Checked before position, so a one-row list gets ONLYONE rather than BEGIN, and zero or
        // negative sizes also land here.
        if (totalSize <= 1) {
            return ONLYONE;
        } else if (position == 0) {
            return BEGIN;
        } else if (position == totalSize - 1) {
            return END;
        }
        return NORMAL;
    }

    /**
     * Chooses the lines for a row type; an unknown type draws both.
     */
    public void initLine(int viewType) {
        // For example, BEGIN gives lineAbove false and lineBelow true, END the reverse, and
        // ONLYONE turns both off.
        lineAbove = viewType != BEGIN && viewType != ONLYONE;
        lineBelow = viewType != END && viewType != ONLYONE;
        invalidate();
    }

    /**
     * Sets the marker drawn in the middle of the row; null leaves a plain dot.
     */
    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is the marker plus padding on each axis; resolveSize lets an EXACTLY or
        // AT_MOST spec from the parent override or cap it.
        setMeasuredDimension(resolveSize(markerSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(markerSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The marker is clamped to the content area and never negative; with markerSize 48 and a
        // 30 x 100 content area it is drawn 30 px square.
        int size = Math.max(0, Math.min(markerSize, Math.min(w, h)));
        int cx = getPaddingLeft() + w / 2;
        int cy = getPaddingTop() + h / 2;
        int markerTop = cy - size / 2;
        int markerBottom = markerTop + size;
        // Lines run to the view's edges, not the padding, so neighbouring rows join up.
        if (lineAbove) {
            canvas.drawLine(cx, 0, cx, markerTop, linePaint);
        }
        if (lineBelow) {
            canvas.drawLine(cx, markerBottom, cx, getHeight(), linePaint);
        }
        if (marker != null) {
            // Square bounds of side size, centred on (cx, cy), so the drawable meets the two line
            // ends exactly.
            marker.setBounds(cx - size / 2, markerTop, cx - size / 2 + size, markerBottom);
            marker.draw(canvas);
        } else {
            // The fallback dot uses the line paint, whose default fill style makes a solid circle
            // of radius size/4, e.g. 12 px for a 48 px marker.
            canvas.drawCircle(cx, cy, size / 4f, linePaint);
        }
    }
}
