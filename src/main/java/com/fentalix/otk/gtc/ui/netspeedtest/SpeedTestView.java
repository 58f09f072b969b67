/*
 * Draws a circular speed gauge at a fixed 240dp size: a filled disc, a 270° track arc starting at
 * the lower left, 39 radial ticks and a tapered needle, all around the view centre. The fraction
 * in percent drives the progress arc, the tick colouring and the needle angle. The value -1 means
 * no reading, and then only the track and the ticks in their first colour are drawn. setSpeed maps
 * a speed onto that fraction and passes it to setPercent, which animates from the last shown value
 * with a small wobble and redraws on each frame. The geometry is built once in the three-argument
 * constructor. onMeasure must run before drawing, because it sets the width and height used to
 * centre the canvas.
 */
package com.fentalix.otk.gtc.ui.netspeedtest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ads.mediation.bridge.DialogUtils;
import com.ads.mediation.bridge.StringTable;

/**
 * 测速仪表盘视图
 */

public final class SpeedTestView extends View {

    /**
     * Fill paint for the tick lines; onDraw resets its colour for every tick.
     */
    public Paint tickPaint;
    /**
     * Stroke paint shared by the track arc and the progress arc; onDraw switches its colour
     * between the two draws.
     */
    public Paint arcPaint;
    public Paint backgroundPaint;

    /**
     * Square of side 2*outerRadius centred on the origin, used for both arcs once the canvas
     * origin is at the view centre.
     */
    public RectF arcBounds;
    /**
     * Square of side 2*innerRadius that onDraw fills as a circle, since the corner radius it uses
     * equals innerRadius.
     */
    public RectF backgroundBounds;

    /**
     * Measured size in pixels, set in onMeasure; onDraw uses half of each to centre the canvas and
     * to place the ticks at the top edge.
     */
    public float width;
    public float height;

    /**
     * Shown fraction of the 270° sweep, normally 0..1, with -1 meaning no reading; during an
     * animation it holds the current frame value.
     */
    public float percent;
    /**
     * Start value for the next animation; it is updated on every frame, so a new setPercent
     * continues from where the needle is.
     */
    public float previousPercent;

    public ValueAnimator animator;
    public DecelerateInterpolator interpolator;
    public Context context;

    public SpeedTestView(Context context) {
        this(context, null);
    }

    public SpeedTestView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedTestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Start with no reading, so only the track and ticks are drawn until setPercent is called.
        percent = -1;
        // These raw numbers are overwritten below by their dp-to-pixel conversions.
        outerRadius = 92;
        innerRadius = 81;

        needleWidth = 8;
        needleLength = 113;
        hubRadius = 19;

