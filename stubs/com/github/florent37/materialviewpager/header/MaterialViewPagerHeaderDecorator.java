package com.github.florent37.materialviewpager.header;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.github.florent37.materialviewpager.MaterialViewPager;

/**
 * Stand-in for the MaterialViewPager library's header decorator, which no registry here serves:
 * leaves room above a list's first row for the pager header that covers the top of the page.
 */
public class MaterialViewPagerHeaderDecorator extends RecyclerView.ItemDecoration {

    private static final int FALLBACK_HEADER_DP = 200;

    public MaterialViewPagerHeaderDecorator() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = headerHeight(parent);
        }
    }

    /**
     * The header height of the enclosing MaterialViewPager, or a fixed 200dp outside of one.
     */
    private static int headerHeight(RecyclerView list) {
        for (ViewParent p = list.getParent(); p != null; p = p.getParent()) {
            if (p instanceof MaterialViewPager) {
                return ((MaterialViewPager) p).getHeaderHeight();
            }
        }
        return Math.round(FALLBACK_HEADER_DP * list.getResources().getDisplayMetrics().density);
    }
}
