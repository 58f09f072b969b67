/*
 * Custom view that draws a stroked ring, a clockwise progress arc starting at the top and a
 * centred whole-number percentage. Every constructor runs initAttributes, which reads XML
 * attributes and builds the three Paints. The setters update both the field and the matching
 * Paint, then call invalidate. For animation, call setmEndProgress first and then animateProgress,
 * whose frames feed currentProgress, which onDraw divides by max.
 */
package com.belvino.cleaner.modules.main.deepclean;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.sdk.StringHelper;
import android.text.sdk.DensityUtil;
import android.util.AttributeSet;
import android.view.View;

import com.belvino.cleaner.R;

public class CircleProgressView extends View {
    /**
     * 内圈画笔
     */
    public Paint innerPaint;
    /**
     * 外圈进度条画笔
     */
    public Paint outerPaint;
    /**
     * 文本画笔
     */
    public Paint textPaint;
    /**
     * 内圈颜色
     */
    public int innerColor = Color.parseColor(StringHelper.decode(""));
    /**
     * 现在进度
     */
    public long currentProgress;
    /**
     * 进度结束值
     */
    public long endProgress;
    /**
     * 总共进度
     */
    public long max = 100L;
    /**
     * 外圈颜色
     */
    public int outerColor = Color.parseColor(StringHelper.decode(""));
    /**
     * 进度条宽度
     */
    public int roundWidth = DensityUtil.dip2px(10.0F);
    /**
     * 圆环中间字体颜色
     */
    public int textColor = Color.parseColor(StringHelper.decode(""));
    /**
     * 圆环中间字体大小
     */
    public int textSize = DensityUtil.sp2px(16.0F);

    /**
     * Every constructor ends in initAttributes, so the Paints exist before any setter or draw
     * runs.
     */
    public CircleProgressView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * 进度条代码动画
     *
     * @param durationMillis 动画时长（毫秒）
     */
    public void animateProgress(long durationMillis) {
        // Animates a float from 1 to endProgress. If endProgress is still 0 it runs downward from
        // 1 to 0. Example: endProgress 75 over 1000 ms passes through values such as 37.6, which
        // is stored as 37.
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(1, endProgress);
        valueAnimator.setDuration(durationMillis);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedValue returns a boxed Float. The (float) cast unboxes it and the
                // (long) cast truncates it.
                CircleProgressView.applyProgress(CircleProgressView.this,
                        (long) (float) animation.getAnimatedValue());
            }
        });
    }

    public static void applyProgress(CircleProgressView circleProgressView, long progress) {
        circleProgressView.setCurrentProgress(progress);
    }

    /**
     * Each call redraws, because invalidate schedules onDraw, which reads currentProgress.
     */
    private void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int halfWidth = getWidth() / 2;
        // The radius is halfWidth minus half the stroke, so the stroke fits inside the view. A
        // width of 200 with stroke 20 gives radius 90, with the outer edge at 100.
        canvas.drawCircle(halfWidth, halfWidth, halfWidth - roundWidth / 2, innerPaint);
        // The arc bounds are inset by half the stroke on each side, so the arc lies on the same
        // path as the ring.
        RectF rf = new RectF(roundWidth / 2, roundWidth / 2, getWidth() - roundWidth /
                2, getHeight() - roundWidth / 2);
        // At zero progress only the ring is drawn, with no arc and no text.
        if (currentProgress == 0) return;
        float percent = (float) currentProgress / max;
        // A start angle of -90 is twelve o'clock. Progress 25 of max 100 gives a sweep of 0.25 ×
        // 360 = 90 degrees.
        canvas.drawArc(rf, -90, percent * 360, false, outerPaint);
        // The percentage is truncated to an int. For example, 2 of max 3 gives 66.
        String progress = ((int) ((float) currentProgress / max * 100)) + StringHelper.decode("");
        Rect textBounds = new Rect();
        // The measured width centres the text horizontally. The baseline is the vertical middle
        // plus (bottom − top)/2 − bottom from the font metrics.
        textPaint.getTextBounds(progress, 0, progress.length(), textBounds);
        // 文本居中绘制
        canvas.drawText(progress, getWidth() / 2 - textBounds.width() / 2, ((textPaint.getFontMetricsInt().bottom
                - textPaint.getFontMetricsInt().top) / 2 - textPaint.getFontMetricsInt().bottom) + getHeight() / 2,
                textPaint);
    }

    /**
     * Only stores the target and redraws nothing. It takes effect on the next animateProgress
     * call.
     */
    public synchronized void setmEndProgress(long endProgress) {
        this.endProgress = endProgress;
    }

    public void setmInnerColor(int mInnerColor) {
        this.innerColor = mInnerColor;
        innerPaint.setColor(mInnerColor);
        invalidate();
    }

    /**
     * max is the divisor for both the arc sweep and the percentage in onDraw.
     */
    public void setmMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setmOutColor(int mOutColor) {
        this.outerColor = mOutColor;
        outerPaint.setColor(mOutColor);
        invalidate();
    }

    /**
     * Both ring paints share this width, and onDraw also uses it to inset the ring and the arc.
     */
    public void setmRoundWidth(int roundWidth) {
        this.roundWidth = roundWidth;
        innerPaint.setStrokeWidth(roundWidth);
        outerPaint.setStrokeWidth(roundWidth);
        invalidate();
    }

    public void setmTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setmTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        invalidate();
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Styleable indices map as follows: 0 inner colour, 1 outer colour, 2 text colour, 3 text
        // size, 4 ring width. Each read falls back to the current field value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView_1);
        innerColor = typedArray.getColor(0, innerColor);
        outerColor = typedArray.getColor(1, outerColor);
        // getDimension returns a float, which the cast truncates. getDimensionPixelSize already
        // yields whole pixels.
        roundWidth = (int) typedArray.getDimension(4, roundWidth);
        textSize = typedArray.getDimensionPixelSize(3, textSize);
        textColor = typedArray.getColor(2, textColor);
        // recycle must follow the last read, because the TypedArray cannot be used afterwards.
        typedArray.recycle();

        innerPaint = new Paint();
        innerPaint.setColor(innerColor);
        innerPaint.setAntiAlias(true);
        innerPaint.setStrokeWidth(roundWidth);
        // STROKE style makes the circle a ring instead of a filled disc. The outer paint uses it
        // too, so the arc is an open stroke.
        innerPaint.setStyle(Paint.Style.STROKE);
        outerPaint = new Paint();
        outerPaint.setColor(outerColor);
        outerPaint.setAntiAlias(true);
        outerPaint.setStrokeWidth(roundWidth);
        outerPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }
}
