/*
 * Draws a fixed-size circular gauge that fills with a wave up to a percentage and shows the
 * percent and a hint label. Every frame is painted into an off-screen bitmap through bitmapCanvas
 * and then copied onto the view's canvas in one drawBitmap call. setProgress stores a new target
 * and starts ProgressRunnable, which raises progress by one every 50 ms through the shared handler
 * until it reaches the target, requesting a redraw on each tick. onDraw reads progress,
 * targetProgress, waveStep and alternate, so the runnables only change those fields and call
 * invalidate.
 */
package com.gd.fdq.modules.FloatBall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import android.text.sdk.StatsAgent;
import android.text.sdk.DensityUtil;

public class WaterProgressBall extends View {
    /**
     * Fixed size used both by onMeasure and by the backing bitmap created in init; changing one
     * without the other would crop or misalign the drawing.
     */
    public int width = DensityUtil.dp2px(70), height = DensityUtil.dp2px(70);
    public Paint circlePaint, wavePaint;
    public Paint percentPaint, hintPaint;
    public Canvas bitmapCanvas;
    public Bitmap bitmap;
    public Path wavePath;
    public GestureDetector gestureDetector;
    public Handler handler;
    /**
     * progress is the value drawn; targetProgress is where ProgressRunnable stops and also picks
     * the color scheme, blue below 70 and red otherwise.
     */
    public int progress = 0, targetProgress = 68;
    /**
     * Each loop pass in onDraw adds two 30 px quadratic segments, 60 px in all, so this rounds up
     * to cover the width; for a 210 px view, 210 / 60 + 1 = 4 passes span 240 px, and the part
     * past the right edge falls outside the circle mask.
     */
    public final int waveCount = width / 60 + 1;
    public ProgressRunnable progressRunnable = new ProgressRunnable();
    public WaveRunnable waveRunnable = new WaveRunnable();
    /**
     * Runs from 0 to 20 under WaveRunnable and only shapes the wave when alternate is true.
     */
    public int waveStep; //用于动画
    public boolean alternate; // 每个波峰间隔出现不同排列
    public Context context;

    public WaterProgressBall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public WaterProgressBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public WaterProgressBall(Context context) {
        super(context);
        this.context = context;
        init();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }


