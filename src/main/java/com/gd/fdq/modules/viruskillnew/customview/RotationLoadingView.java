/*
 * Draws a bitmap from a drawable resource at its natural size and spins it around its center.
 * While rotating, each onDraw advances the angle and posts another invalidate, so the view redraws
 * frame after frame. stopRotation clears the flag to end the loop, and startRotation sets it and
 * triggers the first redraw.
 */
package com.gd.fdq.modules.viruskillnew.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.belvino.niuniu.clean.R;

public class RotationLoadingView extends View {
    public Context context;
    /**
     * -1 means no resource was set, and the default circle drawable is used.
     */
    public int resId = -1;
    public Bitmap bitmap;
    public int bitmapWidth;
    public int bitmapHeight;
    public PaintFlagsDrawFilter drawFilter;
    public int rotation;
    public Matrix matrix = new Matrix();
    public boolean clockwise = true;
    public boolean rotating;

    public RotationLoadingView(Context context) {
        super(context);
        this.context = context;
        loadBitmap();

    }

    public RotationLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadBitmap();
    }

    private int getResID() {
        return resId == -1 ? R.drawable.icon_virus_circle : resId;
    }

    public final void loadBitmap() {
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The cast assumes the resource is a plain bitmap drawable.
        BitmapDrawable bmpDraw = (BitmapDrawable) context.getResources().getDrawable(
                getResID());
        bitmap = bmpDraw.getBitmap();
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        stopRotation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap is reloaded only while spinning; otherwise nothing is drawn.
        if (bitmap.isRecycled() && rotating) {
            loadBitmap();
        }
        if (!bitmap.isRecycled()) {
            // The pivot is the bitmap center found by integer division, so a 101 by 101 bitmap
            // pivots at 50, 50.
            matrix.setRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            canvas.setDrawFilter(drawFilter);
            canvas.drawBitmap(bitmap, matrix, null);
            if (rotating) {
                // Turns 10 degrees per frame in the chosen direction and wraps to 0 once past 360
                // either way, e.g. 360 becomes 370 and then 0.
                rotation += clockwise ? 10 : -10;
                if (rotation > 360 || rotation < -360) {
                    rotation = 0;
                }
                postInvalidate();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        // The parent's measure specs are ignored, so the view always takes exactly the bitmap's
        // pixel size.
        setMeasuredDimension(bitmapWidth, bitmapHeight);
    }

    public void setResId(int id) {
        this.resId = id;
        loadBitmap();
        invalidate();
    }

    public void stopRotation() {
        // Only clears the flag; the frame already posted still draws once, and then the loop
        // stops.
        rotating = false;
    }

    public void startRotation() {
        rotating = true;
        invalidate();
    }

}
