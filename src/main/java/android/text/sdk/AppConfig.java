package android.text.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's switch and interval config (notification pushes, the floating ball), with its
 * built-in defaults, and the app's own values (version, channel) looked up by key.
 * Field names follow the config's JSON keys.
 */
public class AppConfig {

    /** Key of the app's version name. */
    public static final String DEFAULT_KEY = "versionName";
    /** Key of the channel name in the manifest's meta-data. */
    public static final String KEY_CHANNEL = "CHANNEL";

    private static volatile AppConfig instance = new AppConfig();

    public Interval interval = new Interval();
    public Consts consts = new Consts();

    public static AppConfig getInstance() {
        return instance;
    }

    public Interval getInterval() {
        return interval;
    }

    public Consts getConsts() {
        return consts;
    }

    /** The app value of the key (see getValue). */
    public static String get(String key) {
        return getValue(key);
    }

    /** The version name for DEFAULT_KEY, else the manifest meta-data of the key; "" when there is none. */
    public static String getValue(String key) {
        Context context = AppContext.get();
        if (context == null) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        try {
            if (DEFAULT_KEY.equals(key)) {
                String name = pm.getPackageInfo(context.getPackageName(), 0).versionName;
                return name == null ? "" : name;
            }
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static class Interval {
        public Notification notification = new Notification();
        public FloatingBallParameter floatingBallParameter = new FloatingBallParameter();

        public Notification getNotification() {
            return notification;
        }

        public FloatingBallParameter getFloatingBallParameter() {
            return floatingBallParameter;
        }
    }

    public static class Notification {
        /** Most pushes a day: first day, up to 3 days, up to 7 days, later. */
        public int[] dayMax = {3, 4, 5, 6};
        /** Two rest spans [from hour, to hour) without pushes. */
        public int[][] push_rest_time = {{0, 8}, {22, 24}};
        /** Least time (ms) between two push checks. */
        public long checkTimeInterval = 10 * 60 * 1000L;

        public int[] getDayMax() {
            return dayMax;
        }

        public int[][] getPush_rest_time() {
            return push_rest_time;
        }

        public long getCheckTimeInterval() {
            return checkTimeInterval;
        }
    }

    public static class FloatingBallParameter {
        /** Most times the floating ball is brought back a day. */
        public int maxHlgCounts = 3;
        /** Least time (ms) between two showings of the floating ball. */
        public long floatBallInterval = 30 * 60 * 1000L;

        public int getMaxHlgCounts() {
            return maxHlgCounts;
        }

        public long getFloatBallInterval() {
            return floatBallInterval;
        }
    }

    public static class Consts {
        public boolean showNotificationFunction = true;
        public boolean showNotificationBar = true;
        public boolean showFloatingBallFunction = true;
        public boolean showFloatingBall = false;

        public boolean isShowNotificationFunction() {
            return showNotificationFunction;
        }

        public boolean isShowNotificationBar() {
            return showNotificationBar;
        }

        public boolean isShowFloatingBallFunction() {
            return showFloatingBallFunction;
        }

        public boolean isShowFloatingBall() {
            return showFloatingBall;
        }
    }

    /** Posted on the event bus when the config changed; type 1: a new config is in force. */
    public static class ConfigEvent {
        public int type;

        public ConfigEvent(int type) {
            this.type = type;
        }
    }
}
