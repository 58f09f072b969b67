/*
 * Custom view that draws a ring-shaped progress indicator: a full background circle, an arc that
 * runs clockwise from the top and sweeps currentProgress out of max, and the whole percentage
 * centred as text. Colours, stroke width and text size come from XML attributes, with the field
 * values as defaults. The setters keep the three Paints in step with the fields and then redraw.
 * Progress is driven by startAnimation, which reads endProgress, so setmEndProgress must be called
 * before it.
 */
package com.gd.fdq.modules.main.deepclean;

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
import android.util.AttributeSet;
import android.view.View;

import com.gd.fdq.R;
import com.util.ScreenUtil;

public class CircleProgressView extends View {

    public int innerColor = Color.parseColor("#ffffffff");
    public long max = 100;

    public int outColor = Color.parseColor("#ffffff");
    public int roundWidth = ScreenUtil.dpToPx(10); //circle width

    public int textColor = Color.parseColor("#333333");
    public int textSize = ScreenUtil.spToPx(16); //text size
    public Paint innerPaint;
    public Paint outPaint;
    public Paint textPaint;
    public long currentProgress;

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

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // Attributes are read by position in the styleable array, so indices 0 to 4 must follow
        // its declared order. When an attribute is absent or attrs is null, each field's current
        // value is the fallback.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView_1);

        innerColor = typedArray.getColor(0, innerColor);
        outColor = typedArray.getColor(1, outColor);
        roundWidth = (int) typedArray.getDimension(4, roundWidth);
        textSize = typedArray.getDimensionPixelSize(3, textSize);
        textColor = typedArray.getColor(2, textColor);

        typedArray.recycle();

        // 内圆画笔
        innerPaint = new Paint();
        innerPaint.setColor(innerColor);
        innerPaint.setAntiAlias(true);  /**设置抗锯齿*/
        innerPaint.setStrokeWidth(roundWidth);/** 设置空心边框的宽度*/
        innerPaint.setStyle(Paint.Style.STROKE);

        // 外圆画笔
        outPaint = new Paint();
        outPaint.setColor(outColor);
        outPaint.setAntiAlias(true);
        outPaint.setStrokeWidth(roundWidth);
        outPaint.setStyle(Paint.Style.STROKE);

        // text
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the width serves as both centre coordinates, so the circle is centred only in a
        // square view. For example, a 200px-wide view with a 30px stroke gives centre (100,100)
        // and radius 85, which puts the stroke's outer edge on the view's edge.
        int width = getWidth() / 2;
        // 底圆
        canvas.drawCircle(width, width, width - roundWidth / 2, innerPaint);

        /**画进度,画在内圆的外圈上*/

        RectF oval = new RectF(roundWidth / 2,
                                         roundWidth / 2,
                                         getWidth() - roundWidth / 2,
                                         getHeight() - roundWidth / 2);  //用于定义的圆弧的形状和大小的界限

        /**当前进度为0时，就不不要出现 圆点*/
        if (currentProgress == 0) {
            return;
        }

        // With progress 45 and max 100, percent is 0.45, giving a 162-degree sweep that starts at
        // -90 (twelve o'clock) and the text 45%.
        float percent = currentProgress / (float) max;

        canvas.drawArc(oval,
                               -90, percent * 360, //根据进度，计算出进度
                               false, //设置是否显示圆心
                               outPaint);
        //设置显示百分比
        String text = (int) (percent * 100) + "%";
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // The x offset centres the measured text bounds horizontally. The baseline is half the
        // font's top-to-bottom height, minus its bottom, plus half the view height, which places
        // the middle of the glyph box on the vertical centre.
        canvas.drawText(text, getWidth() / 2 - rect.width() / 2,
                                (textPaint.getFontMetricsInt().bottom - textPaint.getFontMetricsInt().top)
                                        / 2 - textPaint.getFontMetricsInt().bottom + getHeight() / 2, textPaint);
    }

    /**
     * Every progress change triggers a redraw. The method is private, so within this class only
     * the animation moves progress.
     */
    private void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;

        invalidate();
    }

    public long endProgress;

    public synchronized void setmEndProgress(long endProgress) {
        this.endProgress = endProgress;
    }


    public void startAnimation(long time) {
        // Animates from 1.0, not 0, up to endProgress over the given milliseconds. Each frame's
        // value is truncated to a long, so progress moves in whole steps and the animation never
        // draws the hidden zero state.
        ValueAnimator animator = ObjectAnimator.ofFloat(1.0f, endProgress);
        animator.setDuration(time);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //更新当前百分比
                setCurrentProgress(((long) ((float) animation.getAnimatedValue())));
            }
        });
    }

    public void setmInnerColor(int circleBgColor) {
        this.innerColor = circleBgColor;

        innerPaint.setColor(circleBgColor);

        invalidate();
    }

    /**
     * The new max takes effect on the next draw, where it divides currentProgress; keep it above
     * zero so the percent stays finite.
     */
    public void setmMax(long progressNum) {
        this.max = progressNum;

        invalidate();
    }

    public void setmOutColor(int progressColor) {
        this.outColor = progressColor;

        outPaint.setColor(progressColor);

        invalidate();
    }

    /**
     * The stroke width applies to both rings at once, and on the next draw onDraw derives the
     * radius and the arc bounds from it.
     */
    public void setmRoundWidth(int progressWidth) {
        this.roundWidth = progressWidth;

        innerPaint.setStrokeWidth(progressWidth);
        outPaint.setStrokeWidth(progressWidth);

        invalidate();
    }

    public void setmTextColor(int progressTextColor) {
        this.textColor = progressTextColor;

        textPaint.setColor(progressTextColor);

        invalidate();
    }

    public void setmTextSize(int progressTextSize) {
        this.textSize = progressTextSize;

        textPaint.setTextSize(progressTextSize);

        invalidate();
    }
}
