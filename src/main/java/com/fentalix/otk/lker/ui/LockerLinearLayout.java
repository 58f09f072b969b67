package com.fentalix.otk.lker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The lock screen's ad area: while a finger is on it, the sliding lock screen around it does
 * not take the touch, so the ad can be tapped without unlocking.
 */
public class LockerLinearLayout extends LinearLayout {

    public LockerLinearLayout(Context context) {
        super(context);
    }

    public LockerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            int action = ev.getActionMasked();
            getParent().requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        }
        return super.dispatchTouchEvent(ev);
    }
}
