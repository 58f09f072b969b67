/*
 * Draws a small on/off switch entirely on a Canvas: a rounded track in the selected or unselected
 * color and a white thumb placed from currentX. In tap mode a touch down flips the state, lets
 * stateListener veto it, then animates. In drag mode the thumb follows the finger, and on release
 * the half it is in decides the state. The animation loops between onDraw and animationTask: while
 * animating is set, onDraw posts the task, which moves currentX 3 px and invalidates, until an end
 * of the track is reached.
 */
package com.norvivel.active.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gd.coin.R;
import com.ads.mediation.bridge.AppLogger;

public class ToggleButton extends View {
    private float cornerRadius;
    private float density;

    private int trackHeight;
    private int trackWidth;
    private RectF trackRect;
    private RectF thumbRect;
    private float thumbHeight;
    private float thumbWidth;
    private int selectedColor;
    private int unselectedColor;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb center in pixels, kept within 0..trackWidth by the touch clamp and the animation;
     * onDraw turns it into the thumb's left edge.
     */
    private int currentX;
    private boolean isChecked = false;
    /**
     * False means tap mode.
     */
    private boolean dragable = false;
    /**
     * True while the thumb slides: touches are swallowed and the view is not clickable until
     * animationTask clears it.
     */
    private boolean animating = false;
    /**
     * Set by setToggleState so the next animation step snaps straight to the end instead of
     * sliding.
     */
    private boolean forced = false;
    private String selectColorName;

