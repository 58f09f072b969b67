/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation.bean;

import java.util.ArrayList;
import java.util.List;

/** The mediation config: slots, each with the engines (DSPs) that serve it in turn. */
public class AdConfigBean {
    public boolean learningMode;
    public List<SlotInfo> slots = new ArrayList<>();

    public boolean isLearningMode() {
        return learningMode;
    }

    /** The slot whose id is the given key, or null. */
    public SlotInfo findSlotInfoByKey(String key) {
        if (key == null || slots == null) {
            return null;
        }
        for (SlotInfo slot : slots) {
            if (slot != null && key.equals(slot.slotId)) {
                return slot;
            }
        }
        return null;
    }

    public static class SlotInfo {
        public String slotId;
        public boolean slotEnable;
        public int mAsynAdCount;
        public List<DspEngine> sequenceFlow = new ArrayList<>();

        public String getSlotId() {
            return slotId;
        }

        public boolean isSlotEnable() {
            return slotEnable;
        }

        public int getmAsynAdCount() {
            return mAsynAdCount;
        }

        public List<DspEngine> getSequenceFlow() {
            return sequenceFlow;
        }
    }

    public static class DspEngine {
        public String name;
        public String adUnitId;
        public int adWeight;
        public int timeout;
        public List<AdBottomBean> adBottomBeans = new ArrayList<>();

        public String getName() {
            return name;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public int getAdWeight() {
            return adWeight;
        }

        public int getTimeout() {
            return timeout;
        }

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
