/*
 * Contract for any producer that returns one value of any type, or null.
 */
package com.ads.mediation.bridge

interface AdSupplier {
    fun supply(): Any?
}
