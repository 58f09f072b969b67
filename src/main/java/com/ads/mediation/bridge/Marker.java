/*
 * Interface without members; implementing it adds no methods.
 */
package com.ads.mediation.bridge;

public interface Marker {
}
