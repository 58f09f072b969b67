package com.belvino.cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to 100) and shows the percentage inside.
 */
public class DonutProgress extends View {

    public float progress;
    public float max = 100f;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ringRect = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(progress, max));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        ringRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        ringPaint.setColor(0x33FFFFFF);
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.WHITE);
        canvas.drawArc(ringRect, -90, 360 * progress / max, false, ringPaint);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText((int) progress + "%", getWidth() / 2f, y, textPaint);
    }
}
