/*
 * Draws a dial of radial tick marks along an arc, plus a centered title whose size and opacity
 * scale with textAlpha. initAttributes reads styled attributes and builds the paints; setBuilder
 * can later replace the tick settings from a TickConfig and redraw. onMeasure sets the dial radius
 * from the screen width and records once how wide the title is, which onDraw uses to choose
 * between one line and a wrapped StaticLayout. The public fields alphaFactor and textAlpha both
 * start at 0, which makes ticks and title fully transparent until a caller raises them toward 1.
 */
package com.gd.nnclean.modules.cpuCooling.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvino.niuniu.clean.R;

public class CPUWatchView extends View {
    public boolean drawCenter = false;
    public Paint linePaint = null;
    public Paint highlightPaint = null;
    public Rect textBounds = null;
    public String text = null;
    public TextPaint textPaint = null;


    /**
     * Degrees between long ticks; must not be zero, because onDraw divides progress by its
     * absolute value in integer arithmetic.
     */
    public int tickSpacing = 10;
    public int tickOffset = 5;
    /**
     * Sweep of the highlighted arc in degrees; startAngle is derived from it so the arc stays
     * centered.
     */
    public int progress = 0;
    public float longTickLength = 10;
    public float shortTickLength = 5;
    public int lineColor = 0;
    public int highlightColor = 0;

    /**
     * Equals (360 - progress) / 2; with progress 200 the arc runs from 80 to 280 degrees.
     */
    public int startAngle = 0;
    public int radius = 0;
    public int baseCount = 0;
    public boolean pressed = false;
    public boolean useAlpha = true;
    public float alphaFactor = 0;
    /**
     * Used from 0 to 1 as both the title's opacity (times 255) and its size (times textSize); at 1
     * the title is drawn at 50 px and full opacity.
     */
    public float textAlpha = 0;
    /**
     * Caches the textAlpha value the current textLayout was built for, so the layout is rebuilt
     * only when that value changes.
     */
    public float lastTextScale = 0;

    public float textSize = 0;

    public float centerRatio = 0.4f;

    public StaticLayout textLayout = null;
    /**
     * Title width plus textPadding, taken once in onMeasure; a canvas narrower than this makes the
     * title wrap.
     */
    public int textWidthThreshold = 0;

    public int textPadding = 0;
    public CPUWatchView(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public CPUWatchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public CPUWatchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }
    private float getCenterDiff()
    {
        // Pushes the dial center down by half of radius times (1 - sin 10 degrees); with radius
        // 378 that is 378 * 0.826 / 2, about 156 px.
        return (float) (radius * (1 - Math.sin(degreesToRadians(10))) / 2);
    }

    public final int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results; at density 2.625, 5 dp gives
        // 13.125 + 0.5 = 13.625, which becomes 13.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5);
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画表盘
        canvas.save();
        // The dial origin sits getCenterDiff() lower than the title origin set below, and the
        // 90-degree rotation turns angle 180 to the top of the screen, so the arc is centered on
        // top and its gap faces down.
        canvas.translate((getMeasuredWidth() / 2), getMeasuredHeight() * centerRatio + getCenterDiff());
        canvas.rotate(90);
        // The highlighted pass draws progress / |tickSpacing| intervals; the defaults give 200 /
        // 10 = 20.
        drawTicks(canvas, progress / Math.abs(tickSpacing), true);
        if (!useAlpha) {
            // The plain pass runs only when alpha fading is off, covering baseCount degrees, or
            // baseCount plus progress while pressed is true.
            drawTicks(canvas, (pressed ? progress + baseCount : baseCount) / tickSpacing, false);
        }
        if (drawCenter) {
            canvas.drawCircle(0, 0, 10, highlightPaint);
        }
        canvas.restore();

