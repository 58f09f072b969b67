/*
 * Stand-in for XTabLayout (com.androidkun), which no registry serves: the app only ties it to a
 * ViewPager, so it is the support library's TabLayout (tabs that select the pager's pages).
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/** Tabs made from a ViewPager's page titles (setupWithViewPager); a tab selects its page. */
public class XTabLayout extends TabLayout {
    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
