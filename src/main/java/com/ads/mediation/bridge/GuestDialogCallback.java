package com.ads.mediation.bridge;

/**
 * Told when the guess-the-song dialog moves on to the next round.
 */
public interface GuestDialogCallback {

    void onNext();
}
