/*
 * RecyclerView adapter whose item count is the size of its own data list. Each cell is an empty
 * FrameLayout that wraps its content, and binding leaves the cell as created.
 */
package android.text.sdk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of a TransformersLayout: one cell a data item, laid out by the layout's grid of the
 * given RecyclerView.
 */
public class TransformersAdapter<T0> extends RecyclerView.Adapter<TransformersAdapter.Holder> {

    private final Context context;
    private final RecyclerView recyclerView;
    /**
     * Starts empty and, in the code shown, is read only by getItemCount, so the adapter shows
     * exactly as many cells as this list holds.
     */
    private final List<T0> data = new ArrayList<>();

    public TransformersAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells are built from the stored context, not the parent's, with wrap-content
        // RecyclerView layout params so the layout manager sizes them.
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(cell);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
