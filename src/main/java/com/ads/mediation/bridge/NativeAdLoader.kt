/*
 * Loads native ads through NativeAd.loadAd and keeps each loaded response in a map under the
 * requested ad id until a caller takes it. A wrapping listener logs every event. It stores the
 * response and passes errors and loads to the caller's optional listener. Clicks go instead to
 * whichever listener was attached by the two-argument takeResponse. One shared instance comes from
 * getInstance.
 */
package com.ads.mediation.bridge

import com.zyt.mediation.AdParam
import com.zyt.mediation.NativerAdListener
import com.zyt.mediation.NativerAdResponse
import mobi.android.NativeAd

class NativeAdLoader {
    /**
     * Entries are removed when taken, so each loaded response is handed out at most once.
     */
    private val responses: HashMap<String, NativerAdResponse> = HashMap()
    /**
     * Click listeners are added only by the two-argument takeResponse.
     */
    private val listeners: HashMap<String, NativerAdListener> = HashMap()

    /**
     * 获取响应对象
     */
    fun takeResponse(adId: String): NativerAdResponse? {
        val result = responses[adId]
        // After this removal, a second call for the same id returns null until another load
        // completes.
        responses.remove(adId)
        return result
    }

    fun takeResponse(adId: String, listener: NativerAdListener): NativerAdResponse? {
        val result = responses[adId]
        responses.remove(adId)
        listeners.remove(adId)
        // This replaces any earlier click listener, so only the latest caller gets onAdClicked for
        // this id.
        listeners[adId] = listener
        return result
    }

    /**
     * 加载广告
     */
    fun loadAd(adId: String, param: AdParam, listener: NativerAdListener?) {
        NativeAd.loadAd(adId, param, object : NativerAdListener {
            override fun onError(adId: String, error: String) {
                AdLogger.log(LoaderStrings.decode("") + adId + LoaderStrings.decode("") + error)
                if (listener != null) {
                    listener.onError(adId, error)
                }
            }

            override fun onAdClicked(adId: String) {
                AdLogger.log(LoaderStrings.decode("") + adId)
                // This is the listener from takeResponse, not the one given to loadAd. The click
                // is only logged if none was attached.
                val clickListener = listeners[adId]
                clickListener?.onAdClicked(adId)
            }

            override fun onAdClosed(adId: String) {
            }

            // Results are stored and reported under the requested id, not the callback's id
            override fun onAdLoaded(loadedId: String, response: NativerAdResponse) {
                AdLogger.log(LoaderStrings.decode("") + loadedId)
                // If a response was never taken, a later load for the same id overwrites it.
                responses[adId] = response
                if (listener != null) {
                    listener.onAdLoaded(adId, response)
                }
            }
        })
    }

    companion object {
        object SingletonHolder {
            val loader = NativeAdLoader()
        }

        /**
         * SingletonHolder is initialized on first access, so the shared loader is created once,
         * when it is first needed.
         */
        fun getInstance(): NativeAdLoader = SingletonHolder.loader
    }
}
