/*
 * Shows a full-screen splash ad in a container, first trying the TTAdNative SDK and, when it
 * reports an error, times out or hands back a null ad, falling back to the GDT SplashAD; outcomes
 * go to a SplashListener. loadSplashDelayed is the entry point: it either schedules
 * startSplashLoad on the main-thread handler or ends at once with onError then onAdDismiss.
 * startSplashLoad copies the ids from the chosen AdSource into the static codeId and appId fields,
 * which loadTtSplashAd and showGdtSplash read later, so these fields must be set before either
 * loader runs. Log lines name the source through getSourceName.
 */
package com.ads.mediation.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.gd.nnclean.MyApp;
import com.gd.nnclean.modules.main.SplashActivity;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import mobi.android.base.SplashListener;

public class SplashAdManager {

    /**
     * Written by startSplashLoad from the AdSource. loadTtSplashAd reads codeId for its slot and
     * showGdtSplash reads appId, so a second load started before the first reaches those reads
     * replaces the ids the first one uses.
     */
    public static String codeId = "";
    public static String appId = "";

    /**
     * Filled in the static block below. A HashMap holds one value per key, so if the same decoded
     * key is put twice, only the AdSource from the later put remains.
     */
    public static HashMap<String, AdSource> splashStrategies = new HashMap<>();
    public static HashMap<String, AdSource> fallbackStrategies = new HashMap<>();
    public static HashMap<String, AdSource> tertiaryStrategies = new HashMap<>();

