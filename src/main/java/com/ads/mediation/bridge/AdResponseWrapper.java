/*
 * Wraps a NativerAdResponse so that show forwards to the wrapped response, and only logs through
 * Logger4.DEFAULT when no response is held.
 */
package com.ads.mediation.bridge;

import android.view.ViewGroup;

import com.zyt.mediation.NativerAdResponse;

public class AdResponseWrapper implements NativerAdResponse {
    public NativerAdResponse response;

    public static AdResponseWrapper wrap(NativerAdResponse adInfo) {
        AdResponseWrapper adResponseWrapper = new AdResponseWrapper();
        adResponseWrapper.response = adInfo;
        return adResponseWrapper;
    }

    @Override
    public void show(ViewGroup viewGroup) {
        NativerAdResponse adInfo = this.response;
        // A wrapper made by wrap(null) keeps a null response, so show never throws here and just
        // logs.
        if (adInfo != null) {
            adInfo.show(viewGroup);
        } else {
            Logger4.DEFAULT.log(StringTable.decode(""));
        }
    }
}
