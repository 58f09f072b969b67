package com.ads.mediation.bridge;

/**
 * Guide settings seen by the lock-screen views: the value of a switch by its type number
 * (0 means the view hands the click on to its listener).
 */
public interface GuideEvent {

    Integer getValue(int type);

    default int getIntValue(int type) {
        Integer value = getValue(type);
        return value == null ? -1 : value;
    }

    default int getTriggerType(int type) {
        return getIntValue(type);
    }
}
