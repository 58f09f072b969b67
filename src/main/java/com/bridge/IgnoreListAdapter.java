/*
 * Shows big-file entries in rows built in code: a text column beside a check box that is visible
 * only in select mode. In select mode a tap flips the file's checked flag and redraws the row.
 * Otherwise a tap removes the file from IgnoreListStore and from the list passed in, then posts
 * IgnoreEmptyEvent telling whether the list is now empty. The adapter changes the caller's list in
 * place, so anyone holding it sees the removals.
 */
package com.bridge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.mediation.bridge.BigFile;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Rows of the big-file ignore list: name, path and size. In select mode a row toggles its
 * check box; otherwise a tap takes the file off the ignore list and posts
 * {@link IgnoreEmptyEvent} when the list runs empty.
 */
public class IgnoreListAdapter extends RecyclerView.Adapter<IgnoreListAdapter.Holder> {

    public final Context context;
    public final List<BigFile> files;
    public final boolean selectMode;

    public IgnoreListAdapter(Context context, List<BigFile> files, boolean selectMode) {
        this.context = context;
        this.files = files;
        this.selectMode = selectMode;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final BigFile file = files.get(position);
        holder.nameView.setText(file.getFileName());
        // The detail line is the path, two spaces, then the size as Formatter renders it for the
        // context's locale.
        holder.detailView.setText(file.getPath() + "  " + Formatter.formatFileSize(context, file.getSize()));
        holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(file.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than taken from the bound position,
                // because earlier removals shift the rows; NO_POSITION means the row is leaving
                // the list, so the tap is ignored.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                if (selectMode) {
                    file.setChecked(!file.isChecked());
                    notifyItemChanged(index);
                    return;
                }
                // The store is updated first, then the local list and the row; the event carries
                // the emptiness after removal, so removing the only file posts true.
                IgnoreListStore.getInstance().remove(file);
                files.remove(index);
                notifyItemRemoved(index);
                EventBus.getDefault().post(new IgnoreEmptyEvent(files.isEmpty()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView detailView;
        public final CheckBox checkBox;

        public Holder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            nameView = new TextView(context);
            detailView = new TextView(context);
            texts.addView(nameView);
            texts.addView(detailView);
            checkBox = new CheckBox(context);
            // The check box is not clickable, so taps reach the row's listener, the only place
            // where the checked flag changes.
            checkBox.setClickable(false);
            // A zero width with weight 1 lets the text column take whatever width the check box
            // leaves.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(checkBox);
        }
    }
}
