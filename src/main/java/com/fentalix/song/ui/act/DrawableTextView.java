/*
 * Draws the text view's left compound drawable and its text together in the horizontal centre.
 * Before the normal drawing it shifts the canvas right by half the unused width.
 */
package com.fentalix.song.ui.act;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view that centres its left drawable together with the text.
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // Measures the whole text on one line with the view's own paint.
            float textWidth = getPaint().measureText(getText().toString());
            float contentWidth = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            // This is the width left over after padding, text, icon and gap. Example: width 300,
            // no padding, text 100, icon 24 and gap 8 give free 168 and a shift of 84 px.
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth;
            // save and restore keep the shift from affecting later drawing on the same canvas.
            canvas.save();
            canvas.translate(free / 2f, 0);
            super.onDraw(canvas);
            canvas.restore();
            return;
        }
        super.onDraw(canvas);
    }
}
