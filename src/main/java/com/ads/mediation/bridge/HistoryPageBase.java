package com.ads.mediation.bridge;

/**
 * Base of the history page views (HistoryPageView).
 */
public class HistoryPageBase {
}
