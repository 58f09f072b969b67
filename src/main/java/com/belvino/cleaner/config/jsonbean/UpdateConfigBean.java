/*
 * Holds update-prompt settings: a dialog, a notification and a main-page channel, one update info
 * block and a list of per-version rules. The bean's getters swap a null field for a default object
 * and store it, so they never return null, and each channel getter gives its new object a fixed
 * id. The nested classes are inner, so every instance belongs to an enclosing bean. Interval
 * getters turn stored hours into milliseconds.
 */
package com.belvino.cleaner.config.jsonbean;

import android.text.sdk.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UpdateConfigBean implements BaseConfigBean {
    public long version = 1;
    public UpdateType dialog;
    public UpdateType notification;
    public UpdateType mainPage;
    public UpdateInfo updateInfo;
    public List<VersionInfo> versionsInfo = new ArrayList<>();

    /**
     * Creates the main-page channel with id 1 on first call; later calls return that same stored
     * object.
     */
    public UpdateType getAppType() {
        if (mainPage == null) {
            mainPage = new UpdateType();
            mainPage.id = 1;
        }
        return mainPage;
    }

    /**
     * Same lazy default as getAppType, with id 3; getNotificationType does likewise with id 2.
     */
    public UpdateType getDialogType() {
        if (dialog == null) {
            dialog = new UpdateType();
            dialog.id = 3;
        }
        return dialog;
    }

    public UpdateType getNotificationType() {
        if (notification == null) {
            notification = new UpdateType();
            notification.id = 2;
        }
        return notification;

    }

    public UpdateInfo getUpdateInfo() {
        if (updateInfo == null) {
            updateInfo = new UpdateInfo();
        }
        return updateInfo;
    }

    public List<VersionInfo> getVersionsInfo() {
        if (versionsInfo == null)
            versionsInfo = new ArrayList<>();
        return versionsInfo;
    }

    @Override
    public boolean isValid() {
        // Always true, so no content makes this bean invalid.
        return true;
    }

    @Override
    public long getVersion() {
        return version;
    }

    public class VersionInfo {
        public int[] updateVersion = new int[0];
        public int frequency = 3;
        public int interval = 1;
        public int[] useType = new int[0];

        public int getFrequency() {
            return frequency;
        }

        public int getInterval() {
            // Multiplies hours in int arithmetic: the default 1 gives 3,600,000 ms; values above
            // 596 exceed Integer.MAX_VALUE and wrap.
            return interval * 60 * 60 * 1000;
        }

        public int[] getUpdateVersion() {
            // Replaces a null array with an empty one and keeps it, so callers can loop without a
            // check.
            if (updateVersion == null)
                updateVersion = new int[0];
            return updateVersion;
        }

        public int[] getUseType() {
            if (useType == null)
                useType = new int[0];
            return useType;
        }
    }

    public class UpdateInfo {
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

    public class UpdateType {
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

        public int getInterval() {
            // Same hour-to-millisecond conversion and 596-hour limit; the default 3 gives
            // 10,800,000.
            return interval * 60 * 60 * 1000;
        }

        public String getPicUrl() {
            return picUrl;
        }

        /**
         * Tries three keys in order: language and country joined by a decoded separator, the bare
         * language, then a decoded fallback key. A null or empty map, or no matching key, yields
         * an empty string; locale must be non-null.
         */
        public String getDescription(Locale locale) {
            if (description == null || description.isEmpty()) {
                return "";
            }
            String language = locale.getLanguage();
            String key = locale.getLanguage() + StringHelper.decode("RA==") + locale.getCountry();
            if (description.containsKey(key)) {
                return description.get(key);
            } else if (description.containsKey(language)) {
                return description.get(language);
            } else if (description.containsKey(StringHelper.decode("DAI="))) {
                return description.get(StringHelper.decode("DAI="));
            } else {
                return "";
            }
        }
    }
}
