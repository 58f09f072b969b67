/*
 * A GridView measured with an AT_MOST height so large that it never limits the grid, so the view
 * takes the full height of all its rows and can sit inside a scrolling parent.
 */
package com.belvino.cleaner.modules.photomanager.similarphoto;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class DuplicatePhotoGridView extends GridView {
    public DuplicatePhotoGridView(Context context) {
        this(context, null);
    }

    public DuplicatePhotoGridView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DuplicatePhotoGridView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    // Measures with the largest possible height so every row is laid out (no internal scrolling)
    @Override
    public void onMeasure(int i, int i2) {
        // The size is shifted right by two because MeasureSpec keeps the mode in the top two bits,
        // so the size must fit in the remaining thirty.
        super.onMeasure(i, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
