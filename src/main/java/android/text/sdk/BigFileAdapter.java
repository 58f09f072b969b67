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
    public interface Oo0 {
        void O8〇oO8〇88(View view, BigFileRow item, int position);
    }

    private final Context context;
    private final List<BigFileRow> items = new ArrayList<>();
    private final List<BigFileRow> selected = new ArrayList<>();
    private Oo0 listener;

    public BigFileAdapter(Context context) {
        this.context = context;
    }

    public void O8〇oO8〇88(Oo0 listener) {
        this.listener = listener;
    }

    /** all rows */
    public List<BigFileRow> 〇o0〇o0() {
        return items;
    }

    /** the checked rows */
    public List<BigFileRow> Oo0() {
        return selected;
    }

    /** number of checked rows */
    public int 〇oO() {
        return selected.size();
    }

    /** adds a found file */
    public void O8〇oO8〇88(BigFileRow item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Applies a list to the rows: rows that are shown already are taken out (ignored or deleted),
     * the others are added (results loaded again).
     */
    public void O8〇oO8〇88(List<BigFileRow> list) {
        if (list == null) {
            return;
        }
        for (BigFileRow item : new ArrayList<>(list)) {
            if (!items.remove(item)) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /** checks every file row */
    public void O8〇oO8〇88() {
        selected.clear();
        for (BigFileRow item : items) {
            if (!item.〇O()) {
                selected.add(item);
            }
        }
    }

    /** unchecks every row */
    public void 〇O8() {
        selected.clear();
    }

    /** removes every row */
    public void 〇Ooo() {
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
        final BigFileRow item = items.get(position);
        holder.name.setText(item.getName());
        if (item.〇O()) {
            holder.select.setVisibility(View.GONE);
            holder.size.setText(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.select.setVisibility(View.VISIBLE);
        holder.size.setText(Formatter.formatFileSize(context, item.〇oO()));
        holder.select.setImageResource(selected.contains(item) ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.remove(item)) {
                    selected.add(item);
                }
                int pos = holder.getAdapterPosition();
                notifyItemChanged(pos);
                if (listener != null) {
                    listener.O8〇oO8〇88(v, item, pos);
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
