package com.gd.fdq.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gd.fdq.modules.phoneBoost.Particle;

import java.util.List;

/**
 * Draws the particles in {@link #particles} (white circles); subclasses move them on their own thread.
 */
public class BaseParticleView extends com.belvino.cleaner.view.BaseParticleView {

    /** the list the base view draws, typed for the boost animation's particles */
    @SuppressWarnings("unchecked")
    public final List<Particle> particles = (List<Particle>) (List<?>) particleList;

    public BaseParticleView(Context context) {
        this(context, null);
    }

    public BaseParticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseParticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
