package com.ads.mediation.bridge;

/**
 * A day's stored state of a check-in task (parsed by Gson): the day key and the state.
 */
public class CheckInRecord {

    public String date;
    public int state;

    public CheckInRecord(String date, int state) {
        this.date = date;
        this.state = state;
    }

    public String getDate() {
        return date;
    }

    public int getState() {
        return state;
    }
}
