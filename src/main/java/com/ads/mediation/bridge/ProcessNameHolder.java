/*
 * Finds and caches the name of the current process. On API 28 and up it asks Application directly;
 * otherwise it matches this process's pid against the running processes listed by ActivityManager.
 */
package com.ads.mediation.bridge;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Finds the name of the process the app runs in (main process or a service process).
 */
public final class ProcessNameHolder {

    public static final ProcessNameHolder Companion = new ProcessNameHolder();

    /**
     * Cached after the first lookup that finds a name, so later calls skip the system query.
     */
    private String processName;

    private ProcessNameHolder() {
    }

    public String resolveProcessName(Context context) {
        if (processName != null) {
            return processName;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
            return processName;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        // Stays null when no listed process has this pid; nothing is cached then, so the next call
        // searches again.
        return processName;
    }
}
