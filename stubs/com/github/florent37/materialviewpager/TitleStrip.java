/*
 * Builds one tappable white title per adapter page and keeps the titles in step with a ViewPager
 * once setViewPager has been called, which swaps the page and adapter listeners from any earlier
 * pager. Adapter swaps and data changes rebuild every title; page selection restyles them and,
 * when the strip sits in a HorizontalScrollView, posts a smooth scroll that centres the current
 * title. For example, a 60px title with left 300 in a 200px-wide scroll view scrolls to 300 - (200
 * - 60) / 2 = 230.
 */
package com.github.florent37.materialviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the title strip of the MaterialViewPager library, which no registry here serves:
 * one TextView per page of a ViewPager, holding the adapter's page title. The current page's title
 * is selected, bold and opaque; a tap on a title selects its page.
 */
public class TitleStrip extends LinearLayout {

    private static final float IDLE_ALPHA = 0.6f;

    private ViewPager viewPager;
    private PagerAdapter adapter;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            markCurrent(position);
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            watchAdapter(newAdapter);
            buildTitles();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTitles();
        }
    };

    public TitleStrip(Context context) {
        this(context, null);
    }

    public TitleStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the titles of the pager's adapter and follows its page changes from now on.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterListener);
        }
        watchAdapter(pager == null ? null : pager.getAdapter());
        buildTitles();
    }

    private void watchAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
    }

    private void buildTitles() {
        removeAllViews();
        if (viewPager == null || adapter == null) {
            return;
        }
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setTextColor(Color.WHITE);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(padding, 0, padding, 0);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(page);
                    }
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        markCurrent(viewPager.getCurrentItem());
    }

    private void markCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == current;
            tab.setSelected(selected);
            tab.setAlpha(selected ? 1f : IDLE_ALPHA);
            tab.setTypeface(Typeface.create(tab.getTypeface(), selected ? Typeface.BOLD : Typeface.NORMAL));
        }
        scrollToTitle(current);
    }

    /**
     * Brings the current title into the middle of an enclosing horizontal scroll view.
     */
    private void scrollToTitle(int current) {
        ViewParent parent = getParent();
        if (!(parent instanceof HorizontalScrollView) || current < 0 || current >= getChildCount()) {
            return;
        }
        final HorizontalScrollView scroll = (HorizontalScrollView) parent;
        final View tab = getChildAt(current);
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.smoothScrollTo(tab.getLeft() - (scroll.getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }
}
