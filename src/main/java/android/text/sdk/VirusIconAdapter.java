/*
 * Shows one square icon per scanned app in a RecyclerView: setData copies the given list into the
 * adapter's own list and redraws, and each bound row asks the PackageManager for that package's
 * icon at bind time.
 */
package android.text.sdk;

import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** The icons of the apps being scanned. */
public class VirusIconAdapter extends RecyclerView.Adapter<VirusIconAdapter.Holder> {
    /**
     * The adapter's own copy, so later changes to the caller's list show only after setData runs
     * again.
     */
    private final List<AppInfo> apps = new ArrayList<>();

    public void setData(ArrayList<AppInfo> data) {
        apps.clear();
        // A null list just leaves the adapter empty.
        if (data != null) {
            apps.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(parent.getContext());
        // 40 dp in pixels; for example, density 2.0 gives an 80 px square with 20 px margins (size
        // / 4) on each side.
        int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 4, size / 4, size / 4, size / 4);
        icon.setLayoutParams(params);
        return new Holder(icon);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageView icon = (ImageView) holder.itemView;
        PackageManager pm = icon.getContext().getPackageManager();
        try {
            icon.setImageDrawable(pm.getApplicationIcon(apps.get(position).getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            icon.setImageDrawable(pm.getDefaultActivityIcon());
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(ImageView itemView) {
            super(itemView);
        }
    }
}
