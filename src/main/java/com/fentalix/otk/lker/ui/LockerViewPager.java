/*
 * A ViewPager that can be frozen. When scrolling is disabled, it refuses to intercept touches and
 * rewrites each move and up event to the coordinates of the last down, so the pager never sees a
 * drag while its children still get taps. Both touch paths catch exceptions: the intercept path
 * logs and returns false, and dispatch just returns false.
 */
package com.fentalix.otk.lker.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ads.mediation.bridge.Logger4;
import com.ads.mediation.bridge.StringTable;

public class LockerViewPager extends ViewPager {

    /**
     * True by default; setCanScroll toggles it.
     */
    public boolean scrollEnabled = true;
    /**
     * Private copy from MotionEvent.obtain, so it outlives the recycled original; null until the
     * first down arrives while frozen.
     */
    public MotionEvent lastDownEvent = null;

    public LockerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDownEvent();
    }

    public LockerViewPager(Context context) {
        super(context);
        clearDownEvent();
    }

    public final void clearDownEvent() {
        lastDownEvent = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {

            if (!scrollEnabled) {
                return false;
            } else {
                return super.onInterceptTouchEvent(event);
            }
        } catch (Exception e) {
            Logger4.INSTANCE.error(StringTable.decode("") + e.getMessage());
        }

        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (!scrollEnabled) {
                // Pin moves and ups to the down position so the pager cannot scroll
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        this.lastDownEvent = MotionEvent.obtain(ev);
                        break;
                    case MotionEvent.ACTION_UP:
                    // With no recorded down, the real event falls through unchanged.
                    case MotionEvent.ACTION_MOVE: {
                        if (lastDownEvent != null) {
                            // Keeps the down time and position but takes the current time and
                            // action. For example, a down at (100,400) followed by a move at
                            // (300,410) is delivered as a move at (100,400).
                            MotionEvent fakeEvent = MotionEvent.obtain(lastDownEvent.getDownTime(),
                                    ev.getEventTime(), ev.getAction(), lastDownEvent.getX(), lastDownEvent.getY(),
                                    ev.getPressure(), ev.getSize(), ev.getMetaState(), ev.getXPrecision(),
                                    ev.getYPrecision(), ev.getDeviceId(), ev.getEdgeFlags());
                            return super.dispatchTouchEvent(fakeEvent);
                        }
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    public void setCanScroll(boolean can) {
        scrollEnabled = can;
    }
}
