package imaging.lib.bitmap.core;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for the BitmapHolder of an imaging library which no registry here serves: gives the
 * average colour of a bitmap. The colour is worked out once, here, and the bitmap is not kept.
 */
public class BitmapHolder {

    /**
     * At most about this many samples are taken along each side.
     */
    private static final int SAMPLES_PER_SIDE = 100;

    private final int color;

    public BitmapHolder(Bitmap bitmap) {
        this.color = averageColor(bitmap);
    }

    /**
     * The opaque average colour of the bitmap's pixels, each pixel counted by its alpha. A null,
     * empty or fully transparent bitmap gives opaque black.
     */
    public int getColor() {
        return color;
    }

    private static int averageColor(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return Color.BLACK;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int stepX = Math.max(1, width / SAMPLES_PER_SIDE);
        int stepY = Math.max(1, height / SAMPLES_PER_SIDE);
        long alphaSum = 0, red = 0, green = 0, blue = 0;
        for (int y = 0; y < height; y += stepY) {
            for (int x = 0; x < width; x += stepX) {
                int p = bitmap.getPixel(x, y);
                int alpha = Color.alpha(p);
                alphaSum += alpha;
                red += (long) Color.red(p) * alpha;
                green += (long) Color.green(p) * alpha;
                blue += (long) Color.blue(p) * alpha;
            }
        }
        if (alphaSum == 0) {
            return Color.BLACK;
        }
        return Color.rgb((int) (red / alphaSum), (int) (green / alphaSum), (int) (blue / alphaSum));
    }
}