    /**
     * Bound to the main looper, so delayed loads run on the UI thread, where the container's views
     * may be changed.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");

        // Entries are put in order: the first key maps to the PRIMARY source, the last to TERTIARY
        // and the ones between to SECONDARY. A repeated key keeps whichever source was put last.
        splashStrategies.put(StringResolver.decode(""), AdSource.SPLASH_PRIMARY);
        splashStrategies.put(StringResolver.decode(""), AdSource.SPLASH_SECONDARY);
        splashStrategies.put(StringResolver.decode(""), AdSource.SPLASH_SECONDARY);
        splashStrategies.put(StringResolver.decode(""), AdSource.SPLASH_SECONDARY);
        splashStrategies.put(StringResolver.decode(""), AdSource.SPLASH_SECONDARY);
        splashStrategies.put(StringResolver.decode(""), AdSource.SPLASH_SECONDARY);
        splashStrategies.put(StringResolver.decode(""), AdSource.SPLASH_SECONDARY);
        splashStrategies.put(StringResolver.decode(""), AdSource.SPLASH_SECONDARY);
        splashStrategies.put(StringResolver.decode(""), AdSource.SPLASH_SECONDARY);
        splashStrategies.put(StringResolver.decode(""), AdSource.SPLASH_SECONDARY);
        splashStrategies.put(StringResolver.decode(""), AdSource.SPLASH_TERTIARY);

        fallbackStrategies.put(StringResolver.decode(""), AdSource.FALLBACK_FIRST);
        fallbackStrategies.put(StringResolver.decode(""), AdSource.FALLBACK);
        fallbackStrategies.put(StringResolver.decode(""), AdSource.FALLBACK);
        fallbackStrategies.put(StringResolver.decode(""), AdSource.FALLBACK);
        fallbackStrategies.put(StringResolver.decode(""), AdSource.FALLBACK);
        fallbackStrategies.put(StringResolver.decode(""), AdSource.FALLBACK);
        fallbackStrategies.put(StringResolver.decode(""), AdSource.FALLBACK);
        fallbackStrategies.put(StringResolver.decode(""), AdSource.FALLBACK);
        fallbackStrategies.put(StringResolver.decode(""), AdSource.FALLBACK);
        fallbackStrategies.put(StringResolver.decode(""), AdSource.FALLBACK);
        fallbackStrategies.put(StringResolver.decode(""), AdSource.FALLBACK_LAST);

        tertiaryStrategies.put(StringResolver.decode(""), AdSource.TERTIARY_FIRST);
        tertiaryStrategies.put(StringResolver.decode(""), AdSource.TERTIARY);
        tertiaryStrategies.put(StringResolver.decode(""), AdSource.TERTIARY);
        tertiaryStrategies.put(StringResolver.decode(""), AdSource.TERTIARY);
        tertiaryStrategies.put(StringResolver.decode(""), AdSource.TERTIARY);
        tertiaryStrategies.put(StringResolver.decode(""), AdSource.TERTIARY);
        tertiaryStrategies.put(StringResolver.decode(""), AdSource.TERTIARY);
        tertiaryStrategies.put(StringResolver.decode(""), AdSource.TERTIARY);
        tertiaryStrategies.put(StringResolver.decode(""), AdSource.TERTIARY);
        tertiaryStrategies.put(StringResolver.decode(""), AdSource.TERTIARY);
        tertiaryStrategies.put(StringResolver.decode(""), AdSource.TERTIARY_LAST);
    }

    /**
     * Formats the template with the source name as its only argument and logs it behind a decoded
     * prefix. A template needing more arguments throws, and the catch swallows that so logging
     * never breaks the ad flow.
     */
    public static void logFormatted(String template, int sourceId)
    {
        try {
            String message = String.format(template, getSourceName(sourceId));
            AdLogger.log(StringResolver.decode("") + message);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same formatting as logFormatted, but hands the message to AdLogger.logArgs as a one-element
     * array.
     */
    public static void logFormattedArgs(String template, int sourceId)
    {
        try {
            String message = String.format(template, getSourceName(sourceId));
            AdLogger.logArgs(new Object[]{StringResolver.decode("") + message});
        } catch (Exception ignored) {
        }
    }

    /**
     * Only sourceId 1 selects the first name. Every other value, including 0 and negatives,
     * selects the second.
     */
    public static String getSourceName(int sourceId)
    {
        return sourceId == 1 ? StringResolver.decode("") : StringResolver.decode("");
    }

    public static void logAdEvent(String message, int sourceId)
    {
        logFormatted(message, sourceId);
    }

    public static void logTrack(String message, int sourceId)
    {
        logFormattedArgs(message, sourceId);
    }

    /**
     * Entry point: the ad load runs after delayMs on the main thread, or the listener is told
     * right away that no ad will show.
     */
    public static void loadSplashDelayed(final int sourceId,
                                           Activity activity,
                                           long delayMs,
                                           AdSource source,
                                           final ViewGroup container,
                                           final SplashListener splashListener) {
        logFormattedArgs(StringResolver.decode("") + delayMs + StringResolver.decode(""), sourceId);
        // When this check passes, the load is posted even for a delay of 0, so it runs on a later
        // turn of the main loop and not inside this call. Otherwise onError then onAdDismiss are
        // called synchronously, so the caller carries on without an ad.
        if (AppStrings.isInShopReview())
        {
             mainHandler.postDelayed(() -> startSplashLoad(sourceId, activity, source, container, splashListener), delayMs);
            return;
        }
        splashListener.onError(StringResolver.decode(""), StringResolver.decode(""));
        splashListener.onAdDismiss();
    }

    public static void startSplashLoad(final int sourceId,
                                         final Activity activity,
                                         AdSource source,
                                         final ViewGroup container,
                                         final SplashListener splashListener) {
        // The process name is used only in the log line below.
        String processName = ProcessUtils.getProcessName(MyApp.appContext);
        codeId = source.getCodeId();
        appId = source.getAppId();
        logFormattedArgs(StringResolver.decode("") + codeId + StringResolver.decode("") + appId + StringResolver.decode("") + processName, sourceId);
        // A destroyed activity ends the load after logging and reporting, and splashListener gets
        // no callback on this path.
        if (ActivityChecker.isDestroyed(activity)) {
            logFormatted(StringResolver.decode(""), sourceId);
            Analytics.report(StringResolver.decode(""), Pair.create(StringResolver.decode(""), getSourceName(sourceId) + StringResolver.decode("")));
            return;
        }
        loadTtSplashAd(sourceId, activity, container, splashListener);
    }

    public static void loadTtSplashAd(final int sourceId, final Activity activity, final ViewGroup container, final SplashListener splashListener) {
        // The ad slot asks for a 1080x1920 portrait image and uses the codeId just stored by
        // startSplashLoad.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(1080, 1920).build();
        // The last argument is a 5000 ms limit. If no ad arrives by then, onTimeout runs and falls
        // back to GDT.
        adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
                @Override
                @MainThread
                public void onError(int code, String message) {
                    logAdEvent(StringResolver.decode("") + code + StringResolver.decode("") + message, sourceId);
                    Analytics.report(StringResolver.decode(""), Pair.create(StringResolver.decode(""), getSourceLabel(sourceId) + StringResolver.decode("")), Pair.create(StringResolver.decode(""), StringResolver.decode("") + code));
                    // Fall back to the GDT splash
                    showSplash(sourceId, activity, container, splashListener);
                }

                @Override
                @MainThread
                public void onSplashAdLoad(TTSplashAd ad) {
                    // A null ad is treated like an error and goes to the GDT fallback.
                    if (ad == null) {
                        logAdEvent(StringResolver.decode(""), sourceId);
                        Analytics.report(StringResolver.decode(""), Pair.create(StringResolver.decode(""), getSourceLabel(sourceId) + StringResolver.decode("")), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                        showSplash(sourceId, activity, container, splashListener);
                        return;
                    }
                    View view = ad.getSplashView();
                    // The view is attached only when there is a container and the activity is
                    // still alive. The interaction listener is bound first, so it is in place by
                    // the time the view is displayed.
                    if (container != null && !ActivityChecker.isDestroyed(activity))
                    {
                        bindSplashInteraction(sourceId, ad, splashListener);
                        // Clears whatever the container held, so the splash view is its only
                        // child.
                        container.removeAllViews();
                        container.addView(view);
                        return;
                    }
                    // A loaded ad with nowhere to show it is dropped without trying GDT, and the
                    // listener gets onError then onAdDismiss.
                    logAdEvent(StringResolver.decode(""), sourceId);
                    Analytics.report(StringResolver.decode(""), Pair.create(StringResolver.decode(""), getSourceLabel(sourceId) + StringResolver.decode("")), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                    splashListener.onError(StringResolver.decode(""), StringResolver.decode(""));
                    splashListener.onAdDismiss();
                }

                @Override
                @MainThread
                public void onTimeout() {
                    // A timeout takes the same GDT fallback as onError.
                    logAdEvent(StringResolver.decode(""), sourceId);
                    Analytics.report(StringResolver.decode(""), Pair.create(StringResolver.decode(""), getSourceLabel(sourceId) + StringResolver.decode("")), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                    showSplash(sourceId, activity, container, splashListener);
                }
            }, 5000);
    }

    public static void bindSplashInteraction(final int sourceId, TTSplashAd splashAd, final SplashListener splashListener) {
        setTtSplashInteraction(sourceId, splashAd, splashListener);
    }

    /**
     * Maps the SDK events onto the listener: a click goes to onAdClicked, a show to
     * onAdLoadedAndShow, and both skip and time-over end in onAdDismiss.
     */
    public static void setTtSplashInteraction(final int sourceId, TTSplashAd splashAd, final SplashListener splashListener) {
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                logTrack(StringResolver.decode(""), sourceId);
                splashListener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                logTrack(StringResolver.decode(""), sourceId);
                splashListener.onAdLoadedAndShow();
            }

            @Override
            public void onAdSkip() {
                logTrack(StringResolver.decode(""), sourceId);
                splashListener.onAdDismiss();
            }

            @Override
            public void onAdTimeOver() {
                logTrack(StringResolver.decode(""), sourceId);
                splashListener.onAdDismiss();
            }
        });
    }

