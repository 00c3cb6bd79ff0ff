/*
 * Static-only helper whose private constructor prevents instances; for example, 24 dp at density
 * 2.0 gives 48 px.
 */
package sr.daiv.srs.util;

import android.content.Context;

/**
 * Unit conversions based on the display metrics of a context.
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Converts density-independent pixels to pixels: dp times the display density.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
