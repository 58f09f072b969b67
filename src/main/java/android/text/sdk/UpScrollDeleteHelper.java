/*
 * Turns touch moves into an upward drag of a page view inside a container. handleTouchEvent is fed
 * each event: it remembers the down point, starts a drag once the finger has moved up past the
 * touch slop more than sideways, then moves the page by the upward offset and reports progress.
 * attach must be called first. The callback and the drag listener are optional and are
 * null-checked at each use.
 */
package android.text.sdk;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drag-up-to-delete gesture of a preview pager: the page follows the finger upwards; released
 * beyond a quarter of the container's height, it is deleted, else it springs back.
 */
public class UpScrollDeleteHelper {

    /** What the gesture reports. */
    public interface Callback {
        void onDragStart();

        /** progress 0..1 towards the delete area */
        void onDragProgress(float progress);

        /** while the pager scrolls sideways, no drag starts */
        boolean isPagerScrolling();

        void onReachDeleteArea(boolean reached);

        void onDragEnd();

        /** the page was released in the delete area (upwards: true) */
        void onSwipeDelete(boolean up);
    }

    /** Told when a drag of the page starts (true) and ends (false). */
    public interface OnDragListener {
        void onDrag(View page, boolean dragging);
    }

    private final int touchSlop;
    private View container;
    private View page;
    private Callback callback;
    private OnDragListener dragListener;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * Mirrors whether progress last reached 1, so onReachDeleteArea fires only when that changes.
     */
    private boolean inDeleteArea;

    public UpScrollDeleteHelper(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void attach(View container, View page) {
        this.container = container;
        this.page = page;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOnDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    /** handles a touch event of the screen; true when the gesture used it */
    public boolean handleTouchEvent(MotionEvent event) {
        // Without attach no event is consumed, so touches pass through untouched.
        if (page == null || container == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                inDeleteArea = false;
                // Down is never consumed, so the pager and its children still receive the gesture.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging) {
                    boolean pagerScrolling = callback != null && callback.isPagerScrolling();
                    // A drag starts only while the pager is not scrolling, the finger has moved up
                    // by at least the slop (dy is negative) and vertical travel beats horizontal;
                    // e.g. slop 24, dy -30, dx 10 starts it, while dx 40 does not.
                    if (pagerScrolling || -dy < touchSlop || Math.abs(dx) > Math.abs(dy)) {
                        return false;
                    }
                    dragging = true;
                    if (callback != null) {
                        callback.onDragStart();
                    }
                    if (dragListener != null) {
                        dragListener.onDrag(page, true);
                    }
                }
                // Downward movement is clamped to 0, so the page never goes below its rest
                // position.
                float offset = Math.min(0f, dy);
                page.setTranslationY(offset);
                // E.g. a container height of 1600 gives a delete distance of 400; dy -200 yields
                // progress 0.5, and dy -500 is clamped to 1.
                float progress = Math.min(1f, -offset / deleteDistance());
                if (callback != null) {
                    callback.onDragProgress(progress);
                }
                boolean reached = progress >= 1f;
                if (reached != inDeleteArea) {
                    inDeleteArea = reached;
                    if (callback != null) {
                        callback.onReachDeleteArea(reached);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // A cancel never deletes, even inside the delete area.
                boolean delete = inDeleteArea && event.getActionMasked() == MotionEvent.ACTION_UP;
                inDeleteArea = false;
                // A deleted page snaps back instantly (duration 0); any other page springs back
                // over 200 ms.
                page.animate().translationY(0f).setDuration(delete ? 0 : 200).start();
                if (callback != null) {
                    callback.onReachDeleteArea(false);
                    callback.onDragEnd();
                }
                if (dragListener != null) {
                    dragListener.onDrag(page, false);
                }
                if (delete && callback != null) {
                    callback.onSwipeDelete(true);
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only while a drag is
                // running.
                return dragging;
        }
    }

    private float deleteDistance() {
        // A quarter of the height, at least 1, so a zero-height container cannot make the progress
        // division infinite.
        return Math.max(1f, container.getHeight() / 4f);
    }
}
