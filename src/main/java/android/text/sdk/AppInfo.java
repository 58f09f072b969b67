/*
 * The no-argument constructor leaves every value for the setters to fill, which is how APK files
 * are read. The package-name constructor fills the values from the PackageManager instead.
 * packageName and name are fields of this class, separate from AppEntry's componentName and label,
 * while icon, path and checked are AppEntry's own fields.
 */
package android.text.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * An installed app (or an APK file) as the app lists show it: name, icon, sizes, times and its check state.
 * Made from a package name, it reads what the PackageManager knows about the package.
 */
public class AppInfo extends AppEntry {

    /** category of a user-installed app */
    public static final int CATEGORY_USER = 1;
    /** category of a system app */
    public static final int CATEGORY_SYSTEM = 0;

    private String packageName;
    private String name;
    private long appSize;
    private long cacheSize;
    private long dataSize;
    private long fileSize;
    private long time;
    private long lastUsedTime;
    /**
     * Defaults to a user app, also for instances made without a package and for packages the
     * PackageManager cannot find.
     */
    private int category = CATEGORY_USER;
    private int itemType;
    private boolean selected;

    public AppInfo() {
    }

    public AppInfo(Context context, String packageName) {
        // The name is stored before it is checked, so getPackageName returns even a null or empty
        // name as it was given.
        this.packageName = packageName;
        // With no context or no package name, every other field keeps its default: name is null
        // and the sizes are 0.
        if (context == null || packageName == null || packageName.length() == 0) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            ApplicationInfo ai = pi.applicationInfo;
            name = String.valueOf(ai.loadLabel(pm));
            icon = ai.loadIcon(pm);
            path = ai.sourceDir;
            if (path != null) {
                // File.length gives 0 when the file is missing or cannot be read, so appSize is
                // then 0 and no error is raised.
                appSize = new File(path).length();
            }
            time = pi.lastUpdateTime;
            // The FLAG_SYSTEM bit alone decides the category: when it is set the app is
            // CATEGORY_SYSTEM, otherwise CATEGORY_USER.
            category = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? CATEGORY_SYSTEM : CATEGORY_USER;
        } catch (PackageManager.NameNotFoundException e) {
            // For a package that is not installed, the package name stands in for the label. Icon
            // and path stay null, appSize stays 0 and the category stays user.
            name = packageName;
        }
    }

    /**
     * This overrides AppEntry's version, so AppInstallReceiver compares removed packages against
     * this field rather than against componentName.
     */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same field as getName.
     */
    public String getAppName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    /** the size of the app itself (the APK) */
    public long getSize() {
        return appSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getLastUsedTime() {
        return lastUsedTime;
    }

    public int getCategory() {
        return category;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Reads the inherited checked flag, which AppInstallReceiver clears when the package is
     * removed. selected is a separate flag with its own setter.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
