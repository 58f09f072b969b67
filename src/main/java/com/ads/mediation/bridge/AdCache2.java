package com.ads.mediation.bridge;

import com.zyt.mediation.bean.AdConfigBean;

import java.util.HashMap;
import java.util.List;

/**
 * Show counts of the ad units of each slot, kept while the app runs, and the engine order they
 * give.
 */
public interface AdCache2 {

    /** The engines of the slot, the least shown first. */
    List<AdConfigBean.DspEngine> reorder(String slotId, List<AdConfigBean.DspEngine> engines);

    boolean hasSlot(String slotId);

    void createSlot(String slotId);

    void clearSlot(String slotId);

    void putCount(String slotId, String adUnitId, int count);

    /** Show counts by ad unit id; empty for an unknown slot. */
    HashMap<String, Integer> getShowCounts(String slotId);
}
