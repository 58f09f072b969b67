/*
 * Gives every list item the same pixel gaps, read from the map by the four side keys.
 */
package com.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Map;

/**
 * Gaps around the rows of a list, in pixels by side: "top_decoration", "bottom_decoration",
 * "left_decoration", "right_decoration".
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TOP = "top_decoration";
    public static final String BOTTOM = "bottom_decoration";
    public static final String LEFT = "left_decoration";
    public static final String RIGHT = "right_decoration";

    public final Map<String, Integer> spaces;

    public SpaceItemDecoration(Map<String, Integer> spaces) {
        this.spaces = spaces;
    }

    public int get(String key) {
        // A missing key gives 0, so a map with only TOP pads just the top; the map is read on each
        // call, so later changes apply when offsets are next computed.
        Integer value = spaces.get(key);
        return value == null ? 0 : value;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(get(LEFT), get(TOP), get(RIGHT), get(BOTTOM));
    }
}
