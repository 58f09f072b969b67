/*
 * Shows an image through a matrix built from two parts: baseMatrix fits the drawable centered in
 * the view, and userMatrix holds the gesture zoom and pan applied after it. applyMatrix joins the
 * two into drawMatrix for setImageMatrix. Pinches change userMatrix within a scale of 1 to 4,
 * drags pan only while zoomed, a double tap drops the user part, and a confirmed single tap calls
 * performClick. While zoomed, the parent is asked not to intercept touches, so a drag pans the
 * image instead of scrolling the parent.
 */
package com.belvino.cleaner.modules.photomanager.imagezoo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that zooms with two fingers (1x to 4x), pans the zoomed image, resets on a
 * double tap and reports a single tap as a click.
 */
public class GestureImageView extends AppCompatImageView {

    public static final float MAX_SCALE = 4f;

    public final Matrix baseMatrix = new Matrix();
    public final Matrix userMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    /**
     * Zoom of userMatrix alone, kept in 1..MAX_SCALE; a value of 1 goes with an identity
     * userMatrix.
     */
    public float scale = 1f;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                // Recomputed from the clamped scale so the matrix never passes the limits: at
                // scale 3.5 a factor of 1.5 would give 5.25, which clamps to 4, so the applied
                // factor becomes 4 / 3.5 ≈ 1.14.
                factor = newScale / scale;
                scale = newScale;
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Back at 1x, any pan left from zooming is dropped, so the image returns to its
                // fitted place.
                if (scale == 1f) {
                    userMatrix.reset();
                }
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = 1f;
                userMatrix.reset();
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returns false for a drag on an unzoomed image, which leaves it in place.
                if (scale <= 1f) {
                    return false;
                }
                // Scroll distances are the old position minus the new one, so they are negated to
                // move the image with the finger.
                userMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scale = 1f;
        // The superclass constructor can call this before the fields are initialized, so
        // userMatrix may still be null here.
        if (userMatrix != null) {
            userMatrix.reset();
            fitCenter();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    public void fitCenter() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        int width = getWidth();
        int height = getHeight();
        // Without a drawable, a laid-out size or a positive intrinsic size, the base matrix stays
        // identity.
        if (drawable == null || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // Fit-center: a 1000x800 view and a 2000x1000 image give min(0.5, 0.8) = 0.5, so the image
        // is drawn 1000x500 with 150 px above and below it.
        float fit = Math.min(width / dw, height / dh);
        baseMatrix.postScale(fit, fit);
        baseMatrix.postTranslate((width - dw * fit) / 2f, (height - dh * fit) / 2f);
        applyMatrix();
    }

    public void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the user matrix after the base one, so zoom and pan act in view
        // coordinates around the gesture's focus.
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        // Always consumes the touch, so both detectors see each gesture from its down event
        // onward.
        return true;
    }
}
