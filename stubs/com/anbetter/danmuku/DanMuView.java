/*
 * Stand-in for danmuku (com.anbetter), which no registry serves: a small working replacement with
 * only the members the app calls.
 */
package com.anbetter.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows lines of text ("danmu") that scroll from the right edge to the left across a few lanes.
 * prepare() starts the scrolling, add() puts a line in the least busy lane, release() stops and
 * clears.
 */
public class DanMuView extends View {
    private static final int LANES = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Item> items = new ArrayList<>();
    private final float speed;
    private boolean running;

    private static final class Item {
        final String text;
        final int lane;
        float x;

        Item(String text, int lane, float x) {
            this.text = text;
            this.lane = lane;
            this.x = x;
        }
    }

    public DanMuView(Context context) {
        this(context, null);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanMuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(14 * density);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2 * density, 0, 0, Color.BLACK);
        speed = 2 * density;
    }

    /** Starts scrolling the lines. */
    public void prepare() {
        running = true;
        postInvalidateOnAnimation();
    }

    /** Adds a line; it enters at the right edge, behind the last line of its lane. */
    public void add(CharSequence text) {
        if (text == null) {
            return;
        }
        int[] counts = new int[LANES];
        float[] ends = new float[LANES];
        for (Item item : items) {
            counts[item.lane]++;
            ends[item.lane] = Math.max(ends[item.lane], item.x + paint.measureText(item.text));
        }
        int lane = 0;
        for (int i = 1; i < LANES; i++) {
            if (counts[i] < counts[lane]) {
                lane = i;
            }
        }
        float gap = paint.getTextSize() * 2;
        items.add(new Item(text.toString(), lane, Math.max(getWidth(), ends[lane] + gap)));
        if (running) {
            postInvalidateOnAnimation();
        }
    }

    /** Stops scrolling and removes every line. */
    public void release() {
        running = false;
        items.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float laneHeight = getHeight() / (float) LANES;
        Iterator<Item> iterator = items.iterator();
        while (iterator.hasNext()) {
            Item item = iterator.next();
            if (running) {
                item.x -= speed;
            }
            if (item.x + paint.measureText(item.text) < 0) {
                iterator.remove();
                continue;
            }
            float baseline = laneHeight * item.lane + (laneHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(item.text, item.x, baseline, paint);
        }
        if (running && !items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
