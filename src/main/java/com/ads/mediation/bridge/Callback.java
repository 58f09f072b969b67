/*
 * Single no-argument hook called when some operation completes.
 */
package com.ads.mediation.bridge;

public interface Callback {

    void onComplete();

}
