/*
 * Animates white dots that drift toward the view's centre and shrink until removed. A background
 * thread runs the loop: it adds a dot roughly every 150 ms, moves and shrinks every dot, then asks
 * for a redraw. The thread stops on detach and a new one starts on reattach. Drawing the particles
 * list is left to the base view.
 */
package com.gd.nnclean.modules.main.view;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;

import com.gd.nnclean.view.BaseParticleView;
import com.ads.mediation.bridge.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainParticleView extends BaseParticleView implements Runnable {
    public volatile boolean running = true;
    /**
     * While true, the loop keeps sleeping but adds and moves nothing.
     */
    public volatile boolean paused = false;
    public List<Particle> deadParticles;
    public long lastAddTime = 0;
    public Random random = new Random();

    public MainParticleView(Context context) {
        this(context, null);
    }

    public MainParticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainParticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        deadParticles = new ArrayList<>();
        new Thread(this).start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // the worker left its loop when the view was detached: start a new one
        if (!running) {
            running = true;
            new Thread(this).start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        Particle.release();
    }



    @Override
    public void run() {
        while (running) {
            if (getMeasuredWidth() != 0 && !paused) {
                // Checked every tick of about 16 ms, so roughly one dot is added per ten ticks.
                if (System.currentTimeMillis() - lastAddTime > 150) {
                    lastAddTime = System.currentTimeMillis();
                    float startX = random.nextInt(getMeasuredWidth() + 1);
                    float startY;
                    // keep particles in the middle column out of the central band
                    if (startX > (getMeasuredWidth() / 4) && startX < (getMeasuredWidth() / 4 * 3)) {
                        startY = random.nextInt(getMeasuredHeight() / 2 + 1);
                        if (startY > (getMeasuredHeight() / 4))
                            startY += (float) (getMeasuredHeight() / 2);
                    }
                    else startY = random.nextInt(getMeasuredHeight() + 1);
                    int R = random.nextInt(DisplayUtils.dp2px(getContext(),10)) + 10;
                    int color = ColorUtils.setAlphaComponent(Color.WHITE, random.nextInt(255));
                    Particle p = Particle.obtain(R,
                            getMeasuredWidth() / 2, getMeasuredHeight() / 2, startX, startY, color);
                    particles.add(p);
                }
                deadParticles.clear();
                for (Particle item : particles) {
                    // Each tick covers 16/1300, about 1.2 %, of the distance still left, so the
                    // motion slows down as a dot nears the centre.
                    item.x += (((item.targetX - item.x) * 16.0F) / 1300f);
                    item.y += (((item.targetY - item.y) * 16.0F) / 1300f);
                    // This holds once x passes a quarter of the width. Dots that start right of
                    // centre shrink from the very first tick.
                    if ((item.targetX - item.x) < item.x) {
                        // Each shrinking tick takes about 0.6 % of the radius. A radius of 20
                        // falls below 5 after about 225 ticks, roughly 3.6 s.
                        item.radius -= (item.radius * 16.0F) / 2600f;
                        if (item.radius < 5) {
                            deadParticles.add(item);
                        }
                    }
                }
                // Dead dots are gathered during the loop and removed afterwards, because removing
                // them while iterating with for-each would throw ConcurrentModificationException.
                particles.removeAll(deadParticles);
                postInvalidate();
            }
            SystemClock.sleep(16L);
        }
    }
}
