package android.text.sdk;

/**
 * Whether the first (Douyin) / second (Kuaishou) short-video app is installed.
 */
public class ShortVideoChecker {

    public static boolean isFirstAvailable() {
        return AppInstallChecker.isDouyinInstalled();
    }

    public static boolean isSecondAvailable() {
        return AppInstallChecker.isKuaishouInstalled();
    }
}
