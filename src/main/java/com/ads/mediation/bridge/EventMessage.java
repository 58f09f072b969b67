package com.ads.mediation.bridge;

/**
 * An event sent to a config callback: its code and its payload.
 */
public class EventMessage {

    private int code;
    private String payload;

    public EventMessage() {
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPayload() {
        return payload;
    }
}
