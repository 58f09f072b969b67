package com.belvino.cleaner.bean;

import java.util.List;

/**
 * The holiday table (parsed by Gson): each day is a holiday or a moved working day.
 */
public class HolidayJson {

    public List<HolidayBean> holiday;

    public List<HolidayBean> getHoliday() {
        return holiday;
    }

    public static class HolidayBean {

        public boolean holiday;
        public String date;

        public boolean isHoliday() {
            return holiday;
        }

        public String getDate() {
            return date;
        }
    }
}
