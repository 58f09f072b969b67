package com.ads.mediation.bridge;

/**
 * Base of the wallet holders (BaseWalletHolder).
 */
public class BaseWallet {
}
