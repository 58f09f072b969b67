/*
 * Holds one scene's display settings, filled by Gson from the SerializedName keys, and the field
 * initializers act as defaults when a key is absent. toString joins every value after a prefix
 * from StringDecoder.
 */
package com.fentalix.otk.core.config.scene

import com.google.gson.annotations.SerializedName
import com.ads.mediation.bridge.StringDecoder

open class BaseSceneConfig {
    /**
     * The private setter means only code inside this class or reflective deserialization such as
     * Gson can change it.
     */
    @SerializedName("function_open")
    var functionOpen = 0//是否打开
        private set

    @SerializedName("daily_limit")
    var dailyLimit = 5//总数

    @SerializedName("show_interval")
    var showInterval: Long = 60 //多久弹窗1次

    @SerializedName("is_center_control_show_interval")
    var centerControlShowInterval = 0
        private set

    @SerializedName("is_center_control_daily_limit")
    var centerControlDailyLimit = 0
        private set

    @SerializedName("freeze_show_time")
    var freezeShowTime: Long = 21600 //默认再弹起是6小时后（秒）

    override fun toString(): String {
        return "${StringDecoder.decode("")}$functionOpen" +
                "${StringDecoder.decode("")}$dailyLimit" +
                "${StringDecoder.decode("")}$showInterval" +
                "${StringDecoder.decode("")}$centerControlShowInterval" +
                "${StringDecoder.decode("")}$centerControlDailyLimit" +
                "${StringDecoder.decode("")}$freezeShowTime)"
    }
}
