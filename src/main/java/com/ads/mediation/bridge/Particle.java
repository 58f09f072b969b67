package com.ads.mediation.bridge;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A shape of a particle animation that draws itself with the view's paint.
 */
public abstract class Particle {

    public abstract void draw(Canvas canvas, Paint paint);
}
