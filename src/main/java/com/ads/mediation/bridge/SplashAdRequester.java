/*
 * Base for splash ad requests: validates a slot against up to three configurations, orders its
 * engines, then lets subclasses build and show one adapter per engine. isReady and requestIfValid
 * run checkSlotWithFallback, which fills sequenceFlow, engineList, slotId and learningMode; only
 * after that may requestSync, requestAsync or loadEngineAt run. In learning mode the list rotates
 * past the last ad unit stored by AdSpHelper; otherwise it starts at the first engine whose show
 * count is still below its weight. After a show, recordEngineShown advances that pointer and
 * updates the counts that drive the next ordering.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.zyt.med.internal.splash.SplashAdListener;
import com.zyt.med.internal.splash.SplashAdService;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.OnErrorListener;
import com.zyt.mediation.base.L;
import com.zyt.mediation.bean.AdConfigBean;
import com.zyt.mediation.bean.DspType;
import com.zyt.mediation.splash.SplashAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.android.base.ComponentHolder;

public abstract class SplashAdRequester<T, K extends OnErrorListener> {
    /**
     * Show count per engine ad unit id, used by weight ordering; null means counts are not tracked
     * for this slot.
     */
    public HashMap<String, Integer> adUnitShowCount;
    public boolean learningMode;
    public AdCache2 adCache;
    public K listener;
    public String currentAdUnitId;
    public List<AdConfigBean.DspEngine> engineList;
    /**
     * Position in engineList for loadEngineAt and recordEngineShown; advanceEngine moves it
     * forward.
     */
    public int engineIndex = 0;
    /**
     * Default only; loadEngineAt replaces it with each engine's own timeout.
     */
    public int timeout = 2000;
    public String adUnitId;
    public String slotId;
    public AdParam adParam;
    /**
     * One UUID per requester, attached to every reported event so its events can be grouped.
     */
    public String reportTag = CommonUtils.generateUuid();
    public List<AdConfigBean.DspEngine> sequenceFlow;
    /**
     * Set to sequenceFlow.size() in validateBySlot and used as the loop bound in loadShowCounts.
     */
    public int engineCount = 0;

    public SplashAdRequester setAdParam(AdParam adParam) {
        this.adParam = adParam;
        return this;
    }

    /**
     * Logs, reports a fill failure and tells the listener; reportRequestError does the same except
     * for the listener call.
     */
    public void reportError(String slotId, int errorCode) {
        String message = String.format("[SlotId-%s] " + "adsdk request error, ==> %s", slotId, errorCode);
        L.e(message);
        AdEventReporter.reportEvent("ares_dev_fill_fail", this.slotId, adUnitId, getSlotKey(), reportTag, "error code:" + errorCode);
        if (listener != null) {
            listener.onError(slotId, message);
        }
    }

    public void reportFillError(String slotId, SplashErrorCode errorCode){
        String message = String.format("[SlotId-%s] " + "%s, ==> %s", slotId, errorCode.getMessage(), errorCode.getCode());
        L.e(message);
        AdEventReporter.reportEvent("ares_dev_fill_fail", this.slotId, adUnitId, getSlotKey(), reportTag, "error code:" + errorCode);
        if (listener != null) {
            listener.onError(slotId, message);
        }
    }
    /**
     * Does not notify the listener, so failed attempts can fall through to the next configuration
     * quietly.
     */
    public void reportRequestError(String slotId, int errorCode) {
        L.e(String.format("[SlotId-%s] " + "adsdk request error, ==> %s", slotId, errorCode));
        AdEventReporter.reportEvent("ares_dev_fill_fail", this.slotId, adUnitId, getSlotKey(), reportTag, "error code:" + errorCode);
    }
    public void reportRequest() {
        AdEventReporter.reportRequestEvent("ares_dev_request", this.slotId, adUnitId, getSlotKey(), reportTag);
    }
    /**
     * Validates the slot against the given configuration and prepares the engine list.
     *
     * @param slotId        The slot key to validate.
     * @param config        The {@link AdConfigBean} to validate against.
     * @param primaryConfig When true, a missing config is reported to the listener and a
     *                      usable config is cached.
     * @return 0 on success, otherwise an error code.
     */
    public final int validateBySlot(String slotId, AdConfigBean config, boolean primaryConfig){
        // A null config returns 410 whether or not it is primary; only the primary case tells the
        // listener. Because checkSlotWithFallback falls back only on 406, a null primary config
        // ends the chain.
        if (config == null) {
            if (primaryConfig) {
                reportError(slotId, 410);
            } else {
                reportRequestError(slotId, 406);
            }
            return 410;
        }

        // [1] Look up the slot
        AdConfigBean.SlotInfo slotInfo = config.findSlotInfoByKey(slotId);
        if (slotInfo == null) {
            reportRequestError(slotId, 406);
            return 406;
        }

        // [2] Check whether the slot is enabled
        if (!slotInfo.isSlotEnable()) {
            reportRequestError(slotId, 406);
            return 406;
        }

        // [3] Check that the sequence flow is present
        this.sequenceFlow = slotInfo.getSequenceFlow();
        if (sequenceFlow == null || sequenceFlow.isEmpty()) {
            reportRequestError(slotId, 406);
            return 406;
        }
        // The cache reorders the raw flow first; rotation or weight ordering below then works on
        // that result.
        engineList = getAdCache().reorder(slotId, sequenceFlow);

        // From here this.slotId holds the config's slot id, not the key passed in.
        this.slotId = slotInfo.getSlotId();
        this.learningMode = config.isLearningMode();
        engineCount = sequenceFlow.size();
        if (learningMode) {
            applyRotation();
        } else {
            applyWeightOrder();
        }
        if (null != engineList) {
            // The async ad count wins when positive, so an async count of 0 with three engines
            // gives 3.
            SplashCounter.engineCount = slotInfo.getmAsynAdCount() > 0 ? slotInfo.getmAsynAdCount() : engineList.size();
            // Only a primary config that produced engines is cached.
            if (engineList.size() > 0 && primaryConfig) {
                AdConfigManager.getInstance().cacheConfig(config);
            }
        }
        return 0;
    }

    /**
     * Validates the slot against the configuration from {@link ConfigSource}.
     *
     * @param slotId The slot key to validate.
     * @return 0 on success, otherwise an error code.
     */
    public final int validateBySlotByCachedConfig(String slotId) {
        return validateBySlot(slotId, ConfigSource.loadConfig(), true);
    }
    /**
     * Validates the slot, falling back to the other configurations when the first
     * one does not yield a usable slot.
     *
     * @return 0 on success, otherwise an error code.
     */
    public int checkSlotWithFallback(String slotId) {
        // Fallback chain: the ConfigSource config first; only a 406 moves on to the cached config;
        // a 406 or 410 there moves on to AdConfigManager.getConfig, after which checkSlotFlow
        // reports the specific reason.
        int errorCode = validateBySlotByCachedConfig(slotId);
        if (406 == errorCode) {
            errorCode = validateBySlot(slotId, getConfigFromCache(), false);
            if (errorCode == 406 || errorCode == 410) {
                AdConfigBean networkConfig = getAdConfig();
                errorCode = validateBySlot(slotId, networkConfig, false);
                checkSlotFlow(networkConfig);
            }
        }
        return errorCode;
    }

    /**
     * Each call validates again and sends another request event, so call it once per request.
     */
    public final boolean isReady() {
        // Check the slot against the available configurations.
        int resourceCode = checkSlotWithFallback(adUnitId);
        // First report request
        reportRequest();
        // Successful preparation state
        return resourceCode == 0;
    }

    public final AdCache2 getAdCache() {
        if (null == adCache) {
            // Created lazily, so every cache access goes through this getter.
            adCache = new AdCacheImpl();
        }
        return adCache;
    }
    /**
     * Re-checks the given configuration to report the concrete reason why the slot
     * cannot be served.
     *
     * @param config the configuration the slot was validated against.
     */
    public final void checkSlotFlow(AdConfigBean config) {
        // Reports only; a disabled slot with an empty flow produces two reports, and a usable slot
        // produces none.
        if (config == null) {
            reportFillError(adUnitId, SplashErrorCode.LOCALERR);
            return;
        }
        AdConfigBean.SlotInfo slotInfo = config.findSlotInfoByKey(adUnitId);
        if (null != slotInfo) {
            if (!slotInfo.isSlotEnable()) {
                reportFillError(adUnitId, SplashErrorCode.ClOSEDAD);
            }
            this.sequenceFlow = slotInfo.getSequenceFlow();
            if (sequenceFlow == null || sequenceFlow.isEmpty()){
                reportFillError(adUnitId, SplashErrorCode.NOADFLOW);
            }
        }else {
            reportFillError(adUnitId, SplashErrorCode.NOSLOTID);
        }
    }
    public final AdConfigBean getConfigFromCache() {
        return AdConfigManager.getInstance().getCachedConfig();
    }

    public final AdConfigBean getAdConfig() {
        return AdConfigManager.getInstance().getConfig();
    }

    /**
     * Starts at the first engine whose show count is below its weight. Example: weights A=2, B=1,
     * C=1 and counts A=2, B=0 give startIndex 1, so the order becomes [B, C, A].
     */
    public final void applyWeightOrder() {
        loadShowCounts();
        int startIndex = 0;
        if (adUnitShowCount != null) {
            int size = engineList.size();
            int i = 0;
            for (; i < size; i++) {
                AdConfigBean.DspEngine engine = engineList.get(i);
                int adWeight = engine.getAdWeight();
                Integer showCount = adUnitShowCount.get(engine.getAdUnitId());
                if (showCount == null) {
                    showCount = 0;
                }
                if (showCount < adWeight) {
                    startIndex = i;
                    break;
                }
            }
            // Every engine has reached its weight, so the list keeps its order and counting
            // restarts. The new map is saved only when recordEngineShown runs.
            if (i >= size) {
                // If every engine has been fully exposed, reset counting.
                startIndex = 0;
                adUnitShowCount = new HashMap<>();
            }
        }
        if (startIndex != 0) {
            engineList = rotateList(engineList, startIndex);
        }
    }

    /**
     * Starts after the ad unit saved last time, wrapping around. With flow [A, B, C]: saved B
     * gives [C, A, B]; saved C or an unknown id keeps the existing order.
     */
    public final void applyRotation() {
        currentAdUnitId = AdSpHelper.getCurrentAdUnit(adUnitId);
        int index = indexOfAdUnit(sequenceFlow, currentAdUnitId);
        int startIndex;
        if (index < 0) {
            startIndex = 0;
        } else {
            startIndex = index + 1;
            if (startIndex == sequenceFlow.size()) {
                startIndex = 0;
            }
        }
        if (startIndex != 0) {
            // Rotation works from the raw sequenceFlow, so the result is reordered by the cache
            // again, this time keyed by adUnitId.
            engineList = rotateList(sequenceFlow, startIndex);
            engineList = getAdCache().reorder(adUnitId, engineList);
        }
    }

    /**
     * Moves the first startIndex items to the end, so [A, B, C, D] with 1 gives [B, C, D, A]. An
     * out-of-range index returns the same list instance, not a copy.
     */
    public final <T> List<T> rotateList(List<T> list, int startIndex) {
        if (startIndex <= 0 || startIndex >= list.size()) {
            return list;
        }
        List<T> result = new ArrayList<>();
        for (int i = startIndex; i < list.size(); i++) {
            result.add(list.get(i));
        }
        for (int i = 0; i < startIndex; i++) {
            result.add(list.get(i));
        }
        return result;
    }

    public final int indexOfAdUnit(List<AdConfigBean.DspEngine> engines, String adUnitId) {
        if (engines != null && !engines.isEmpty() && !TextUtils.isEmpty(adUnitId)) {
            for (int i = 0; i < engines.size(); i++) {
                if (adUnitId.equals(engines.get(i).getAdUnitId())) {
                    return i;
                }
            }
        }
        // -1 covers a null or empty list, an empty id and no match alike.
        return -1;
    }

    /**
     * In learning mode, moves the saved pointer to the engine after the current one. With [A, B,
     * C]: B becomes C, C wraps to A, and an id not in the list (index -1) becomes A.
     */
    public void updateCurrentAdUnit() {
        if (learningMode) {
            if (engineList != null) {
                if (TextUtils.isEmpty(currentAdUnitId)) {
                    if (!engineList.isEmpty()) {
                        currentAdUnitId = engineList.get(0).getAdUnitId();
                    }
                } else {
                    int index = indexOfAdUnit(engineList, currentAdUnitId);
                    if (index < engineList.size() - 1) {
                        currentAdUnitId = engineList.get(index + 1).getAdUnitId();
                    } else if (!engineList.isEmpty()) {
                        currentAdUnitId = engineList.get(0).getAdUnitId();
                    }
                }
            }

            // Saved even when engineList is null, in which case the current value is stored
            // unchanged.
            AdSpHelper.saveCurrentAdUnit(adUnitId, currentAdUnitId);
        }
    }
    /**
     * Reads sequenceFlow and engineCount, so it must run after validateBySlot has set both.
     */
    public final void loadShowCounts() {
        adUnitShowCount = ShowCountStore.load(adUnitId);
        // Show counts are not tracked when an engine other than the minimum-reward
        // one has no weight.
        for (int i = 0; i < engineCount; i++) {
            AdConfigBean.DspEngine engine = sequenceFlow.get(i);
            if(engine.getAdWeight() == 0 && !DspType.MINIMUM_REWARD.getName().equals(engine.getName())){
                adUnitShowCount = null;
                break;
            }
        }
    }
    public abstract String getSlotKey();

    public void setAdUnitId(@NonNull String idAd){
        // Throws at once on null rather than failing later during a request.
        Preconditions.checkNotNull(idAd, "zyt-mediation adUnitId can not null");
        this.adUnitId = idAd;
    }

    public abstract T createAdapter(Context context, String adName, AdConfigBean.DspEngine adConfig);

    public void setListener(@NonNull K listener) {
        Preconditions.checkNotNull(listener, "zyt-mediation listener can not null");
        this.listener = listener;
    }

    /**
     * Request an ad in asynchronous mode
     */
    public void startAsync() {
        requestAsync();
    }

    /**
     * The engine index comes from the shared SplashCounter holder, not from engineIndex. An
     * unusable engine is reported and retried through startAsync, which reads the holder's index
     * again.
     */
    public void requestAsync(){
        if(engineList==null || engineList.size()==0){
            reportFillError(adUnitId, SplashErrorCode.NOADAVA);
            dismissAd();
            return;
        }
        AnalyticsTracker.getInstance().track("Splash_AD", "Async_Request", adUnitId);

        int index = SplashCounter.getHolder().getIndex();
        // Records the list size in the holder before the engine is picked.
        SplashCounter.getHolder().setTotal(engineList.size());
        AdConfigBean.DspEngine engine =  engineList.get(index);
        String adName = engine.getName();
        //Empty name
        if(TextUtils.isEmpty(adName)){
            reportFillError(adUnitId,SplashErrorCode.NAME);
            startAsync();
            return;
        }
        T adapter = createAdapter(ComponentHolder.getContext(), adName, engine);
        //Null adapter
        if(adapter==null){
            reportFillError(adUnitId,SplashErrorCode.ADAPTER);
            startAsync();
            return;
        }
        showAd(adapter,adName,engine.getAdUnitId());
    }

    /**
     * Passes every usable engine to showAd in list order. The first engine is recorded as the
     * primary one; every other engine is registered in the holder as an AdInfo and, when the
     * counter expects more than one ad, its adapter is marked for double display.
     */
    public void requestSync() {
        if(engineList==null || engineList.size()==0){
            reportFillError(adUnitId, SplashErrorCode.NOADAVA);
            dismissAd();
            return;
        }
        AnalyticsTracker.getInstance().track("Splash_AD", "Sync_Request", adUnitId);
        AdConfigBean.DspEngine engine =  engineList.get(0);
        SplashCounter.getHolder().setEngine(engine);
        for(AdConfigBean.DspEngine dspEngine : engineList){
            String adName = dspEngine.getName();
            //Empty name
            if(TextUtils.isEmpty(adName)){
                reportFillError(adUnitId,SplashErrorCode.NAME);
                continue;
            }
            T adapter = createAdapter(ComponentHolder.getContext(), adName, dspEngine);
            //Null adapter
            if(adapter==null){
                reportFillError(adUnitId,SplashErrorCode.ADAPTER);
                continue;
            }
            if(!dspEngine.getAdUnitId().equals(engine.getAdUnitId())){
                SplashAdService.AdInfo adInfo = new SplashAdService.AdInfo();
                adInfo.adUnitId = dspEngine.getAdUnitId();
                SplashAdapter splashAdapter = (SplashAdapter) adapter;
                adInfo.adapter = splashAdapter;
                SplashCounter.getHolder().setAdInfo(adInfo);
                if(adapter instanceof SplashAdapter && SplashCounter.engineCount>1){
                    splashAdapter.setDoubleAdShow(true);
                }
            }
            showAd(adapter,adName,dspEngine.getAdUnitId());
        }

    }
    public abstract void showAd(@NonNull T adapter, String adName, String adUnitId);

    /**
     * Only listeners that are SplashAdListener receive the dismiss callback; other listeners hear
     * nothing.
     */
    public final void dismissAd() {
        if(listener!=null&&listener instanceof SplashAdListener){
            ((SplashAdListener)listener).onAdDismiss();
        }
    }

    /**
     * Request an ad from the engine at the current index, moving on to the next
     * engine when it cannot be used.
     */
    public void loadEngineAt() {
        // Walks engineList from engineIndex. An engine without a name or adapter moves on through
        // advanceEngine, which calls back here; running past the end reports 405 to the listener.
        // engineList must already be set by validation.
        int index = engineIndex;
        String slotId =  adUnitId;
        if(index >= 0 && index < engineList.size()){
            final AdConfigBean.DspEngine engine = engineList.get(index);
            String adName = engine.getName();
            // The timeout is taken before the name check, so a skipped engine still overwrites it.
            timeout = engine.getTimeout();
            if(TextUtils.isEmpty(adName)){
                advanceEngine();
                return;
            }
            Log.e("ComponentHolder", "dspName---->>"+adName );
            Log.e("ComponentHolder", "dspEngine---->>"+engine );
            Log.e("ComponentHolder", "index---->>"+index );
            T adapter = createAdapter(ComponentHolder.getContext(), adName, engine);
            if (null == adapter) {
                // No such adapter. Try next
                L.e("adsdk不支持的dspName，dspName(" + adName + ")");
                advanceEngine();
                return;
            }
            showAd(adapter,adName,engine.getAdUnitId());
        }else{
            reportError(slotId, 405);
        }
    }

    /**
     * Together with loadEngineAt this recurses once per skipped engine until one is shown or the
     * list runs out.
     */
    public void advanceEngine() {
        engineIndex++;
        loadEngineAt();
    }

    public void requestIfValid() {
        // Check the slot against the available configurations.
        int resourceCode = checkSlotWithFallback(adUnitId);
        // First report request
        reportRequest();
        // The request event is already reported, so a failed validation still counts as a request.
        if (resourceCode != 0) {
            return;
        }
        loadEngineAt();
    }

    public void requestSplashAsync() {
        if(isReady()) {
            requestAsync();
        }else{
            // Validation failed: the listener gets the failure and, if it is a SplashAdListener, a
            // dismiss.
            reportFillError(adUnitId, SplashErrorCode.FILEPARS);
            dismissAd();
        }
    }

    public void requestSplash() {
        if(isReady()) {
            requestSync();
        }else{
            reportFillError(adUnitId, SplashErrorCode.FILEPARS);
            dismissAd();
        }
    }
    /**
     * Called after a show: advances the rotation pointer, then adds one to the count of the engine
     * at engineIndex in both stores. An index outside the list updates nothing but that pointer.
     */
    public void recordEngineShown() {
        updateCurrentAdUnit();
        if (engineList != null && engineIndex >= 0 && engineIndex < engineList.size()) {
            AdConfigBean.DspEngine currentEngine = engineList.get(engineIndex);
            if (adUnitShowCount != null) {
                Integer current = adUnitShowCount.get(currentEngine.getAdUnitId());
                // Counts start at 1, so a stored 2 becomes 3 and a missing entry becomes 1; this
                // is skipped when counts are not tracked.
                adUnitShowCount.put(currentEngine.getAdUnitId(), current != null ? current + 1 : 1);
                ShowCountStore.save(adUnitId, adUnitShowCount);
            }
            if(getAdCache().hasSlot(adUnitId)){
                Integer current = (Integer) getAdCache().getShowCounts(adUnitId).get(currentEngine.getAdUnitId());
                current = current==null?1: ++current;
                getAdCache().putCount(adUnitId,currentEngine.getAdUnitId(),current);
            }else{
                // With no cache slot, the saved sequence and counts are cleared and a fresh slot
                // starts with this engine at 1.
                getAdCache().clearSlot(adUnitId);
                AdSpHelper.resetSequence(adUnitId);
                AdSpHelper.resetShowCount(adUnitId);
                getAdCache().createSlot(adUnitId);
                getAdCache().putCount(adUnitId,currentEngine.getAdUnitId(),1);
            }
            // The cache counts are saved after either branch.
            AdSpHelper.saveShowCounts(adUnitId, getAdCache().getShowCounts(adUnitId));
        }
    }

}
