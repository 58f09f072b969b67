/*
 * Holds two lists of PathItem. Both fields are public and keep the given lists by reference, and
 * only the first has a setter.
 */
package com.ads.mediation.bridge;

import java.util.List;

public class ListPair {
    public List<PathItem> first;
    public List<PathItem> second;

    public ListPair(List<PathItem> first, List<PathItem> second) {
        this.first = first;
        this.second = second;
    }

    public void setFirst(List<PathItem> first) {
        this.first = first;
    }

    public List<PathItem> getFirst() {
        return first;
    }

    public List<PathItem> getSecond() {
        return second;
    }
}
