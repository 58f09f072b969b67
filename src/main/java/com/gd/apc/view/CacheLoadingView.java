/*
 * Image view that spins a 20dp loading bitmap at its centre until loading is marked finished,
 * after which it draws its normal image. The spin drives itself: each onDraw advances the angle
 * and calls invalidate, so frames keep coming while finishLoading is false.
 */
package com.gd.apc.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.gd.apc.R;
import com.ads.mediation.bridge.DisplayUtils;

public class CacheLoadingView extends AppCompatImageView {
    private final Bitmap loadingBitmap;
    private Paint paint;
    private android.graphics.Rect bounds;

    //角度
    private int angle = 0;
    private boolean finishLoading = false;
    private int iconWidth = 0;
    private int iconHeight = 0;


    public boolean getFinishLoading() {
        return finishLoading;
    }


    public CacheLoadingView(Context context) {
        this(context, null);
    }

    public CacheLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CacheLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Decoded once per view and reused for every frame.
        loadingBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.am_cl_loading);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);


        bounds = new Rect();
        Rect rect = new Rect();

        iconWidth = DisplayUtils.dp2px(getContext(), 20);
        iconHeight = DisplayUtils.dp2px(getContext(), 20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (finishLoading) {
            super.onDraw(canvas);
            return;
        }

        // Five degrees per frame; the wrap triggers only above 360, so 360 is drawn and the next
        // step, 365, resets to 0.
        angle += 5;
        if (angle > 360)
            angle = 0;

        int width = getWidth();
        int height = getHeight();

        canvas.save();
        canvas.translate(width / 2, height / 2);
        // After the translate the origin is the view centre, so these bounds centre the icon; if
        // 20dp converts to 60px they span -30 to 30 on both axes.
        bounds.set(-iconWidth / 2, -iconHeight / 2, iconWidth / 2, iconHeight / 2);
        canvas.save();
        canvas.rotate(angle);
        canvas.drawBitmap(loadingBitmap, null, bounds, paint);
        canvas.restore();
        canvas.restore();

        // Requesting the next frame here is what keeps the animation running.
        invalidate();
    }


    /**
     * Only the flag changes; the next onDraw falls through to the normal image and stops
     * requesting frames.
     */
    public void setFinishLoading(boolean isFinish) {
        finishLoading = isFinish;
    }

}
