/*
 * Tells whether an app is installed by asking the PackageManager for its package info. Each named
 * method passes one of four constants to isInstalled, and several methods are aliases that run the
 * same check.
 */
package android.text.sdk;

import android.content.pm.PackageManager;

/**
 * Whether the chat / short-video apps are installed (PackageManager). Their package names are hidden strings.
 */
public class AppInstallChecker {

    static final String WECHAT = StringHelper.get("");
    static final String QQ = StringHelper.get("");
    static final String DOUYIN = StringHelper.get("");
    static final String KUAISHOU = StringHelper.get("");

    /**
     * A null or zero-length name returns false without asking the PackageManager.
     */
    public static boolean isInstalled(String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // The app context comes from AppContext.get(), so this throws a NullPointerException
            // if it runs before MyApp has set appContext.
            AppContext.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWechatInstalled() {
        return isInstalled(WECHAT);
    }

    /**
     * Alias of isWechatInstalled.
     */
    public static boolean isWeChatInstalled() {
        return isInstalled(WECHAT);
    }

    public static boolean isQqInstalled() {
        return isInstalled(QQ);
    }

    /**
     * Alias of isQqInstalled.
     */
    public static boolean isQQInstalled() {
        return isInstalled(QQ);
    }

    public static boolean isDouyinInstalled() {
        return isInstalled(DOUYIN);
    }

    public static boolean isKuaishouInstalled() {
        return isInstalled(KUAISHOU);
    }

    /** the first short-video app (Douyin) */
    public static boolean isVideoAppInstalled() {
        // The same check as isDouyinInstalled.
        return isInstalled(DOUYIN);
    }

    /** the second short-video app (Kuaishou) */
    public static boolean isOtherVideoAppInstalled() {
        // The same check as isKuaishouInstalled.
        return isInstalled(KUAISHOU);
    }
}
