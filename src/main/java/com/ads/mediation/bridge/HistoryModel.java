/*
 * Gson target for the history service's answer: a status code and a list of dated text entries.
 */
package com.ads.mediation.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * "Today in history" answer of the history service (parsed by Gson).
 */
public class HistoryModel {

    public int code;
    public List<HistoryItem> list = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public List<HistoryItem> getList() {
        // A null list, such as one set from a JSON null, gives a new empty list so callers can
        // iterate without checking. That empty list is not stored.
        return list == null ? new ArrayList<HistoryItem>() : list;
    }

    public List<HistoryItem> getItems() {
        return getList();
    }

    public static class HistoryItem {
        public String date;
        public String content;

        public String getDate() {
            return date;
        }

        public String getContent() {
            return content;
        }

        /**
         * Returns the same content as getContent.
         */
        public String getDesc() {
            return content;
        }
    }
}
