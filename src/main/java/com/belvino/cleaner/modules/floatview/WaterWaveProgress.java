/*
 * Draws a ball of translucent water clipped to a circle, with a white ring around it and one sine
 * wave on top whose phase advances every frame. A Runnable posted every 30 ms adds 0.15 to
 * waveOffset and redraws. The loop is started on attach, restarted on a visibility change only
 * while the view is visible and attached, and removed on detach. progress, clamped to 0..100 by
 * setProgress, sets the water line.
 */
package com.belvino.cleaner.modules.floatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round water ball whose surface waves; the water level is the progress (0..100).
 */
public class WaterWaveProgress extends View {

    public static final long FRAME_DELAY = 30L;

    public final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path wavePath = new Path();
    public final Path clipPath = new Path();
    /**
     * The ball starts half full until setProgress is called.
     */
    public int progress = 50;
    /**
     * Phase in radians added to every sample's angle; it grows by 0.15 each frame.
     */
    public float waveOffset;

    private final Runnable waveTask = new Runnable() {
        @Override
        public void run() {
            waveOffset += 0.15f;
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public WaterWaveProgress(Context context) {
        this(context, null);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        waterPaint.setColor(Color.parseColor("#8033B5E5"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3f);
        ringPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a second attach from queuing a second loop, which would double the
        // wave speed.
        removeCallbacks(waveTask);
        post(waveTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(waveTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The task is always removed and then reposted only when visible and attached, so at most
        // one loop runs.
        removeCallbacks(waveTask);
        if (visibility == VISIBLE && isAttachedToWindow()) {
            post(waveTask);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float radius = Math.min(width, height) / 2f;
        float cx = width / 2f;
        float cy = height / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Water line y: with center 100, radius 100 and progress 25, it is 200 - 50 = 150.
        float level = cy + radius - 2 * radius * progress / 100f;
        float amplitude = radius / 10f;
        wavePath.reset();
        // The path starts and ends at the bottom corners of the bounding square, so closing it
        // fills everything below the wave.
        wavePath.moveTo(cx - radius, cy + radius);
        // Samples every 4 px; the angle runs from 0 to 2π across the diameter, so exactly one wave
        // spans the ball.
        for (float x = cx - radius; x <= cx + radius; x += 4f) {
            double angle = (x - cx + radius) / (2 * radius) * 2 * Math.PI + waveOffset;
            wavePath.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(cx + radius, cy + radius);
        wavePath.close();
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawPath(wavePath, waterPaint);
        canvas.restore();
        // The ring is inset by half the stroke width, so the 3 px stroke stays inside the view.
        canvas.drawCircle(cx, cy, radius - ringPaint.getStrokeWidth() / 2, ringPaint);
    }
}
