/*
 * Holds center-control interval and daily-limit values parsed from JSON keys. The nested accessor
 * reads a cached instance from ConfigManager's config cache under CACHE_KEY and supplies a
 * fallback limit when no config is loaded.
 */
package com.fentalix.otk.core.config.scene

import com.google.gson.annotations.SerializedName
import com.common.ConfigManager
import com.ads.mediation.bridge.StringDecoder

class CenterControlConfig {
    object CenterControlConfigAccessor {
        @JvmField
        val CACHE_KEY = StringDecoder.decode("")

        fun loadConfig(): CenterControlConfig? {
            // The nullable cast lets a missing entry come back as null, but a non-null cached
            // object of another type throws ClassCastException.
            return ConfigManager.provider.getInstance().configCache.getConfig(CACHE_KEY) as CenterControlConfig?
        }

        fun getDailyLimitOrDefault(config: CenterControlConfig?): Int {
            // A null config gives 10, and a loaded config returns its own field, which is also 10
            // when the key was absent.
            return config?.centerDailyLimit ?: 10
        }
    }

    @SerializedName("center_show_interval")
    var centerShowInterval: Long = 0

    @SerializedName("center_daily_limit")
    var centerDailyLimit = 10//总数

    override fun toString(): String {
        return "${StringDecoder.decode("")}$centerShowInterval" +
                "${StringDecoder.decode("")}$centerDailyLimit)"
    }
}
