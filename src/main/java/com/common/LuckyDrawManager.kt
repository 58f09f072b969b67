package com.common

/**
 * Holds the lucky draw activity state for the app session; the activity runs on the device
 * only, so a load gives an open activity.
 */
class LuckyDrawManager private constructor() {

    var drawInfo: LuckyDrawInfo? = null

    fun loadDrawInfo(): LuckyDrawInfo {
        val info = drawInfo ?: LuckyDrawInfo(LuckyDrawInfo.STATUS_OPEN, "")
        drawInfo = info
        return info
    }

    companion object {
        val instance: LuckyDrawManager by lazy { LuckyDrawManager() }
    }
}
