package com.common;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid list (4 dp around each cell).
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int space;

    public GridSpaceItemDecoration() {
        space = (int) (2 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
