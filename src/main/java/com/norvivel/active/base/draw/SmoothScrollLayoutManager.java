/*
 * A LinearLayoutManager whose smooth scrolls move at a fixed physical speed. Each request creates
 * a fresh LinearSmoothScroller that reports its own time per pixel.
 */
package com.norvivel.active.base.draw;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A vertical list layout whose smoothScrollToPosition scrolls slowly (100 ms per inch).
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public static final float MILLISECONDS_PER_INCH = 100f;

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel. At 480 dpi this is 100/480, about 0.21 ms, so a
                // scroll of 960 px takes about 200 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
