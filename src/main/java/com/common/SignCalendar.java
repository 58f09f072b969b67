package com.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The 14 days of the sign-in cycle.
 */
public class SignCalendar {

    public List<SignDay> days = new ArrayList<>();

    public void setDays(List<SignDay> days) {
        this.days = days;
    }

    /** One day of the cycle: its number (1..14) and state (0 not signed, 1 signed). */
    public static class SignDay {
        public int day;
        public int state;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
