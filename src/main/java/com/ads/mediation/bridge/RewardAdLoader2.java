/*
 * Loads rewarded ads by walking the configured engines through adapters, relying on
 * AbstractAdLoader for engine ordering and failover. create sets the parameters, calls init and
 * attaches the listener. For each engine, loadFromAdapter either delivers a cached response at
 * once or configures the adapter and starts a request, and its callback reports fills or passes
 * failures to handleFailure. Every created adapter is remembered, so when the engine index runs
 * past the list, tryNextAdapter can still deliver one that has become ready before reporting error
 * 405.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zyt.mediation.AdParam;
import com.zyt.mediation.RewardAdLoadListener;
import com.zyt.mediation.RewardAdResponse;
import com.zyt.mediation.base.L;
import com.zyt.mediation.bean.AdConfigBean;
import com.zyt.mediation.bean.DspType;
import com.zyt.mediation.reward.BaseRewardAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 激励视频加载器
 *
 */
public class RewardAdLoader2 extends AbstractAdLoader<BaseRewardAdapter, RewardAdLoadListener> {
    public AdParam adParam;//load广告的广告参数
    public List<BaseRewardAdapter> adapters;//已创建的adapter列表
    public String placementId;
    /**
     * Set by cancel and volatile, so other threads see it.
     */
    public volatile boolean cancelled = false;
    /**
     * 创建一个RewardAdLoader
     *
     * @param code  广告位id
     * @param param 广告配置参数
     * @param listener 广告加载回调
     * @return RewardAdLoader
     */
    public static RewardAdLoader2 create(String code, AdParam param, RewardAdLoadListener listener) {
        RewardAdLoader2 loader = new RewardAdLoader2();
        loader.adParam = param;
        loader.placementId = code;
        loader.init(code);
        loader.setListener(listener);
        return loader;
    }

    @Override
    public void loadFromAdapter(@NonNull final BaseRewardAdapter rewardAdapter, final String dspName, final String engineId) {
        final DspType dspType = rewardAdapter.getDspType();
        final String platform = dspType.getPlatform();

        final AdCallback callback = new AdCallback() {
            @Override
            public void onADRequest() {
            }

            @Override
            public void onADLoaded(RewardAdResponse response) {
                // When handleResponse returns true the load stops here, with no fill report and no
                // listener call; otherwise a fill is reported and the response is wrapped for the
                // listener.
                if (handleResponse(engineId, rewardAdapter, response, dspType, rewardAdapter.getLifetime())) {
                    return;
                }

                AdEventReporter.reportFill("ares_dev_fill", adKey, placementId, "reward", sourceTag, platform);

                if (listener != null) {
                    listener.onLoaded(placementId, ResponseFactory.create(adKey, placementId, engineId, dspType, sourceTag, response, RewardAdLoader2.this));
                }
            }

            @Override
            public void onADError(String error) {
                L.e(String.format("[platform-%s-%s] adsdk error, Reason：%s", dspName, placementId, error));
                handleFailure(rewardAdapter);
            }

            @Override
            public void onTimeout(String error) {
                L.e(String.format("[platform-%s-%s] adsdk timeout, Reason：%s", dspName, placementId, error));
                handleFailure(rewardAdapter);
            }
        };

        //获取广告是否有缓存
        RewardAdResponse cache = getCachedResponse(engineId, RewardAdResponse.class);
        // A cached response that is itself an adapter is given the current adParam and a listener
        // wrapping this callback, so its later events reach this loader. The cache is then
        // delivered synchronously and no request is made.
        if (cache != null) {
            if (cache instanceof BaseRewardAdapter) {
                BaseRewardAdapter baseRewardAdapter = (BaseRewardAdapter) cache;
                baseRewardAdapter.setParam(adParam);
                baseRewardAdapter.setAdLoadListener(ListenerFactory.create(adKey, placementId, engineId, dspType, sourceTag, callback));
            }

            callback.onADLoaded(cache);
            AdEventReporter.reportCache(sourceTag, platform, getFormat(), adKey, placementId, engineId, "get cache");
            return;
        }

        // Parameters and listener must be set before loadAd so the adapter's results reach the
        // callback.
        rewardAdapter.setParam(adParam);//设置广告请求参数
        rewardAdapter.setAdLoadListener(ListenerFactory.create(adKey, placementId, engineId, dspType, loaderTag, sourceTag, callback));
        //上报请求
        AdEventReporter.reportRequest(sourceTag, platform, "reward", adKey, placementId, engineId, "ready request");
        rewardAdapter.loadAd(placementId);//load
    }

    @Override
    public void cancel() {
        // The flag turns every cancel call after the first into a no-op.
        if(!cancelled){
            cancelled = true;
            super.cancel();
        }
    }

    @Override
    public void tryNextAdapter(){
        //索引越界时从已创建的adapter中找一个已就绪的广告
        if(this.index < 0 ||this.index >= this.engines.size()){
            if(null != this.adapters){
                for(BaseRewardAdapter adapter : this.adapters){
                    if(null == adapter){
                        continue;
                    }
                    if(adapter.isReady()){
                        if(this.finished || stopped){
                            return;
                        }
                        String dspName = adapter.getDspType().getPlatform();
                        String engineId = adapter.getAdEngineConfig().getAdUnitId();
                        L.i("[%s-%s-%s] onADLoaded,source:last step traverse flow", adapter.getAdEngineConfig().getName(), this.placementId, this.placementId);
                        AdEventReporter.reportFill("ares_dev_fill", adKey, placementId, "reward", this.sourceTag, dspName);
                        AdEventReporter.reportLoad(this.sourceTag, dspName, "reward", this.adKey, this.placementId, placementId);
                        if (this.listener != null) {
                            this.listener.onLoaded(placementId, ResponseFactory.create(adKey, placementId, engineId,
                                    adapter.getDspType(), this.sourceTag, adapter, this));
                        }

                        return;
                    }
                }
            }
            handleError(placementId, 405);
        }else{
            super.tryNextAdapter();
        }
    }
    @Override
    public String getFormat() {
        return "reward";
    }

    @Override
    public int reorderEngines(String sort) {
        int fillRate = super.reorderEngines(sort);
        //保底排序
        if (fillRate == 0) {
            Iterator<AdConfigBean.DspEngine> iterator = engines.iterator();
            List<AdConfigBean.DspEngine> lastReward = new ArrayList<>();
            while (iterator.hasNext()) {
                AdConfigBean.DspEngine next = iterator.next();

                if (DspType.MINIMUM_REWARD.getName().equals(next.getName())) {
                    iterator.remove();
                    lastReward.add(next);
                }
            }
            engines.addAll(lastReward);
        }
        return fillRate;
    }

    @Override
    public BaseRewardAdapter createAdapter(Context context, String placementId, AdConfigBean.DspEngine engine) {
        // The list is created on first use and records only non-null adapters; tryNextAdapter
        // scans it as a last resort.
        if(this.adapters == null){
            this.adapters = new ArrayList<>();
        }
        BaseRewardAdapter item = AdapterFactory.createAdapter(context, placementId, engine);
        if(null != item){
            this.adapters.add(item);
        }
        return item;
    }
}
