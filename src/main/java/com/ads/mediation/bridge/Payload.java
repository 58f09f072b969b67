package com.ads.mediation.bridge;

import android.view.View;

/**
 * A block shown on the lock screen (header or body): builds its view and follows the screen's life.
 */
public interface Payload {

    View createView(LockScreenHost host);

    void onResume();

    void onPause();

    void onDestroyView();
}
