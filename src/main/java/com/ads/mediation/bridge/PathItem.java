package com.ads.mediation.bridge;

/**
 * A file path entry of a ListPair.
 */
public class PathItem {
}
