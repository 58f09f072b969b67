/*
 * Wraps a throwable in Result.Failure, and throwOnFailure rethrows a Failure's exception but
 * returns normally for any other value.
 */
package com.ads.mediation.bridge

import kotlin.PublishedApi
import kotlin.SinceKotlin

@SinceKotlin("1.3")
@PublishedApi
internal fun createFailure(exception: Throwable): Any =
    Result.Failure(exception)
@SinceKotlin("1.3")
@PublishedApi
internal fun Result<*>.throwOnFailure() {
    if (!(value is Result.Failure)) return
    throw value.exception
}
