/*
 * Gives Java callers a static entry point, through @JvmStatic companion methods, to the ad
 * mediation layer. Each method hands its arguments to one of AppConfigHolder, AdRepository,
 * AdStorage or AdDispatcher and returns that result. saveRecord is the only method that changes
 * its input first: it overwrites the callback's value before storing it. Listeners and callbacks
 * are registered per ad id in AdRepository, while key-value writes and records go to the AdStorage
 * singleton.
 */
package com.ads.mediation.bridge

import android.content.Context
import kotlin.jvm.JvmStatic

class NativeAdFacade {
    companion object {
        @JvmStatic
        fun getSettings(): AdSettings {
            // Returns the holder's logger property, whose type here is AdSettings.
            return AppConfigHolder.getInstance().logger
        }


        @JvmStatic
        fun getCachedAd(taskId: String): TaskConfig? {
            // The nullable return means callers must handle a task id that has no matching rule.
            return AppConfigHolder.getInstance().rules.get(taskId)
        }

        @JvmStatic
        fun getAdInfo(adId: String): AdInfo {
            return AdRepository.getAdInfo(adId)
        }

        @JvmStatic
        fun init(
            context: Context,
            config: AdRequest,
            callback: AdCallback,
        ) {
            // Context, request and callback go to AdDispatcher unchanged.
            AdDispatcher.init(context, config, callback)
        }

        @JvmStatic
        fun registerEventListener(
            adId: String,
            listener: AdEventListener
        ) {
            AdRepository.registerEventListener(adId, listener)
        }

        @JvmStatic
        fun registerCallback(
            adId: String,
            callback: AdLoadListener
        ) {
            AdRepository.registerCallback(adId,callback)
        }

        @JvmStatic
        fun registerStateListener(
            adId: String,
            callback: AdStateListener
        ) {
            AdRepository.registerStateListener(adId, callback)
        }

        @JvmStatic
        fun submitTask(task: TaskInfo) {
            AdRepository.submitTask(task)
        }

        @JvmStatic
        fun isAdTypeEnabled(type: Int): Boolean {
            return AdRepository.isAdTypeEnabled(type)
        }

        @JvmStatic
        fun containsRewardCache(money: Int): Boolean {
            return AdRepository.containsRewardCache(money)
        }

        @JvmStatic
        fun getStatus(): TaskRecord {
            return AdRepository.getStatus()
        }

        @JvmStatic
        fun saveRecord(callback: ActionCallback) {
            // Any value the caller put on the callback is replaced by this decoded FacadeStrings
            // constant before the record is saved.
            callback.value = FacadeStrings.decode("")

            AdStorage.getInstance().saveRecord(callback)
        }

        @JvmStatic
        fun registerAction(callback: ActionCallback) {
            AdRepository.registerAction(callback)
        }

        @JvmStatic
        fun unregisterAd(adId: String, actionKey: String) {
            // adId and actionKey are passed to the repository in that same order.
            AdRepository.unregister(adId, actionKey)
        }

        @JvmStatic
        fun storeValue(key: String, value: String) {
            // Uses the same AdStorage singleton that saveRecord writes to.
            AdStorage.getInstance().storeValue(key, value)
        }
    }
}