    private OnStateChangedListener stateListener;
    private ToggleClickListener clickListener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.voice_toggle_bar);
        selectColorName = typedArray.getString(R.styleable.voice_toggle_bar_select_color);
        // Falls back to a default green when the select_color attribute is missing or empty.
        if (TextUtils.isEmpty(selectColorName)) {
            selectColorName = "#2FD058";
        }

        density = context.getResources().getDisplayMetrics().density;
        selectedColor = Color.parseColor(selectColorName);
        unselectedColor = Color.parseColor("#57576E");
        // Sizes are whole pixels; at density 3 the thumb is 42 px, the track 96 by 54 px, and
        // cornerRadius 27, which makes fully round ends.
        thumbWidth = dpToPx(14);
        thumbHeight = dpToPx(14);
        trackWidth = dpToPx(32);
        trackHeight = dpToPx(18);
        cornerRadius = trackHeight / 2;
        trackRect = new RectF(0, 0, trackWidth, trackHeight);
        // Only top and bottom are final here; onDraw recomputes left and right on each frame.
        thumbRect = new RectF(dpToPx(2), dpToPx(2), thumbWidth, thumbHeight + dpToPx(2));
    }

    /**
     * 绘制开关
     * onDraw 相当重要，而且会被多次调用
     */
    @Override
    public void onDraw(Canvas canvas) {
        int w = currentX;
        float trackX;
        //移动的距离
        trackX = w - thumbWidth / 2;
        // The thumb's left edge is currentX minus half the thumb, clamped to 0..trackWidth -
        // thumbWidth; with the sizes above, currentX 96 gives 75, which is clamped to 54.
        if (trackX < 0)
            trackX = 0;
        else if (trackX > trackWidth - thumbWidth)
            trackX = trackWidth - thumbWidth;

        // Fraction of travel from 0 to 1; drawShape receives it, but its drawing depends only on
        // isChecked.
        float mProgress = trackX / (trackWidth - thumbWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        //开
        if (isChecked) {
            paint.setColor(Color.parseColor(selectColorName));
        } else {//关
            paint.setColor(Color.parseColor("#57576E"));
        }
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#212233"));
        paint.setStrokeWidth(0);
        // drawShape sets the paint color back to the state color, so this outline pass draws in
        // the track color.
        drawShape(true, canvas, trackRect, mProgress);

        //滑块上的文字
        float font = trackHeight / 2.0f;
        dpToPx(2);
        paint.setTextSize(font);
        paint.setStyle(Paint.Style.FILL);
        paint.setStyle(Paint.Style.FILL);

        // At either end the thumb is inset 2 dp from the track edge. At density 3 the checked end
        // gives left 48 and right 90 px, and the unchecked end gives 6 and 48 px. Between the ends
        // the thumb sits at trackX with no inset.
        if (isChecked) {
            //开 滑块距右侧2dp，避免与轨道紧贴
            if (trackX == trackWidth - thumbWidth) {
                thumbRect.left = trackWidth - thumbWidth - dpToPx(2);
                thumbRect.right = trackWidth - dpToPx(2);
            } else {
                thumbRect.left = trackX;
                thumbRect.right = trackX + thumbWidth;
            }
        } else {
            //关 滑块的左侧边距2dp，避免与轨道紧贴
            if (trackX == 0) {
                thumbRect.left = dpToPx(2);
                thumbRect.right = dpToPx(2) + thumbWidth;
            } else {
                thumbRect.left = trackX;
                thumbRect.right = trackX + thumbWidth;
            }
        }

        drawShape(false, canvas, thumbRect, mProgress);

        //正在执行动画 禁止点击事件
        if (animating) {
            // Each animating frame schedules the next step 10 ms later; because animationTask
            // invalidates, this repeats until animating is cleared.
            setClickable(false);
            postDelayed(animationTask, 10);
        } else {
            setClickable(true);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Fixed size plus a 2 px margin; the parent's measure specs are not applied.
        setMeasuredDimension(trackWidth + 2, trackHeight + 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches during a slide are consumed and ignored.
        if (animating) {
            return true;
        }
        // Tap mode acts only on ACTION_DOWN. The state is flipped first, so the listener sees the
        // requested value. clickListener is told only when a stateListener exists, and before the
        // veto check, so it also hears changes that are then reverted. A false answer restores the
        // state with no animation; without a stateListener the flip always animates.
        if (!dragable) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isChecked = !isChecked;
                if (null != stateListener) {
                    boolean pre;
                    pre = stateListener.onCheckRequested(isChecked);
                    if (null != clickListener) {
                        clickListener.onCheckChanged(isChecked);
                    }
                    if (!pre) {
                        isChecked = !isChecked;
                        return true;
                    }
                }
                animating = true;
                invalidate();
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentX = (int) (event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = (int) (event.getX());
                break;
            // Release picks the half: with trackWidth 96, a finger at 50 exceeds 48 and turns the
            // switch on. The listener is told only on a change, and its answer is not used.
            case MotionEvent.ACTION_UP:
                int x = currentX;
                final boolean checked = x > (trackWidth / 2);
                if (checked != isChecked && null != stateListener)
                    stateListener.onCheckRequested(checked);
                isChecked = checked;
                animating = true;
                break;
        }

        AppLogger.INSTANCE.logDebug("onTouchEvent mCurrentX = " + currentX + ",state = " + isChecked);

        // Clamping keeps the animation start inside the track, so a finger released outside it
        // adds no extra steps.
        if (currentX < 0)
            currentX = 0;
        else if (currentX > trackWidth)
            currentX = trackWidth;

        invalidate();

        return true;
    }

    public void setClickListener(ToggleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.stateListener = listener;
    }

    /**
     * Programmatic change: no listener is called, and forced makes the first animation step snap
     * to the end.
     */
    public void setToggleState(boolean checked) {
        isChecked = checked;
        forced = true;
        animating = true;
        invalidate();
    }

    /**
     * 滑一截后 余下的滑完
     */
    private Runnable animationTask = new Runnable() {
        // Moves currentX 3 px toward the end that matches isChecked. Past an end, or when forced,
        // it snaps to 0 or trackWidth and stops the animation. From 0 to 96 this takes 33 steps,
        // the last overshooting to 99 before the snap.
        @Override
        public void run() {
            int offset = 3;
            if (isChecked) {
                currentX += offset;
                if (currentX > trackWidth || forced) {
                    currentX = trackWidth;
                    animating = false;
                    forced = false;
                }
            } else {
                currentX -= offset;
                if (currentX < 0 || forced) {
                    currentX = 0;
                    animating = false;
                    forced = false;
                }
            }
            invalidate();
        }
    };

    /**
     * For the thumb, the corner radii are the full thumb width and height, and both branches draw
     * it the same way.
     */
    private void drawShape(boolean isBackground, Canvas canvas, RectF mRectF, float progress) {
        if (isBackground) {
            //整个背景
            if (isChecked) {
                paint.setColor(selectedColor);
                canvas.drawRoundRect(mRectF, cornerRadius, cornerRadius, paint);
            } else {
                paint.setColor(unselectedColor);
                canvas.drawRoundRect(mRectF, cornerRadius, cornerRadius, paint);
            }
        } else {
            paint.setColor(Color.parseColor("#FFFFFF"));
            //开
            if (isChecked) {
                canvas.drawRoundRect(mRectF, thumbWidth, thumbHeight, paint);
            } else {//关
                canvas.drawRoundRect(mRectF, thumbWidth, thumbHeight, paint);
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 14 dp at density 2.75 is 38.5, plus 0.5 gives 39.
     */
    private int dpToPx(float dp) {
        return (int) ((dp * density) + 0.5f);
    }

    public interface ToggleClickListener {
        void onCheckChanged(boolean check);
    }

    /**
     * Return false to reject a tap-mode change; in drag mode the result is not used.
     */
    public interface OnStateChangedListener {
        boolean onCheckRequested(boolean checked);
    }
}
