/*
 * A particle drawn as a filled circle whose color is chosen once, at construction, from three
 * tints of the theme's primary color.
 */
package com.ads.mediation.bridge;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;

import com.belvino.niuniu.clean.R;

import java.util.Random;

public class RandomColorCircle extends Particle {
    public float centerX;
    public float centerY;
    public float radius;
    public int color;

    public RandomColorCircle(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        Random random = new Random();
        // Reads the theme color through ActivityProvider's context, so that context must be
        // available before any circle is built.
        int primaryColor = ContextCompat.getColor(ActivityProvider.getContext(), R.color.theme_primary);
        // Composites translucent white over the primary color; the 0x99 layer lightens most and
        // the 0x33 layer least.
        int[] colors = {
                ColorUtils.compositeColors(0x99FFFFFF, primaryColor),
                ColorUtils.compositeColors(0x66FFFFFF, primaryColor),
                ColorUtils.compositeColors(0x33FFFFFF, primaryColor),
        };
        // nextInt(3) yields 0, 1 or 2, picking one tint uniformly.
        color = colors[random.nextInt(3)];
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
