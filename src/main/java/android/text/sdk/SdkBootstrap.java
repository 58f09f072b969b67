package android.text.sdk;

/**
 * The start-up step of a screen opened from outside the app: StartupHelper's prepare() under the
 * name the network speed test screen calls.
 */
public class SdkBootstrap extends StartupHelper {
}
