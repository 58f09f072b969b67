package com.belvino.cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belvino.cleaner.modules.main.view.Particle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Draws the particles in {@link #particleList}; subclasses move them on their own thread.
 */
public class BaseParticleView extends View {

    public final List<Particle> particleList = new CopyOnWriteArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseParticleView(Context context) {
        this(context, null);
    }

    public BaseParticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseParticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Particle particle : particleList) {
            paint.setColor(particle.color);
            canvas.drawCircle(particle.x, particle.y, particle.radius, paint);
        }
    }
}
