/*
 * Holds an untyped value that is either a success value or a Failure wrapping a Throwable. The
 * type parameter is never checked against what value actually holds.
 */
package com.ads.mediation.bridge

import java.io.Serializable

import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.jvm.JvmField

@SinceKotlin(version = "1.3")
class Result<out T>(@JvmField val value: Any?) : Serializable {

    /**
     * Two failures are equal when their exceptions are equal, and the hash code comes from the
     * exception alone.
     */
    class Failure(@JvmField val exception: Throwable) : Serializable {

        override fun equals(other: Any?): Boolean {
            return other is Failure && exception == other.exception
        }

        override fun hashCode(): Int {
            return exception.hashCode()
        }

        override fun toString(): String {
            return "Failure($exception)"
        }
    }

    companion object {

        @kotlin.PublishedApi
        @JvmStatic
        internal fun wrap(re: Any?): Any? {
            return re
        }
    }
}
