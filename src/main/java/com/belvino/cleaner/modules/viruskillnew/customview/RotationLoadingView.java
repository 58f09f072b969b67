/*
 * Draws one bitmap, the default icon_virus_circle unless setResId picks another, and spins it by
 * redrawing itself. While spinning is true, each onDraw advances the angle by 10 degrees and
 * schedules the next frame, with no timer involved. start sets the flag and triggers the first
 * redraw. stop only clears the flag, so the next onDraw draws once and schedules nothing more. The
 * view always measures to the bitmap's size.
 */
package com.belvino.cleaner.modules.viruskillnew.customview;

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
    public Bitmap bitmap;
    public int bitmapWidth;
    public int bitmapHeight;

    /**
     * -1 means no resource was chosen, so getResID falls back to the default drawable.
     */
    public int resId = -1;

    public PaintFlagsDrawFilter drawFilter;
    public Matrix matrix = new Matrix();
    public int rotation; // the degree of current rotation
    public boolean spinning; // flag of spinning
    public boolean clockwise = true;
    public Context context;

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
        // Enables anti-aliasing and bitmap filtering so the rotated edges are smoothed.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The drawable must be a BitmapDrawable, or this cast throws ClassCastException.
        bitmap = ((BitmapDrawable) context.getResources().getDrawable(getResID())).getBitmap();
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        // Ends the self-scheduling redraw loop once the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A bitmap recycled while spinning is reloaded. A recycled bitmap while stopped is simply
        // not drawn.
        if (bitmap.isRecycled() && spinning) {
            loadBitmap();
        }
        if (!bitmap.isRecycled()) {
            // Pivots on the bitmap centre, which is also the view centre because onMeasure sizes
            // the view to the bitmap.
            matrix.setRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            canvas.setDrawFilter(drawFilter);
            canvas.drawBitmap(bitmap, matrix, null);
            // if spinning, rotate continually
            if (spinning) {
                // For clockwise spin the angle wraps: 360 becomes 370, which exceeds 360, so it
                // resets to 0.
                rotation += 10;
                if (rotation > 360) {
                    rotation = 0;
                }
                rotation = clockwise ? rotation : -rotation;
                // Requests the next frame from inside onDraw, which keeps the spin going for as
                // long as the flag stays set.
                postInvalidate();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are overridden, so the size is always the bitmap's pixel size
        // whatever the layout asks for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        setMeasuredDimension(bitmapWidth, bitmapHeight);
    }

    public void setResId(int resId) {
        this.resId = resId;
        loadBitmap();
        invalidate();
    }

    /**
     * Stop spinning
     */
    public void stop() {
        // The next onDraw still draws the current angle but does not schedule another frame.
        spinning = false;
    }

    /**
     * Start spinning
     */
    public void start() {
        spinning = true;
        // The invalidate is needed to restart the onDraw loop, since nothing schedules redraws
        // while stopped.
        invalidate();
    }
}
