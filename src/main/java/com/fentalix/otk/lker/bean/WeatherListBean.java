package com.fentalix.otk.lker.bean;

import java.util.List;

/**
 * Answer of the day-forecast service: the forecast days of a city.
 */
public class WeatherListBean {

    public DataBean data;

    public static class DataBean {
        public List<SingleDayWeatherInfoBean> data;

        /** One day: its date, weather icon name and low / high temperature. */
        public static class SingleDayWeatherInfoBean {
            public String date;
            public String wea_img;
            public String tem1;
            public String tem2;
        }
    }
}
