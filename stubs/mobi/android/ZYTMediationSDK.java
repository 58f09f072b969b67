/*
 * Stand-in for the mobi.android ad SDK (ZYT mediation front end), which no registry serves: only
 * the members the app calls. No network and no canned data: loads answer at once with a plain
 * placeholder ad (an empty view); showing completes at once.
 */
package mobi.android;

/** The SDK's entry; the app reads only its version (edition) name. */
public final class ZYTMediationSDK {
    public static String version = "stand-in";

    private ZYTMediationSDK() {
    }
}
