/*
 * Serves two list views from one class. Each constructor fills only its own form's data and leaves
 * the other form's fields empty or null. In the RecyclerView form, a tap removes the row at once
 * and rewrites the stored white list through WhiteListManager, adding or dropping the package by
 * mode. When no type 0 item remains, the empty listener is called. In the grid form, the selected
 * set tracks the check boxes. It is seeded from the given components and from entries already
 * marked checked. The two getters split the current entries by it.
 */
package android.text.sdk;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * White list adapter, in two forms:
 * <ul>
 * <li>a RecyclerView adapter of apps ({@link AppInfo}): in add mode a tap puts the app on the white
 * list, otherwise a tap takes it off (and the listener hears when the list becomes empty);</li>
 * <li>a grid (ListAdapter) of launchable apps ({@link AppEntry}) with check boxes, whose checked and
 * unchecked components the page stores.</li>
 * </ul>
 */
public class WhiteListAdapter extends RecyclerView.Adapter<WhiteListAdapter.Holder> implements ListAdapter {

    public interface OnListEmptyListener {
        void onListEmpty();
    }

    /**
     * Edited in place by toggle, so the caller's own list loses the tapped rows.
     */
    private final List<AppInfo> apps;
    private final boolean addMode;
    private final OnListEmptyListener emptyListener;

    private final Context context;
    private final List<AppEntry> entries;
    /**
     * Holds flattened component names. It may also hold names of components not among the entries,
     * passed in through selectedComponents; the getters skip those because they loop over entries.
     */
    private final Set<String> selected = new HashSet<>();
    private final Set<DataSetObserver> observers = new HashSet<>();

    public WhiteListAdapter(List<AppInfo> apps, boolean addMode, OnListEmptyListener listener) {
        // A null list gives an empty adapter.
        this.apps = apps != null ? apps : new ArrayList<AppInfo>();
        this.addMode = addMode;
        this.emptyListener = listener;
        this.context = null;
        this.entries = new ArrayList<>();
    }

    public WhiteListAdapter(Context context, List<AppEntry> entries, Set<String> selectedComponents) {
        this.apps = new ArrayList<>();
        this.addMode = false;
        this.emptyListener = null;
        this.context = context;
        this.entries = entries != null ? entries : new ArrayList<AppEntry>();
        if (selectedComponents != null) {
            selected.addAll(selectedComponents);
        }
        for (AppEntry entry : this.entries) {
            if (entry.checked) {
                // The result is a union: a component counts as selected if it was passed in or its
                // entry was already checked.
                selected.add(entry.componentName.flattenToString());
            }
        }
    }

    /** Components (flattened) checked in the grid. */
    public Set<String> getSelectedPackages() {
        // Only components of the current entries count: with entries A and B and a selected set of
        // {B, C}, the result is {B}.
        Set<String> result = new HashSet<>();
        for (AppEntry entry : entries) {
            String key = entry.componentName.flattenToString();
            if (selected.contains(key)) {
                result.add(key);
            }
        }
        return result;
    }

    /** Components (flattened) not checked in the grid. */
    public Set<String> getUnselectedPackages() {
        // With the same example the result is {A}; the two getters always split the entries
        // between them with no overlap.
        Set<String> result = new HashSet<>();
        for (AppEntry entry : entries) {
            String key = entry.componentName.flattenToString();
            if (!selected.contains(key)) {
                result.add(key);
            }
        }
        return result;
    }

    // ---- RecyclerView form ----

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new Row(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final AppInfo app = apps.get(position);
        Row row = holder.row;
        row.icon.setImageDrawable(app.getIcon());
        row.name.setText(app.getAppName());
        row.check.setVisibility(View.GONE);
        // item types 1 / 2 are the section heads (user apps, system apps): not apps to take off
        row.setOnClickListener(app.getItemType() != 0 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time because rows above may have been removed
                // since the bind; during a removal it can be -1, which toggle ignores.
                toggle(holder.getAdapterPosition());
            }
        });
    }

    private void toggle(int position) {
        // Ignores positions outside the list, such as -1 from a tap on a row that is being
        // removed.
        if (position < 0 || position >= apps.size()) {
            return;
        }
        Context ctx = AppContext.get();
        // The row leaves the list in both modes: in add mode the app has just joined the white
        // list, otherwise it has just left it.
        AppInfo app = apps.remove(position);
        // A fresh copy read from preferences, edited here and written back whole.
        List<String> packages = WhiteListManager.getWhiteListPackages(ctx);
        if (addMode) {
            // The contains check keeps a package from being listed twice.
            if (!packages.contains(app.getPackageName())) {
                packages.add(app.getPackageName());
            }
        } else {
            packages.remove(app.getPackageName());
        }
        WhiteListManager.saveWhiteListPackages(ctx, packages);
        notifyItemRemoved(position);
        // Any remaining type 0 item means apps are still shown. When only section heads remain,
        // the list counts as empty and the listener fires.
        for (AppInfo left : apps) {
            if (left.getItemType() == 0) {
                return;
            }
        }
        if (emptyListener != null) {
            emptyListener.onListEmpty();
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, so section heads and app rows share the same Row layout.
        return 0;
    }

    // ---- grid (ListAdapter) form ----

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public AppEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is a Row; any other view type is replaced.
        Row row = convertView instanceof Row ? (Row) convertView : new Row(parent.getContext());
        final AppEntry entry = entries.get(position);
        final String key = entry.componentName.flattenToString();
        row.icon.setImageDrawable(entry.icon);
        row.name.setText(entry.label);
        row.check.setVisibility(View.VISIBLE);
        // Cleared before setChecked, so setting a recycled box's state cannot fire the listener of
        // the entry it showed before.
        row.check.setOnCheckedChangeListener(null);
        row.check.setChecked(selected.contains(key));
        // Keeps entry.checked and the selected set in step with each change.
        row.check.setOnCheckedChangeListener((button, isChecked) -> {
            entry.checked = isChecked;
            if (isChecked) {
                selected.add(key);
            } else {
                selected.remove(key);
            }
        });
        return row;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return entries.isEmpty();
    }

    static class Row extends LinearLayout {
        final ImageView icon;
        final TextView name;
        final CheckBox check;

        Row(Context context) {
            super(context);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setPadding(pad, pad, pad, pad);
            icon = new ImageView(context);
            // The icon is 5 × 8 dp, a 40 dp square.
            addView(icon, new LayoutParams(pad * 5, pad * 5));
            name = new TextView(context);
            name.setPadding(pad, 0, pad, 0);
            addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            check = new CheckBox(context);
            // A focusable CheckBox inside a list row would take the row's click away from the
            // grid.
            check.setFocusable(false);
            addView(check);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final Row row;

        Holder(Row row) {
            super(row);
            this.row = row;
        }
    }
}
