package android.text.sdk;

/**
 * Whether the short-video apps are installed.
 */
public class AppChecker {

    public static boolean isDouyinInstalled() {
        return AppInstallChecker.isDouyinInstalled();
    }

    public static boolean isKuaishouInstalled() {
        return AppInstallChecker.isKuaishouInstalled();
    }
}
