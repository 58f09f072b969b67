/*
 * Runs a dot animation on a background thread. About every 150 ms it adds a dot with a random size
 * and alpha, built from the view centre and a random point. Every 16 ms it moves each dot toward
 * its target, shrinks dots past a threshold, removes small ones and requests a redraw. The thread
 * starts in the constructor, stops once onDetachedFromWindow clears running, and restarts on the
 * next attach.
 */
package com.belvino.cleaner.modules.main.view;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.graphics.ColorUtils;
import android.text.sdk.DisplayUtils;
import android.util.AttributeSet;

import com.belvino.cleaner.view.BaseParticleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainParticleView extends BaseParticleView implements Runnable{
    /**
     * volatile so writes from the UI thread are seen by the worker loop without locking.
     */
    public volatile boolean running = true;
    public volatile boolean paused = false;

    /**
     * Starts at 0, so a dot is added on the first pass after the view is measured.
     */
    public long lastTime = 0;

    public Random random = new Random();

    public List<Particle> particles = new ArrayList<Particle>();

    public MainParticleView(Context context) {
        this(context, null);
    }

    public MainParticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainParticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // The worker checks running only at the top of its loop, so it may finish one more pass
        // after detach.
        running = false;

        Particle.releaseAll();
    }


    @Override
    public void run() {
        while (running) {
            // Width stays 0 until the first layout; until then, and while paused, the loop idles
            // in 16 ms steps.
            if(getMeasuredWidth()==0 || paused) {
                SystemClock.sleep(16);
                continue;
            }
            // 随机创建例子
            if (System.currentTimeMillis() - lastTime > 150) {
                lastTime = System.currentTimeMillis();

                float x = random.nextInt(getMeasuredWidth()+1);;
                float y = 0f;

                // With width 1000 the middle band is x in (250, 750); there y comes from the top
                // half and values past a quarter height shift down by half, so with height 400 y
                // is 0..100 or 301..400, leaving the centre empty.
                if(x > getMeasuredWidth() / 4 && x < getMeasuredWidth() / 4 * 3) {
                    y = random.nextInt(getMeasuredHeight() / 2 + 1);
                    if(y > getMeasuredHeight() / 4) {
                        y = y + getMeasuredHeight() / 2;
                    }
                } else {
                    y = random.nextInt(getMeasuredHeight() + 1);
                }

                Particle s = Particle.obtain(
                        random.nextInt(DisplayUtils.dp2px(getContext(), 10)) + 10,
                        getMeasuredWidth() / 2,
                        getMeasuredHeight() / 2,
                        x,
                        y,
                        ColorUtils.setAlphaComponent(Color.WHITE, random.nextInt(255)));
                particleList.add(s);
            }

            // 分别计算所有例子
            particles.clear();
            for (Particle s : particleList) {
                // Each pass covers 16/1300, about 1.2%, of the remaining distance, so a dot slows
                // as it nears its target.
                s.x += ((s.targetX - s.x) * 16f / 1300f);
                s.y += ((s.targetY - s.y) * 16f / 1300f);

                // True once x is more than half of targetX; the radius then shrinks by 16/2600 per
                // pass, so 20 falls below 5 after about 225 passes (around 3.6 s).
                if( s.x > s.targetX - s.x) {
                    s.radius = s.radius - (s.radius * 16f / 2600f);
                    if(s.radius < 5f) {
                        particles.add(s);
                    }
                }
            }
            // 移除需要消除的例子
            particleList.removeAll(particles);

            // 通知显示，然后休息 16ms
            postInvalidate();
            SystemClock.sleep(16);
        }
    }
}
