/*
 * Draws a scan scene around an origin at the horizontal center, 40% of the way down: a
 * gradient-filled background, a pre-scan bitmap scaled by progress and alphaScale, a post-scan
 * bitmap revealed from the top by fillRatio, an optional light bitmap at the reveal edge, and a
 * label that grows and fades with progress. onSizeChanged derives the bitmap scale, the scaled
 * size and the gradient from the view size, so it must run before a draw shows anything sized.
 * progress, fillRatio, showLight, lightScale and alphaScale are read on each draw, and nothing in
 * this class redraws by itself, so whoever changes them has to trigger the redraw.
 */
package com.gd.nnclean.modules.cpuCooling.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.StringResolver;

public class CpuBoostView extends View {
    public Paint bitmapPaint;
    public Paint circlePaint;
    public Paint gradientPaint;
    public Paint textPaint;
    public Bitmap preBitmap;
    public Matrix preMatrix;
    public float scaleFactor;
    /**
     * Bottom edge of the background rectangle relative to the origin; onSizeChanged sets it to the
     * view's bottom.
     */
    public float clipBottom = 0;
    public float scaledWidth;
    public float scaledHeight;
    public float viewWidth;
    public float viewHeight;
    /**
     * Fraction from 0 to 1 of the post-scan bitmap shown, counted from its top.
     */
    public float fillRatio;
    public float progress;
    public Bitmap afterBitmap;
    public Bitmap lightBitmap;
    public int startColor = Color.BLUE;
    public int endColor = Color.BLUE;
    public LinearGradient gradient;
    public Rect clipRect = new Rect();
    public float topRatio = 0.4f;
    /**
     * Replaced with the cpu_scan_text string as soon as initDrawing runs.
     */
    public String label = StringResolver.resolve("");

    public Rect labelBounds = new Rect();
    public Matrix lightMatrix;
    public boolean showLight = false;
    public float lightScale = 1;
    public float alphaScale = 1;
    public Context viewContext;

    public CpuBoostView(Context context) {
        this(context,null);
    }

    public CpuBoostView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CpuBoostView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        viewContext = context;
        initDrawing(context,attrs,defStyle);
    }

    public void initDrawing(Context context, AttributeSet attrs, int defStyle) {
        label = context.getString(R.string.cpu_scan_text);

        // Index 1 gives startColor and index 0 gives endColor, both blue by default; the int at
        // index 2 (default 2000) is read into a local only.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CpuBoostView);
        startColor = a.getColor(1, Color.BLUE);
        endColor = a.getColor(0, Color.BLUE);
        int animDuration = a.getInt(2, 2000);
        a.recycle();

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.RED);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setColor(startColor);
        gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gradientPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_22));
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setStyle(Paint.Style.FILL);

        // Each drawable must be a BitmapDrawable, or the cast throws ClassCastException while the
        // view is being built.
        preBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.ic_cpu_scan_pre)).getBitmap();
        preMatrix = new Matrix();
        afterBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.ic_cpu_scan_after)).getBitmap();
        Matrix afterMatrix = new Matrix();
        lightBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.ic_cpu_scan_light)).getBitmap();
        lightMatrix = new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(viewWidth / 2, viewHeight * topRatio);
        // Spans from the top of the view (minus topRatio of the height) to clipBottom, which is
        // the view's bottom; with height 1000 the rectangle runs from -400 to 600.
        clipRect.set(-(int)viewWidth / 2, -(int)(viewHeight * topRatio), (int)viewWidth / 2, (int)clipBottom);
        // The gradient runs diagonally from (-w/2, -h/2) to (w/2, h/2) in these shifted
        // coordinates and is clamped past its ends.
        gradientPaint.setShader(gradient);
        canvas.drawRect(clipRect, gradientPaint);


        drawScene(canvas);
        // 绘制文字
        textPaint.setTextSize(progress * alphaScale * 50);
        textPaint.getTextBounds(label, 0, label.length(), labelBounds);
        textPaint.setAlpha((int) (progress * alphaScale * 255));
        canvas.drawText(label, -labelBounds.width() / 2, viewWidth * 0.5f, textPaint);
    }

    public final void drawScene(Canvas canvas) {
        preMatrix.reset();
        // The pre-scan bitmap is scaled by progress * alphaScale on top of the fit scale and
        // shifted back by half its drawn size, so it grows around the origin. Example: scaleFactor
        // 1.375, scaledWidth 550 and progress 0.5 give scale 0.6875, a 275 px wide image and an x
        // offset of -137.5.
        float s = scaleFactor * progress * alphaScale;
        preMatrix.setScale(s, s);
        float sx = -scaledWidth * progress * alphaScale / 2;
        float sy = -scaledHeight * progress * alphaScale / 2;
        preMatrix.postTranslate(sx, sy);
        // bitmapPaint is shared, so this alpha also applies to the post-scan and light bitmaps
        // drawn after it.
        bitmapPaint.setAlpha((int) (alphaScale * 255));
        canvas.drawBitmap(preBitmap, preMatrix, bitmapPaint);

        Rect src = new Rect();
        // Takes the top fillRatio of the source and maps it to the top of a box of full scaled
        // size that is not shrunk by progress; fillRatio 0.5 with a 300 px tall bitmap takes rows
        // 0 to 150 and draws them from -scaledHeight/2 down to 0.
        src.set(0, 0, afterBitmap.getWidth(), (int)(afterBitmap.getHeight() * fillRatio));
        RectF dest = new RectF();
        dest.set(-scaledWidth / 2, -scaledHeight / 2, scaledWidth / 2, scaledHeight * fillRatio - scaledHeight / 2);
        canvas.drawBitmap(afterBitmap, src, dest, bitmapPaint);

        // 绘制扫光动画
        if (showLight) {
            // This local fits the light bitmap to 70% of the view width and is multiplied by the
            // lightScale field below.
            float lightScale = viewWidth / lightBitmap.getWidth() * 0.7f;
            lightMatrix.reset();
            lightMatrix.setScale(lightScale * this.lightScale, lightScale * this.lightScale);
            sx = -lightBitmap.getWidth() * lightScale * this.lightScale / 2;
            sy = -scaledHeight / 2;
            // Centers the light horizontally and puts its top on the reveal edge at
            // -scaledHeight/2 + scaledHeight * fillRatio, so it follows fillRatio.
            lightMatrix.postTranslate(sx, sy + scaledHeight * fillRatio);
            canvas.drawBitmap(lightBitmap, lightMatrix, bitmapPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Example with a 1000 x 1000 view and a 400 x 300 pre-scan bitmap: clipBottom is 600,
        // scaleFactor is 1000 / 400 * 0.55 = 1.375, and the scaled size is 550 x 412.5, so the
        // image spans 55% of the view width.
        clipBottom = viewHeight * (1 - topRatio);
        scaleFactor = viewWidth / preBitmap.getWidth() * 0.55f;

        scaledWidth = preBitmap.getWidth() * scaleFactor;
        scaledHeight = preBitmap.getHeight() * scaleFactor;
        // The gradient is rebuilt for each new size because its end points come from the view
        // dimensions.
        gradient = new LinearGradient(-viewWidth / 2f, -viewHeight / 2f, viewWidth / 2f, viewHeight / 2f, startColor, endColor, Shader.TileMode.CLAMP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
