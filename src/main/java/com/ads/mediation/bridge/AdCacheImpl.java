package com.ads.mediation.bridge;

import com.zyt.mediation.bean.AdConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory AdCache2.
 */
public class AdCacheImpl implements AdCache2 {

    private final Map<String, HashMap<String, Integer>> slots = new HashMap<>();

    @Override
    public synchronized List<AdConfigBean.DspEngine> reorder(String slotId, List<AdConfigBean.DspEngine> engines) {
        if (engines == null) {
            return null;
        }
        final HashMap<String, Integer> counts = getShowCounts(slotId);
        List<AdConfigBean.DspEngine> ordered = new ArrayList<>(engines);
        // stable: engines with the same count keep their order
        Collections.sort(ordered, new Comparator<AdConfigBean.DspEngine>() {
            @Override
            public int compare(AdConfigBean.DspEngine a, AdConfigBean.DspEngine b) {
                return Integer.compare(countOf(counts, a), countOf(counts, b));
            }
        });
        return ordered;
    }

    private static int countOf(Map<String, Integer> counts, AdConfigBean.DspEngine engine) {
        Integer count = engine == null ? null : counts.get(engine.getAdUnitId());
        return count == null ? 0 : count;
    }

    @Override
    public synchronized boolean hasSlot(String slotId) {
        return slots.containsKey(slotId);
    }

    @Override
    public synchronized void createSlot(String slotId) {
        if (!slots.containsKey(slotId)) {
            slots.put(slotId, new HashMap<String, Integer>());
        }
    }

    @Override
    public synchronized void clearSlot(String slotId) {
        slots.remove(slotId);
    }

    @Override
    public synchronized void putCount(String slotId, String adUnitId, int count) {
        createSlot(slotId);
        slots.get(slotId).put(adUnitId, count);
    }

    @Override
    public synchronized HashMap<String, Integer> getShowCounts(String slotId) {
        HashMap<String, Integer> counts = slots.get(slotId);
        return counts == null ? new HashMap<String, Integer>() : counts;
    }
}
