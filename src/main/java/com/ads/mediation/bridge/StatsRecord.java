package com.ads.mediation.bridge;

/**
 * Base of the statistics records (EmptyTask).
 */
public class StatsRecord {
}
