/*
 * Mutable holder for one int; the public field allows direct writes.
 */
package com.ads.mediation.bridge;

public class IntValue {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
