package com.github.florent37.materialviewpager.header;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the MaterialViewPager library's HeaderDesign, which no registry here serves: what
 * the header of one page looks like, a colour with a drawable shown over it.
 */
public class HeaderDesign {
    private final int color;
    private final Drawable drawable;

    private HeaderDesign(int color, Drawable drawable) {
        this.color = color;
        this.drawable = drawable;
    }

    /**
     * A header of the given ARGB colour, with the drawable (may be null) drawn over it.
     */
    public static HeaderDesign fromColorAndDrawable(int color, Drawable drawable) {
        return new HeaderDesign(color, drawable);
    }

    public int getColor() {
        return color;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
