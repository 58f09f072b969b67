/*
 * An ImageView that rounds its four corners by erasing them. draw renders the normal image into an
 * offscreen ARGB_4444 bitmap. Each corner method then fills the area between the view's corner and
 * a quarter-circle arc using a DST_OUT paint, which makes those pixels transparent, and the
 * finished bitmap is copied onto the real canvas. Every constructor calls initPaints, which scales
 * the default radius of 10 by the screen density once; setRadius later sets both radii in raw
 * pixels with no scaling.
 */
package com.belvino.cleaner.modules.powerOptimize.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    /**
     * After construction these hold pixels; for example, with a density of 3 the default 10
     * becomes 30.
     */
    public int radiusX = 10;  // 圆角的半径
    public int radiusY = 10;

    public Paint cornerPaint;
    public Paint bitmapPaint;

    public RoundImageView(Context context) {
        super(context);
        initPaints(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    public void setRadius(float radius) { // 设置radius的大小
        // The cast truncates the fraction, and unlike the default radius this value is not scaled
        // by density.
        this.radiusX = this.radiusY = (int) radius;
    }

    @Override

    public void draw(Canvas canvas) {
        // 初始化一个Bitmap作为要显示的圆角矩形图,使用ARGB_4444格式
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        Canvas bitmapCanvas = new Canvas(bitmap); // 初始化一个以该Bitmap创建的Canvas
        super.draw(bitmapCanvas); // 这步其实就是 ImageView.draw(bitmapCanvas);
        drawTopLeftCorner(bitmapCanvas); // 左上角
        drawTopRightCorner(bitmapCanvas); // 右上角
        drawBottomLeftCorner(bitmapCanvas); // 左下角
        drawBottomRightCorner(bitmapCanvas); // 右下角
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint); // 在Canvas上画好Bitmap
        // The bitmap is released once it has been copied onto the target canvas.
        bitmap.recycle(); // 源Bitmap回收
    }
    /**

     * 绘制左上角的圆角边框

     *

     * @param canvas 这里进来的Canvas会是以一个目标Bitmap创建的Canvas
     */
    public final void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        // The path runs from (0, r) to the corner and then to (r, 0). The arc starts at the top of
        // the circle (-90°) and sweeps -90° back to (0, r), enclosing the corner wedge; with r =
        // 30 its bounds are 0, 0, 60, 60.
        path.moveTo(0, radiusY);
        path.lineTo(0, 0);
        path.lineTo(radiusX, 0);
        path.arcTo(new RectF(0, 0, radiusX * 2, radiusY * 2), -90F, -90F);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
    /**

     * 绘制右上角的圆角边框

     *

     * @param canvas 这里进来的Canvas会是以一个目标Bitmap创建的Canvas
     */
    public final void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        // The arc starts at its top point (width - r, 0) and sweeps +90° to (width, r), closing
        // the top-right wedge.
        path.moveTo(getWidth(), radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);
        path.arcTo(new RectF(getWidth() - 2 * radiusX, 0, getWidth(),
                0 + 2 * radiusY), -90F, 90F);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
    /**

     * 绘制左下角的圆角边框

     *

     * @param canvas 这里进来的Canvas会是以一个目标Bitmap创建的Canvas
     */
    public final void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        // The arc starts at its bottom point (r, height) at 90° and sweeps to (0, height - r),
        // closing the bottom-left wedge.
        path.moveTo(0, getHeight() - radiusY);
        path.lineTo(0, getHeight());
        path.lineTo(radiusX, getHeight());
        path.arcTo(new RectF(0, getHeight() - radiusY * 2, radiusX * 2,
                getHeight()), 90F, 90F);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
    /**

     * 绘制右下角的圆角边框

     *

     * @param canvas 这里进来的Canvas会是以一个目标Bitmap创建的Canvas
     */
    public final void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        // The arc starts at 0°, which is (width, height - r) where the lines end, and sweeps to
        // (width - r, height).
        path.moveTo(getWidth() - radiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radiusY);
        path.arcTo(new RectF(getWidth() - radiusX * 2, getHeight() - radiusY * 2,
                getWidth(), getHeight()), 0F, 90F);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    @SuppressLint("Recycle")

    public final void initPaints(Context context, AttributeSet attrs) {

        // 获取屏幕密度，根据密度修改圆角尺寸
        float mScreenDensity = context.getResources().getDisplayMetrics().density;
        // A compound assignment on an int truncates the result; for example, a density of 2.625
        // turns 10 into 26.
        radiusX *= mScreenDensity;
        radiusY *= mScreenDensity;
        // 初始化画笔
        cornerPaint = new Paint();
        cornerPaint.setColor(0xffffffff);
        cornerPaint.setAntiAlias(true);
        // DST_OUT uses only the source alpha, so this fully opaque paint removes the destination
        // pixels completely wherever the corner paths are filled.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bitmapPaint = new Paint();
        // A null xfermode means plain source-over drawing when the finished bitmap is copied.
        bitmapPaint.setXfermode(null);
    }
}
