/*
 * Stores per-ad-unit counters, timestamps, serialized maps and identifiers in one private
 * SharedPreferences file, keying each entry by a fixed prefix plus an ad unit id or learning id.
 * Every read and write goes through the typed get/put helpers at the bottom, which get the
 * application context from ComponentHolder. When no context exists, writes are skipped and reads
 * return the caller's default. The daily load and request counters each store a next-midnight
 * expiry beside the count: the record methods restart the count at 1 once that expiry has passed,
 * and the matching getters report 0 after it without rewriting storage. The show-number map is
 * stored as JSON through JsonUtils and decoded back into a HashMap.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zyt.mediation.base.L;

import java.util.Calendar;
import java.util.HashMap;

import mobi.android.base.ComponentHolder;

public class AdSpHelper {


    /**
     * Prefix for the per-unit weight string, which saveAdWeight stores verbatim and getAdWeight
     * returns unparsed, or an empty string when absent.
     */
    public static final String HEDGE_KEY_AD_WEIGTH_MAP = "ad_weigth_map_with_ad_unit_id_";

    /**
     * Prefix for the per-unit JSON show-number map; resetAdShowNumber overwrites it with an empty
     * string rather than removing the key.
     */
    public static final String HEDGE_KEY_AD_SHOW_NUMBER_MAP = "ad_show_number_with_ad_unit_id_";

    /**
     * Global key, not per unit, and the only one read and written through a caller-supplied
     * context instead of getAppContext.
     */
    public static final String KEY_SP_APP_ID = "sp_app_id_key";

    /**
     * Global key for the install-wide id that getUuid creates lazily.
     */
    public static final String KEY_UUID = "UUID";

    /**
     * 上次请求该加载单元的时间戳
     */
    public static final String KEY_LAST_AD_REQUEST_TIME = "r_a_c_l_t_";

    /**
     * 累计请求次数的过期时间（次日0点）
     */
    public static final String KEY_AD_REQUEST_TIME = "r_a_c_t_";

    /**
     * 累计请求次数
     */
    public static final String KEY_AD_REQUEST_COUNT = "r_a_c_n_";

    /**
     * 广告展示次数统计的开始时间戳
     */
    public static final String KEY_SP_AD_SHOW_NUMBER = "sp_key_ad_show_number_start_timestamp_";

    /**
     * 广告加载次数的过期时间（次日0点）
     */
    public static final String KEY_SP_AD_LOADSTATUS = "s_p_l_a_s";

    /**
     * 广告加载的次数
     */
    public static final String KEY_SP_AD_LOADCOUNT = "s_p_l_a_a";

    /**
     * 记录加载广告的开始时间
     */
    public static final String KEY_SP_AD_LOAD_START_TIME = "s_p_l_a_s_h";

    /**
     * Prefix joined with a learning id to remember which ad unit that learning run used last.
     */
    public static final String KEY_LAST_LEARNING_AD_UNIT_ID = "sp_key_last_learning_ad_unit_id_";

    /**
     * Counts loads per ad unit per local calendar day. The first call of a day stores tomorrow's
     * midnight as the expiry and sets the count to 1; later calls before that midnight raise it to
     * 2, 3 and so on; the first call after it starts again at 1.
     */
    public static void recordLoadAd(String id) {
        long recordDate = AdSpHelper.getLongPref(AdSpHelper.getAppContext(), AdSpHelper.KEY_SP_AD_LOADSTATUS + id, 0);
        // A stored 0 means nothing was ever recorded, and a time past the stored midnight means
        // the counting day is over, so both cases begin a new day.
        if (recordDate == 0 || System.currentTimeMillis() > recordDate) {
            AdSpHelper.putLongPref(AdSpHelper.getAppContext(), AdSpHelper.KEY_SP_AD_LOADSTATUS + id, getNextDayDawnMillion());
            AdSpHelper.putIntPref(AdSpHelper.getAppContext(), AdSpHelper.KEY_SP_AD_LOADCOUNT + id, 1);
        } else {
            // The default of 0 covers a count key missing while the expiry exists, so the
            // increment then stores 1.
            int loadAdCount = AdSpHelper.getIntPref(AdSpHelper.getAppContext(), AdSpHelper.KEY_SP_AD_LOADCOUNT + id, 0);
            AdSpHelper.putIntPref(AdSpHelper.getAppContext(), AdSpHelper.KEY_SP_AD_LOADCOUNT + id, ++loadAdCount);
        }
    }

    /**
     * Returns a new empty map when nothing is stored or the stored text is empty, as after
     * resetAdShowNumber; otherwise it returns what JsonUtils decodes.
     */
    public static HashMap<String, Integer> getAdShowNumberSp(String id) {
        HashMap<String, Integer> showTimeMap = new HashMap<>();
        String spShowTimeMap = AdSpHelper.getStringPref(AdSpHelper.getAppContext(), HEDGE_KEY_AD_SHOW_NUMBER_MAP + id, "");

        if (!TextUtils.isEmpty(spShowTimeMap)) {
            // The TypeToken subclass carries the generic HashMap<String, Integer> type to the JSON
            // decoder; the cast itself is unchecked.
            showTimeMap = (HashMap<String, Integer>) JsonUtils.fromJson(spShowTimeMap, new TypeToken<HashMap<String, Integer>>() {
            }.getType());
        }
        L.i("Ad show number From sp (%s) %s", id, spShowTimeMap);
        return showTimeMap;
    }

    public static String getAppId(Context context) {
        return getStringPref(context, KEY_SP_APP_ID, "");
    }

    public static void saveAdWeight(String adUnitId, String weightString) {
        L.i("Ad Weigth save to sp (%s) %s", adUnitId, weightString);
        putStringPref(AdSpHelper.getAppContext(), HEDGE_KEY_AD_WEIGTH_MAP + adUnitId, weightString);
    }

    /**
     * The whole map is serialized and overwrites the previous entry, so callers must pass every
     * entry, not just the changed ones.
     */
    public static void saveAdShowNumber(String adUnitId, HashMap<String, Integer> showTimesMap) {
        String showTimesString = JsonUtils.toJson(showTimesMap);
        L.i("Ad show number save to sp (%s) %s", adUnitId, showTimesString);
        putStringPref(AdSpHelper.getAppContext(), HEDGE_KEY_AD_SHOW_NUMBER_MAP + adUnitId, showTimesString);
    }

    /**
     * Same daily-expiry scheme as recordLoadAd but under the request keys, so request and load
     * counts are tracked independently of each other.
     */
    public static void recordAdRequest(String unitId) {
        long recordDate = AdSpHelper.getLongPref(AdSpHelper.getAppContext(), KEY_AD_REQUEST_TIME + unitId, 0);
        if (recordDate == 0 || System.currentTimeMillis() > recordDate) {

            AdSpHelper.putLongPref(AdSpHelper.getAppContext(), KEY_AD_REQUEST_TIME + unitId, getNextDayDawnMillion());
            AdSpHelper.putIntPref(AdSpHelper.getAppContext(), KEY_AD_REQUEST_COUNT + unitId, 1);
        } else {
            int requestCount = AdSpHelper.getIntPref(AdSpHelper.getAppContext(), KEY_AD_REQUEST_COUNT + unitId, 0);
            AdSpHelper.putIntPref(AdSpHelper.getAppContext(), KEY_AD_REQUEST_COUNT + unitId, ++requestCount);
        }
    }

    /**
     * Read-only counterpart of recordLoadAd: after the expiry or with nothing recorded it returns
     * 0 but leaves the stale count stored, which the next recordLoadAd call resets to 1.
     */
    public static int getLoadAdCount(String adUnitId) {
        long recordDate = AdSpHelper.getLongPref(AdSpHelper.getAppContext(), KEY_SP_AD_LOADSTATUS + adUnitId, 0);
        if (recordDate == 0 || System.currentTimeMillis() > recordDate) {
            return 0;
        } else {
            return AdSpHelper.getIntPref(AdSpHelper.getAppContext(), KEY_SP_AD_LOADCOUNT + adUnitId, 0);
        }
    }

    /**
     * Stores wall-clock milliseconds; getLastAdRequestTime returns 0 until this has been called
     * once.
     */
    public static void saveLastAdRequestTime(String adUnitId) {
        AdSpHelper.putLongPref(getAppContext(), AdSpHelper.KEY_LAST_AD_REQUEST_TIME + adUnitId, System.currentTimeMillis());
    }

    public static String getAdWeight(String adUnitId) {
        String spWeigthMap = AdSpHelper.getStringPref(AdSpHelper.getAppContext(), HEDGE_KEY_AD_WEIGTH_MAP + adUnitId, "");
        L.i("Ad Weigth From sp (%s) %s", adUnitId, spWeigthMap);
        return spWeigthMap;
    }


    public static void saveShowNumberStartTime(String adUnitId) {
        putLongPref(AdSpHelper.getAppContext(), KEY_SP_AD_SHOW_NUMBER + adUnitId, System.currentTimeMillis());
    }

    /**
     * Returns null until ComponentHolder has a context; every pref helper then turns reads into
     * defaults and writes into no-ops, so calls made that early are lost.
     */
    public static Context getAppContext() {
        Context context = ComponentHolder.getContext();
        if (context != null)
            return context.getApplicationContext();
        return null;
    }

    public static void saveAppId(Context context, String id) {
        putStringPref(context, KEY_SP_APP_ID, id);
    }

    public static void saveUuid(String uuid) {
        putStringPref(AdSpHelper.getAppContext(), KEY_UUID, uuid);
    }

    public static void saveLoadStartTime(String adUnitId) {
        putLongPref(AdSpHelper.getAppContext(), AdSpHelper.KEY_SP_AD_LOAD_START_TIME + adUnitId, System.currentTimeMillis());

    }

    /**
     * Writing an empty string instead of removing the key is enough, because getAdShowNumberSp
     * treats empty text as an empty map.
     */
    public static void resetAdShowNumber(String unitId) {
        L.i("Ad show number reset in sp (%s)", unitId);
        putStringPref(AdSpHelper.getAppContext(), HEDGE_KEY_AD_SHOW_NUMBER_MAP + unitId, "");
    }

    /**
     * 获取次日0点的时间戳
     */
    public static long getNextDayDawnMillion() {
        // Uses the default time zone: adding one day and zeroing the time fields gives the next
        // local midnight, e.g. a call at 15:30 on the 10th returns 00:00:00.000 on the 11th;
        // Calendar.add carries over month and year ends.
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_MONTH, 1);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    /**
     * Every helper opens the same private file "videox", so all keys of this class share one
     * namespace; apply() updates the in-memory copy at once and writes to disk asynchronously.
     */
    public static void putStringPref(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences("videox", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putString(key, value).apply();
    }

    public static void putIntPref(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences("videox", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putInt(key, value).apply();
    }

    public static void putLongPref(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences("videox", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putLong(key, value).apply();
    }

    /**
     * The default is returned both when the key is missing and when there is no context.
     */
    public static int getIntPref(Context context, String key, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences pref = context.getSharedPreferences("videox", Context.MODE_PRIVATE);
        return pref.getInt(key, defaultValue);
    }

    public static String getStringPref(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences pref = context.getSharedPreferences("videox", Context.MODE_PRIVATE);
        return pref.getString(key, defaultValue);
    }

    /**
     * Creates and saves a new id on first use; with no context the read yields the empty default
     * and the save is dropped, so each such call creates a different id.
     */
    public static String getUuid() {
        String uuid = getStringPref(AdSpHelper.getAppContext(), KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceInfo.createUuid();
            saveUuid(uuid);
        }
        return uuid;
    }

    public static long getLongPref(Context context, String key, long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences pref = context.getSharedPreferences("videox", Context.MODE_PRIVATE);
        return pref.getLong(key, defaultValue);
    }

    /**
     * Puts both the learning index and the learning load count for this learning id back to 0.
     */
    public static void clearLearningIndex(String learningId) {
        L.d("learning mode: clearLearningIndex");
        saveLearningIndex(learningId, 0);
        saveLoadCount(learningId, 0);
    }

    public static void saveLearningIndex(String learningId, int index) {
        L.d("learning mode: setCurrentLearningIndex: " + index);
        // The key is the learning id plus "_index" with no class prefix, so learning ids share the
        // namespace with every other key in the file.
        putIntPref(getAppContext(), learningId + "_index", index);
    }

    public static void saveLoadCount(String learningId, int count) {
        putIntPref(getAppContext(), learningId + "_load", count);
    }

    /**
     * Returns 0 when no load start time has been saved.
     */
    public static long getLoadStartTime(String adUnitId) {
        return AdSpHelper.getLongPref(AdSpHelper.getAppContext(), KEY_SP_AD_LOAD_START_TIME + adUnitId, 0);
    }

    public static long getShowNumberStartTime(String adUnitId) {
        return AdSpHelper.getLongPref(AdSpHelper.getAppContext(), KEY_SP_AD_SHOW_NUMBER + adUnitId, 0);
    }

    /**
     * Mirrors getLoadAdCount for the request counter: 0 when never recorded or once the stored
     * midnight has passed.
     */
    public static int getRequestCount(String unitId) {
        long recordDate = AdSpHelper.getLongPref(AdSpHelper.getAppContext(), KEY_AD_REQUEST_TIME + unitId, 0);
        if (recordDate == 0 || System.currentTimeMillis() > recordDate) {
            return 0;
        } else {
            return AdSpHelper.getIntPref(AdSpHelper.getAppContext(), KEY_AD_REQUEST_COUNT + unitId, 0);
        }
    }

    public static long getLastAdRequestTime(String unitId) {
        return AdSpHelper.getLongPref(AdSpHelper.getAppContext(), AdSpHelper.KEY_LAST_AD_REQUEST_TIME + unitId, 0);
    }

    /**
     * Returns an empty string when no ad unit was saved for this learning id.
     */
    public static String getLastLearningAdUnitId(String learningId) {
        return AdSpHelper.getStringPref(AdSpHelper.getAppContext(), KEY_LAST_LEARNING_AD_UNIT_ID + learningId, "");
    }

    public static void saveLastLearningAdUnitId(String learningId, String adUnitId) {
        AdSpHelper.putStringPref(AdSpHelper.getAppContext(), KEY_LAST_LEARNING_AD_UNIT_ID + learningId, adUnitId);

    }

}
