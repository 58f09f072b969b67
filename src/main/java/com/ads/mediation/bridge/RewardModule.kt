/*
 * Plugin module that reports its plugin id, a service binding of its name to AdSlot2, and a
 * callback that is a GuideAdManager unless replaced.
 */
package com.ads.mediation.bridge

import android.content.Context

class RewardModule : PluginModule {

    companion object {
        val pluginId = StringDecoder2.decode("")
        val pluginName = StringDecoder2.decode("")

        /**
         * Looks the slot up by key in the ConfigHolder store on every read and casts it. A missing
         * entry gives null.
         */
        val service: AdSlot2?
            get() = ConfigHolder.COMPANION.getInstance().getStore()[StringDecoder2.decode("")] as AdSlot2?
    }

    var callback: Callback = GuideAdManager()

    override fun init(context: Context) {
        Logger3.instance.log(StringDecoder2.decode(""))
    }

    override val pluginId: String
        get() = Companion.pluginId

    override fun findService(): NamedClass? {
        return NamedClass.create(pluginName, AdSlot2::class.java)
    }

    override fun getStore(): Callback {
        return callback
    }
}
