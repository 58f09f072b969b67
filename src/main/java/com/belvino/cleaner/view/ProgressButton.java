/*
 * Draws a pill-shaped progress button: a rounded background, a fill that grows from the left end
 * to the right end as progress goes from 0 to 100, and centred text. The constructor reads
 * colours, label and text size from XML attributes and builds the three paints. onSizeChanged
 * stores the view size and derives the radius that onDraw uses to split the fill into left cap,
 * middle bar and right cap. setProgress stores a new value and asks for a redraw.
 */
package com.belvino.cleaner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.sdk.StringHelper;
import android.util.AttributeSet;
import android.view.View;

import com.belvino.niuniu.clean.R;

/**
 * Progress button
 */

public class ProgressButton extends View {

    public Paint progressPaint, backgroundPaint, textPaint;
    /**
     * radius is half the height, set in onSizeChanged, so each end of the button is a full
     * semicircle.
     */
    public int accentColor, primaryColor, textColor, radius;
    public String text;
    /**
     * Percentage of the width to fill; setProgress rejects values above 100.
     */
    public float progress;
    public boolean showPercent;
    public int width, height, textSize;

    public ProgressButton(Context context) {
        this(context, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF background = new RectF(0, 0, width, height);
        if (!showPercent) {
            backgroundPaint.setColor(primaryColor);
        } else {
            backgroundPaint.setColor(accentColor);
        }
        canvas.drawRoundRect(background, radius, radius, backgroundPaint);
        // Filled length is width * progress / 100; while it fits inside the left cap, only a slice
        // of the left circle is drawn.
        if (width * progress / 100 <= radius) {
            RectF progressArc = new RectF(0, 0, height, height);
            // With width 200 and height 40 (radius 20), progress 5 gives length 10 and angle 10 /
            // 20 * 180 = 90, so the arc spans 135 to 225 degrees, centred on the leftmost point.
            float angle = width * progress / 100 / radius * 180;
            canvas.drawArc(progressArc, 180 - angle / 2, angle, false, progressPaint);
        } else if (width * progress / 100 < width - radius) {
            RectF left = new RectF(0, 0, height, height);
            canvas.drawArc(left, 90, 180, false, progressPaint);
            RectF center = new RectF(radius, 0, width * progress / 100, height);
            canvas.drawRect(center, progressPaint);
        } else {
            RectF left = new RectF(0, 0, height, height);
            canvas.drawArc(left, 90, 180, false, progressPaint);
            RectF center = new RectF(radius, 0, width - radius, height);
            canvas.drawRect(center, progressPaint);
            // At length width - radius the start angle is 90 and the sweep 180, covering the inner
            // half of the right circle; progress 95 gives length 190, angle 45 and sweep 270;
            // progress 100 gives angle 0 and sweep 360, closing the end.
            float angle =  (90 - 180 * ((width * progress / 100 - width) + radius) / radius / 2);
            RectF right = new RectF(width - radius * 2, 0, width, height);
            canvas.drawArc(right, angle, 360 - angle * 2, false, progressPaint);
        }

        // With showPercent off only the label is drawn; otherwise the progress value and a suffix
        // are appended to it.
        String content = showPercent ? text + " " + progress + StringHelper.decode("TA==") : text;
        Rect textAreaRect = new Rect();
        textPaint.getTextBounds(content, 0, content.length(), textAreaRect);
        int textWidth = textAreaRect.width();
        int textHeight = textAreaRect.height();
        // Centres the text by its measured bounds; y is the baseline, e.g. height 40 and text
        // height 12 give y 26.
        int x = (width - textWidth) / 2;
        int y = (height + textHeight) / 2;
        canvas.drawText(content, x, y, textPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both sizes stay 0 until the first size change, so onDraw depends on layout having run.
        width = w;
        height = h;
        radius = h / 2;
    }

    public void setProgress(float progress) {
        // Values above 100 are ignored and the previous progress is kept; accepted values trigger
        // a redraw.
        if (progress > 100f) {
            return;
        }
        this.progress = progress;
        invalidate();
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index: 0 accent colour, 2 primary colour, 3 label, 4 text colour,
        // 5 text size in pixels defaulting to 16; colours fall back to app colour resources.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.belvino.cleaner.R.styleable.ProgressButton);
        if (ta != null) {
            accentColor = ta.getColor(0, getResources().getColor(R.color.colorAccent));
            primaryColor = ta.getColor(2, getResources().getColor(R.color.colorPrimary));
            text = ta.getString(3);
            textSize = (int) ta.getDimension(5, 16);
            textColor = ta.getColor(4, getResources().getColor(R.color.white));
        }
        ta.recycle();

        // Paints are built after the attributes are read because they take the resolved colours
        // and size.
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(primaryColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        showPercent = false;
        invalidate();
    }

}