        //画标题
        canvas.save();
        canvas.translate((getMeasuredWidth() / 2), getMeasuredHeight() * centerRatio);
        // Alpha and size are both reset from textAlpha on every frame, overriding the size set in
        // initAttributes.
        textPaint.setAlpha((int) (255 * textAlpha));
        textPaint.setTextSize(textAlpha * textSize);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        if (textBounds.width() > 0) {
            // Wrapping the title in a StaticLayout of canvas width minus textPadding keeps long
            // titles inside the view; a zero textAlpha skips the rebuild and reuses the last
            // layout.
            if (textWidthThreshold > canvas.getWidth()) {
                if (textAlpha > 0 && lastTextScale != textAlpha) {
                    lastTextScale = textAlpha;
                    textLayout = new StaticLayout(text, textPaint, canvas.getWidth() - textPadding, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
                }

                if (textLayout != null) {
                    canvas.save();
                    // Shifting left by half the canvas width, less half the padding, puts the
                    // centered layout's box in the middle; the vertical offset of half the
                    // measured width matches the single-line branch.
                    canvas.translate((-canvas.getWidth() / 2) + (textPadding / 2), (getMeasuredWidth() * 0.5f));
                    textLayout.draw(canvas);
                    canvas.restore();
                }
            } else {
                // Starting at minus half the text width centers the line on the title origin.
                canvas.drawText(text, -textBounds.width() / 2, (getMeasuredWidth() * 0.5f), textPaint);
            }
        }
        // When drawCenter is set, a small circle and two crossing lines that reach 50 px past the
        // radius mark the title origin.
        if (drawCenter) {
            canvas.drawCircle(0, 0, 10, highlightPaint);
            drawLine(canvas, -(radius + 50), 0, radius + 50, 0, highlightPaint);
            drawLine(canvas, 0, -(radius + 50), 0, radius + 50, highlightPaint);
        }
        canvas.restore();
    }
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // textPaint still has its construction size here, so the threshold below is measured at
        // that size.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // The threshold is set only while it is still 0, so later measure passes keep the first
        // value.
        if (textWidthThreshold == 0 && textBounds.width() > 0) {
            textWidthThreshold = textPadding + textBounds.width();
        }

        int textHeight = textBounds.height();

