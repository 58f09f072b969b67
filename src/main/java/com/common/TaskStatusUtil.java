/*
 * Stores each task's status in preferences keyed by its task id, with the day they belong to kept
 * beside them.
 */
package com.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.ads.mediation.bridge.AppContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's status of each lucky draw task, in SharedPreferences; a new day starts every task again.
 */
public final class TaskStatusUtil {

    public static final String PREFS_NAME = "lucky_task_status";
    public static final String KEY_DAY = "day";

    private TaskStatusUtil() {
    }

    public static SharedPreferences prefs() {
        SharedPreferences prefs = AppContext.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // The day is yyyyMMdd in the device's time zone; when it differs from the stored one or
        // none is stored, all statuses are cleared and today is written, because an editor's clear
        // runs before its puts.
        if (!today.equals(prefs.getString(KEY_DAY, null))) {
            prefs.edit().clear().putString(KEY_DAY, today).apply();
        }
        return prefs;
    }

    /** Puts today's stored status into the task. */
    public static void update(VoiceTaskListBean.TaskBean task) {
        // A task with no status saved today reads 0.
        task.setStatus(prefs().getInt(String.valueOf(task.getTaskId()), 0));
    }

    public static void setStatus(VoiceTaskListBean.TaskBean task, int status) {
        task.setStatus(status);
        prefs().edit().putInt(String.valueOf(task.getTaskId()), status).apply();
    }
}
