package android.text.sdk;

/**
 * Remote theme switch: the remote configuration is not part of the build, the splash keeps its one theme.
 */
public class ThemeConfig {

    public static boolean isRotatingThemeEnabled() {
        return false;
    }
}
