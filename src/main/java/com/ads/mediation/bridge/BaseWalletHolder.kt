/*
 * Open subclass of BaseWallet that adds no members, so other types can extend or refer to it.
 */
package com.ads.mediation.bridge

open class BaseWalletHolder : BaseWallet() {
}
