/*
 * Static geometry helpers for touch handling: distances, angles and midpoints between points or
 * between the first two pointers of a MotionEvent.
 */
package com.ads.mediation.bridge;

import android.graphics.PointF;
import android.view.MotionEvent;

public class TouchGeometry {

    public static double pointDistance(PointF a, PointF b) {
        float x = a.x-b.x;
        float y = a.y-b.y;
        // Euclidean distance; for example, (0,0) and (3,4) give 5.
        return Math.sqrt(x*x+y*y);
    }

    public static float angleBetweenPoints(PointF a, PointF b) {
        return angleBetween(a.x, a.y, b.x, b.y);
    }

    public static float angleBetween(float x1, float y1, float x2, float y2) {
        // Returns radians in the range -π to π, measured from the first point toward the second;
        // for example, (0,0) to (0,1) gives π/2, which points down on screen because y grows
        // downward.
        return (float) Math.atan2(y2 - y1, x2 - x1);
    }

    /**
     * Writes into the caller's PointF instead of allocating a new one.
     */
    public static void midpoint(float x1, float y1, float x2, float y2,
                                 PointF result) {
        result.x = (x1 + x2) / 2f;
        result.y = (y1 + y2) / 2f;
    }

    /**
     * Uses pointer indexes 0 and 1, so the event must carry at least two pointers.
     */
    public static void midpointOfPointers(MotionEvent event, PointF result) {
        midpoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1), result);
    }

    public static double pointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }
}
