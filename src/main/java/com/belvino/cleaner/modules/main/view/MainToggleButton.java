/*
 * A SwitchCompat subclass that adds no behavior; its three constructors pass straight through, so
 * it can be built in code, from layout XML, or with a default style attribute.
 */
package com.belvino.cleaner.modules.main.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * The on/off switch of a home function item.
 */
public class MainToggleButton extends SwitchCompat {

    public MainToggleButton(Context context) {
        super(context);
    }

    public MainToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
