/*
 * Holds the app context, request configuration and ad callback as process-wide companion
 * properties; each is lateinit, so reading one before it is assigned throws.
 */
package com.ads.mediation.bridge

import android.annotation.SuppressLint
import android.content.Context

class AppHolder {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context

        lateinit var apiConfig: AdRequest

        lateinit var adManager: AdCallback
    }
}
