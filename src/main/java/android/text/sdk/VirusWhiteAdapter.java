/*
 * Builds white-list rows in code (icon, name and a cancel button) over a list the caller owns and
 * keeps by reference. Tapping the button only passes the row's item to OnRemoveListener. The
 * caller must take the item out of the list and the store, then notify the adapter. Icons are read
 * from the PackageManager each time a row is bound.
 */
package android.text.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The virus white list: icon, name and a button that takes the app off the list. */
public class VirusWhiteAdapter extends RecyclerView.Adapter<VirusWhiteAdapter.Holder> {
    public interface OnRemoveListener {
        void onRemove(VirusWhiteItem item);
    }

    private final Context context;
    /**
     * Not copied: the caller's edits to this list show after the caller notifies the adapter.
     */
    private final List<VirusWhiteItem> items;
    private final OnRemoveListener listener;

    public VirusWhiteAdapter(Context context, List<VirusWhiteItem> items, OnRemoveListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes come from the adapter's context: with density 3.0 the padding is 36 px and the
        // icon is a 120 px square.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        int size = (int) (40 * density);
        row.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setPadding(padding, 0, padding, 0);
        // Zero width with weight 1 lets the name take all the space between the icon and the
        // button.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button remove = new Button(context);
        // The button label is the platform's own cancel string.
        remove.setText(android.R.string.cancel);
        row.addView(remove);
        return new Holder(row, icon, name, remove);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final VirusWhiteItem item = items.get(position);
        PackageManager pm = context.getPackageManager();
        try {
            holder.icon.setImageDrawable(pm.getApplicationIcon(item.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            // A package that has been uninstalled falls back to the default activity icon.
            holder.icon.setImageDrawable(pm.getDefaultActivityIcon());
        }
        // A row saved without an app name shows its package name instead.
        holder.name.setText(item.appName != null ? item.appName : item.packageName);
        // A new listener on each bind captures this position's item, so a recycled row never
        // removes the item it showed before.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the button does nothing.
                if (listener != null) {
                    listener.onRemove(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final Button remove;

        Holder(View itemView, ImageView icon, TextView name, Button remove) {
            super(itemView);
            this.icon = icon;
            this.name = name;
            this.remove = remove;
        }
    }
}
