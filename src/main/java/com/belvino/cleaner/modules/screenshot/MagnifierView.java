/*
 * Draws a draggable circular lens that shows an enlarged copy of a container view. A Builder
 * collects size, offset, scale, border colour and alpha, and hands them to the constructor.
 * attachToContainer then adds the view to the container. On the first global layout, it moves the
 * view to the offset, snapshots the container into a bitmap and wraps that bitmap in a shader.
 * onDraw paints the shader through a scaling matrix that tracks the view's current position.
 * onTouchEvent moves the view with the finger and notifies an optional DragListener.
 */
package com.belvino.cleaner.modules.screenshot;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.sdk.OoO00u30078;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class MagnifierView extends View {
    public BitmapShader shader;
    public Bitmap bitmap;
    public float scaleX, scaleY;
    public String borderColor;
    public int alpha, offsetX, offsetY;
    /**
     * Holds the smaller of width and height and is used as the circle's diameter. For a 300 by 200
     * view, radius is 200 and every circle is drawn at (100, 100) with radius 100.
     */
    public float radius;
    /**
     * The view's position at ACTION_DOWN. ACTION_MOVE adds the finger's raw movement since
     * rawdownX/rawdownY to it.
     */
    public float downX = 0.0f;
    public float downY = 0.0f;
    public float rawdownX = 0.0f;
    public float rawdownY = 0.0f;
    public DragListener listener;

    public Activity activity;

    public static class Builder {
        public Context context;
        public ViewGroup container;
        public int offsetX = 0;
        public int offsetY = 0;
        public int width = 300;
        public int height = 300;
        public float scaleX = 1.5f;
        public float scaleY = 1.5f;
        public String borderColor = OoO00u30078.O8〇oO8〇88("");
        public int alpha = 32;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Only positive values are taken. Zero or negative arguments keep the previous offset,
         * which starts at 0.
         */
        public Builder setOffset(int offsetX, int offsetY) {
            if (offsetX > 0) {
                this.offsetX = offsetX;
            }
            if (offsetY > 0) {
                this.offsetY = offsetY;
            }
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setScale2(float scale) {
            this.scaleX = scale;
            this.scaleY = scale;
            return this;
        }

        public Builder setBorderColor(String borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        /**
         * Clamps alpha into 0..200 before it reaches Paint.setAlpha. For example, 250 becomes 200,
         * -5 becomes 0, and 120 is kept.
         */
        public Builder setAlpha(int alpha) {
            if (alpha >= 200) {
                this.alpha = 200;
            } else if (alpha < 0) {
                this.alpha = 0;
            } else {
                this.alpha = alpha;
            }
            return this;
        }

        public MagnifierView build() {
            return new MagnifierView(this, context);
        }
    }

    public MagnifierView(Builder builder, Context context) {
        super(context);
        // The cast throws ClassCastException unless the context is an Activity. The activity is
        // needed to find the default container.
        activity = (Activity) context;
        container = builder.container;
        // Without a container from the Builder, the lens magnifies the activity's content root.
        if (container == null) {
            container = activity.findViewById(android.R.id.content);
        }
        height = builder.height;
        width = builder.width;
        scaleX = builder.scaleX;
        scaleY = builder.scaleY;
        borderColor = builder.borderColor;
        alpha = builder.alpha;
        offsetX = builder.offsetX;
        offsetY = builder.offsetY;
        // The view occupies width by height pixels, but drawing uses only the square of side
        // radius at its top-left.
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        radius = height > width ? width : height;//半径
    }

    public ViewGroup container;
    public int height, width;

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until attachToContainer has captured the bitmap, so before that first
        // layout pass the lens is invisible.
        if (bitmap != null) {
            // The solid disc is painted first, so transparent pixels of the snapshot show this
            // colour instead of what lies under the lens.
            Paint bgPaint = new Paint();
            bgPaint.setAntiAlias(true);
            bgPaint.setColor(Color.parseColor(OoO00u30078.O8〇oO8〇88("")));
            canvas.drawCircle(radius / 2, radius / 2, radius / 2, bgPaint);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
            Matrix matrix = new Matrix();
            matrix.setScale(scaleX, scaleY);
            // Scales the snapshot, then shifts it so the container point under the lens centre
            // stays at the centre. With getX() 100, scale 1.5 and radius 300, the shift is -(150 +
            // 75) = -225. Local x 150 then shows bitmap x (150+225)/1.5 = 250, which is 100 + 150.
            matrix.postTranslate(-((getX() * scaleX) + radius * (scaleX - 1) / 2), -((getY() * scaleY) + radius * (scaleY - 1) / 2));
            shader.setLocalMatrix(matrix);
            canvas.drawCircle(radius / 2, radius / 2, radius / 2, paint);

            // This last disc is filled, not stroked, so it tints the whole lens with borderColor
            // at the clamped alpha.
            Paint paint2 = new Paint();
            paint2.setAntiAlias(true);
            paint2.setColor(Color.parseColor(borderColor));
            paint2.setAlpha(alpha);
            canvas.drawCircle(radius / 2, radius / 2, radius / 2, paint2);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int top, int r, int bottom) {
        super.onLayout(changed, l, top, r, bottom);
    }

    /**
     * Enables the view's drawing cache, builds it and returns the cached bitmap. The cache is left
     * enabled afterwards.
     */
    public final Bitmap drawViewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    public ViewTreeObserver viewTreeObserver = null;

    public void attachToContainer() {
        // An existing parent makes the call a no-op, so repeated calls neither add the view twice
        // nor register more listeners.
        if (activity == null || container == null || getParent() != null) {
            return;
        }
        container.addView(this);
        viewTreeObserver = container.getViewTreeObserver();
        // The listener stays registered and fires on every layout pass. The bitmap check limits
        // setup to the first pass.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (bitmap != null) {
                } else {
                    setX(offsetX);
                    setY(offsetY);
                    // The lens is already in the container here. Because bitmap is still null, it
                    // draws nothing into the snapshot.
                    bitmap = captureViewOf(MagnifierView.this, container);
                    // CLAMP repeats edge pixels when the lens is dragged beyond the captured area.
                    shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    invalidate();
                }
            }
        });
    }

    /**
     * These bounds are only reported by the getters. setScale and setScale2 do not clamp to them.
     */
    public float minimumScale = 1.0f;
    public float maximumScale = 20.0f;

    public float getMaximumScale() {
        return maximumScale;
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    /**
     * Reports scaleX alone. setScale and setScale2 always set both axes to the same value.
     */
    public float getScale() {
        return scaleX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK strips the pointer index bits, so secondary-pointer events reach the default
        // branch.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = this.getX();
                downY = this.getY();
                rawdownX = event.getRawX();
                rawdownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onDrag();
                }
                // Raw coordinates are screen-based, so they do not shift as the view moves. Down
                // at x 100 with raw x 400, then a move to raw x 460, gives setX(160).
                setX(downX + (event.getRawX() - rawdownX));
                setY(downY + (event.getRawY() - rawdownY));
                // The redraw makes onDraw rebuild the matrix from the new position, so the
                // magnified content follows the lens.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onDragEnd();
                }
                break;
            default:
                break;
        }
        // Consuming every event, including ACTION_DOWN, is what keeps the later MOVE and UP events
        // coming to this view.
        return true;
    }

    /**
     * Does not invalidate, so a new scale shows on the next draw.
     */
    public void setScale(float scale) {
        this.scaleX = scale;
        this.scaleY = scale;
    }

    public interface DragListener {
        void onDrag();

        void onDragEnd();
    }

    public void setListener(DragListener listener) {
        this.listener = listener;
    }

    /**
     * These constructors bypass the Builder. activity and container stay null and radius stays 0,
     * so attachToContainer returns at once.
     */
    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagnifierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //capture view which we want make a magnifier view
    public static Bitmap captureViewOf(MagnifierView view, View viewWantCaptured) {
        return view.drawViewToBitmap(viewWantCaptured);
    }
}