        interpolator = new DecelerateInterpolator();
        // In the layout editor, show a fixed 20% reading over a background so the gauge is visible
        // without data.
        if(isInEditMode()) {
            setBackgroundColor(Color.parseColor(StringTable.decode("")));
            percent = 0.2f;
        }

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.parseColor(StringTable.decode("")));
        tickPaint.setStrokeWidth(DialogUtils.dpToPx(this.context,1));
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setDither(true);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(Color.parseColor(StringTable.decode("")));
        arcPaint.setStrokeWidth(DialogUtils.dpToPx(this.context,1));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setDither(true);

        // Ticks are drawn this far inward from the view edge.
        tickLength = DialogUtils.dpToPx(this.context,9);
        outerRadius = DialogUtils.dpToPx(this.context,92);

        arcBounds = new RectF();
        arcBounds.left = -outerRadius;
        arcBounds.top = arcBounds.left;
        arcBounds.right = outerRadius;
        arcBounds.bottom = arcBounds.right;

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor(StringTable.decode("")));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setDither(true);

        innerRadius = DialogUtils.dpToPx(this.context,81);

        backgroundBounds = new RectF();
        backgroundBounds.left = -innerRadius;
        backgroundBounds.top = backgroundBounds.left;
        backgroundBounds.right = innerRadius;
        backgroundBounds.bottom = backgroundBounds.right;

        needlePaint = new Paint();
        needlePaint.setAntiAlias(true);
        needlePaint.setColor(Color.parseColor(StringTable.decode("")));
        needlePaint.setStyle(Paint.Style.FILL);
        needlePaint.setDither(true);

        // Shifting right by one halves the values, so needleWidth and hubRadius are half-widths:
        // the needle base spans 2*hubRadius and the tip 2*needleWidth.
        needleWidth = DialogUtils.dpToPx(this.context,8)>>1;
        hubRadius = DialogUtils.dpToPx(this.context,19)>>1;
        needleLength = DialogUtils.dpToPx(this.context,113);

        // Rounded needle tip: a 2*needleWidth square above the centre; with one pixel per dp,
        // needleWidth is 4 and hubRadius 9, so it spans y = -113+4+9 = -100 to -113+12+9 = -92.
        needleBounds = new RectF();
        needleBounds.left = -needleWidth;
        needleBounds.top = -needleLength + needleWidth + hubRadius;
        needleBounds.right = needleWidth;
        needleBounds.bottom = -needleLength + needleWidth * 3 + hubRadius;

        // Circle of radius hubRadius at the centre; its lower half forms the needle base.
        hubBounds = new RectF();
        hubBounds.left = -hubRadius;
        hubBounds.top = hubBounds.left;
        hubBounds.right = hubRadius;
        hubBounds.bottom = hubBounds.right;

    }

    // 掩码位 2 表示使用默认 attrs,位 4 表示使用默认 defStyleAttr
    public SpeedTestView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs and always reports a 240dp square, matching the fixed dp radii
        // of the gauge.
        width = DialogUtils.dpToPx(this.context,240);
        height = DialogUtils.dpToPx(this.context,240);
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    public void onDraw(@Nullable Canvas canvas) {

        super.onDraw(canvas);
        if (canvas != null) {
            // Moves the origin to the centre, so all bounds, which are centred on (0,0), land in
            // the middle of the view.
            canvas.translate(width / 2, height / 2);
        }

        if (canvas != null) {
            canvas.drawRoundRect(backgroundBounds, innerRadius, innerRadius, backgroundPaint);

            float percentTmp = percent;
            if (arcPaint != null) {
                arcPaint.setColor(Color.parseColor(StringTable.decode("")));
            }
            // Full 270° track from 135° (lower left) clockwise to 45° (lower right).
            canvas.drawArc(arcBounds, 135,270,false, arcPaint);
            if(percentTmp != -1){
                if (arcPaint != null) {
                    arcPaint.setColor(Color.parseColor(StringTable.decode("")));
                }
                // Progress arc from the same start; for example, percent 0.5 sweeps 135° and ends
                // straight up.
                canvas.drawArc(arcBounds, 135,270 * percentTmp,false, arcPaint);
            }

            canvas.save();
            // Canvas rotation is clockwise, so 225° turns the upward direction (y = -(height/2))
            // from 270° to 135°, the start of the arc.
            canvas.rotate(225,0,0);
            float y = -(height / 2);

            // colorTag is 0 only for the no-reading value -1; then from stays -1 and no tick gets
            // the second colour.
            int colorTag = percentTmp > -1 ? 1 : percentTmp == -1 ? 0 : -1;
            // Ticks with an index above from get the second colour; for example, percent 0.5 gives
            // from = 19, so ticks 0..19 keep the first colour and 20..38 switch.
            int from = colorTag != 0 ? (int) (percentTmp * 39f) : -1;
            for (int i = 0; i < 39; i++) {

                canvas.save();
                // 7.105263 is 270/38, so the 39 ticks run from the arc start (i = 0) to its end (i
                // = 38 at 270°).
                canvas.rotate(i * 7.105263f,0,0);
                if(tickPaint != null) tickPaint.setColor(Color.parseColor(StringTable.decode("")));
                if (colorTag != 0 && i > from) {
                    if(tickPaint != null) tickPaint.setColor(Color.parseColor(StringTable.decode("")));
                }
                canvas.drawLine(0,y,0,y +tickLength,tickPaint);
                canvas.restore();
            }
            canvas.restore();

            // The needle is drawn only when there is a reading, with the same 225° base turn plus
            // the fraction of 270°, so percent 0 points at the arc start and 1 at its end.
            if(percentTmp != -1) {
                canvas.save();
                canvas.rotate(225,0,0);
                canvas.rotate(percentTmp * 270,0,0);
                // The path is the lower half of the hub, then a second contour from the hub's
                // right edge to the tip, over the tip's upper half and back to the hub's left
                // edge: a tapered needle pointing up before rotation.
                Path needlePath = new Path();
                needlePath.arcTo(hubBounds, 0,180);
                needlePath.moveTo(hubRadius,0);
                needlePath.arcTo(needleBounds, 0,-180);
                needlePath.lineTo(-hubRadius,0);
                needlePath.close();
                canvas.drawPath(needlePath, needlePaint);
                canvas.restore();
            }
        }

    }

    public float tickLength;

    public float innerRadius;
    public float outerRadius;

    public Paint needlePaint;

    public RectF needleBounds;
    public RectF hubBounds;

    public float needleWidth;
    public float needleLength;
    public float hubRadius;

    public final void setPercent(float percent) {

        // The keyframes below use the argument as passed; onAnimationEnd caps the final value at
        // 1.
        this.percent = (percent > 1) ? 1 : percent;

        // Cancelling first leaves isRunning false, so the check below passes and each call builds
        // a new animation from previousPercent.
        if (this.animator != null) {
            this.animator.cancel();
        }
        if (this.animator == null || !this.animator.isRunning()) {

            // A target of 0 animates from 0; otherwise a first move starts slightly above zero, at
            // 0.03.
            if(percent == 0){
                previousPercent = 0;
            } else if(previousPercent == 0){
                previousPercent = 0.03f;
            }

            // Keyframes are evenly spaced in time: they overshoot and undershoot by 0.01 twice,
            // then by 0.03, then settle. A first setPercent(0.5) runs 0.03, 0.51, 0.49, 0.51,
            // 0.49, 0.53, 0.47, 0.5 over 900 ms.
            ValueAnimator animator = ValueAnimator.ofFloat(
                    previousPercent,
                    percent + 0.01f,
                    percent - 0.01f,
                    percent + 0.01f,
                    percent - 0.01f,
                    percent + 0.03f,
                    percent - 0.03f,
                    percent
            );
            animator.setDuration(900);
            animator.setInterpolator(interpolator);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    Object value = animation.getAnimatedValue();
                    if (value != null) {
                        // Each frame overwrites percent with the animated value; a negative value
                        // from undershooting a target of 0 (-0.01) is raised to 0.
                        SpeedTestView.this.percent = (float) value;
                        if(SpeedTestView.this.percent < 0){
                            SpeedTestView.this.percent = 0;
                        }
                        SpeedTestView.this.invalidate();
                        previousPercent = SpeedTestView.this.percent;
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Final clamp into 0..1; for example, a target of 1.2 ends at 1.2 until this
                    // caps it.
                    if(SpeedTestView.this.percent < 0){
                        SpeedTestView.this.percent = 0;
                        SpeedTestView.this.invalidate();
                    }
                    if(SpeedTestView.this.percent > 1){
                        SpeedTestView.this.percent = 1;
                        SpeedTestView.this.invalidate();
                    }
                }
            });
            animator.start();
            this.animator = animator;
        }

    }

    // 将速度映射到 39 格刻度上的比例
    public final void setSpeed(double speed) {

        // Piecewise scale in tick units. Below 10, each unit is 1.9 ticks (10 → 19). From 10 to
        // 100, it adds one tick per 9 above 19 (50 → about 24.6). From 100, it adds one tick per
        // 90 above 29 (900 → 39, the full dial).
        double newSpeed;
        if(speed < 10){
            newSpeed = speed / 0.5263157894736842;
        } else {
            newSpeed = (speed < 100) ? (speed / 9) + 19 : (speed / 90) + 29;
        }
        // Dividing by 39 turns ticks into a fraction, for example 50 → 24.56/39 ≈ 0.63; speeds
        // above 900 give more than 1, which setPercent caps.
        setPercent((float) (newSpeed / 39));

    }

}
