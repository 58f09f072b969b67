package com.belvino.cleaner.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * The junk clean animation: the icons of the cleaned apps fly one after another from the
 * bottom into the centre and vanish; the listener hears when all are gone.
 */
public class JunkCleanView extends View {

    public interface OnStateListener {
        void onFinished();
    }

    public static final long ICON_DURATION = 600L;
    public static final long ICON_GAP = 200L;

    public final List<Bitmap> logoList = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final RectF iconRect = new RectF();
    public ValueAnimator animator;
    public long elapsed;
    public OnStateListener stateListener;

    public JunkCleanView(Context context) {
        this(context, null);
    }

    public JunkCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogoList(List<Bitmap> logos) {
        logoList.clear();
        if (logos != null) {
            logoList.addAll(logos);
        }
    }

    public void setStateListenr(OnStateListener listener) {
        stateListener = listener;
    }

    public void startClean() {
        release();
        long total = logoList.size() * ICON_GAP + ICON_DURATION;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(total);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                elapsed = animation.getCurrentPlayTime();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            public boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && stateListener != null) {
                    stateListener.onFinished();
                }
            }
        });
        animator.start();
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        elapsed = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float size = Math.min(getWidth(), getHeight()) / 6f;
        for (int i = 0; i < logoList.size(); i++) {
            float t = (elapsed - i * ICON_GAP) / (float) ICON_DURATION;
            if (t <= 0f || t >= 1f) {
                continue;
            }
            Bitmap logo = logoList.get(i);
            if (logo == null || logo.isRecycled()) {
                continue;
            }
            float y = getHeight() + size - (getHeight() + size - cy) * t;
            float half = size * (1f - t) / 2f + size / 8f;
            iconRect.set(cx - half, y - half, cx + half, y + half);
            paint.setAlpha((int) (255 * (1f - t)));
            canvas.drawBitmap(logo, null, iconRect, paint);
        }
    }
}
