/*
 * One operation that maps an untyped input to an untyped result.
 */
package com.ads.mediation.bridge

interface Transformer {

    fun apply(facility: Any?): Any?
}
