/*
 * A text view that pulses its size and centers a left compound drawable together with its text.
 * The first two constructors build an animator that repeats forever. Each update passes the
 * animated factor through onScaleUpdate and applyScale into setScaleX and setScaleY. Attaching the
 * view to a window starts the animator and detaching ends it, while onDraw shifts the canvas
 * before the normal text drawing so the drawable-plus-text block sits in the horizontal middle.
 */
package com.belvino.cleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ScaleTextView extends AppCompatTextView {
    public ValueAnimator animator;

    public ScaleTextView(Context context) {
        super(context);
        initAnimator();
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    /**
     * Unlike the other two constructors this one does not call initAnimator, so animator stays
     * null and the attach and detach hooks do nothing.
     */
    public ScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The running check keeps a reattach from restarting a pulse that is already under way.
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // end() jumps to the animator's final value of 1f, so the view is left at normal size
        // after detach.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (null != drawables) {
            Drawable leftDrawable = drawables[0];

            if (null != leftDrawable) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                float drawableWidth = 0;
                drawableWidth = leftDrawable.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Example: a view 300 wide with text 100, drawable 24 and padding 8 gives a body
                // of 132, so the canvas moves right by (300 - 132) / 2 = 84 pixels.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }

        super.onDraw(canvas);
    }

    public final void initAnimator() {
        // Scale goes from 1 to 1.1 and back to 1 over each 1000 ms cycle; a repeat count of -1 is
        // ValueAnimator.INFINITE, so it loops until ended.
        animator = ValueAnimator.ofFloat(1f, 1.1f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(-1);
        animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final ScaleTextView view = ScaleTextView.this;
                        onScaleUpdate(view, view, animation);
                    }
                }
        );
    }

    public static void onScaleUpdate(ScaleTextView view, ScaleTextView target, ValueAnimator animation) {
        view.applyScale(target, animation);
    }

    public final void applyScale(ScaleTextView view, ValueAnimator animation) {
        // An ofFloat animator yields a boxed Float, so the cast holds; both axes get the same
        // factor to keep the text's proportions.
        view.setScaleX((Float) animation.getAnimatedValue());
        view.setScaleY((Float) animation.getAnimatedValue());
    }
}