    /**
     * Builds a SplashAD with the static appId and lets fetchAndShowIn load and display it in the
     * container in one step. The listener below maps its events onto splashListener.
     */
    public static void showGdtSplash(final int sourceId, Activity activity, ViewGroup container,
                                        final SplashListener splashListener) {
        logFormattedArgs(StringResolver.decode(""), sourceId);
        SplashAD splashAd = new SplashAD(activity, appId, new SplashADListener() {
                @Override
                public void onADClicked() {
                    logTrack(StringResolver.decode(""), sourceId);
                    splashListener.onAdClicked();
                }

                @Override
                public void onADDismissed() {
                    logTrack(StringResolver.decode(""), sourceId);
                    // Dismissal is forwarded only when SplashActivity.resumed is already true. If
                    // it is false, the first dismissal just sets it to true and calls nothing, so
                    // a later dismissal, or code that reads the flag, must finish the splash.
                    if (SplashActivity.resumed) {
                        splashListener.onAdDismiss();
                        return;
                    }
                    SplashActivity.resumed = true;
                }

                @Override
                public void onADExposure() {
                    // Sets a static flag on SplashActivity once the ad has been exposed, then logs
                    // the exposure.
                    SplashActivity.pendingResume = true;
                    logTrack(StringResolver.decode(""), sourceId);
                }

                @Override
                public void onADLoaded(long expireTime) {
                    logTrack(StringResolver.decode(""), sourceId);
                }

                @Override
                public void onADPresent() {
                    logTrack(StringResolver.decode(""), sourceId);
                    splashListener.onAdLoadedAndShow();
                }

                // Tick updates are ignored, so no countdown is passed on.
                @Override
                public void onADTick(long millisUntilFinished) {
                }

                @Override
                public void onNoAD(AdError adError) {
                    // No-ad is final on this path, with no further fallback. The listener gets
                    // onError carrying the message and the code as a string, then onAdDismiss.
                    logAdEvent(StringResolver.decode("") + adError.getErrorMsg() + StringResolver.decode("") + adError.getErrorCode(), sourceId);
                    Analytics.report(StringResolver.decode(""), Pair.create(StringResolver
                                    .decode(""), getSourceLabel(sourceId) + StringResolver.decode("")),
                            Pair.create(StringResolver.decode(""), StringResolver.decode("") + adError.getErrorCode()));
                    splashListener.onError(StringResolver.decode("") + adError.getErrorMsg(), String.valueOf(adError.getErrorCode()));
                    splashListener.onAdDismiss();
                }
            });
        // Starts the fetch and shows the ad in the given container.
        splashAd.fetchAndShowIn(container);
    }

    /**
     * Returns the same name as getSourceName for the given id.
     */
    public static String getSourceLabel(int sourceId)
    {
        return getSourceName(sourceId);
    }

    /**
     * The single fallback target used by every TT failure callback; it delegates straight to the
     * GDT splash.
     */
    public static void showSplash(final int sourceId, final Activity activity, final ViewGroup container,
                                   final SplashListener splashListener) {
        showGdtSplash(sourceId, activity, container, splashListener);
    }
}
