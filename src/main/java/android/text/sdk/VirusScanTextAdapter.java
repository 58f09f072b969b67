/*
 * Shows scanned item names as a moving list. The caller appends rows with addItem and drops the
 * oldest with removeFirst. While the shared finished flag is false, the last row is drawn faded.
 * reset empties the list and clears the flag for the next phase.
 */
package android.text.sdk;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The names of the last items being scanned; markFinished() shows them all as done. */
public class VirusScanTextAdapter extends RecyclerView.Adapter<VirusScanTextAdapter.Holder> {
    private final List<ScanResultItem> items = new ArrayList<>();
    /**
     * Once true, every row is drawn at full opacity; only reset sets it back to false.
     */
    private boolean finished;

    public void reset() {
        items.clear();
        finished = false;
        notifyDataSetChanged();
    }

    public void addItem(ScanResultItem item) {
        items.add(item);
        // Only the new last row is inserted, so the row that was last before this call is not
        // rebound by it.
        notifyItemInserted(items.size() - 1);
    }

    public void removeFirst() {
        // The guard makes removeFirst a no-op on an empty list.
        if (!items.isEmpty()) {
            items.remove(0);
            notifyItemRemoved(0);
        }
    }

    public void markFinished() {
        finished = true;
        // A full redraw is needed because every row's alpha depends on the flag.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // 8 dp in pixels; density 3.0 gives 24 px on each side.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextView text = (TextView) holder.itemView;
        text.setText(items.get(position).name);
        // the newest item is still being scanned until the phase is finished
        text.setAlpha(finished || position < items.size() - 1 ? 1f : 0.6f);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView itemView) {
            super(itemView);
        }
    }
}
