/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation.bean;

import java.util.ArrayList;
import java.util.List;

/** The mediation config: the engines (DSPs) that serve the ad slots. */
public class AdConfigBean {

    public static class DspEngine {
        public List<AdBottomBean> adBottomBeans = new ArrayList<>();

        public List<AdBottomBean> getAdBottomBeans() {
            return adBottomBeans;
        }
    }

    /** A link that the minimum reward ad opens, and how long (seconds) it must stay open. */
    public static class AdBottomBean {
        public String adBottomLink;
        public int waitTime;

        public String getAdBottomLink() {
            return adBottomLink;
        }

        public int getWaitTime() {
            return waitTime;
        }
    }
}
