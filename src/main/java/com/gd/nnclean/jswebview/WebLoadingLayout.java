/*
 * Relative layout that keeps the context passed to whichever constructor built it in a public
 * field; each constructor calls its super first, then setContext.
 */
package com.gd.nnclean.jswebview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WebLoadingLayout extends RelativeLayout {
    public Context context;
    public WebLoadingLayout(Context context) {
        super(context);
        setContext(context);
    }

    /**
     * Final, so a subclass override cannot run during construction before its own fields exist.
     */
    public final void setContext(Context context) {
        this.context = context;
    }

    public WebLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public WebLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }
}