        // The radius is 35% of the screen width, not of this view's measured size; a 1080 px wide
        // screen gives 378 px.
        radius = (int) ((screenWidth * 0.70) / 2);

    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true for the down event makes this view receive the rest of the gesture.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                // Releasing clears pressed, dropping progress from the plain tick count, then
                // falls through so the superclass handles the up event too.
                pressed = false;
                // fall through
            default:
                return super.onTouchEvent(event);
        }
    }

    public void setBuilder(TickConfig builder) {

        // Copies the tick settings out of the TickConfig; a spacing of 0 taken here would make the
        // next onDraw throw ArithmeticException.
        tickSpacing = TickConfig.getSpacing(builder);

        tickOffset = TickConfig.getTickOffset(builder);

        progress = TickConfig.getProgress(builder);

        longTickLength = TickConfig.getLongTickLength(builder);

        shortTickLength = TickConfig.getShortTickLength(builder);

        lineColor = TickConfig.getLineColor(builder);

        highlightColor = TickConfig.getHighlightColor(builder);

        long fadeDuration = TickConfig.getFadeDuration(builder);

        long pulseDuration = TickConfig.getPulseDuration(builder);

        // Recomputed from the new progress so the arc stays centered, and highlightPaint's alpha
        // is reset to 119 out of 255 before redrawing.
        startAngle = (360 - progress) / 2;
        linePaint.setColor(lineColor);
        highlightPaint.setColor(highlightColor);
        highlightPaint.setAlpha(119);
        invalidate();
    }

    public final float degreesToRadians(float deg) {
        return (float) (deg / 180.0 * Math.PI);
    }

    /**
     * For each interval a long tick goes at startAngle + spacing * i and a short tick tickOffset
     * degrees past it, then a closing long tick caps the arc. With startAngle 80, spacing 10,
     * offset 5 and 20 intervals: long ticks at 80 through 270, short ticks at 85 through 275, and
     * the closing tick at 280.
     */
    public final void drawTicks(Canvas canvas, int totalTicks, boolean highlight) {
        for (int i = 0; i < totalTicks; i++) {
            drawTick(canvas, degreesToRadians(startAngle + (tickSpacing * i)), highlight);
            drawAlphaTick(canvas, degreesToRadians(startAngle + (tickSpacing * i) + tickOffset), highlight);
        }
        // The closing tick is always drawn in the highlighted pass, but in the plain pass only
        // when its count equals the highlighted count.
        if (highlight || progress / Math.abs(tickSpacing) == totalTicks) {
            drawTick(canvas, degreesToRadians(startAngle + (totalTicks * tickSpacing)), highlight);
        }
    }

    public final void drawAlphaTick(Canvas canvas, float angle, boolean highlight) {
        Paint paint = highlight ? highlightPaint : linePaint;
        if (useAlpha) {
            // Shared by both tick methods: with fading on, the paint's alpha is rewritten to
            // alphaFactor times 119 before each line, so alphaFactor 1 gives 119 and 0 gives
            // invisible ticks.
            paint.setAlpha((int) (alphaFactor * 119));
        }
        drawRadialLine(canvas, paint, angle, shortTickLength);
    }

    public final void drawTick(Canvas canvas, float angle, boolean highlight) {
        Paint paint = highlight ? highlightPaint : linePaint;
        if (useAlpha) {
            paint.setAlpha((int) (alphaFactor * 119));
        }
        drawRadialLine(canvas, paint, angle, longTickLength);
    }

    public final void drawRadialLine(Canvas canvas, Paint paint, float angle, float length) {
        // Runs from the rim at radius inward by length along the given angle, so every tick ends
        // on the same circle.
        drawLine(canvas, (float) (radius * Math.cos(angle)), (float) (radius * Math.sin(angle)), (float) ((radius - length) * Math.cos(angle)), (float) ((radius - length) * Math.sin(angle)), paint);
    }

    public final void drawLine(Canvas canvas, float startX, float startY, float stopX, float stopY, @NonNull Paint paint) {
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }
    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = null;

        try {
            // Attributes are read by index with defaults: spacing 10, offset 5, progress 200, tick
            // lengths 10 dp and 5 dp, and colors -1, which is opaque white. Any exception is
            // printed and the values already set are kept; the finally block recycles the array.
            a = context.obtainStyledAttributes(attrs, R.styleable.CPUWatchView, defStyleAttr, defStyleRes);
            tickSpacing = a.getInt(6, 10);
            tickOffset = a.getInt(7, 5);
            progress = a.getInt(8, 200);

            longTickLength = a.getDimension(4, dpToPx(getContext(), 10));
            shortTickLength = a.getDimension(5, dpToPx(getContext(), 5));
            lineColor = a.getColor(2, -1);
            highlightColor = a.getColor(3, -1);
            int fadeDuration = a.getInt(1, 1500);
            int pulseDuration = a.getInt(0, 600);


            text = context.getResources().getString(R.string.cpu_clean_text);
            textSize = 50;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (a != null) {
                a.recycle();
            }
        }

        // The paints are built after the try block, so they exist even when reading attributes
        // failed.
        startAngle = (360 - progress) / 2;
        linePaint = new Paint();
        linePaint.setStrokeWidth(dpToPx(getContext(), 2));
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setStrokeWidth(dpToPx(getContext(), 2));
        highlightPaint.setColor(highlightColor);
        // The highlight paint starts at alpha 119 out of 255, the same value setBuilder restores.
        highlightPaint.setAlpha(119);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setPathEffect(new CornerPathEffect(2));

        textBounds = new Rect();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setStyle(Paint.Style.FILL);

        // 40 dp of horizontal room, used both in the wrap threshold and as the margin of the
        // wrapped layout.
        textPadding = dpToPx(getContext(), 40);
    }
    /**
     * Plain holder for the values setBuilder copies; its static getters each read one field of the
     * instance passed in.
     */
    public static class TickConfig {
        public int spacing;
        public int tickOffset;
        public int progress;
        public float longTickLength;
        public float shortTickLength;
        public int lineColor;
        public int highlightColor;
        public long fadeDuration;
        public long pulseDuration;

        public static int getSpacing(TickConfig builder) {
            return builder.spacing;
        }

        public static int getLineColor(TickConfig builder) {
            return builder.lineColor;
        }

        public static int getHighlightColor(TickConfig builder) {
            return builder.highlightColor;
        }

        public static int getProgress(TickConfig builder) {
            return builder.progress;
        }

        public static int getTickOffset(TickConfig builder) {
            return builder.tickOffset;
        }

        public static float getLongTickLength(TickConfig builder) {
            return builder.longTickLength;
        }

        public static float getShortTickLength(TickConfig builder) {
            return builder.shortTickLength;
        }

        public static long getFadeDuration(TickConfig builder) {
            return builder.fadeDuration;
        }

        public static long getPulseDuration(TickConfig builder) {
            return builder.pulseDuration;
        }
    }
}
