package android.text.sdk;

/**
 * The remote config under the name the scan detail page uses: same as {@link ConfigCenter}.
 */
public class RemoteConfig extends ConfigCenter {
}
