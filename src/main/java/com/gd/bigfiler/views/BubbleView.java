/*
 * Draws bubbles that rise from a centre view and fall past the bottom edge. Each addBubbleAnimator
 * call makes a batch of two to four bubbles and one 3-second ValueAnimator that moves them, and
 * onDraw paints every live bubble. setCenterView records the centre view's measured size once it
 * has laid out, and onMeasure records this view's size; getRodmBubble uses both, so bubbles made
 * before either is known start at the origin. Each ended batch removes its own bubbles, and
 * cancelAnimations, also run on detach, stops every animator and clears all bubbles.
 */
package com.gd.bigfiler.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bridge.Bubble;
import com.ads.mediation.bridge.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BubbleView extends View {

    public String TAG = "BubbleView";

    public Paint bubblePaint;

    public Paint strokePaint;

    public List<ValueAnimator> animators;

    public List<Bubble> bubbles = new ArrayList<>();

    public View centerView;

    public float centerWidth = 0f;

    public float centerHeight = 0f;

    public int viewHeight;

    public int viewWidth;

    public BubbleView(Context context) {
        this(context, null);
    }

    public int getItemTime() {
        return 1000;
    }

    public void setBubbleColor(int color) {
        // The argument is a colour resource id, resolved through the resources, not a colour
        // value.
        bubblePaint.setColor(getResources().getColor(color));
    }

    public void setCenterView(final View view) {
        centerView = view;
        // Posting defers the read until the centre view's pending layout pass has set its measured
        // size; until then both fields stay 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                centerWidth = view.getMeasuredWidth();
                centerHeight = view.getMeasuredHeight();
            }
        });
    }

    public void addBubbles(int count) {
        bubbles.clear();
        // Zero is raised to one, so a call with 0 still starts one batch; a negative count starts
        // none.
        if (count == 0) count = 1;
        for (int i = 0; i < count; i++) {
            // Batch i waits i×500 ms, so count 3 starts batches at 0, 500 and 1000 ms.
            long delay = i * 500;
            addBubbleAnimator(delay);
        }
    }

    public void initPaints() {
        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        bubblePaint.setColor(Color.WHITE);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(10f);
    }

    public void init() {
        initPaints();
    }

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Bubble bubble : bubbles) {
            // Bubbles at x of 30 px or less are skipped, so nothing is drawn in a strip along the
            // left edge.
            if (bubble.position.x > 30) {
                bubblePaint.setAlpha(bubble.alpha);
                canvas.drawCircle(bubble.position.x,
                        bubble.position.y, bubble.radius, bubblePaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

    public Bubble getRodmBubble() {
        // The radius is uniform in [0, 7dp); the start point lies inside the centre view's
        // rectangle centred in this view, so with a 1000×1000 view and a 200×200 centre, x falls
        // in [400, 600).
        float radius = (float) (Math.random() * DisplayUtils.dp(7));
        float r1 = (float) (Math.random() * centerWidth);
        float r2 = (float) (Math.random() * centerHeight);
        PointF startPosition = new PointF(viewWidth / 2 - centerWidth / 2 + r1
                , viewHeight / 2 - centerHeight / 2 + r2);

        // The end point can be anywhere across the width and up to 20dp below the bottom edge.
        float x = (float) (Math.random() * viewWidth);
        float y = viewHeight + (float) (Math.random() * DisplayUtils.dp(20));
        PointF endPosition = new PointF(x, y);
        float xc = (float) (Math.random() * viewWidth);
        // The control point can be anywhere across the width but lies above the centre view's top
        // edge.
        float yc = (float) (Math.random() * (viewHeight / 2 - centerHeight / 2));
        PointF controlPosition = new PointF(xc, yc);
        return new Bubble(endPosition, startPosition, controlPosition, radius, viewWidth);
    }


    //assign a path for each bubble
    //one animator per batch of bubbles
    public final void addBubbleAnimator(long delay) {
        final List<Bubble> batch = new ArrayList<>();
        // Math.random()*3 truncates to 0, 1 or 2, so each batch holds 2 to 4 bubbles.
        int count = (int) (Math.random() * 3) + 2;
        for (int i = 0; i < count; i++) {
            batch.add(getRodmBubble());
        }
        bubbles.addAll(batch);

        // Animating 0→1→2 over 3000 ms splits the run into halves: bubbles rise in the first and
        // fall in the second.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1, 2);
        animator.setDuration(3000);
        animator.setStartDelay(delay);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                float bezierFraction;
                boolean isDown = false;//上升还是下降
                if (fraction < 1f) {
                    // This eases from 0 to 1 over the first half: fraction 0.5 gives
                    // (3.8−0.9)×0.5×0.5 = 0.725 and fraction 1 gives 2.0×1×0.5 = 1.0.
                    bezierFraction = (3.8f - 1.8f * fraction) * fraction * 0.5f;
                } else {
                    // With t = fraction−1 the second half also runs from 0 to 1: t = 0 gives 0 and
                    // t = 1 gives 1×2.0×0.5 = 1.0, now with isDown set.
                    bezierFraction = (fraction - 1f) * (1.6f * (fraction - 1f) + 0.4f) * 0.5f;
                    isDown = true;
                }

                for (int i = 0; i < count; i++) {
                    batch.get(i).update(bezierFraction, isDown);
                }
                // postInvalidate asks for a redraw so onDraw paints the new positions.
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only this batch's bubbles are removed, so batches still running stay on screen.
                for (Bubble bubble : batch) {
                    bubbles.remove(bubble);
                }
            }
        });
        animator.start();

        if (animators == null) {
            // A copy-on-write list gives cancelAnimations a snapshot to iterate, unaffected by
            // animators added meanwhile.
            animators = new CopyOnWriteArrayList<>();
        }
        animators.add(animator);
    }


    public void cancelAnimations() {

        Log.e(TAG, "cancelAnim");
        if (animators != null && animators.size() > 0) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }

                if (animator != null) {
                    // cancel still calls onAnimationEnd, which removes that batch's bubbles, so
                    // the listeners are stripped only afterwards.
                    animator.removeAllUpdateListeners();
                    animator.removeAllListeners();
                }
            }
            animators.clear();
        }
        if (bubbles != null) {
            bubbles.clear();
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }
}
