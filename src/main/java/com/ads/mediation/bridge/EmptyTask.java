/*
 * Subclass of StatsRecord that declares no members of its own.
 */
package com.ads.mediation.bridge;

public final class EmptyTask extends StatsRecord {
}
