package com.ads.mediation.bridge

interface EventSink : Callback {

    fun getKeys(): Array<String>

    fun handle(key: String, flag: Boolean): Boolean

    companion object {

        init {
            StringTable.decode("")
        }

        // Always true; reading it forces the companion to load.
        val begin: Boolean = run {
            StringTable.decode("")
            true
        }
    }
}
