/*
 * Marks a continuation that has already finished. Reading its context or resuming it throws
 * IllegalStateException, so a later resume fails instead of running again.
 */
package com.ads.mediation.bridge

internal object CompletedContinuation : Continuation<Any> {
    override val context: ComponentProvider
        get() = throw IllegalStateException("This continuation is already complete")
    override fun resumeWith(result: kotlin.Any) {
        throw IllegalStateException("This continuation is already complete")
    }
    override fun toString(): String = "This continuation is already complete"
}
