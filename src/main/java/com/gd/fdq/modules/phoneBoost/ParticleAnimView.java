/*
 * Animates the inherited particles so they drift toward targetPoint. Each pass of run moves
 * particles toward the target, clears the list once all have arrived, spawns a random particle
 * inside bounds when few remain, redraws and sleeps 16 ms. The loop ends only when updater reports
 * stopped, which detaching triggers.
 */
package com.gd.fdq.modules.phoneBoost;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.common.LoopController;
import com.gd.fdq.view.BaseParticleView;

import java.util.Random;

/**
 * 粒子向目标点聚拢的动画视图
 */
public class ParticleAnimView extends BaseParticleView implements Runnable {


    public RectF bounds = new RectF();
    public PointF targetPoint = new PointF();
    /**
     * Must be set before run starts, since each pass dereferences it.
     */
    public LoopController updater;

    public long lastSpawnTime = 0L;

    public Random random = new Random();

    public ParticleAnimView(Context context) {
        this(context, null);
    }

    public ParticleAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParticleAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (updater != null) updater.stop();
    }

    @Override
    public void run() {
        while (true) {
            // 粒子逐帧向目标点靠近，全部到达后清空
            boolean canStop = true;
            for (Particle particle : particles) {
                float xD = Math.abs(targetPoint.x - particle.x);
                float yD = Math.abs(targetPoint.y - particle.y);
                if (xD > 10 || yD > 10) {
                    // Each pass closes 16/250 of the gap: a particle 250 px away moves 16 px, then
                    // about 15 px.
                    particle.x += (targetPoint.x - particle.x) * 16F / 250F;
                    particle.y += (targetPoint.y - particle.y) * 16F / 250F;
                    canStop = false;
                }
            }
            // Arrival means within 10 px on both axes.
            if (canStop) {
                particles.clear();
                SystemClock.sleep(50);
            }
            // 粒子不足时在区域内随机生成新粒子
            if (particles.size() <= 10 && System.currentTimeMillis() - lastSpawnTime >= 16 * 2) {
                // The radius is 1 to a tenth of the width, and small enough to fit the height.
                // For example, width 200 gives maxR 20, and x then stays at least one radius
                // inside each side.
                int maxR = (int) Math.min((bounds.right - bounds.left) / 10,
                        (bounds.bottom - bounds.top - 1) / 2);
                // With empty bounds maxR is 0 and nothing spawns, since nextInt needs a positive
                // bound.
                if (maxR > 0) {
                    float radius = random.nextInt(maxR) + 1;
                    float x = bounds.left
                            + random.nextInt((int) (bounds.right - bounds.left - radius * 2)) + radius;
                    // Height 41 caps the radius at 20, leaving nextInt(1), so y is top + 20.
                    float y = bounds.top + random.nextInt((int) (bounds.bottom - bounds.top - radius * 2)) + radius;
                    Particle particle = new Particle(radius, x, y);

                    particles.add(particle);
                    lastSpawnTime = System.currentTimeMillis();
                }
            }
            if (updater.isStopped()) return;
            postInvalidate();
            SystemClock.sleep(16);
        }
    }
}
