/*
 * A clickable view that paints a filled circle with a soft glow in its own color, darkened while
 * pressed. setColor is the single entry point for color: it derives the pressed and shadow colors
 * and schedules a redraw. drawableStateChanged invalidates on press changes so onDraw picks the
 * matching color. The constructor puts the view on a software layer because setShadowLayer on
 * shapes is not drawn by hardware acceleration on all platform versions.
 */
package com.belvino.cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ShadowCircleView extends View {
    public Paint paint;
    public int color;
    public int pressedColor;
    public float radius;
    public int shadowColor;

    public ShadowCircleView(Context context) {
        this(context, null);
    }

    public ShadowCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        setColor(Color.RED);
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
        setClickable(true);
    }

    public final void computePressedColor() {
        int alpha = Color.alpha(color);
        // Each RGB channel is scaled to 80% and truncated, e.g. red 200 becomes 160, while alpha
        // is kept unchanged.
        int red = (int) (Color.red(color) * 0.8f);
        int green = (int) (Color.green(color) * 0.8f);
        int blue = (int) (Color.blue(color) * 0.8f);

        pressedColor = (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A radius of 0 means none was set; it is then taken as 65% of half the width, e.g. width
        // 200 gives 65, and that value is kept for later draws.
        if (radius == 0) {
            radius = getMeasuredWidth() / 2f * 0.65f;
        }

        paint.setColor(isPressed() ? pressedColor : color);

        if (!isInEditMode()) {
            // The blur radius is half the circle radius; the layout preview in edit mode skips the
            // shadow.
            paint.setShadowLayer(radius / 2, 0, 0, shadowColor);
        }

        canvas.drawCircle(
                getMeasuredWidth() / 2,
                getMeasuredHeight() / 2,
                radius,
                paint
        );
    }

    /**
     * Takes effect on the next draw, since no invalidate is issued here.
     */
    public void setCircleRadius(float radius) {
        this.radius = radius;
    }

    public void setColor(int color) {
        this.color = color;
        computePressedColor();
        computeShadowColor();
        postInvalidate();
    }

    public final void computeShadowColor() {
        // Keeps the RGB of color and replaces its alpha with 0x5F, giving a partly transparent
        // glow of the same hue.
        shadowColor = (0x5F << 24) | (color & 0xFFFFFF);
    }
}
