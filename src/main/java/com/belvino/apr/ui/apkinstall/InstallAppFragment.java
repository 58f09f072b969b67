/*
 * Lists the apps that are neither system apps nor this app, each labelled with its name and its
 * APK size, and a tap opens the system uninstall screen for that package. apps and labels are
 * parallel lists kept at the same indexes, so a tapped row maps to its ApplicationInfo. refresh
 * rebuilds both lists from PackageManager, while updateItem and removeItem patch them for a single
 * package. refresh needs both a context and the adapter.
 */
package com.belvino.apr.ui.apkinstall;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.format.Formatter;
import android.text.sdk.RefreshablePage;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvino.apr.ui.LabelListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * App manager tab "uninstall": the user-installed apps with their size; a tap asks the system
 * to uninstall the app.
 */
public class InstallAppFragment extends LabelListFragment implements RefreshablePage {

    /**
     * Parallel to labels: index i of each describes the same app.
     */
    public final List<ApplicationInfo> apps = new ArrayList<>();

    public static InstallAppFragment newInstance() {
        return new InstallAppFragment();
    }

    @Override
    protected void onListCreated(ListView listView) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ACTION_DELETE with a "package:" uri asks the system to uninstall that package
                // after the user confirms.
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + apps.get(position).packageName));
                startActivity(intent);
            }
        });
        refresh();
    }

    public void refresh() {
        if (getContext() == null || adapter == null) {
            return;
        }
        PackageManager pm = getContext().getPackageManager();
        apps.clear();
        labels.clear();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // A set FLAG_SYSTEM bit marks a system app; these and this app's own package are left
            // out.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(getContext().getPackageName())) {
                continue;
            }
            apps.add(info);
            labels.add(label(pm, info));
        }
        adapter.notifyDataSetChanged();
    }

    public String label(PackageManager pm, ApplicationInfo info) {
        // The size is only the length of the base APK file, and 0 when there is no source path.
        long size = info.sourceDir == null ? 0 : new File(info.sourceDir).length();
        return pm.getApplicationLabel(info) + "  " + Formatter.formatFileSize(getContext(), size);
    }

    /** A package was added or replaced. */
    public void updateItem(String packageName, boolean added) {
        // Removing first means a replaced package is not listed twice; for a removal this is the
        // whole job.
        removeItem(packageName);
        if (!added || getContext() == null || adapter == null) {
            return;
        }
        PackageManager pm = getContext().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // The new app goes to the top of both lists at index 0, keeping them aligned.
            apps.add(0, info);
            labels.add(0, label(pm, info));
            adapter.notifyDataSetChanged();
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is gone by the time it is looked up, its row stays removed.
            e.printStackTrace();
        }
    }

    /** A package was removed. */
    public void removeItem(String packageName) {
        // Walking backwards lets removal skip no index and drops every row with that package.
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (apps.get(i).packageName.equals(packageName)) {
                apps.remove(i);
                labels.remove(i);
            }
        }
        // Before the list view exists the lists still change, but there is no adapter to notify.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
