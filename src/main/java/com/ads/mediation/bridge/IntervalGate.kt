/*
 * A Filter that passes a request when the app's last recorded active time lies within
 * maxAgeSeconds of the current time.
 */
package com.ads.mediation.bridge

import android.content.Context

class IntervalGate private constructor() : Filter {
    companion object Factory {
        /**
         * This never returns null, despite the nullable return type.
         */
        fun create(seconds: Long): IntervalGate? {
            val gate = IntervalGate()
            gate.maxAgeSeconds = seconds
            return gate
        }
    }

    private var maxAgeSeconds: Long = 0

    override fun isFresh(context: Context, request: Request): Boolean {
        val now = System.currentTimeMillis()
        // The absolute difference counts a future timestamp the same way. For example, 90 500 ms
        // apart becomes 90 s, which passes only when maxAgeSeconds is 91 or more.
        val elapsed = Math.abs(ActiveTimeStore.getLastActiveTime(context) - now) / 1000

        Logger4.log(StringTable.decode("") + elapsed + StringTable.decode("") + maxAgeSeconds + StringTable.decode("") + request.name)

        if (elapsed < maxAgeSeconds) {
            // Only enabled requests also send a debug report when they pass.
            if (request.enabled) {
                DebugLog.Reporter.log(request.id, StringTable.decode(""))
            }
            return true
        }
        return false
    }
}
