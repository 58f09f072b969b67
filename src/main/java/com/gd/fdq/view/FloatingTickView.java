/*
 * Shows a bitmap and uncovers it from left to right as a progress value goes from 0 to 1. The
 * bitmap comes from a resource id in the view's XML attributes. onDraw paints the bitmap into an
 * offscreen layer and then erases everything right of the progress point. createAnimator returns
 * an 800 ms animator that moves progress from 0 to 1 and redraws on each update, but the caller
 * must start it. onMeasure caches the padding that onDraw uses, and onDetachedFromWindow cancels
 * the animator if it is still running.
 */
package com.gd.fdq.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.belvino.niuniu.clean.R;

public class FloatingTickView extends View {

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // animator stays null until createAnimator is called, so the null check is needed;
        // cancelling stops the update listener from calling invalidate on a detached view.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * The bitmap goes into its own layer, so the CLEAR rectangle erases only pixels in that layer
     * and not whatever lies behind the view. The erased area starts at paddingLeft + progress *
     * width: with padding 10, width 200 and progress 0.5, erasing starts at x = 110, so the bitmap
     * stays visible only between x = 10 and x = 110; at progress 0 the whole bitmap is erased.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //中空的bitmap绘制区域
        int layerId = canvas.saveLayer(paddingLeft, paddingTop, paddingLeft + bitmap.getWidth(), paddingTop + bitmap.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        //把中空的bitmap
        canvas.drawBitmap(bitmap, paddingLeft, paddingTop, bitmapPaint);
        //设置混合模式
        fillPaint.setXfermode(clearMode);
        //设置清除区域
        clipRect.set((int) (getPaddingLeft() + (progress * getWidth())), getPaddingTop(), getRight(), getPaddingTop() + getHeight());
        //添加上矩形
        canvas.drawRect(clipRect, fillPaint);
        //清除混合模式
        fillPaint.setXfermode(null);
        // Restoring to layerId composites the layer back onto the canvas and pops it; without this
        // the drawing would stay in the offscreen layer.
        canvas.restoreToCount(layerId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The padding is cached for onDraw's layer and bitmap position; these fields stay 0 until
        // the first measure pass.
        this.paddingLeft = getPaddingLeft();
        this.paddingTop = getPaddingTop();
    }

    /**
     * progress is the visible fraction of the bitmap, 0 to 1, written only by the animator's
     * update listener.
     */
    public float progress, paddingLeft, paddingTop;
    public PorterDuffXfermode clearMode;
    /** 画笔 */
    public Paint fillPaint, strokePaint, bitmapPaint;

    public ValueAnimator animator;
    /** 中空的bitmap */
    public Bitmap bitmap;
    /** 中空的区域 */
    public RectF clipRect;

    public FloatingTickView(Context context) {
        this(context, null);
    }

    public FloatingTickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The animator is kept in the field so onDetachedFromWindow can cancel it; each call replaces
     * the previous reference without cancelling the old animator.
     */
    public ValueAnimator createAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                progress = (float) animation.getAnimatedValue();

                invalidate();
            }
        });
        return animator;
    }

    public FloatingTickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Index 0 of the styleable holds the bitmap resource id, and 0 is returned when the
        // attribute is absent.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, com.gd.fdq.R.styleable.FloatingTickView);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();

        fillPaint = new Paint();
        fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.floating_ball_color));

        bitmapPaint = new Paint();

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // inMutable asks BitmapFactory for a bitmap whose pixels can be changed after decoding.
        bitmapOptions.inMutable = true;
        bitmap = BitmapFactory.decodeResource(getResources(), resourceId, bitmapOptions);
        if (isInEditMode() && bitmap == null) {
            // placeholder bitmap for the layout preview
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ram_circle_white, bitmapOptions);
        }

        // Only the allocation matters here, because onDraw sets new bounds on clipRect every
        // frame.
        clipRect = new RectF(0, 0, bitmap.getHeight(), bitmap.getWidth());

        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFF000000);
        strokePaint.setStrokeWidth(2.0f);
    }
}
