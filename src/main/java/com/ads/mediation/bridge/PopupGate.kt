/*
 * A Filter that lets a popup through only while the app is in the foreground, and sends a DebugLog
 * report for requests marked as debug.
 */
package com.ads.mediation.bridge

import android.content.Context

class PopupGate : Filter {

    override fun shouldShow(context: Context, req: RequestBuilder): Boolean {

        if (AppStatus.isAppForeground(AppHolder.app())) {
            if (req.isDebug) {
                DebugLog.report(req.tag, StringTable.decode(""))
            }
            return true
        }
        return false
    }

    companion object {

        fun create() = PopupGate()
    }
}
