/*
 * Caches a value computed by an AdSupplier on first read and drops the supplier after that single
 * use. Serializing the holder writes an InitializedLazyValue instead, so reading the value happens
 * first.
 */
package com.ads.mediation.bridge

import java.io.Serializable

class LazyValue<out T>(initializer: AdSupplier<@UnsafeVariance T>) : LazyHolder<T>, Serializable {

    private var value: Any? = UninitializedMarker

    private var initializer: AdSupplier<@UnsafeVariance T>? = initializer

    private fun writeReplace(): Any {
        return InitializedLazyValue(getValue())
    }

    fun isInitialized(): Boolean = value !== UninitializedMarker

    override fun getValue(): T {
        // UninitializedMarker separates "not computed" from a supplied null, so a null result is
        // also cached and never recomputed.
        if (value === UninitializedMarker) {
            value = initializer!!.supply()
            initializer = null
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun toString(): String {
        return if (isInitialized()) getValue().toString() else "Lazy value not initialized yet."
    }
}
