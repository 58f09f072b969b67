/*
 * A Lazy that already holds the value given when it was built.
 */
package com.ads.mediation.bridge

import java.io.Serializable

class LazyValue2<T>(override val value: T) : Lazy<T>, Serializable {

    override fun isInitialized(): Boolean = true

    override fun toString(): String = value.toString()
}