    /**
     * While below the target, each tick requests a redraw, reschedules itself 50 ms later and adds
     * one to progress, so going from 0 to 68 takes 68 ticks, about 3.4 s. Once progress reaches or
     * passes the target it removes itself; progress never counts down, so a target lower than the
     * current value leaves the drawn level where it is.
     */
    public class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            if (progress < targetProgress) {
                invalidate();
                handler.postDelayed(progressRunnable, 50);
                progress++;
            } else {
                handler.removeCallbacks(progressRunnable);
            }
        }

    }

    /**
     * Advances waveStep by one every 100 ms with a redraw each time, and after 20 steps resets it
     * to 0 and stops.
     */
    public class WaveRunnable implements Runnable {
        @Override
        public void run() {
            if (waveStep < 20) {
                invalidate();
                waveStep++;
                handler.postDelayed(waveRunnable, 100);
            } else {
                handler.removeCallbacks(waveRunnable);
                waveStep = 0;
            }
        }

    }

    /**
     * Only targetProgress changes here; the immediate invalidate repaints the colors for the new
     * target, while the drawn level then moves one step per tick.
     */
    public void setProgress(int progress) {
        targetProgress = progress;
        invalidate();
        postProgressUpdate();
    }

    public final void postProgressUpdate() {
        // Removing first keeps a single chain of ProgressRunnable posts; otherwise repeated
        // setProgress calls would run several chains and advance progress several times per 50 ms.
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 50);
    }

    /**
     * Builds the four paints with the same below-70 threshold that onDraw uses, the handler, the
     * path and the bitmap the whole view is painted into, and wires confirmed single taps to a
     * stats event.
     */
    public final void init() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        if(targetProgress<70){
            circlePaint.setColor(Color.argb(255, 219, 234, 255));
        }else{
            circlePaint.setColor(Color.argb(255, 255, 207, 207));
        }

        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        if(targetProgress<70){
            wavePaint.setColor(Color.argb(255, 98, 161, 255));
        }else{
            wavePaint.setColor(Color.argb(255, 220, 20, 60));
        }
        // SRC_IN keeps wave pixels only where the bitmap already holds the circle, which gives the
        // water its round outline.
        wavePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        percentPaint = new Paint();
        percentPaint.setAntiAlias(true);
        if(targetProgress<70){
            percentPaint.setColor(Color.argb(255, 37, 131, 255));
        }else{
            percentPaint.setColor(Color.argb(255, 241, 26, 26));
        }
        percentPaint.setTextSize(45);

        hintPaint = new Paint();
        hintPaint.setAntiAlias(true);
        if(targetProgress<70){
            hintPaint.setColor(Color.argb(255, 37, 131, 255));
        }else{
            hintPaint.setColor(Color.argb(255, 241, 26, 26));
        }
        hintPaint.setTextSize(25);

        // A no-argument Handler attaches to the current thread's Looper, so the view must be
        // constructed on a thread that has one, normally the main thread.
        handler = new Handler();
        wavePath = new Path();

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);

        GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                StatsAgent.onEvent("xfctzldjjs_clicked");
                return super.onSingleTapConfirmed(e);
            }
        };
        gestureDetector = new GestureDetector(context, gestureListener);
        // Touch events go straight to the gesture detector; when it returns false, the clickable
        // view's own onTouchEvent consumes the down event, so the rest of the gesture still
        // arrives.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        setClickable(true);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Colors are set again on every frame because setProgress can move targetProgress across
        // 70 after init has run; the threshold tests the target, not the animated progress.
        if(targetProgress<70){
            circlePaint.setColor(Color.argb(255, 219, 234, 255));
        }else{
            circlePaint.setColor(Color.argb(255, 255, 207, 207));
        }

        if(targetProgress<70){
            wavePaint.setColor(Color.argb(255, 98, 161, 255));
        }else{
            wavePaint.setColor(Color.argb(255, 220, 20, 60));
        }

        if(targetProgress<70){
            percentPaint.setColor(Color.argb(255, 37, 131, 255));
        }else{
            percentPaint.setColor(Color.argb(255, 241, 26, 26));
        }

        if(targetProgress<70){
            hintPaint.setColor(Color.argb(255, 37, 131, 255));
        }else{
            hintPaint.setColor(Color.argb(255, 241, 26, 26));
        }

        // 背景圆
        bitmapCanvas.drawCircle(width / 2, height / 2, height / 2, circlePaint);

        // 水位高度由当前进度决定
        wavePath.reset();
        // Water line measured from the top: at 68% on a 200 px view, y = (1 - 0.68) * 200 = 64.
        float y = (1 - progress / 100f) * height;
        // The outline runs from the top right corner down to the bottom, across, and back up the
        // left edge; the wave segments then run rightward along y, and close returns to the start.
        wavePath.moveTo(width, y);
        wavePath.lineTo(width, height);
        wavePath.lineTo(0, height);
        wavePath.lineTo(0, y);
        //  波峰
        if (!alternate) {
            // 振幅随进度接近目标值线性减小
            float waveHeight = (1 - progress / (float) targetProgress) * 15;
            // Amplitude shrinks as progress nears its target: with target 68 and progress 34 it is
            // (1 - 34/68) * 15 = 7.5 px, and at the target it is 0, a flat surface. Each pass dips
            // and then rises over 60 px.
            for (int i = 0; i < waveCount; ++i) {
                wavePath.rQuadTo(15, waveHeight, 30, 0);
                wavePath.rQuadTo(15, -waveHeight, 30, 0);
            }
        } else {// 波动动画，按步数奇偶交替波峰方向
            // Copying waveStep into a float keeps the division in floating point; the amplitude
            // falls from 15 px at step 0 to 0 at step 20, and odd steps flip the crest order so
            // the surface rocks.
            float waveStepCopy = waveStep;
            float waveHeight = (1 - waveStepCopy / 20f) * 15;
            if (waveStep % 2 == 0) {
                for (int i = 0; i < waveCount; ++i) {
                    wavePath.rQuadTo(15, waveHeight, 30, 0);
                    wavePath.rQuadTo(15, -waveHeight, 30, 0);
                }
            } else {
                for (int i = 0; i < waveCount; ++i) {
                    wavePath.rQuadTo(15, -waveHeight, 30, 0);
                    wavePath.rQuadTo(15, waveHeight, 30, 0);
                }
            }
        }
        // Closing the path joins the last wave point back to the top right corner.
        wavePath.close();
        // 波浪
        bitmapCanvas.drawPath(wavePath, wavePaint);

        // 百分比文字
        String pctText = (int) (progress / 100f * 100) + "%";
        // The cast yields progress itself as a whole number, so 68 becomes "68%"; subtracting half
        // the measured width centers the text horizontally.
        float lengthText = percentPaint.measureText(pctText);
        Paint.FontMetrics fontMetrics = percentPaint.getFontMetrics();
        // Subtracting the mean of ascent and descent centers the glyphs vertically on height/3;
        // the hint below uses the same metrics, centered on two thirds of the height.
        float baseline = height/3 - (fontMetrics.ascent + fontMetrics.descent) / 2;
        bitmapCanvas.drawText(pctText, width / 2 - lengthText / 2, baseline, percentPaint);

        // 提示文字
        float lengthText2 = hintPaint.measureText("点击加速");
        float baseline2 = height*2/3 - (fontMetrics.ascent + fontMetrics.descent) / 2;
        bitmapCanvas.drawText("点击加速", width / 2 - lengthText2 / 2, baseline2, hintPaint);

        // Everything above went into the off-screen bitmap; only this call touches the view's
        // canvas, drawing the bitmap at its natural size at the top-left corner.
        canvas.drawBitmap(bitmap, 0, 0, null);

    }
}
