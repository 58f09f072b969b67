package com.common

/**
 * State of the lucky draw activity: open or closed, with the notice shown while it is closed.
 */
class LuckyDrawInfo(val status: Int, val closedTip: String) {

    companion object {
        const val STATUS_OPEN = 1
        const val STATUS_CLOSED = 0

        @JvmStatic
        fun isOpen(info: LuckyDrawInfo?): Boolean = info != null && info.status == STATUS_OPEN

        @JvmStatic
        fun getClosedTip(info: LuckyDrawInfo?): String = info?.closedTip ?: ""
    }
}
