package com.bridge;

import android.graphics.PointF;

/**
 * One bubble of the big-file bubble animation: it rises from its start point to its control
 * point, then falls to its end point while fading out.
 */
public class Bubble {

    public final PointF endPosition;
    public final PointF startPosition;
    public final PointF controlPosition;
    public final PointF position = new PointF();
    public final float radius;
    public final int viewWidth;
    public int alpha = 255;

    public Bubble(PointF endPosition, PointF startPosition, PointF controlPosition, float radius, int viewWidth) {
        this.endPosition = endPosition;
        this.startPosition = startPosition;
        this.controlPosition = controlPosition;
        this.radius = radius;
        this.viewWidth = viewWidth;
        position.set(startPosition);
    }

    /**
     * @param fraction progress of the current phase, 0..1
     * @param isDown   false while rising to the control point, true while falling to the end point
     */
    public void update(float fraction, boolean isDown) {
        PointF from = isDown ? controlPosition : startPosition;
        PointF to = isDown ? endPosition : controlPosition;
        float x = from.x + (to.x - from.x) * fraction;
        float y = from.y + (to.y - from.y) * fraction;
        position.set(Math.max(0, Math.min(viewWidth, x)), y);
        alpha = isDown ? (int) (255 * (1f - Math.min(1f, fraction))) : 255;
    }
}
