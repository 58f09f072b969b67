/*
 * Draws particles that spawn at the view's centre, drift toward random points and vanish after
 * shrinking. A background thread started in the constructor steps the simulation about every 16
 * ms. Each step can add a particle (at most one per 150 ms), then eases positions, removes small
 * particles and requests a redraw. The particle list comes from BaseParticleView. Detaching from
 * the window stops the thread, and a later attach starts a new one.
 */
package com.gd.fdq.modules.main.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;

import com.gd.fdq.view.BaseParticleView;
import com.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 粒子效果
 *
 */

public class MainParticleView extends BaseParticleView implements Runnable {

    /**
     * Volatile because the UI thread writes it and the worker thread reads it. Once false, run
     * returns; onAttachedToWindow sets it true again and starts a new worker.
     */
    public volatile boolean running = true;
    /**
     * Set from outside the worker thread; while true, the loop idles without spawning or moving
     * particles.
     */
    public volatile boolean paused = false;
    /**
     * Time of the last spawn, read and written only by the worker thread.
     */
    public long lastSpawnTime = 0;
    public Random random = new Random();
    public List<Particle> deadParticles = new ArrayList<>();

    public MainParticleView(Context context) {
        this(context, null);
    }

    public MainParticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainParticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The worker starts at construction, before the view has a size; run idles until the view
        // is measured.
        new Thread(this).start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only after a detach has cleared running, so the first attach does not start a
        // second worker beside the constructor's.
        if (!running) {
            running = true;
            new Thread(this).start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        Particle.recycleAll();
    }

    @Override
    public void run() {
        while (running) {
            if (getMeasuredWidth() == 0 || paused) {//view没有尺寸的时候不加粒子
                SystemClock.sleep(16);
                continue;
            }

            if (System.currentTimeMillis() - lastSpawnTime > 150) {
                lastSpawnTime = System.currentTimeMillis();
                float archorX, archorY;
                archorX = random.nextInt(getMeasuredWidth() + 1);
                //水平居中时让目标点避开canvas的垂直中间区域
                if (archorX > getMeasuredWidth() / 4 && archorX < getMeasuredWidth() / 4 * 3) {
                    archorY = random.nextInt(getMeasuredHeight() / 2 + 1);
                    if (archorY > getMeasuredHeight() / 4)
                        archorY = archorY + getMeasuredHeight() / 2;
                } else {
                    archorY = random.nextInt(getMeasuredHeight() + 1);
                }
                //随机生成半径和透明度
                int radius = random.nextInt(DensityUtils.dp2px(getContext(), 10)) + 10;
                int color = 0xffffffff;
                color = ColorUtils.setAlphaComponent(color, random.nextInt(255));

                Particle particle = Particle.obtain(radius,
                        getMeasuredWidth() / 2, getMeasuredHeight() / 2,
                        archorX, archorY,
                        color);

                particles.add(particle);
            }

            //更新粒子的数据，这里使用的伪物理引擎更新的粒子数据
            deadParticles.clear();
            for (Particle particle : particles) {
                // Each step moves the particle 16/1300 of its remaining gap, so it slows as it
                // nears the target.
                particle.x = particle.x + (particle.targetX - particle.x) * 16 / 1300;
                particle.y = particle.y + (particle.targetY - particle.y) * 16 / 1300;

                // Shrinking starts once x exceeds targetX minus x, that is, once x is past half of
                // targetX. For example, with targetX 300 it starts when x is above 150. The
                // particle is removed when its radius drops below 5.
                if (particle.x > particle.targetX - particle.x) {
                    particle.radius = particle.radius - particle.radius * 16 / 2600;
                    if (particle.radius < 5) deadParticles.add(particle);
                }
            }
            // Removal waits until the for-each loop ends, because removing during it would break
            // the iteration.
            particles.removeAll(deadParticles);

            // postInvalidate is used because this code runs off the UI thread.
            postInvalidate();   //重新绘制，下面延时16ms
            SystemClock.sleep(16);
        }
    }
}
