/*
 * Holds the coin income records that Gson fills from JSON into data, each with a title, a coin
 * amount and a time; missing fields keep null or 0.
 */
package com.belvino.cleaner.bean;

import java.util.List;

/**
 * The coin income records (parsed by Gson).
 */
public class IncomeBean {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String title;
        public int coin;
        public long time;

        public String getTitle() {
            return title;
        }

        public int getCoin() {
            return coin;
        }

        public long getTime() {
            return time;
        }
    }
}
