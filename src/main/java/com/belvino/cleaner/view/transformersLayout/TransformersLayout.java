/*
 * Builds a horizontally scrolling grid: a vertical LinearLayout that stacks a RecyclerView above a
 * custom scroll bar view. The constructors first read sizing and color settings from XML
 * attributes into fields, then create the RecyclerView, its grid layout manager, the adapter and
 * the scroll bar from those values. The layout manager's scroll position is saved when the view
 * detaches from its window and restored on the next attach.
 */
package com.belvino.cleaner.view.transformersLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.sdk.OoO00u30078;
import android.text.sdk.TransformersOptions;
import android.text.sdk.TransformersAdapter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.belvino.cleaner.R;

import java.util.List;

public class TransformersLayout<T> extends LinearLayout {

    public static final int DEFAULT_THUMB_COLOR = Color.parseColor(OoO00u30078.O8〇oO8〇88(""));

    public static final int DEFAULT_TRACK_COLOR = Color.parseColor(OoO00u30078.O8〇oO8〇88(""));

    public RecyclerView recyclerView;

    public TransformersAdapter<T> adapter;

    public GridLayoutManager layoutManager;

    public RecyclerViewScrollBar scrollBar;

    public Parcelable savedState;

    public List<T> dataList;

    public TransformersOptions options;

    public int rowCount;

    public int spanCount;

    public float barRadius;

    public int thumbColor;

    public int trackColor;

    public int topMargin;

    public int scrollBarWidth;

    public int scrollBarHeight;

    public TransformersLayout(Context context) {
        this(context,null);
    }

    // Attributes are read by their index in R.styleable.TransformersLayout.
    public final void initAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.TransformersLayout);
        // These fallbacks cover a missing attribute; the checks after recycle also replace a zero
        // or negative count from XML with the same defaults of 5 and 2.
        rowCount = a.getInteger(8,5);
        spanCount = a.getInteger(0,2);
        a.getBoolean(1,false);
        // -1 marks that no radius was given; after recycling it is replaced with half of 3dp, e.g.
        // at density 2 dp2px(3) is 6, so the radius becomes 3.0 px.
        barRadius = a.getDimensionPixelSize(4,-1);
        thumbColor = a.getColor(6,DEFAULT_THUMB_COLOR);
        trackColor = a.getColor(5,DEFAULT_TRACK_COLOR);
        topMargin = a.getDimensionPixelSize(3,0);
        scrollBarWidth = a.getDimensionPixelSize(7,dp2px(48));
        scrollBarHeight = a.getDimensionPixelSize(2,dp2px(3));
        a.recycle();
        if(barRadius < 0) barRadius = dp2px(3) / 2f;
        if(rowCount <= 0) rowCount = 5;
        if(spanCount <= 0) spanCount = 2;
    }

    public TransformersLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Attributes must be read before the RecyclerView is built, because the span count and the
     * scroll bar's size, margin, colors and radius come from the fields set there.
     */
    public TransformersLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
        initRecyclerView(context);
    }

    public final void initRecyclerView(Context context){
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the
        // content.
        setLayoutParams(new LayoutParams(-1, -2));

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LayoutParams(-1, -2));
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // With nested scrolling off and no overscroll glow, the grid does not take part in an
        // enclosing scrolling parent's scroll.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        RecyclerView.ItemAnimator ia = recyclerView.getItemAnimator();
        // A zero change duration makes item updates redraw at once instead of cross-fading.
        if (ia != null) ia.setChangeDuration(0);

        // With HORIZONTAL orientation, spanCount is the number of rows and items fill new columns
        // to the right; vertical scrolling is disabled so vertical drags are left to parents.
        layoutManager = new GridLayoutManager(getContext(),
                spanCount, LinearLayout.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TransformersAdapter<>(context, recyclerView);
        recyclerView.setAdapter(adapter);

        scrollBar = new RecyclerViewScrollBar(context);
        layoutScrollBar();

        // The scroll bar is added second, so the vertical layout places it under the list, offset
        // by topMargin.
        addView(recyclerView);
        addView(scrollBar);
    }

    /**
     * Applies the current size, margin, color and radius fields to the scroll bar, then calls
     * refresh so it redraws with them; the fields must already hold their final values.
     */
    public final void layoutScrollBar(){
        LayoutParams layoutParams = new LayoutParams(scrollBarWidth,scrollBarHeight);
        layoutParams.topMargin = topMargin;
        scrollBar.setLayoutParams(layoutParams);
        RecyclerViewScrollBar bar = scrollBar;
        bar.setThumbColor(thumbColor);
        bar.setTrackColor(trackColor);
        bar.setRadius(barRadius);
        bar.refresh();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 3dp at density 1.5 gives
     * 4.5 + 0.5 = 5 px.
     */
    public final int dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public List<T > getDataList() {
        return dataList;
    }

    public TransformersOptions getOptions() {
        return options;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // State exists only after an earlier detach; it is cleared once applied, so a later attach
        // with no new detach does not reapply it.
        if(savedState != null){
            layoutManager.onRestoreInstanceState(savedState);
        }
        this.savedState = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Captures the grid's scroll position so the next attach can restore it.
        savedState = layoutManager.onSaveInstanceState();
    }
}
