/*
 * Shared keys, values and ad ids, each built from StringDecoder when the object is first used. The
 * JvmField values are static finals that Java callers can read directly. The three ad id
 * properties are mutable and nullable, so they can be reassigned at runtime.
 */
package com.fentalix.otk.core.constant

import com.ads.mediation.bridge.StringDecoder

/**
 * As a Kotlin object it is a single instance, and its fields are initialized together on first
 * access.
 */
object Constants {
    /**
     * 功能入口配置路径
     */
    @JvmField
    val DEFAULT_FUNCTION_CONFIG_PATH = StringDecoder.decode("")

    @JvmField
    val KEY_FROM = StringDecoder.decode("")
    @JvmField
    val VALUE_NET = StringDecoder.decode("")
    @JvmField
    val VALUE_RUBBISH = StringDecoder.decode("")
    @JvmField
    val VALUE_SPEED = StringDecoder.decode("")
    @JvmField
    val VALUE_BATTERY = StringDecoder.decode("")
    @JvmField
    val VALUE_NEWS = StringDecoder.decode("")
    @JvmField
    val VALUE_CHICK = StringDecoder.decode("")


    @JvmField
    val COMMON_FULL_REWARD = StringDecoder.decode("")



    /**
     * 详情页广告
     */
    @JvmField
    val DETAIL_NATIVE_AD = StringDecoder.decode("")


    /**
     * 锁屏广告id
     */
    var LOCK_AD_ID: String? = StringDecoder.decode("")

    /**
     * 功能广告id
     */
    var FUNCTION_AD_ID: String? = StringDecoder.decode("")

    /**
     * 插屏广告id
     */
    var INTERSTITIAL_AD: String? = StringDecoder.decode("")



}
