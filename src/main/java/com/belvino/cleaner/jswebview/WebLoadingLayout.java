/*
 * A RelativeLayout whose three constructors each call init after the superclass constructor, so
 * any setup placed in init runs however the layout is created, whether from code or from XML with
 * attributes.
 */
package com.belvino.cleaner.jswebview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WebLoadingLayout extends RelativeLayout {

    public WebLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public WebLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
    }


}
