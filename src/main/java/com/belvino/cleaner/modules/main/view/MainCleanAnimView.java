/*
 * A plain View whose three constructors chain down to the full one. It draws nothing of its own,
 * setAnimaState ignores its argument, and setOnClickListener only forwards to View.
 */
package com.belvino.cleaner.modules.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class MainCleanAnimView extends View {
    public MainCleanAnimView(Context context) {
        this(context, null);
    }

    public MainCleanAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainCleanAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void setAnimaState(int anim_start) {
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }
}
