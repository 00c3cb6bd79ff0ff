package com.github.florent37.materialviewpager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.github.florent37.materialviewpager.header.HeaderDesign;

/**
 * Stand-in for the MaterialViewPager library, which no registry here serves: a ViewPager that
 * fills this view, with a fixed header over its top. The header is a coloured background with the
 * current page's drawable over it, a Toolbar at its top and a title strip at its bottom. Lists in
 * the pages leave room for the header with MaterialViewPagerHeaderDecorator.
 */
public class MaterialViewPager extends FrameLayout {

    private static final int HEADER_HEIGHT_DP = 200;
    private static final int TOOLBAR_HEIGHT_DP = 56;
    private static final int STRIP_HEIGHT_DP = 48;
    private static final int DEFAULT_COLOR = 0xFF3F51B5;

    /**
     * Gives the header of each page.
     */
    public interface Listener {
        /**
         * Returns the header for the page, or null to leave the header as it is.
         */
        HeaderDesign getHeaderDesign(int page);
    }

    private final ViewPager viewPager;
    private final FrameLayout header;
    private final ImageView headerImage;
    private final Toolbar toolbar;
    private final HorizontalScrollView stripScroll;
    private final TitleStrip titleStrip;
    private final int headerHeight;
    private Listener listener;

    public MaterialViewPager(Context context) {
        this(context, null);
    }

    public MaterialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = Math.round(HEADER_HEIGHT_DP * density);

        // The pager fills the whole view, behind the header.
        viewPager = new ViewPager(context);
        viewPager.setId(ViewCompat.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        header = new FrameLayout(context);
        header.setBackgroundColor(DEFAULT_COLOR);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));

        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        header.addView(headerImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        toolbar = new Toolbar(darkToolbarContext(context));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        header.addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT,
                Math.round(TOOLBAR_HEIGHT_DP * density), Gravity.TOP));

        // The strip sits in a scroll view so that many titles still fit.
        stripScroll = new HorizontalScrollView(context);
        stripScroll.setHorizontalScrollBarEnabled(false);
        stripScroll.setFillViewport(true);
        titleStrip = new TitleStrip(context);
        stripScroll.addView(titleStrip, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        header.addView(stripScroll, new LayoutParams(LayoutParams.MATCH_PARENT,
                Math.round(STRIP_HEIGHT_DP * density), Gravity.BOTTOM));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                askHeader(position);
            }
        });
    }

    /**
     * Light icons on the coloured header, when the app's resources hold the AppCompat overlay.
     */
    private static Context darkToolbarContext(Context context) {
        int overlay = context.getResources().getIdentifier(
                "ThemeOverlay.AppCompat.Dark.ActionBar", "style", context.getPackageName());
        return overlay == 0 ? context : new ContextThemeWrapper(context, overlay);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The library hands back its own tab strip type, PagerSlidingTabStrip, here; this stub hands
     * back TitleStrip, which also takes the pager through setViewPager.
     */
    public TitleStrip getPagerTitleStrip() {
        return titleStrip;
    }

    /**
     * The height of the header in pixels, the room lists leave above their first row.
     */
    public int getHeaderHeight() {
        return headerHeight;
    }

    /**
     * Sets the listener and asks it at once for the current page's header. After that it is asked
     * each time another page is selected.
     */
    public void setMaterialViewPagerListener(Listener listener) {
        this.listener = listener;
        notifyHeaderChanged();
    }

    /**
     * Asks the listener again for the current page's header and shows it.
     */
    public void notifyHeaderChanged() {
        askHeader(viewPager.getCurrentItem());
    }

    private void askHeader(int page) {
        if (listener == null) {
            return;
        }
        HeaderDesign design = listener.getHeaderDesign(page);
        if (design != null) {
            applyHeader(design);
        }
    }

    /**
     * The colour and picture switch at once here, while the library fades from the old header to
     * the new one.
     */
    private void applyHeader(HeaderDesign design) {
        int color = design.getColor();
        header.setBackgroundColor(color);
        headerImage.setImageDrawable(design.getDrawable());
        // The strip takes a see-through shade of the colour, so the page colour shows over the
        // picture.
        stripScroll.setBackgroundColor((color & 0x00FFFFFF) | 0xAA000000);
    }
}
