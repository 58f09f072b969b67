/*
 * Plain data holders for one weather answer. The top object wraps an info block with the place,
 * the update time and two per-day forecast lists, one of Detail rows and one of WeatherDetail
 * rows. Each Detail row nests its own UV and hourly lists. Values stay strings or lists exactly as
 * received, so the getters can hand back null or raw text. Only the air-quality getter replaces a
 * missing value.
 */
package com.ads.mediation.bridge;

import java.util.List;

/**
 * Weather answer of the weather service (parsed by Gson) as the weather screen and the lock-screen
 * weather view show it.
 */
public class AdResource {

    /**
     * Null until the parser or setInfo fills it, so callers must check it before reading any
     * forecast.
     */
    public AdResourceInfo info;

    public AdResourceInfo getInfo() {
        return info;
    }

    public void setInfo(AdResourceInfo info) {
        this.info = info;
    }

    /**
     * Static, so instances exist without an enclosing AdResource.
     */
    public static class AdResourceInfo {
        public String city;
        public String location;
        /**
         * Kept as the text received; no time parsing happens here.
         */
        public String updateTime;
        /** Daily forecasts of the weather screen, today first. */
        public List<Detail> forecastList;
        /** Daily forecasts of the lock-screen view, today first. */
        public List<WeatherDetail> forecasts;

        public String getCity() {
            return city;
        }

        public String getLocation() {
            return location;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public List<Detail> getForecastList() {
            return forecastList;
        }

        public List<WeatherDetail> getForecasts() {
            return forecasts;
        }

        /** One day of the weather screen. */
        public static class Detail {
            public String date;
            /**
             * Temperatures stay strings, so any numeric use must parse them and handle null or
             * non-numeric text.
             */
            public String temperature;
            public String tempMax;
            public String tempMin;
            public String airQuality;
            public String weatherCode;
            public String weatherDesc;
            public String sunTime;
            /**
             * May be null when absent, and the getter does not swap in an empty list.
             */
            public List<String> windList;
            public String sunrise;
            public String sunset;
            public String humidity;
            public String pressure;
            public List<Uv> uvList;
            /**
             * Entries use the DayForecast type nested in WeatherInfo.
             */
            public List<WeatherInfo.DayForecast> hourlyList;

            public String getDate() {
                return date;
            }

            public String getTemperature() {
                return temperature;
            }

            public String getTempMax() {
                return tempMax;
            }

            public String getTempMin() {
                return tempMin;
            }

            public String getAirQuality() {
                // The only getter with a fallback: a missing air quality reads as an empty string,
                // so a text view can show it directly. The other getters may return null.
                return airQuality == null ? "" : airQuality;
            }

            public String getWeatherCode() {
                return weatherCode;
            }

            public String getWeatherDesc() {
                return weatherDesc;
            }

            public String getSunTime() {
                return sunTime;
            }

            public List<String> getWindList() {
                return windList;
            }

            public String getSunrise() {
                return sunrise;
            }

            public String getSunset() {
                return sunset;
            }

            public String getHumidity() {
                return humidity;
            }

            public String getPressure() {
                return pressure;
            }

            public List<Uv> getUvList() {
                return uvList;
            }

            public List<WeatherInfo.DayForecast> getHourlyList() {
                return hourlyList;
            }
        }

        /** Ultraviolet index of a day. */
        public static class Uv {
            /**
             * Ultraviolet text as given; no index number is parsed.
             */
            public String desc;

            public String getDesc() {
                return desc;
            }
        }

        /** One day of the lock-screen weather view. */
        public static class WeatherDetail {
            /**
             * Air values are kept apart as a number string and a level string.
             */
            public String airNumber;
            public String airLevel;
            public String currentTemp;
            public String highTemp;
            public String lowTemp;
            /**
             * Null when the answer has no wind entries.
             */
            public List<String> windTypes;
            public String currentWeather;
            public String weatherType;

            public String getAirNumber() {
                return airNumber;
            }

            public String getAirLevel() {
                return airLevel;
            }

            public String getCurrentTemp() {
                return currentTemp;
            }

            public String getHighTemp() {
                return highTemp;
            }

            public String getLowTemp() {
                return lowTemp;
            }

            public List<String> getWindTypes() {
                return windTypes;
            }

            public String getCurrentWeather() {
                return currentWeather;
            }

            public String getWeatherType() {
                return weatherType;
            }
        }

        /**
         * Holds only the nested DayForecast type and has no fields of its own.
         */
        public static class WeatherInfo {
            /** One hour of a day's forecast. */
            public static class DayForecast {
                /**
                 * Each hour entry carries a date, a temperature and a weather type, all as
                 * unparsed strings.
                 */
                public String date;
                public String temperature;
                public String weatherType;

                public String getDate() {
                    return date;
                }

                public String getTemperature() {
                    return temperature;
                }

                public String getWeatherType() {
                    return weatherType;
                }
            }
        }
    }
}
