/*
 * Holds update-prompt settings, read from JSON by its public field names. UpdateType carries each
 * prompt's frequency, interval in hours and per-locale text. UpdateInfo holds the download page
 * and label strings. VersionInfo lists per-version rules. The outer getters replace missing parts
 * with defaults and store them, so callers never receive null and repeated calls return the same
 * object.
 */
package com.gd.nnclean.config.jsonbean;

import com.bridge.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * isValid always returns true, so any instance is accepted wherever BaseConfigBean validity is
 * checked.
 */
public class UpdateConfigBean implements BaseConfigBean{
    public long version = 1;
    public long version2 = 1;
    public UpdateType mainPage;
    public UpdateType notification;
    public UpdateType dialog;
    public UpdateInfo updateInfo;

    public List<VersionInfo> versionsInfo = new ArrayList<>();

    /**
     * Inner, non-static classes, so each instance is bound to an enclosing UpdateConfigBean; unset
     * fields keep the defaults shown.
     */
    public class UpdateType{
        public int id = 0;
        public int frequency = 3;
        public int interval = 3;
        public String picUrl = "";
        public Map<String, String> description = new HashMap<>();


        public int getId() {
            return id;
        }

        public int getFrequency() {
            return frequency;
        }

        /**
         * Converts the hour count to milliseconds in int arithmetic: the default 3 gives
         * 10,800,000. Values of 597 or more wrap past Integer.MAX_VALUE.
         */
        public int getInterval() {
            return interval * 3600 * 1000;
        }

        public String getPicUrl() {
            return picUrl;
        }

        /**
         * Tries the most specific key first: language joined to country, then language alone, then
         * one fixed fallback key, and finally an empty string.
         */
        public String getDescription(Locale locale){
            // An empty or null map returns "" before locale is touched, so a null locale only
            // fails once entries exist.
            if (description == null || description.isEmpty()){
                return "";
            }
            String currentLanguage = locale.getLanguage();
            String currentFeature = locale.getLanguage() + StringDecoder.decode("RA==") + locale.getCountry();
            if (description.containsKey(currentFeature)){
                return description.get(currentFeature);
            }
            if (description.containsKey(currentLanguage)){
                return description.get(currentLanguage);
            }
            if (description.containsKey(StringDecoder.decode("DAI="))){
                return description.get(StringDecoder.decode("DAI="));
            }
            return "";
        }
    }

    public class UpdateInfo{
        public String url = "";
        public String title = "";
        public String iconUrl = "";
        public String button = "";

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getButton() {
            return button;
        }

    }

    public class VersionInfo{
        public int[] updateVersion = new int[0];
        public int frequency = 3;
        public int interval = 1;
        public int[] useType = new int[0];

        /**
         * A null array is replaced by an empty one and stored, so callers can loop without a null
         * check.
         */
        public int[] getUpdateVersion() {
            if (updateVersion == null){
                updateVersion = new int[0];
            }
            return updateVersion;
        }

        public int getFrequency() {
            return frequency;
        }

        /**
         * Same hour-to-millisecond conversion; the default of 1 gives 3,600,000.
         */
        public int getInterval() {
            return interval * 3600 * 1000;
        }

        public int[] getUseType() {
            if (useType == null){
                useType = new int[0];
            }
            return useType;
        }

    }

    public long getVersion() {
        return version;
    }

    public boolean isValid(){
        return true;
    }

    /**
     * When the JSON lacks this section, a default is created with id 1; the notification and
     * dialog getters use ids 2 and 3.
     */
    public UpdateType getAppType(){
        if (mainPage == null){
            mainPage = new UpdateType();
            mainPage.id = 1;
        }
        return mainPage;
    }

    public UpdateType getNotificationType(){
        if (notification == null){
            notification = new UpdateType();
            notification.id = 2;
        }
        return notification;
    }

    public UpdateType getDialogType(){
        if (dialog == null){
            dialog = new UpdateType();
            dialog.id = 3;
        }
        return dialog;
    }

    public UpdateInfo getUpdateInfo(){
        if (updateInfo == null){
            updateInfo = new UpdateInfo();
        }
        return updateInfo;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers persist in this bean.
     */
    public List<VersionInfo> getVersionsInfo() {
        if (versionsInfo == null){
            versionsInfo = new ArrayList<>();
        }
        return versionsInfo;
    }
}
