/*
 * Immutable name/value pair whose equality and hash both depend on the two fields.
 */
package com.ads.mediation.bridge;

import android.text.TextUtils;

/**
 * value object for header name/value pair
 */
public final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || Header.class != obj.getClass()) {
            return false;
        }
        Header other = (Header) obj;
        // TextUtils.equals treats two nulls as equal, so null fields compare without throwing.
        return TextUtils.equals(name, other.name) && TextUtils.equals(value, other.value) ;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with the usual multiplier of 31, so headers that are equal get
        // equal hashes.
        int hash = name.hashCode();
        hash = 31 * hash + value.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "Header[name=" + name + "," + "value=" + value + "]";
    }
}
