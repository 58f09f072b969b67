/*
 * Adds a fixed gap before every list item except the first, placed on top in vertical lists and on
 * the left otherwise.
 */
package android.text.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves a gap of the given dp between the items of a list. */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int space;

    public DividerDecoration(Context context, int orientation, int spaceDp) {
        this.orientation = orientation;
        // The value is truncated, not rounded, so 3 dp at density 2.75 gives 8.25, which becomes 8
        // px.
        this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, so gaps fall only between items. A view that reports
        // NO_POSITION (-1), such as one being removed, still receives the gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = space;
        } else {
            outRect.left = space;
        }
    }
}
