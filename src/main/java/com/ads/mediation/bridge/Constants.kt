/*
 * Holds one decoded string in VALUE; first use of the object also runs further decode calls whose
 * results are discarded.
 */
package com.ads.mediation.bridge

object Constants {
    init {
        StringDecryptor.decode("")
    }

    @JvmField
    val VALUE = StringDecryptor.decode("")

    init {
        StringDecryptor.decode("")
        StringDecryptor.decode("")
        StringDecryptor.decode("")
        StringDecryptor.decode("")
        StringDecryptor.decode("")
        StringDecryptor.decode("")
    }
}
