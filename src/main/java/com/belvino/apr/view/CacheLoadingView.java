/*
 * Draws a spinning loading bitmap until loading is marked finished, then falls back to ordinary
 * image drawing. Each onDraw advances the angle and requests another draw, so the spinner animates
 * without a timer; setFinishLoading ends the loop at the next frame.
 */
package com.belvino.apr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.text.sdk.DisplayUtils;
import android.util.AttributeSet;

import com.belvino.apr.R;

public class CacheLoadingView extends AppCompatImageView {

    /**
     * Decoded once in the constructor and drawn scaled into drawRect, a square of bitmapWidth by
     * bitmapHeight pixels.
     */
    public final Bitmap loadingBitmap;
    public Paint paint;
    public Rect drawRect;
    public int angle = 0;
    public boolean finishLoading = false;
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;

    public CacheLoadingView(Context context) {
        this(context,null);
    }

    public boolean getFinishLoading() {
        return finishLoading;
    }

    public CacheLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CacheLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.am_cl_loading);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawRect = new Rect();
        Rect rect = new Rect();
        bitmapWidth = DisplayUtils.dp2px(getContext(),20);
        bitmapHeight = DisplayUtils.dp2px(getContext(),20);
    }

    /**
     * Each frame adds 5 degrees and wraps: 355 + 5 = 360 becomes 0, so a full turn takes 72
     * frames. Translating the origin to the view's center makes drawRect symmetric about it, so
     * the rotation spins the bitmap in place.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (finishLoading) {
            super.onDraw(canvas);
            return;
        }

        angle += 5;
        angle %= 360;
        int width = getWidth();
        int height = getHeight();
        canvas.translate(width / 2, height / 2);
        // Draw the bitmap centered on the view and rotated by the current angle.
        drawRect.set(-bitmapWidth / 2, -bitmapHeight / 2, bitmapWidth / 2, bitmapHeight / 2);
        canvas.save();
        canvas.rotate(angle);
        canvas.drawBitmap(loadingBitmap, null, drawRect, paint);
        canvas.restore();
        canvas.save();
        invalidate();
    }

    /**
     * Does not request a redraw itself; while the spinner runs, the pending invalidate draws the
     * next frame through the finished branch.
     */
    public void setFinishLoading(boolean finishLoading) {
        this.finishLoading = finishLoading;
    }
}
