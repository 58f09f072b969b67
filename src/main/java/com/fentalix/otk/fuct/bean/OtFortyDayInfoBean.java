/*
 * Holds a day-by-day list of weather entries that Gson fills from a JSON object whose "result"
 * array maps onto ResultBean items. Every entry keeps its values as raw strings, and ResultBean
 * also implements MultiItemEntity so a multi-type list adapter from the same library can place
 * each entry by its item type.
 */
package com.fentalix.otk.fuct.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.ads.mediation.bridge.StringTable;

import java.util.ArrayList;

public class OtFortyDayInfoBean {

    /**
     * Gson fills this under the JSON key "result" and leaves it null when the key is absent, so
     * callers of getResult must handle null as well as an empty list.
     */
    @SerializedName("result")
    public ArrayList<ResultBean> result;

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<ResultBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return StringTable.decode("") + result + '}';
    }

    /**
     * One entry of the list; all fields stay as JSON strings, so temperatures, codes and aqi need
     * parsing before any arithmetic or comparison.
     */
    public static class ResultBean implements MultiItemEntity{

        @SerializedName("aqi")
        public String aqi;
        @SerializedName("dayCode")
        public String dayCode;
        @SerializedName("dayText")
        public String dayText;
        @SerializedName("highTemp")
        public String highTemp;
        @SerializedName("lowTemp")
        public String lowTemp;
        @SerializedName("nightCode")
        public String nightCode;
        @SerializedName("nightText")
        public String nightText;
        @SerializedName("date")
        public String date;

        public String getAqi() {
            return aqi;
        }

        public void setAqi(String aqi) {
            this.aqi = aqi;
        }

        public String getDayCode() {
            return dayCode;
        }

        public void setDayCode(String dayCode) {
            this.dayCode = dayCode;
        }

        public String getDayText() {
            return dayText;
        }

        public void setDayText(String dayText) {
            this.dayText = dayText;
        }

        public String getHighTemp() {
            return highTemp;
        }

        public void setHighTemp(String highTemp) {
            this.highTemp = highTemp;
        }

        public String getLowTemp() {
            return lowTemp;
        }

        public void setLowTemp(String lowTemp) {
            this.lowTemp = lowTemp;
        }

        public String getNightCode() {
            return nightCode;
        }

        public void setNightCode(String nightCode) {
            this.nightCode = nightCode;
        }

        public String getNightText() {
            return nightText;
        }

        public void setNightText(String nightText) {
            this.nightText = nightText;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        @Override
        public int getItemType() {
            return 1;
        }

        @Override
        public String toString() {
            return StringTable.decode("") + dayText + '\'' +
                    StringTable.decode("") + dayCode + '\'' +
                    StringTable.decode("") + nightText + '\'' +
                    StringTable.decode("") + nightCode + '\'' +
                    StringTable.decode("") + highTemp + '\'' +
                    StringTable.decode("") + lowTemp + '\'' +
                    StringTable.decode("") + date + '\'' +
                    StringTable.decode("") + aqi + '\'' +
                    '}';
        }
    }
}
