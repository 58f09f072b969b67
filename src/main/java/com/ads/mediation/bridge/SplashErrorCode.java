package com.ads.mediation.bridge;

/**
 * Why a splash slot could not be filled.
 */
public enum SplashErrorCode {
    /** No local config. */
    LOCALERR,
    /** The slot's ads are switched off. */
    ClOSEDAD,
    /** The slot has no ad flow. */
    NOADFLOW,
    /** The slot id is unknown. */
    NOSLOTID,
    /** No ad source is available. */
    NOADAVA,
    /** The source has no name. */
    NAME,
    /** No adapter for the source. */
    ADAPTER,
    /** The config could not be parsed. */
    FILEPARS
}
