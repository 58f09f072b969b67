/*
 * Draws a bitmap named by a resource attribute and reveals it from left to right. Each frame draws
 * the bitmap into an offscreen layer, then clears everything right of progress times the view
 * width. createProgressAnimator drives progress from 0 to 1 over 800 ms and redraws on every
 * update, and onDetachedFromWindow cancels a running animator. onMeasure sets the drawing offsets
 * to the padding, so the bitmap sits at the top-left padding corner.
 */
package com.belvino.cleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.belvino.niuniu.clean.R;

/**
 * description：
 */

public class FloatingTickView extends View {
    public Paint fillPaint;
    public Paint bitmapPaint;
    public Bitmap bitmap;
    /**
     * progress starts at 0, so until an animator runs the whole bitmap is cleared and nothing
     * shows.
     */
    public float offsetLeft, offsetTop,progress;
    public RectF clipRect;
    public PorterDuffXfermode clearMode;
    public Paint strokePaint;
    /**
     * Holds the last animator made by createProgressAnimator so detaching can cancel it.
     */
    public ValueAnimator animator = null;
    public FloatingTickView(Context context) {
        this(context, null);
    }

    public FloatingTickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FloatingTickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //解析xml文件中的自定义属性

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.belvino.cleaner.R.styleable.FloatingTickView);
        // Index 0 of the FloatingTickView styleable names the bitmap; the bitmap's sizes are read
        // unconditionally below, and only the layout editor falls back to a default drawable.
        int resId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        //用于裁剪的画笔
        fillPaint = new Paint();
        fillPaint.setColor(ContextCompat.getColor(getContext(),R.color.floating_ball_color));
        bitmapPaint = new Paint();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // 设置Bitmap可被编辑
        opt.inMutable = true;
        bitmap = BitmapFactory.decodeResource(getResources(), resId, opt);
        if (isInEditMode() && bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ram_circle_white,opt);
        }
        // 用于裁剪内部的图标
        clipRect = new RectF(0, 0, bitmap.getHeight(), bitmap.getWidth());
        // 颜色效果
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(2);
    }



    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the update listener from invalidating a view that is no longer
        // attached.
        if (animator!=null && animator.isRunning()){
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The layer set up below has the bitmap's bounds, so the CLEAR rectangle erases only the
        // bitmap pixels inside that layer and does not cut through what the view drew beneath.
        super.onDraw(canvas);

        // 使用离屏绘制
        int count = canvas.saveLayer(offsetLeft, offsetTop, offsetLeft + bitmap.getWidth(),
                offsetTop + bitmap.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // 绘制bitmap
        canvas.drawBitmap(bitmap, offsetLeft, offsetTop, bitmapPaint);

        // 裁剪
        fillPaint.setXfermode(clearMode);
        // Clears from x = paddingLeft + progress * width onward; with width 200, paddingLeft 10
        // and progress 0.5, pixels from x = 110 are erased, leaving roughly the left half of the
        // bitmap.
        clipRect.set((int) (getPaddingLeft() + progress * getWidth()), getPaddingTop(), getRight(), getPaddingTop() + getHeight());
        canvas.drawRect(clipRect, fillPaint);

        // 重置颜色混合模式
        fillPaint.setXfermode(null);
        // 提交画布
        canvas.restoreToCount(count);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The offsets are refreshed on every measure, so a padding change shows on the next draw.
        offsetLeft = getPaddingLeft();
        offsetTop = getPaddingTop();
    }

    /**
     * Each call replaces the stored animator, and the caller must start it; an earlier animator is
     * no longer cancelled on detach.
     */
    public ValueAnimator createProgressAnimator() {
        animator= ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(800L);;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                FloatingTickView.this.progress = value;
                invalidate();
            }
        });
        return animator;
    }
}
