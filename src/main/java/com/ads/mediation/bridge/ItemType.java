package com.ads.mediation.bridge;

/**
 * Kind of a scanned media file.
 */
public enum ItemType {
    IMAGE,
    VIDEO
}
