package com.ads.mediation.bridge;

/**
 * Base of the record loggers (HistoryRecordLogger).
 */
public class BaseRecord {
}
