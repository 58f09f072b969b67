package com.ads.mediation.bridge;

/**
 * Start settings of the ad bridge: the asset that holds the ad config.
 */
public class AdRequest {

    public String assetName;

    public AdRequest(String assetName) {
        this.assetName = assetName;
    }

    public String getAssetName() {
        return assetName;
    }
}
