package android.text.sdk;

import com.ads.mediation.bridge.StringDecoder;
import com.zyt.mediation.SplashAdResponse;
import com.zyt.mediation.base.L;
import com.zyt.mediation.bean.DspType;
import com.zyt.mediation.cache.BaseAdDataTimeoutReportListener;
import com.zyt.mediation.splash.SplashLoadListener;
import com.zyt.mediation.splash.SplashLoadTimeoutListener;

/**
 * Logs and reports every splash load callback before passing it on to the wrapped listener.
 */
public class SplashAdLoadWrapper extends BaseAdDataTimeoutReportListener implements SplashLoadTimeoutListener {
    public SplashLoadTimeoutListener delegate;

    public static SplashLoadListener create(String slotId, String slotKey, String adKey, DspType dspType, int outTime, String fid, SplashLoadTimeoutListener loadListener) {
        SplashAdLoadWrapper splashAdLoadWrapper = new SplashAdLoadWrapper();
        splashAdLoadWrapper.delegate = loadListener;
        splashAdLoadWrapper.dspName = dspType.toString();
        splashAdLoadWrapper.platform = dspType.getPlatform();
        splashAdLoadWrapper.slotId = slotId;
        splashAdLoadWrapper.slotKey = slotKey;
        splashAdLoadWrapper.adKey = adKey;
        splashAdLoadWrapper.sessionId = fid;
        splashAdLoadWrapper.timeoutListener = loadListener;
        splashAdLoadWrapper.timeout = outTime;
        splashAdLoadWrapper.setTimeout();
        return splashAdLoadWrapper;
    }

    public static SplashLoadListener create(String slotId, String slotKey, String adKey, DspType dspType, String fid, SplashLoadTimeoutListener loadListener) {
        SplashAdLoadWrapper splashAdLoadWrapper = new SplashAdLoadWrapper();
        splashAdLoadWrapper.delegate = loadListener;
        splashAdLoadWrapper.dspName = dspType.toString();
        splashAdLoadWrapper.platform = dspType.getPlatform();
        splashAdLoadWrapper.slotId = slotId;
        splashAdLoadWrapper.slotKey = slotKey;
        splashAdLoadWrapper.adKey = adKey;
        splashAdLoadWrapper.sessionId = fid;
        return splashAdLoadWrapper;
    }

    @Override public void onADClick() {
        L.i(StringDecoder.decode(""), dspName, slotId, adKey);
        AdReporter.reportEvent(StringDecoder.decode(""), slotId, slotKey, StringDecoder.decode(""), sessionId, platform);
        AdReporter.reportClickResult(sessionId, platform, StringDecoder.decode(""), slotId, slotKey, adKey, null, null, null);
        if (delegate != null)
            delegate.onADClick();
    }

    @Override public void onADError(String error) {
        L.i(StringDecoder.decode(""), dspName, slotId, adKey, error);
        handler.removeCallbacksAndMessages(null);
        AdReporter.reportError(sessionId, platform, StringDecoder.decode(""), slotId, slotKey, adKey, error);
        if (delegate != null)
            delegate.onADError(error);
    }

    @Override public void onADFinish(boolean finished) {
        L.i(StringDecoder.decode(""), dspName, slotId, adKey);
        AdReporter.reportFinish(sessionId, platform, StringDecoder.decode(""), slotId, slotKey, adKey);
        if (delegate != null)
            delegate.onADFinish(finished);
    }

    @Override public void onADRequest() {
        L.i(StringDecoder.decode(""), dspName, slotId, adKey);
        AdReporter.reportRequest(sessionId, platform, StringDecoder.decode(""), slotId, slotKey, adKey);
        if (delegate != null)
            delegate.onADRequest();
    }

    @Override public void onADShow() {
        L.i(StringDecoder.decode(""), dspName, slotId, adKey);
        AdReporter.reportEvent(StringDecoder.decode(""), slotId, slotKey, StringDecoder.decode(""), sessionId, platform);
        AdReporter.reportShowResult(sessionId, platform, StringDecoder.decode(""), slotId, slotKey, adKey, null, null, null);
        if (delegate != null)
            delegate.onADShow();
    }

    @Override public void onAdLoaded(SplashAdResponse adResponse) {
        L.i(StringDecoder.decode(""), dspName, slotId, adKey);
        handler.removeCallbacksAndMessages(null);
        AdReporter.reportLoaded(sessionId, platform, StringDecoder.decode(""), slotId, slotKey, adKey);
        if (delegate != null)
            delegate.onAdLoaded(adResponse);
    }
}
