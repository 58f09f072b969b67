package com.ads.mediation.bridge;

import com.belvino.cleaner.modules.main.netspeedtest.NetSpeedTestFrag;
import com.zyt.mediation.MediationAdShowListener;
import com.zyt.mediation.inter.MediationInterstitialAdLoadListener;
import com.zyt.mediation.inter.MediationInterstitialAdResponse;

public class InterstitialAdListener2 implements MediationInterstitialAdLoadListener {
    public final NetSpeedTestFrag frag;

    public InterstitialAdListener2(NetSpeedTestFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onAdLoaded(String rid, MediationInterstitialAdResponse response) {
        NetSpeedTestFrag.setTestStarted(this.frag,false);
        AdState.Companion adState = AdState.Companion;
        LaunchCounter.updateCounter(AppContext.instance.getContext(), StringTable.decode(""), StringTable.decode(""));

        response.show(new MediationAdShowListener() {
            @Override
            public void onAdShow(String rid) {

            }

            @Override
            public void onAdClicked(String rid) {

            }

            @Override
            public void onClose(String rid) {

            }

        });
    }

    @Override
    public void onError(String pid, String message) {
        NetSpeedTestFrag.setTestStarted(this.frag, false);
    }
}
