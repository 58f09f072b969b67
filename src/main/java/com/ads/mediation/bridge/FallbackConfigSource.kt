/*
 * Describes the config section parsed into ConfigPayload by giving its name and target class, and
 * fetches the parsed payload from ConfigHolder's shared store.
 */
package com.ads.mediation.bridge

import android.content.Context

class FallbackConfigSource : ConfigSource {
    companion object {
        @JvmField
        val CONFIG_NAME: String = StringTable.decode("")

        @JvmField
        val CONFIG_PATH: String = StringTable.decode("")

        /**
         * This yields null when nothing, or null, is stored under the key; a value of any other
         * type makes the cast throw.
         */
        fun getConfig(): ConfigPayload? {
            return ConfigHolder.instance.store.get(StringTable.decode("")) as ConfigPayload?
        }
    }

    override val store: Callback = MapConfigStore()

    override fun init(context: Context) {
        Logger4.log(StringTable.decode(""))
    }

    override val name: String
        get() = CONFIG_NAME

    override val configType: NamedClass<ConfigPayload>
        get() = NamedClass.of(CONFIG_PATH, ConfigPayload::class.java)
}
