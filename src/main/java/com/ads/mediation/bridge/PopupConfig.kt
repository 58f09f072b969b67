/*
 * Popup display settings read through Gson names, with field initializers as defaults.
 * Null-tolerant companion getters sit beside them, and their null fallbacks can differ from the
 * field defaults.
 */
package com.ads.mediation.bridge

import com.google.gson.annotations.SerializedName

open class PopupConfig {

    /**
     * 功能开关 1 开启 0 关闭
     */
    @SerializedName(value = "function_open")
    var functionOpen = 0

    /**
     * 兜底-是否展示中控间隔开关 1 开启 0 关闭
     */
    @SerializedName(value = "is_center_control_show_interval")
    var centerControlShowIntervalLegacy: Int = 0

    /**
     * 兜底-是否展示中控每日限制开关  1 开启 0 关闭
     */
    @SerializedName(value = "is_center_control_daily_limit")
    var centerControlDailyLimitLegacy: Int = 0

    /**
     * 兜底-每日上限
     */
    @SerializedName(value = "daily_limit")
    var dailyLimitDefault = 5

    /**
     * 兜底-展示间隔
     */
    @SerializedName(value = "show_interval")
    var showIntervalDefault: Long = 60

    /**
     * 兜底-冻结时长
     */
    @SerializedName(value = "freeze_show_time")
    var freezeTimeDefault: Long = 6 * 60 * 60

    /**
     * 兜底 打开策略
     */
    @SerializedName(value = "open_strategy")
    val openStrategyDefault: Int = 2

    /**
     * Joins every field in a fixed order, with a StringTable.decode result before each one, and
     * ends with a closing parenthesis.
     */
    override fun toString(): String {
        return "${StringTable.decode("")}$functionOpen${StringTable.decode("")}$dailyLimitDefault${StringTable.decode("")}$showIntervalDefault${StringTable.decode("")}$centerControlShowIntervalLegacy${StringTable.decode("")}$centerControlDailyLimitLegacy${StringTable.decode("")}$freezeTimeDefault${StringTable.decode("")}$openStrategyDefault)"
    }

    companion object {
        fun dailyLimitOf(config: PopupConfig?): Int {
            // A null config yields 10, while a config without daily_limit keeps the field value 5.
            return if (config == null) 10 else config.dailyLimitDefault
        }

        /**
         * 获取是否开启展示间隔中控
         */
        fun isCenterControlShowIntervalOn(config: PopupConfig?): Boolean {
            // The switch is on only for exactly 1. Zero, any other number or a null config all
            // count as off.
            return config != null && config.centerControlShowIntervalLegacy == 1
        }

        /**
         * 获取是否开启每日展示次数中控
         */
        fun isCenterControlDailyLimitOn(config: PopupConfig?): Boolean {
            return config != null && config.centerControlDailyLimitLegacy == 1
        }

        /**
         * 打开策略
         */
        fun openStrategyOf(config: PopupConfig?): Int {
            // A null config gives 2, the same value as the openStrategyDefault initializer.
            return if (config == null) 2 else config.openStrategyDefault
        }

        /**
         * 冻结时长
         */
        fun freezeTimeOf(config: PopupConfig?): Long {
            // A null config gives 21600 (6 * 60 * 60), the same as the field initializer.
            return if (config == null) 6 * 60 * 60 else config.freezeTimeDefault
        }

        fun showIntervalOf(config: PopupConfig?): Long {
            // A null config gives 600 (10 * 60), while a config lacking show_interval keeps 60.
            return if (config == null) 10 * 60 else config.showIntervalDefault
        }

        fun isFunctionOpen(config: PopupConfig?): Boolean {
            // The feature is on only when functionOpen is exactly 1, and a null config counts as
            // off.
            return config != null && config.functionOpen == 1
        }
    }
}
