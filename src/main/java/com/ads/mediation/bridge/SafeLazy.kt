/*
 * A thread-safe lazy holder. The first reader runs the AdSupplier and publishes its result with a
 * compare-and-set on a volatile field. Racing threads may each run the supplier, but only the
 * first stored result is kept and returned to every caller. The supplier is dropped after it wins,
 * and serialization writes a LazyValue2 holding the value.
 */
package com.ads.mediation.bridge

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class SafeLazy<out T>(initializer: AdSupplier<T>) : Lazy<T>, Serializable {

    @Volatile
    private var initializer: AdSupplier<T>? = initializer

    // Named to match the field updater's lookup below
    @Volatile
    private var `〇Ooo`: Any? = UninitializedMarker

    override val value: T
        get() {
            val result = `〇Ooo`
            // Emptiness is marked by UninitializedMarker rather than null, so a supplier that
            // returns null still gets cached.
            if (result !== UninitializedMarker) {
                @Suppress("UNCHECKED_CAST")
                return result as T
            }

            val init = initializer
            if (init != null) {
                val newValue = init.supply()
                if (VALUE_UPDATER.compareAndSet(this, UninitializedMarker, newValue)) {
                    initializer = null
                    return newValue
                }
            }
            // Reached when another thread stored first or already cleared the initializer; that
            // stored value is returned.
            @Suppress("UNCHECKED_CAST")
            return `〇Ooo` as T
        }

    override fun isInitialized(): Boolean {
        return `〇Ooo` !== UninitializedMarker
    }

    override fun toString(): String {
        return if (isInitialized()) value.toString() else "Lazy value not initialized yet."
    }

    /**
     * Reading value here computes it if needed before serializing.
     */
    private fun writeReplace(): Any {
        return LazyValue2(value)
    }

    companion object {
        private val VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            SafeLazy::class.java,
            Any::class.java,
            "\u3007Ooo"
        )
    }
}
