/*
 * Stand-in for the mobi.android ad SDK (ZYT mediation front end), which no registry serves: only
 * the members the app calls. No network and no canned data: loads answer at once with a plain
 * placeholder ad (an empty view); showing completes at once.
 */
package mobi.android.base;

/** Callbacks of a splash ad. */
public interface SplashListener {
    void onAdLoadedAndShow();

    void onAdClicked();

    void onAdDismiss();

    void onError(String code, String message);
}
