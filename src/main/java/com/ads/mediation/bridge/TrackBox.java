package com.ads.mediation.bridge;

/**
 * aligned(8) class TrackBox extends Box('trak') {
 * }
 */
public class TrackBox extends Atom {

    public TrackBox() {
        super("trak");
    }
}
