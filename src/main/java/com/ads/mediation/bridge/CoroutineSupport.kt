/*
 * Exposes the COROUTINE_SUSPENDED marker as a static method that Java code can call through
 * @JvmStatic.
 */
package com.ads.mediation.bridge

open class CoroutineSupport : CoroutineIntrinsicsBase() {
    companion object {
        @JvmStatic
        fun getSuspendedMarker(): Any {
            return CoroutineState.COROUTINE_SUSPENDED
        }
    }
}
