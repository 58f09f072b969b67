package com.bridge;

/**
 * Answer of the almanac service for the lock-screen calendar card: a status code (200 when
 * found) and today's almanac.
 */
public class CalendarResponse {

    public Integer code;
    public Payload payload;

    public static class Payload {
        public String lunarDate;
    }
}
