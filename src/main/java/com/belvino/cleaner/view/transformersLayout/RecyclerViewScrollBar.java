package com.belvino.cleaner.view.transformersLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small horizontal scroll bar under the transformers grid: a rounded track with a thumb.
 */
public class RecyclerViewScrollBar extends View {

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public float radius;
    /** Share of the track that the thumb covers. */
    public float thumbRatio = 0.5f;
    /** Position of the thumb, 0 (start) to 1 (end). */
    public float scrollRatio;

    public RecyclerViewScrollBar(Context context) {
        this(context, null);
    }

    public RecyclerViewScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThumbColor(int color) {
        thumbPaint.setColor(color);
    }

    public void setTrackColor(int color) {
        trackPaint.setColor(color);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float thumbWidth = width * thumbRatio;
        float left = (width - thumbWidth) * scrollRatio;
        rect.set(left, 0, left + thumbWidth, height);
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
    }
}
