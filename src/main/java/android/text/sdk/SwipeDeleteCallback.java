/*
 * Lets rows of a NotificationAdapter be swiped off either side, removing the swiped row from the
 * adapter. Dragging is disabled.
 */
package android.text.sdk;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/** Swiping a notification row sideways removes it. */
public class SwipeDeleteCallback extends ItemTouchHelper.Callback {
    private final NotificationAdapter adapter;

    public SwipeDeleteCallback(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Returns no movement while the adapter is not selectable, and for rows of view type 0, so
        // those rows cannot be swiped.
        if (!adapter.isSelectable() || adapter.getItemViewType(viewHolder.getAdapterPosition()) == 0) {
            return 0;
        }
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read at swipe time, after earlier removals have shifted the rows.
        adapter.remove(viewHolder.getAdapterPosition());
    }
}
