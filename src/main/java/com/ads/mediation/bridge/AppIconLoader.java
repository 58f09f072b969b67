/*
 * Looks a package up through the package manager of the AppContext context and turns its
 * application icon into a bitmap via AppIconCache. It returns null when there is no context, no
 * name, a version mismatch or no such package.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * Icon of a package at a version: drawn from the package manager while that version is
 * installed, else null.
 */
public final class AppIconLoader {

    private AppIconLoader() {
    }

    public static Bitmap loadIcon(String packageName, String version) {
        Context context = AppContext.getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            // A null version skips the check. Any other value must equal the installed
            // versionName, so asking for 2.1 while 2.2 is installed gives null.
            if (version != null && !version.equals(info.versionName)) {
                return null;
            }
            return AppIconCache.drawToBitmap(info.applicationInfo.loadIcon(pm), context);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
