package android.text.sdk;

/**
 * Whether a clean function can run: its app is installed.
 */
public class AppSupport {

    public static boolean isWeChatSupported() {
        return AppInstallChecker.isWechatInstalled();
    }

    public static boolean isQqSupported() {
        return AppInstallChecker.isQqInstalled();
    }

    public static boolean isShortVideoSupported() {
        return AppInstallChecker.isDouyinInstalled() || AppInstallChecker.isKuaishouInstalled();
    }
}
