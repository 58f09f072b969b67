/*
 * Draws groups of circles that swell and then shrink around a central region of the view.
 * spawnBubbles starts one or more staggered 3-second ValueAnimators, each owning 2 to 4 Bubble
 * objects that it adds to the shared bubbles list. On every frame an animator turns its raw value
 * into an eased 0..1 progress plus a phase flag, passes them to each of its Bubbles, and requests
 * a redraw; onDraw then paints every listed bubble. When an animator ends it removes its own
 * bubbles, and release, run on detach, cancels the animators and empties the list. Bubble
 * positions come from the width and height cached in onMeasure and the centre size captured by
 * setCenterView, so both should be in place before spawning.
 */
package com.gd.nnclean.view.bubble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.common.Bubble;
import com.ads.mediation.bridge.DisplayUtils;
import com.ads.mediation.bridge.StringResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BubbleView extends View {
    public String tag = StringResolver.decode("");
    public int height, width;
    public Paint bubblePaint, outlinePaint;
    /**
     * Shared by all running animators: each adds its own bubbles here and removes them when it
     * ends, while onDraw walks the whole list.
     */
    public List<Bubble> bubbles = new ArrayList<>();
    /**
     * Created lazily in startBubbleAnimation; release cancels and clears whatever it holds.
     */
    public List<ValueAnimator> animators;
    /**
     * Both stay zero until the runnable posted by setCenterView runs; while zero, every bubble
     * starts exactly at the view centre.
     */
    public float centerWidth = 0;
    public float centerHeight = 0;
    public View centerView;

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 开始波纹动画
     */
    public void spawnBubbles(int part) {
        // Bubbles from earlier calls stop being drawn here, although their animators keep running
        // on their own local lists.
        bubbles.clear();
        // Zero is treated as one group, and a negative value starts none; for part 3 the delays
        // are 0, 500 and 1000 ms.
        if (part == 0) part = 1;
        for (int i = 0; i < part; i++) {
            long time = i * 500;
            startBubbleAnimation(time);
        }
    }

    public int getItemTime() {
        return 1000;
    }

    public final void startBubbleAnimation(long startDelay) {
        final List<Bubble> bubbleList = new ArrayList<>();
        // Math.random()*3 lies in [0,3), so the cast gives 0, 1 or 2 and each group holds 2 to 4
        // bubbles.
        int bubbleCount = (int) (Math.random() * 3) + 2;
        for (int i = 0; i < bubbleCount; i++) {
            Bubble bubble = getRodmBubble();
            bubbleList.add(bubble);
        }
        bubbles.addAll(bubbleList);
        //动画
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f, 2f);
        animator.setDuration(3000);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float process = (float) animation.getAnimatedValue();
                //     0..1是膨胀,1..2收缩
                boolean isShrink = true;
                if (process < 1) {
                    // Expansion easing 1.9p - 0.9p², which starts fast and slows: p=0 gives 0,
                    // p=0.5 gives 0.725, p=1 gives 1.0.
                    process = ((-1.8f) * process + 3.8f) * process * 0.5f;
                    isShrink = false;
                } else {
                    process = process - 1;
                    isShrink = true;
                    // Shrink easing 0.2q + 0.8q², which starts slow and speeds up: q=0 gives 0,
                    // q=0.5 gives 0.3, q=1 gives 1.0; both phases therefore hand Bubble a 0..1
                    // value, and isShrink tells them apart.
                    process = (0.4f + 1.6f * process) * process * 0.5f;
                }
                // Iterates the animator's own local list, so clearing the shared list in
                // spawnBubbles does not break this loop.
                for (int i = 0; i < bubbleCount; i++) {
                    Bubble bubble = bubbleList.get(i);
                    bubble.update(process, isShrink);
                }
                // postInvalidate schedules onDraw and can be called from any thread.
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //结束移除
                for (Bubble bubble : bubbleList) {
                    // Removes only the bubbles this animator created, leaving other groups in the
                    // list.
                    bubbles.remove(bubble);
                }
            }
        });
        animator.start();
        if (animators == null) {
            animators = new CopyOnWriteArrayList<>();
        }
        animators.add(animator);
    }

    //随机生成一个气泡
    public Bubble getRodmBubble() {
        // Random value below 7 dp in pixels, passed to Bubble as its fourth argument.
        float bubbleAlpha = (float) (Math.random() * DisplayUtils.dp2px(7));
        float randXOffset = (float) (Math.random() * centerWidth);
        float randateYOffset = (float) (Math.random() * centerHeight);
        // Start point is random inside a centreWidth by centreHeight box centred in the view; for
        // example, with width 1000 and centerWidth 200, x falls in [400, 600).
        PointF center = new PointF(width / 2 - centerWidth / 2 + randXOffset, height / 2 - centerHeight / 2 + randateYOffset);
        float controlPointX = (float) (Math.random() * width);
        // This point lies up to 20 dp below the bottom edge, and the end point below lies in the
        // band above the centre box, with y in [0, height/2 - centerHeight/2).
        float controlPointY = height + (float) (Math.random() * DisplayUtils.dp2px(20));
        PointF controlPoint = new PointF(controlPointX, controlPointY);
        float endPointX = (float) (Math.random() * width);
        float endPointY = (float) (Math.random() * ((height / 2 - centerHeight / 2)));
        PointF endPoint = new PointF(endPointX, endPointY);
        return new Bubble(controlPoint, center, endPoint, bubbleAlpha, width);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Bubble bubble : bubbles) {
            // Bubbles whose x is 30 px or less are skipped.
            if (bubble.position.x > 30) {
                // One paint is shared by every bubble, so its alpha is reset before each circle is
                // drawn.
                bubblePaint.setAlpha(bubble.alpha);
                canvas.drawCircle(bubble.position.x, bubble.position.y, bubble.radius, bubblePaint);
            }
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for getRodmBubble; bubbles spawned before the first measure use zero sizes.
        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    /**
     * 设置圆圈的颜色
     *
     * @param colorId
     */
    public void setBubbleColor(int colorId) {
        // Takes a colour resource id, not a colour value, and resolves it through Resources.
        bubblePaint.setColor(this.getResources().getColor(colorId));
    }

    public void setCenterView(View centerView) {
        this.centerView = centerView;
        // Posting defers the size read until the centre view has been laid out; reading it
        // directly could return zeros.
        centerView.post(new Runnable() {
            @Override
            public void run() {
                centerWidth = centerView.getMeasuredWidth();
                centerHeight = centerView.getMeasuredHeight();
            }
        });
    }

    public void initPaints() {
        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        bubblePaint.setColor(Color.WHITE);
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.RED);
        outlinePaint.setStrokeWidth(10);
    }

    public void init() {
        initPaints();
    }

    public void release() {
        Log.e(tag, StringResolver.decode(""));
        // On a running animator, cancel also fires onAnimationEnd, so its bubbles leave the list
        // before its listeners are stripped.
        if (animators != null && animators.size() > 0) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isRunning())
                    animator.cancel();
                if (animator != null) {
                    animator.removeAllUpdateListeners();
                    animator.removeAllListeners();
                }
            }
            // The copy-on-write list lets the loop above finish over a snapshot before everything
            // is cleared.
            animators.clear();
        }
        if (bubbles != null)
            bubbles.clear();
    }

}
