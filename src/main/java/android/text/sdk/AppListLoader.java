/*
 * load clears the result list and picks the given context, or the stored one when none is given.
 * It then walks each path from FileSizeFormatter.getStoragePaths() recursively and parses every
 * file whose name matches a suffix as a package archive. The outcome accumulates in one
 * unsynchronized list that getResult hands out as is.
 */
package android.text.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the APK files on the shared storage and reads each one's package (name, icon, version).
 */
public class AppListLoader {

    /**
     * A root is depth 0 and a directory is listed only while its depth is at most 10. For example,
     * root/a is depth 1, so files up to ten directory levels below a root are read.
     */
    private static final int MAX_DEPTH = 10;

    private final Context context;
    private final List<AppInfo> result = new ArrayList<>();

    public AppListLoader(Context context) {
        this.context = context;
    }

    /** walks the storage roots for files with one of the suffixes that hold an Android package */
    public void load(Context context, String[] suffixes) {
        // Clearing first stops repeated loads from adding duplicates. Because getResult returns
        // this same list, a caller still holding it sees it emptied and then refilled.
        result.clear();
        Context ctx = context != null ? context : this.context;
        if (ctx == null) {
            return;
        }
        PackageManager pm = ctx.getPackageManager();
        for (String root : FileSizeFormatter.getStoragePaths()) {
            walk(pm, new File(root), suffixes, 0);
        }
    }

    public List<AppInfo> getResult() {
        return result;
    }

    private void walk(PackageManager pm, File dir, String[] suffixes, int depth) {
        File[] children = dir.listFiles();
        // listFiles returns null for a path that is not a directory or cannot be read, so such
        // branches end quietly.
        if (children == null || depth > MAX_DEPTH) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                walk(pm, child, suffixes, depth + 1);
            } else if (matches(child.getName(), suffixes)) {
                AppInfo info = read(pm, child);
                if (info != null) {
                    result.add(info);
                }
            }
        }
    }

    private static boolean matches(String name, String[] suffixes) {
        // With no suffixes every file is tried, and read drops those that do not parse as
        // packages.
        if (suffixes == null) {
            return true;
        }
        // The comparison ignores case with Locale.ROOT, so "GAME.APK" matches a suffix of ".apk".
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (suffix != null && lower.endsWith(suffix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private static AppInfo read(PackageManager pm, File file) {
        String path = file.getAbsolutePath();
        // getPackageArchiveInfo returns null for files that are not parsable packages, and such
        // files are skipped.
        PackageInfo pi = pm.getPackageArchiveInfo(path, 0);
        if (pi == null || pi.applicationInfo == null) {
            return null;
        }
        ApplicationInfo ai = pi.applicationInfo;
        // Pointing both source paths at the archive lets loadLabel and loadIcon read resources
        // from a package that is not installed.
        ai.sourceDir = path;
        ai.publicSourceDir = path;
        AppInfo info = new AppInfo();
        info.setPackageName(pi.packageName);
        info.setName(String.valueOf(ai.loadLabel(pm)));
        info.setIcon(ai.loadIcon(pm));
        info.setPath(path);
        info.setAppSize(file.length());
        // Here time is the file's modification time, whereas the package-name constructor of
        // AppInfo uses the package's last update time.
        info.setTime(file.lastModified());
        return info;
    }
}
