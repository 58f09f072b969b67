/*
 * Extends the support-library ViewPager so paging can be switched off at runtime. While the locked
 * flag is set, both the intercept and the touch handlers return false, so swipes no longer change
 * pages.
 */
package com.belvino.cleaner.modules.main.wechatclean.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public boolean locked = false;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When unlocked, an IllegalArgumentException thrown by the superclass's interception is
        // swallowed and reported as not intercepting, so the event continues to child views.
        if (!locked) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        } else {
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Returning false while locked tells the framework this view did not consume the gesture.
        if (!this.locked) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setLocked(boolean isLocked) {
        this.locked = isLocked;
    }

}
