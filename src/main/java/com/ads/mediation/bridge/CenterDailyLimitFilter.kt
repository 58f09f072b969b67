/*
 * Blocks a request once the count from LaunchCounter reaches the set limit, and can report the
 * block to DebugLog when the request is in debug mode.
 */
package com.ads.mediation.bridge

import android.content.Context
import mobid.anasutil.anay.lited.log.LocalLogTag

@LocalLogTag("CenterDailyLimitFilter")
class CenterDailyLimitFilter private constructor() : FilterRule {
    private var limit: Int = 0

    override fun accept(context: Context, request: RequestInfo): Boolean {
        val i = LaunchCounter.readLaunchCount(context)

        Logger3.logger.logDebug(StringDecoder2.decode("") + i)
        // With limit 3, counts 3 and up block the request by returning true, while counts 0 to 2
        // return false.
        if (limit <= i) {
            if (request.isDebug) DebugLog.Reporter.report(request.tag, StringDecoder2.decode(""))
            return true
        }
        return false
    }

    companion object {
        fun create(limit: Int): CenterDailyLimitFilter? {
            val filter = CenterDailyLimitFilter()
            filter.limit = limit
            return filter
        }
    }
}
