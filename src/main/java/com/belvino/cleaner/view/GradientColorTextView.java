/*
 * Replaces the TextView drawing with one line of text filled by a diagonal two-color gradient
 * across the measured size and centered by its bounds. super.onDraw is not called, so wrapping,
 * gravity and compound drawables are not drawn.
 */
package com.belvino.cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.text.sdk.StringHelper;
import android.util.AttributeSet;

/**
 * description：
 */

public class GradientColorTextView extends AppCompatTextView {

    public Rect textBounds = new Rect();

    public GradientColorTextView(Context context) {
        super(context);
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();

        Paint paint = getPaint();
        // 获取文字内容用来计算文字的宽度
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        // The gradient runs from the top-left to the bottom-right corner of the view, and CLAMP
        // holds the end colors beyond those points.
        paint.setShader(new LinearGradient(0, 0, width, getMeasuredHeight(),
                Color.parseColor(StringHelper.decode("")),
                Color.parseColor(StringHelper.decode("")),
                Shader.TileMode.CLAMP));
        // The baseline sits at half height plus half the bounds height; a height of 100 with
        // bounds 40 tall puts it at 70, which centers text whose bounds lie just above the
        // baseline.
        canvas.drawText(text, getMeasuredWidth() / 2.0f - textBounds.width() / 2.0f,
                getMeasuredHeight() / 2.0f + textBounds.height() / 2.0f, paint);
    }
}
