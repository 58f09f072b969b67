/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation.bean;

/** The ad networks (DSPs) an engine of the config can name. */
public enum DspType {
    MINIMUM_REWARD("minimum_reward", "minimum");

    private final String name;
    private final String platform;

    DspType(String name, String platform) {
        this.name = name;
        this.platform = platform;
    }

    /** The engine name in the ad config. */
    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }
}
