/*
 * Singleton sentinel that SafeLazy stores to mean no value has been computed yet.
 */
package com.ads.mediation.bridge

object UninitializedMarker
