package com.gd.fdq.modules.phoneBoost;

/**
 * One particle of the boost animation: a circle that moves towards the target point.
 */
public class Particle {

    public float radius;
    public float x;
    public float y;

    public Particle(float radius, float x, float y) {
        this.radius = radius;
        this.x = x;
        this.y = y;
    }
}
