package android.text.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Privacy part of the virus scan: the installed (non-system) apps that ask for sensitive
 * permissions, except those on the virus white list. An item is selected (a risk) when the
 * permission is granted.
 */
public final class TrashProvider extends CacheProvider {
    private static final String[] SENSITIVE = {
            "android.permission.READ_SMS",
            "android.permission.READ_CONTACTS",
            "android.permission.READ_CALL_LOG",
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA",
            "android.permission.ACCESS_FINE_LOCATION"
    };
    private static final int MAX_ITEMS = 12;
    private static TrashProvider instance;

    private TrashProvider() {
    }

    public static synchronized TrashProvider getInstance() {
        if (instance == null) {
            instance = new TrashProvider();
        }
        return instance;
    }

    @Override
    protected List<ScanResultItem> scan(Context context) {
        List<ScanResultItem> result = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        Set<String> whiteList = new HashSet<>();
        SQLiteDatabase db = VirusWhiteDb.open();
        try {
            for (VirusWhiteItem item : VirusWhiteDb.queryAll(db)) {
                whiteList.add(item.packageName);
            }
        } finally {
            db.close();
        }
        for (PackageInfo info : packages) {
            if (result.size() >= MAX_ITEMS) {
                break;
            }
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName()) || info.requestedPermissions == null
                    || whiteList.contains(info.packageName)) {
                continue;
            }
            String label = String.valueOf(info.applicationInfo.loadLabel(pm));
            for (String permission : info.requestedPermissions) {
                if (!isSensitive(permission)) {
                    continue;
                }
                boolean granted = pm.checkPermission(permission, info.packageName) == PackageManager.PERMISSION_GRANTED;
                result.add(new ScanResultItem(label, label + " " + permissionLabel(pm, permission), info.packageName, granted));
                break;
            }
        }
        return result;
    }

    private static boolean isSensitive(String permission) {
        for (String p : SENSITIVE) {
            if (p.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    private static String permissionLabel(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            return String.valueOf(info.loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            return permission;
        }
    }
}
