/*
 * Keeps launch and event counters, timestamps and flags in named preference files through
 * PrefsStore. Each file name and key is formed by a build helper that prepends a constant prefix
 * to a caller-given name and throws NullPointerException when that name is null or empty. Counters
 * are tied to the token from SessionTokenProvider: an update stores the current token beside the
 * count and restarts at 1 when the stored token differs, and the read methods return 0 on such a
 * mismatch. recordLaunch stamps the time and bumps the per-key counter, then may save a start time
 * and bump the main launch count, depending on the PopupConfig stored under popupKey.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.text.TextUtils;

public class LaunchCounter {
    /**
     * These constants are resolved once at class load; the prefixes are joined to names by the
     * build helpers, and the file names always pass through buildFileName before use.
     */
    public static final String filePrefix = StringDecoder2.decode("");
    public static final String stateKeyPrefix = StringDecoder2.decode("");
    public static final String timeKeyPrefix = StringDecoder2.decode("");
    public static final String startTimeKeyPrefix = StringDecoder2.decode("");
    public static final String countKeyPrefix = StringDecoder2.decode("");
    public static final String versionKeyPrefix = StringDecoder2.decode("");
    public static final String mainFileName = StringDecoder2.decode("");
    public static final String statsFileName = StringDecoder2.decode("");
    public static final String processKey = StringDecoder2.decode("");
    public static final String counterFileName = StringDecoder2.decode("");

    // Stored counts only count while the stored token matches the current one.
    public static int readLaunchCount(Context context) {
        String session = SessionTokenProvider.getToken();
        String fileKey = buildFileName(mainFileName);
        String storedState = PrefsStore.getInstance().getValue(context, fileKey, buildStateKey(countKeyPrefix), "");
        Logger3.INSTANCE.log(StringDecoder2.decode("") + session + StringDecoder2.decode("") + storedState);
        if (!session.equals(storedState)) {
            return 0;
        }
        // Same file and key that updateLaunchCount writes, so within one token this is the number
        // of updateLaunchCount calls so far.
        Integer result = PrefsStore.getInstance().getValue(context, fileKey, buildCountKey(countKeyPrefix), 0);
        return result;
    }

    /**
     * Reader for updateCounter: uses the state and version keys derived from keySuffix inside the
     * file derived from fileName.
     */
    public static int readCount(Context context, String fileName, String keySuffix) {
        String session = SessionTokenProvider.getToken();
        String fileKey = buildFileName(fileName);
        String storedState = PrefsStore.getInstance().getValue(context, fileKey, buildStateKey(keySuffix), "");
        Logger3.INSTANCE.log(StringDecoder2.decode("") + session + StringDecoder2.decode("") + storedState);
        if (!session.equals(storedState)) {
            return 0;
        }
        Integer result = PrefsStore.getInstance().getValue(context, fileKey, buildVersionKey(keySuffix), 0);
        return result;
    }

    /**
     * Returns the token that saveBoolean last stored in this file, or "" if saveBoolean never ran
     * for it.
     */
    public static String getProcessKey(Context context, String fileName) {
        String fileKey = buildFileName(fileName);
        String result = PrefsStore.getInstance().getValue(context, fileKey, processKey, "");
        return result;
    }

    public static String buildCountKey(String name) {
        if (TextUtils.isEmpty(name)) throw new NullPointerException(StringDecoder2.decode(""));
        return countKeyPrefix + name;
    }

    /**
     * The count goes into the shared counter file with fileName used as the key, not into a file
     * named fileName; readCounter reads it back.
     */
    public static void saveCounter(Context context, String fileName, int count) {
        String fileKey = buildFileName(counterFileName);
        PrefsStore.PrefsEditor editor = PrefsStore.getInstance().edit(context, fileKey);
        editor.put(fileName, count);
        editor.apply();
    }

    public static void recordLaunch(Context context, String mainKey, String stateKey, String popupKey) {
        // mainKey acts as the file name and stateKey as the key suffix, so readTimeMillis and
        // readCount with the same pair see these writes.
        saveTimeMillis(context, mainKey, stateKey);
        updateCounter(context, mainKey, stateKey);
        // The cast throws ClassCastException if the store holds a different type under popupKey.
        PopupConfig popup = (PopupConfig) ConfigHolder.Companion.getInstance().getStore().get(popupKey);
        // The two PopupConfig checks are independent, so neither, one or both of the extra writes
        // can happen.
        if (PopupConfig.Companion.isCenterControlShowIntervalOn(popup)) {
            saveStartTime(context);
        }
        Logger3.INSTANCE.log(StringDecoder2.decode("") + popup + StringDecoder2.decode("") + popupKey);
        if (PopupConfig.Companion.isFunctionOpen(popup)) {
            updateLaunchCount(context);
        }
    }

    public static void saveTimeMillis(Context context, String fileName, String keySuffix) {
        String fileKey = buildFileName(fileName);
        PrefsStore.PrefsEditor editor = PrefsStore.getInstance().edit(context, fileKey);
        editor.put(buildTimeKey(keySuffix), System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Returns 0 when saveTimeMillis has never run for this file and suffix.
     */
    public static long readTimeMillis(Context context, String fileName, String keySuffix) {
        String fileKey = buildFileName(fileName);
        Long result = PrefsStore.getInstance().getValue(context, fileKey, buildTimeKey(keySuffix), 0L);
        return result;
    }

    public static String buildTimeKey(String name) {
        if (TextUtils.isEmpty(name)) throw new NullPointerException(StringDecoder2.decode(""));
        return timeKeyPrefix + name;
    }

    public static String buildVersionKey(String name) {
        if (TextUtils.isEmpty(name)) throw new NullPointerException(StringDecoder2.decode(""));
        return versionKeyPrefix + name;
    }

    /**
     * Example: stored token equals the current one and the count is 2, so 3 is written; with a
     * different token, the new token and a count of 1 are written instead.
     */
    public static void updateLaunchCount(Context context) {
        String fileKey = buildFileName(mainFileName);
        String stateKey = buildStateKey(countKeyPrefix);
        int newCount = 1;
        PrefsStore.PrefsEditor editor = PrefsStore.getInstance().edit(context, fileKey);
        String session = SessionTokenProvider.getToken();
        String stored = PrefsStore.getInstance().getValue(context, fileKey, stateKey, "");
        Logger3.INSTANCE.log(StringDecoder2.decode("") + session + StringDecoder2.decode("") + stored + StringDecoder2.decode("") + newCount);
        if (session.equals(stored)) {
            // The default here is 1, unlike the 0 in updateCounter, so a matching token with no
            // count stored gives 2.
            Integer count = PrefsStore.getInstance().getValue(context, fileKey, buildCountKey(countKeyPrefix), 1);
            newCount = count + 1;
        } else {
            editor.put(stateKey, session);
        }
        editor.put(buildCountKey(countKeyPrefix), newCount);
        editor.apply();
    }

    /**
     * Returns 0 for a key that saveCounter never wrote.
     */
    public static int readCounter(Context context, String key) {
        String fileKey = buildFileName(counterFileName);
        Integer stored = PrefsStore.getInstance().getValue(context, fileKey, key, 0);
        return stored;
    }

    /**
     * Returns false unless saveBoolean has set this key in this file.
     */
    public static Boolean readBoolean(Context context, String fileName, String key) {
        String fileKey = buildFileName(fileName);
        Boolean result = PrefsStore.getInstance().getValue(context, fileKey, key, false);
        return result;
    }

    public static Long readStartTime(Context context) {
        String fileKey = buildFileName(statsFileName);
        // The key is startTimeKeyPrefix joined to itself; saveStartTime builds it the same way, so
        // the two must stay in step.
        String timeKey = buildStartTimeKey(startTimeKeyPrefix);
        Long result = PrefsStore.getInstance().getValue(context, fileKey, timeKey, 0L);
        return result;
    }

    public static String buildStartTimeKey(String name) {
        if (TextUtils.isEmpty(name)) throw new NullPointerException(StringDecoder2.decode(""));
        return startTimeKeyPrefix + name;
    }

    public static String buildStateKey(String name) {
        if (TextUtils.isEmpty(name)) throw new NullPointerException(StringDecoder2.decode(""));
        return stateKeyPrefix + name;
    }

    public static void saveStartTime(Context context) {
        String fileKey = buildFileName(statsFileName);
        String timeKey = buildStartTimeKey(startTimeKeyPrefix);
        PrefsStore.PrefsEditor editor = PrefsStore.getInstance().edit(context, fileKey);
        editor.put(timeKey, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Example: token matches and the stored value is 4, so 5 is written; on a mismatch the token
     * is replaced and the value restarts at 1.
     */
    public static void updateCounter(Context context, String fileName, String keySuffix) {
        String fileKey = buildFileName(fileName);
        String stateKey = buildStateKey(keySuffix);
        PrefsStore.PrefsEditor editor = PrefsStore.getInstance().edit(context, fileKey);
        String session = SessionTokenProvider.getToken();
        String stored = PrefsStore.getInstance().getValue(context, fileKey, stateKey, "");
        int newVal = 1;
        if (session.equals(stored)) {
            Integer count = PrefsStore.getInstance().getValue(context, fileKey, buildVersionKey(keySuffix), 0);
            newVal = count + 1;
        } else {
            editor.put(stateKey, session);
        }
        editor.put(buildVersionKey(keySuffix), newVal);
        editor.apply();
    }

    /**
     * Every file name goes through here, so an empty name fails with NullPointerException before
     * PrefsStore is touched.
     */
    public static String buildFileName(String name) {
        if (TextUtils.isEmpty(name)) throw new NullPointerException(StringDecoder2.decode(""));
        return filePrefix + name;
    }

    public static void saveBoolean(Context context, String fileName, String key) {
        String fileKey = buildFileName(fileName);
        PrefsStore.PrefsEditor editor = PrefsStore.getInstance().edit(context, fileKey);
        editor.put(key, true);
        String token = SessionTokenProvider.getToken();
        editor.put(key, true);
        // Storing the current token lets a caller compare getProcessKey against
        // SessionTokenProvider.getToken to tell whether the flag was set under the current token.
        editor.put(processKey, token);
        editor.apply();
    }
}
