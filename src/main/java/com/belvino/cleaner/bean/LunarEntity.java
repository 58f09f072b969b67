/*
 * Gson-filled answer of the almanac service: a status code and message at the top level, and under
 * result.huangli the day's entries, some as single strings and some as string lists. Any level
 * missing from the JSON stays null, so a caller that reads getResult().getHuangli() must check
 * each step for null.
 */
package com.belvino.cleaner.bean;

import java.util.List;

/**
 * Answer of the almanac (huangli) service, parsed by Gson.
 */
public class LunarEntity {

    public int status;
    public String msg;
    public ResultBean result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public HuangliBean huangli;

        public HuangliBean getHuangli() {
            return huangli;
        }

        public static class HuangliBean {

            /**
             * The list fields come from JSON arrays; a plain string where an array is expected
             * makes Gson fail the whole parse.
             */
            public List<String> suici;
            public String wuxing;
            public String chong;
            public String sha;
            public String taishen;
            public List<String> yi;
            public List<String> ji;
            public String jishenyiqu;
            public String xiongshen;

            public List<String> getSuici() {
                return suici;
            }

            public String getWuxing() {
                return wuxing;
            }

            public String getChong() {
                return chong;
            }

            public String getSha() {
                return sha;
            }

            public String getTaishen() {
                return taishen;
            }

            public List<String> getYi() {
                return yi;
            }

            public List<String> getJi() {
                return ji;
            }

            public String getJishenyiqu() {
                return jishenyiqu;
            }

            public String getXiongshen() {
                return xiongshen;
            }
        }
    }
}
