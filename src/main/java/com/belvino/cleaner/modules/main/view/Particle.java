package com.belvino.cleaner.modules.main.view;

import java.util.ArrayList;
import java.util.List;

/**
 * One particle of the home page's particle view: it flies from its start point to its target
 * while shrinking. Instances are taken from a small pool.
 */
public class Particle {

    public static final int MAX_POOL_SIZE = 64;
    public static final List<Particle> POOL = new ArrayList<>();

    public float radius;
    public float x;
    public float y;
    public float targetX;
    public float targetY;
    public int color;

    public static Particle obtain(float radius, float x, float y, float targetX, float targetY, int color) {
        Particle particle;
        synchronized (POOL) {
            particle = POOL.isEmpty() ? new Particle() : POOL.remove(POOL.size() - 1);
        }
        particle.radius = radius;
        particle.x = x;
        particle.y = y;
        particle.targetX = targetX;
        particle.targetY = targetY;
        particle.color = color;
        return particle;
    }

    public void recycle() {
        synchronized (POOL) {
            if (POOL.size() < MAX_POOL_SIZE) {
                POOL.add(this);
            }
        }
    }

    public static void releaseAll() {
        synchronized (POOL) {
            POOL.clear();
        }
    }
}
