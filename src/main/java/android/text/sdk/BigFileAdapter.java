/*
 * Shows BigFileItem rows in a RecyclerView: header rows as plain titles, file rows with a size and
 * a check mark that a tap toggles. The rows and the checked set are two separate lists matched by
 * BigFileItem.equals, which compares path and header flag. A tap flips the row's membership in the
 * checked set, redraws that row and tells the listener. addItem, updateItems and clear notify the
 * view; selectAll and clearSelection change the checked set without a redraw, so callers refresh
 * the list themselves.
 */
package android.text.sdk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Big-file list adapter: the found files with a check mark each.
 */
public class BigFileAdapter extends RecyclerView.Adapter<BigFileAdapter.Holder> {

    /** Told when a row's check mark changes. */
    public interface OnItemCheckListener {
        /**
         * position is the adapter position read at tap time, which is RecyclerView.NO_POSITION if
         * the row is being removed.
         */
        void onItemChecked(View view, BigFileItem item, int position);
    }

    private final Context context;
    /**
     * Rows may mix headers and files. Only file rows get into selected, because headers get no
     * click listener and selectAll skips them.
     */
    private final List<BigFileItem> items = new ArrayList<>();
    private final List<BigFileItem> selected = new ArrayList<>();
    private OnItemCheckListener listener;

    public BigFileAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    /** all rows */
    public List<BigFileItem> getItems() {
        // The live list is returned; a change made outside the adapter needs a notify call before
        // it shows.
        return items;
    }

    /** the checked rows */
    public List<BigFileItem> getSelectedItems() {
        return selected;
    }

    /** number of checked rows */
    public int getSelectedCount() {
        return selected.size();
    }

    /** adds a found file */
    public void addItem(BigFileItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Applies a list to the rows: rows that are shown already are taken out (ignored or deleted),
     * the others are added (results loaded again).
     */
    public void updateItems(List<BigFileItem> list) {
        if (list == null) {
            return;
        }
        // Each given row toggles: an equal row already shown is removed, otherwise it is appended.
        // For example, rows [A, B] with list [B, C] give [A, C]. The copy lets the adapter's own
        // list be passed in, and selected is left as it is.
        for (BigFileItem item : new ArrayList<>(list)) {
            if (!items.remove(item)) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /** checks every file row */
    public void selectAll() {
        selected.clear();
        for (BigFileItem item : items) {
            if (!item.isHeader()) {
                selected.add(item);
            }
        }
    }

    /** unchecks every row */
    public void clearSelection() {
        selected.clear();
    }

    /** removes every row */
    public void clear() {
        items.clear();
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_deep_clean_file, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final BigFileItem item = items.get(position);
        holder.name.setText(item.getName());
        // A recycled holder may come from a file row, so a header also clears the size text and
        // the click listener.
        if (item.isHeader()) {
            holder.select.setVisibility(View.GONE);
            holder.size.setText(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.select.setVisibility(View.VISIBLE);
        holder.size.setText(Formatter.formatFileSize(context, item.getSize()));
        holder.select.setImageResource(selected.contains(item) ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the row was not checked, so one call both unchecks the
                // row and tells when it must be added.
                if (!selected.remove(item)) {
                    selected.add(item);
                }
                // The position is read at click time rather than captured at bind, because rows
                // may have moved since then.
                int pos = holder.getAdapterPosition();
                notifyItemChanged(pos);
                if (listener != null) {
                    listener.onItemChecked(v, item, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView select;
        final TextView name;
        final TextView size;

        Holder(View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.iv_select);
            name = itemView.findViewById(R.id.tv_name);
            size = itemView.findViewById(R.id.tv_size);
        }
    }
}
