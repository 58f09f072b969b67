/*
 * A blank view that sets its own height to the system status bar's height, so it can sit at the
 * top of a layout as a spacer. Each time its size changes it rewrites its layout height: the
 * status bar height above KitKat, zero on KitKat and older.
 */
package com.belvino.cleaner.view;

import android.content.Context;
import android.os.Build;
import android.text.sdk.StatusBarUtil;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarView extends View {
    public Context context;

    public StatusBarView(Context context) {
        this(context, null);
        this.context = context;
        init();
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        init();
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public final void init() {}

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewGroup.LayoutParams params = getLayoutParams();

        // SDK_INT greater than KITKAT means API 21 and later; KitKat itself gets zero height.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            params.height = StatusBarUtil.getStatusBarHeight(context);
        } else {
            params.height = 0;
        }

        // Setting the params requests a new layout with the new height.
        setLayoutParams(params);
    }
}
