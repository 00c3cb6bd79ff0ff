package fr.tvbarthel.lib.blurdialogfragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the blur work of the BlurDialogFragment library, which no registry here serves.
 * Shared by BlurDialogFragment and SupportBlurDialogFragment: draws the activity's decor view into
 * a scaled-down bitmap, box-blurs it, dims it when asked, and shows it in an ImageView laid over
 * the decor view until hide() is called.
 */
class BlurEngine {

    static final String TAG = "BlurDialogFragment";
    private static final int DIM_COLOR = 0x66000000;

    private final Activity activity;
    private final boolean debug;
    private final float downScaleFactor;
    private final int blurRadius;
    private final boolean dimming;
    private final boolean actionBarBlurred;
    private ImageView overlay;
    private Bitmap blurred;

    BlurEngine(Activity activity, boolean debug, float downScaleFactor, int blurRadius,
               boolean dimming, boolean actionBarBlurred) {
        this.activity = activity;
        this.debug = debug;
        this.downScaleFactor = Math.max(1f, downScaleFactor);
        this.blurRadius = Math.max(0, blurRadius);
        this.dimming = dimming;
        this.actionBarBlurred = actionBarBlurred;
    }

    /**
     * Lays the blurred picture over the activity, unless it is already there or the decor view has
     * no size yet (nothing has been laid out), in which case nothing happens.
     */
    void show() {
        if (overlay != null || activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth();
        int height = decor.getHeight();
        if (width <= 0 || height <= 0 || !(decor instanceof ViewGroup)) {
            if (debug) {
                Log.d(TAG, "blur skipped: decor view has no size yet");
            }
            return;
        }
        long start = SystemClock.elapsedRealtime();
        int top = actionBarBlurred ? 0 : topBarsHeight(decor);
        if (top >= height) {
            top = 0;
        }
        int smallWidth = Math.max(1, (int) (width / downScaleFactor));
        int smallHeight = Math.max(1, (int) ((height - top) / downScaleFactor));

        blurred = Bitmap.createBitmap(smallWidth, smallHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurred);
        canvas.scale(smallWidth / (float) width, smallHeight / (float) (height - top));
        canvas.translate(0, -top);
        decor.draw(canvas);

        int[] pixels = new int[smallWidth * smallHeight];
        blurred.getPixels(pixels, 0, smallWidth, 0, 0, smallWidth, smallHeight);
        // This stub uses a plain box blur. The library blurs with a stack blur, or with
        // RenderScript when that is enabled, so the same radius gives a different look.
        boxBlur(pixels, smallWidth, smallHeight, blurRadius);
        blurred.setPixels(pixels, 0, smallWidth, 0, 0, smallWidth, smallHeight);
        if (dimming) {
            new Canvas(blurred).drawColor(DIM_COLOR);
        }

        overlay = new ImageView(activity);
        overlay.setScaleType(ImageView.ScaleType.FIT_XY);
        overlay.setImageBitmap(blurred);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = top;
        ((ViewGroup) decor).addView(overlay, params);

        if (debug) {
            Log.d(TAG, "blur of " + smallWidth + "x" + smallHeight + " (scale 1/" + downScaleFactor
                    + ", radius " + blurRadius + ") took " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    /**
     * Takes the blurred picture away again. Safe to call more than once.
     */
    void hide() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay.setImageDrawable(null);
        overlay = null;
        blurred.recycle();
        blurred = null;
    }

    /**
     * The status bar plus the action bar, the strip left sharp when the action bar is not blurred.
     */
    private int topBarsHeight(View decor) {
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        int top = Math.max(0, frame.top);
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                top += bar.getHeight();
            }
        } else if (activity.getActionBar() != null) {
            top += activity.getActionBar().getHeight();
        }
        return top;
    }

    /**
     * A box blur of the given radius: each pixel becomes the mean of the (2r+1) pixels around it,
     * first along the rows, then along the columns. Edge pixels repeat past the borders.
     */
    static void boxBlur(int[] pixels, int width, int height, int radius) {
        if (radius <= 0) {
            return;
        }
        int[] rows = new int[pixels.length];
        blurLines(pixels, rows, height, width, width, 1, radius);
        blurLines(rows, pixels, width, height, 1, width, radius);
    }

    /**
     * Blurs lines of length len; line l starts at l * lineStep and its items are itemStep apart.
     */
    private static void blurLines(int[] in, int[] out, int lines, int len, int lineStep, int itemStep, int radius) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + clamp(i, len) * itemStep];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * itemStep] = (int) (a / window) << 24 | (int) (r / window) << 16
                        | (int) (g / window) << 8 | (int) (b / window);
                int leaving = in[base + clamp(i - radius, len) * itemStep];
                int entering = in[base + clamp(i + radius + 1, len) * itemStep];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
