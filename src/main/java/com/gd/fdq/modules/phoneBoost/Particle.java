package com.gd.fdq.modules.phoneBoost;

import android.graphics.Color;

/**
 * One particle of the boost animation: a white circle that moves towards the target point.
 */
public class Particle extends com.belvino.cleaner.modules.main.view.Particle {

    public Particle(float radius, float x, float y) {
        this.radius = radius;
        this.x = x;
        this.y = y;
        this.color = Color.WHITE;
    }
}
