/*
 * Custom view with one boolean state, drawn in onDraw. The box colour and paint style follow
 * checked, and the tick path is rebuilt only when checked. Taps arrive through performClick, which
 * flips the state through setChecked and then reports it; direct setChecked calls stay silent.
 * onMeasure asks for a fixed dp square plus padding, and onDraw fits the box into whatever size
 * the view is given.
 */
package sr.daiv.srs.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded box that is outlined when unchecked and filled with a white tick when checked. A tap
 * toggles it and tells the listener; setChecked does not.
 */
public class SmoothCheckBox extends View {

    private static final int CHECKED_COLOR = 0xFFE6454A;
    private static final int UNCHECKED_COLOR = 0xFFBDBDBD;
    private static final int DEFAULT_SIZE_DP = 24;

    /**
     * Told after a tap has changed the state.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final Path tick = new Path();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Stroke widths are given in dp and scaled by density. The box stroke also shrinks the box
        // in onDraw, so its outer edge stays inside the view.
        boxPaint.setStrokeWidth(2 * density);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(2.5f * density);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
        // Clickable so that taps reach performClick, which is where toggling happens.
        setClickable(true);
    }

    /**
     * Shows the given state without telling the listener.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        this.listener = l;
    }

    /**
     * Toggles the state and tells the listener, then runs the usual click handling.
     */
    @Override
    public boolean performClick() {
        setChecked(!checked);
        if (listener != null) {
            // The listener sees the new state, since setChecked has already run.
            listener.onCheckedChanged(this, checked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        // resolveSize takes the wanted size unless the parent's spec limits or fixes it. At
        // density 2 the default is 48 px plus padding.
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the side of the box, less half the stroke on each side so the stroke is not
        // clipped. A 48 px area with a 4 px stroke gives half = 22.
        float half = (Math.min(w, h) - boxPaint.getStrokeWidth()) / 2f;
        if (half <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        box.set(cx - half, cy - half, cx + half, cy + half);
        float corner = half / 3f;
        boxPaint.setColor(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
        boxPaint.setStyle(checked ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        canvas.drawRoundRect(box, corner, corner, boxPaint);
        if (checked) {
            tick.reset();
            // Tick points are fractions of half measured from the centre, so the tick scales with
            // the box: a short leg goes down to the right, then a long leg goes up to the right.
            tick.moveTo(cx - half * 0.55f, cy);
            tick.lineTo(cx - half * 0.15f, cy + half * 0.4f);
            tick.lineTo(cx + half * 0.55f, cy - half * 0.35f);
            canvas.drawPath(tick, tickPaint);
        }
    }
}
