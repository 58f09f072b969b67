/*
 * Three marker values for suspension state: suspended, not yet decided, and already resumed.
 */
package com.ads.mediation.bridge

@PublishedApi
@SinceKotlin("1.3")
internal enum class CoroutineSingletons { COROUTINE_SUSPENDED, UNDECIDED, RESUMED }
