/*
 * Describes one config section whose entries are parsed into AssetPayload by supplying the section
 * name and target class, and reads the parsed result back from the shared ConfigHolder store.
 */
package com.ads.mediation.bridge

import android.content.Context

class AssetConfigSource : ConfigSource {
    companion object {
        @JvmField
        val CONFIG_NAME: String = StringTable.decode("")
        @JvmField
        val CONFIG_PATH: String = StringTable.decode("")

        /**
         * This returns null when the key is absent or holds null; a stored value of another type
         * makes the cast throw.
         */
        fun getConfig(): AssetPayload? {
            return ConfigHolder.instance.store.get(StringTable.decode("")) as AssetPayload?
        }
    }

    override fun init(context: Context) {
        Logger4.log(StringTable.decode(""))
    }

    override val name: String
        get() = CONFIG_NAME

    override val configType: NamedClass<AssetPayload>
        get() = NamedClass.of(CONFIG_PATH, AssetPayload::class.java)

    override val store: Callback = NativeAdManager()
}
