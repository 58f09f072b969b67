package com.ads.mediation.bridge;

/**
 * The failure of a network request.
 */
public class RequestError extends Exception {
}
