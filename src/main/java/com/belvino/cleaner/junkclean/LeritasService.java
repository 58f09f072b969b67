/*
 * Runs as a long-lived service that schedules its own work through AlarmManager intents and
 * dispatches each one by action in onStartCommand. A static worker thread reads (code, callback)
 * pairs from a queue. It pulls items from CoreController into five shared static lists, and
 * collectNotifications later processes and clears them. periodicTask shows at most one task
 * notification per run, gated by rest hours, a busy screen, network and a daily cap that grows
 * with install age. onCreate must run first, because onStartCommand ignores every intent while
 * coreController is null.
 */
package com.belvino.cleaner.junkclean;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.sdk.AbstractImageItem;
import android.text.sdk.AppConfig;
import android.text.sdk.AppContext;
import android.text.sdk.AppPrefs;
import android.text.sdk.CoreController;
import android.text.sdk.CounterValue;
import android.text.sdk.DataStore;
import android.text.sdk.DayProvider;
import android.text.sdk.EventBusHelper;
import android.text.sdk.EventLogger;
import android.text.sdk.FeatureFlags;
import android.text.sdk.FileSizeFormatter;
import android.text.sdk.FloatBallChecker;
import android.text.sdk.FloatingBallController;
import android.text.sdk.FloatingBallManager;
import android.text.sdk.HistoryEntry;
import android.text.sdk.KeyedItem;
import android.text.sdk.Logger;
import android.text.sdk.NetworkReceiver;
import android.text.sdk.NetworkUtils;
import android.text.sdk.NotificationBinder;
import android.text.sdk.NotificationCallback;
import android.text.sdk.NotificationPermissions;
import android.text.sdk.OtherItem;
import android.text.sdk.PrefsStore;
import android.text.sdk.ReceiverRegistry;
import android.text.sdk.ResultCallback;
import android.text.sdk.ScreenStateHelper;
import android.text.sdk.SchedulerProvider;
import android.text.sdk.ServiceHelper;
import android.text.sdk.StringHelper;
import android.text.sdk.Task;
import android.text.sdk.TaskScheduler;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.belvino.cleaner.modules.NotificationFuncRelevant.NotificationCollectorService;
import com.belvino.cleaner.receiver.DeleteNotificationReceiver;
import com.belvino.niuniu.clean.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.android.permissionsdk.PermissionLite;

import org.greenrobot.eventbus.Subscribe;

public class LeritasService extends Service implements Handler.Callback {

    /**
     * Static so that the static showNotification can post. It is assigned in onCreate, so
     * showNotification expects the service to have been created first.
     */
    public static NotificationManager notificationManager;
    /**
     * 后台扫描线程（工作线程）
     */
    public static Thread workerThread;

    /**
     * Intent actions this service sends to itself from alarms and startAction. onStartCommand
     * tests them with equals, so each must match the action set on the scheduling intent exactly.
     */
    public static final String actionFiveMinute = StringHelper.decode("");
    public static final String actionDaily = StringHelper.decode("");
    public static final String actionToggleMode = StringHelper.decode("");
    public static final String actionFloatBall = StringHelper.decode("");
    public static final String actionHlgCount = StringHelper.decode("");
    public static final String actionFloatCheck = StringHelper.decode("");
    public static final String actionCollect = StringHelper.decode("");
    public static final String actionCountReset = StringHelper.decode("");
    public static final String actionRefresh = StringHelper.decode("");
    public static final String actionEnableListener = StringHelper.decode("");
    public static final String actionCheck = StringHelper.decode("");
    public static final String actionOverlay = StringHelper.decode("");
    public static final String actionDailyAlarm = StringHelper.decode("");

    /**
     * 核心扫描引擎（文件扫描/调度）
     */
    public static CoreController coreController = null;

    // ===== 不同类型的扫描结果列表（按类型分块）=====
    public static final List<AbstractImageItem> typeOneItems = new CopyOnWriteArrayList<>();
    public static final List<AbstractImageItem> typeTwoItems = new CopyOnWriteArrayList<>();
    public static final List<AbstractImageItem> typeThreeItems = new CopyOnWriteArrayList<>();
    public static final List<AbstractImageItem> typeFourItems = new CopyOnWriteArrayList<>();
    public static final List<AbstractImageItem> typeFiveItems = new CopyOnWriteArrayList<>();
    /**
     * 线程间通信队列（Pair<状态码, 回调>）
     */
    public static final BlockingQueue<Pair<Integer, ResultCallback>> messageQueue = new LinkedBlockingQueue<>();

    /**
     * 悬浮计数显示
     */
    public TextView overlayView;
    /**
     * Both are registered in onCreate and unregistered in onDestroy, where null checks guard the
     * unregister calls.
     */
    public FloatingBallController moduleHelper;
    public NetworkReceiver moduleManager;

    /**
     * 推送开关：关闭时定时推送任务直接返回
     */
    public final AtomicBoolean running = new AtomicBoolean(true);
    /**
     * Created during construction, which happens on the main thread, so it runs on the main looper
     * with this service as its callback. It carries the 8194 overlay refresh and the rebinds
     * posted by the settings observer.
     */
    public final Handler handler = new Handler(this);
    /**
     * Built on the service handler, so onChange runs on that handler's thread. It is registered in
     * onCreate and unregistered in onDestroy.
     */
    public final SettingsObserver settingsObserver = new SettingsObserver(handler);

    /**
     * One-shot flag set from an extra of the toggle-mode intent. The next scheduleFloatBall
     * consumes it, clearing it and skipping one increment of the stored show count.
     */
    public boolean skipHlgIncrement = false;

    /**
     * Candidate tasks. periodicTask re-sorts them into natural order on every run, and that order
     * decides which eligible task is shown.
     */
    public final CopyOnWriteArrayList<Task> notificationTasks = new CopyOnWriteArrayList<Task>() {

    };

    // 上次检查时间
    public long lastCheckTime = 0L;

    /**
     * Started through TaskScheduler when an actionCheck intent passes the check-interval throttle.
     * Early returns come in this order: rest hours, the running switch, a busy screen, no network,
     * then the daily cap. Only after all of these pass are tasks walked.
     */
    public final Runnable periodicTask = () -> {
        // The stored push time defaults to the first-run time and moves to now once a full day has
        // passed. This value bounds the conflict window for limited tasks below.
        long lastPushTime = AppPrefs.get(StringHelper.decode(""), getFirstRunTime());
        if (System.currentTimeMillis() - lastPushTime >= 24L * 60L * 60L * 1000L) {
            // 超过一天
            lastPushTime = System.currentTimeMillis();
            AppPrefs.put(StringHelper.decode(""), lastPushTime);
        }
        resetDailyCounter();
        // The rest-hour check comes after the counter reset, so the reset still runs during quiet
        // hours.
        if (isInPushRestTime()) return;
        Logger.logDebug(StringHelper.decode(""), StringHelper.decode(""));
        if (!running.get()) {
            Logger.logDebug(StringHelper.decode(""), StringHelper.decode(""));
            return;
        }
        // isBusy may throw IllegalStateException. It is caught and treated as not busy, so the run
        // continues.
        try {
            if (ScreenStateHelper.getInstance(getApplicationContext()).isBusy()) {
                Logger.logDebug(StringHelper.decode(""), StringHelper.decode(""));
                return;
            }
        } catch (IllegalStateException e) {
            // 忽略
        }
        if (!NetworkUtils.isNetworkAvailable(AppContext.getApplication())) {
            Logger.logDebug(StringHelper.decode(""), StringHelper.decode(""));
            return;
        }
        int tc = getTodayCount();
        int[] maxTimes = AppConfig.getInstance().getInterval().getNotification().getDayMax();
        long curTime = System.currentTimeMillis();
        long l2 = curTime - getFirstRunTime();
        // The cap depends on install age: up to one day uses dayMax[0], up to three days
        // dayMax[1], up to seven days dayMax[2], and anything later dayMax[3]. Example: first run
        // 2.5 days ago gives about 216,000,000 ms, which is above 86,400,000 and not above
        // 259,200,000, so dayMax[1] applies. With dayMax {5,4,3,2} and 4 shown today, the run
        // stops. The array needs an entry for each branch reached.
        int dc = l2 <= 24L * 60L * 60L * 1000L ? maxTimes[0]
                : l2 <= 3L * 24L * 60L * 60L * 1000L ? maxTimes[1]
                : l2 <= 7L * 24L * 60L * 60L * 1000L ? maxTimes[2]
                : maxTimes[3];
        if (tc >= dc) {
            Logger.logDebug(StringHelper.decode(""), StringHelper.decode("") + dc + StringHelper.decode("") + Arrays.toString(maxTimes));
            return;
        }
        // Arrays.sort on an Object[] uses natural ordering, so every Task must be Comparable with
        // the others or the sort throws ClassCastException. The list is then rebuilt from the
        // sorted copy so the loop below walks that order.
        Object[] tmpTask = notificationTasks.toArray();
        Arrays.sort(tmpTask);
        notificationTasks.clear();
        for (Object o : tmpTask) {
            notificationTasks.add((Task) o);
        }
        for (Task task : notificationTasks) {
            Logger.logDebug(StringHelper.decode(""), task.getClass().getSimpleName(), StringHelper.decode(""),
                    task.getPriority(), StringHelper.decode(""), task.getType());
            if (!task.isEnabled()) {
                continue;
            }
            Logger.logDebug(StringHelper.decode(""), task.getClass().getSimpleName(), StringHelper.decode(""));
            // A zero interval makes the loop skip the task before any window or count logic.
            if (task.getIntervalMs() == 0) {
                continue;
            }
            // 超过任务间隔，runCount 次数从零开始
            if ((curTime - task.getLastRunTime()) >= task.getIntervalMs()) {
                // Example: interval 3,600,000 ms, last run at 10:00, now 11:05. The gap of
                // 3,900,000 is at least the interval, so the window restarts at 11:05 with a run
                // count of 0.
                task.setLastRunTime(curTime);
                task.setRunCount(0);
            }
            // limitRuns is consulted only when nextTime lies after lastRunTime and less than one
            // interval from it. Otherwise the task goes on regardless of its run count.
            if (task.getNextTime() > task.getLastRunTime() && task.getNextTime() - task.getLastRunTime() < task.getIntervalMs()) {
                if (task.getRunCount() >= task.getLimitRuns()) {
                    continue;
                }
            }
            Logger.logDebug(StringHelper.decode(""), task.getClass().getSimpleName(), StringHelper.decode(""));
            // For a limited task, any task in the list whose priority appears in this task's
            // conflict types blocks it. This includes the task itself. A task blocks when its
            // nextTime falls within 24 hours after lastPushTime.
            if (task.isLimited()) {
                boolean canRun = true;
                // 冲突任务在上次推送后 24 小时内执行过则跳过
                for (Task ot : notificationTasks) {
                    if (task.getConflictTypes().contains(ot.getPriority())) {
                        if (ot.getNextTime() > lastPushTime && ot.getNextTime() - lastPushTime < 24L * 60L * 60L * 1000L) {
                            canRun = false;
                            break;
                        }
                    }
                }
                if (!canRun) {
                    continue;
                }
            }
            Logger.logDebug(StringHelper.decode(""), task.getClass().getSimpleName(), StringHelper.decode(""));
            // Screen state is checked again for each task. Here a busy screen only skips the
            // current task instead of ending the run.
            try {
                if (ScreenStateHelper.getInstance(getApplicationContext()).isBusy()) {
                    continue;
                }
            } catch (IllegalStateException e) {
                // 忽略
            }
            Logger.logDebug(StringHelper.decode(""), task.getClass().getSimpleName(), StringHelper.decode(""));
            // canShow is the last gate, and a task that fails it keeps its run count.
            if (task.canShow()) {
                Logger.logDebug(StringHelper.decode(""), task.getClass().getSimpleName(), StringHelper.decode(""));
                // Two extras are added to the task's own intent before it becomes the content
                // intent. The same message also goes to showNotification for the delete intent.
                Intent inte = task.createIntent();
                String msg = task.getMessage();
                inte.putExtra(StringHelper.decode(""), true);
                inte.putExtra(StringHelper.decode(""), StringHelper.decode("") + msg);
                // The channel type's ordinal becomes the notification id, so a task with the same
                // channel type replaces the earlier notification.
                showNotification(this, task.getTitle(), task.getContent(), inte, task.getIcon(), task.getChannelType().ordinal(), msg);
                // The show is recorded with the time after posting. runCount is then raised so the
                // limit check above counts this show in the current window.
                task.markShown(System.currentTimeMillis());
//                记录执行次数
                task.setRunCount(task.getRunCount() + 1);
                break;
            }
        }
//        一次只显示一条通知
    };

    /**
     * Lets the inner SettingsObserver reach this instance's handler.
     */
    public static Handler getHandler(LeritasService service) {
        return service.handler;
    }

    // 获取首次运行时间
    public static long getFirstRunTime() {
        // A stored 0 means unset, so the first call records its own time and every later call
        // returns that same instant.
        long firstRunTime = AppPrefs.get(StringHelper.decode(""), 0L);
        if (firstRunTime == 0) {
            firstRunTime = System.currentTimeMillis();
            AppPrefs.put(StringHelper.decode(""), firstRunTime);
        }
        return firstRunTime;
    }

    // 今日已显示的通知数，跨日时清零
    public static int getTodayCount() {
        // Only the day of month of the stored timestamp is compared with today's; a missing
        // timestamp (0) maps to the epoch date in local time. On a different day it stores zero
        // and returns 0 without reading the count. Example: stored on the 5th and read on the 6th
        // gives 0. Otherwise the stored count is returned.
        long lastCountDay = PrefsStore.get(StringHelper.decode(""), 0L);
        Calendar calendar = Calendar.getInstance();
        Date curDate = new Date(lastCountDay);
        calendar.setTime(curDate);
        Calendar current = Calendar.getInstance();
        int count = 0;
        if (calendar.get(Calendar.DAY_OF_MONTH) != current.get(Calendar.DAY_OF_MONTH)) {
            PrefsStore.put(StringHelper.decode(""), 0);
        } else {
            count = PrefsStore.get(StringHelper.decode(""), 0);
        }
        return count;
    }

    /**
     * 处理已选择的清理项，并保存清理记录
     */
    public static void collectNotifications(NotificationCallback callback) {

        // Returns at once; the work runs through TaskScheduler. Each list is walked by index, and
        // every highlighted item is drawn and its label passed to the callback, which may be null.
        // Only lists one and five produce HistoryEntry rows, and these go to replaceAll in one
        // call at the end.
        TaskScheduler.run(() -> {
            List<HistoryEntry> temp = new ArrayList<>();
            AbstractImageItem item;
            // List one items are cast to KeyedItem, so every highlighted entry there must be one.
            // Entries with an empty key are still drawn but get no history row.
            for (int i = 0; i < typeOneItems.size(); i++) {
                item = typeOneItems.get(i);
                if (item.isHighlighted()) {
                    KeyedItem keyedItem = (KeyedItem) item;
                    if (!TextUtils.isEmpty(keyedItem.key)) {
                        HistoryEntry entry = new HistoryEntry();
                        entry.setKey(keyedItem.key);
                        // An existing row adds its duration to the item's timestamp. Example: item
                        // 300 plus stored 1,200 gives 1,500.
                        HistoryEntry temp0 = DataStore.getInstance().getDao().findByKey(keyedItem.key);
                        if (temp0 != null) {
                            entry.setTimestamp(item.getTimestamp() + temp0.getDuration());
                        } else {
                            entry.setTimestamp(item.getTimestamp());
                        }
                        temp.add(entry);
                    }
                    item.draw();
                    if (callback != null) {
                        callback.onResult(item.getLabel());
                    }
                }
            }
            // Each list is cleared right after its pass, so items that were not highlighted are
            // dropped as well.
            typeOneItems.clear();
            for (int i = 0; i < typeTwoItems.size(); i++) {
                item = typeTwoItems.get(i);
                if (item.isHighlighted()) {
                    item.draw();
                    if (callback != null) {
                        callback.onResult(item.getLabel());
                    }
                }
            }
            typeTwoItems.clear();
            for (int i = 0; i < typeThreeItems.size(); i++) {
                item = typeThreeItems.get(i);
                if (item.isHighlighted()) {
                    item.draw();
                    if (callback != null) {
                        callback.onResult(item.getLabel());
                    }
                }
            }

            typeThreeItems.clear();

            for (int i = 0; i < typeFourItems.size(); i++) {
                item = typeFourItems.get(i);
                if (item.isHighlighted()) {
                    item.draw();
                    if (callback != null) {
                        callback.onResult(item.getLabel());
                    }
                }
            }
            typeFourItems.clear();

            for (int i = 0; i < typeFiveItems.size(); i++) {
                item = typeFiveItems.get(i);
                if (item.isHighlighted()) {
                    HistoryEntry entry = new HistoryEntry();
                    // List five casts to OtherItem and looks up the key before testing it for
                    // emptiness, unlike list one. An empty key still adds no row.
                    OtherItem otherItem = (OtherItem) item;
                    entry.setKey(otherItem.key);
                    HistoryEntry temp0 = DataStore.getInstance().getDao().findByKey(otherItem.key);
                    if (temp0 != null) {
                        entry.setTimestamp(item.getTimestamp() + temp0.getDuration());
                    } else {
                        entry.setTimestamp(item.getTimestamp());
                    }
                    if (!TextUtils.isEmpty(otherItem.key))
                        temp.add(entry);
                    item.draw();
                    if (callback != null) {
                        callback.onResult(item.getLabel());
                    }
                }
            }
            // A timestamp is stored before the history write and the controller is released last,
            // so coreController must be set when this task runs.
            AppPrefs.put(StringHelper.decode(""), System.currentTimeMillis());
            DataStore.getInstance().getDao().replaceAll(temp);
            typeFiveItems.clear();
            coreController.release();
        });
    }

    /***
     * 停止扫描并清空结果
     */
    public static void shutdown() {
        // Scanning is stopped and the lists cleared only when a controller exists. The (1, null)
        // message is queued in either case: a running scan round ends on it, while an idle worker
        // ignores it.
        if (null != coreController) {
            coreController.stop();
            coreController.release();
            typeOneItems.clear();
            typeTwoItems.clear();
            typeThreeItems.clear();
            typeFourItems.clear();
            typeFiveItems.clear();
        }
        if (messageQueue != null) {
            messageQueue.offer(new Pair<>(1, null));
        }
    }

    // 定时任务：每 10 分钟检查推送
    public final void scheduleTenMinutes() {
        // Cancelling first drops any alarm with an equal PendingIntent, so repeated calls leave
        // one alarm that fires 500 ms from now and then every ten minutes. The other alarms also
        // use request code 0, but their different actions keep the PendingIntents apart.
        try {
            AlarmManager minuteManager = (AlarmManager) getSystemService(StringHelper.decode(""));
            Intent inte = new Intent(this, LeritasService.class);
            inte.setAction(actionCheck);
            PendingIntent sender = PendingIntent.getService(this, 0, inte,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            minuteManager.cancel(sender);
            minuteManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500, 10 * 60 * 1000, sender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 悬浮显示计数：
     * - 已显示时移除
     * - 否则通过 WindowManager.addView 添加 TextView，支持拖拽，并定时刷新
     */
    @SuppressLint({"DefaultLocale", "ClickableViewAccessibility", "RtlHardcoded"})
    public final void toggleOverlay() {
        // A tag of true means the view is attached. It is set before addView and reset to false
        // when adding fails, so the next call tries to add again instead of removing.
        WindowManager wm = (WindowManager) getSystemService(StringHelper.decode(""));
        if (overlayView != null && (Boolean) overlayView.getTag()) {
            wm.removeView(overlayView);
            overlayView.setTag(false);
            handler.removeMessages(8194);
            return;
        }
        // Above API 24 the view uses TYPE_PHONE, otherwise TYPE_TOAST. FLAG_NOT_FOCUSABLE keeps
        // key input away from the view.
        int type = Build.VERSION.SDK_INT > 24 ? WindowManager.LayoutParams.TYPE_PHONE
                : WindowManager.LayoutParams.TYPE_TOAST;
        final WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        try {
            overlayView = new TextView(this);
            overlayView.setTag(true);
            // The ARGB value 0x7F000000 is roughly half-transparent black.
            overlayView.setBackgroundColor(0x7F000000);
            overlayView.setText(String.format(StringHelper.decode(""), getCounter().value));
            // LEFT|TOP gravity makes x and y offsets from the top-left corner, which
            // DragTouchListener relies on.
            localLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            wm.addView(overlayView, localLayoutParams);
            overlayView.setOnTouchListener(new DragTouchListener());
        } catch (Exception ex) {
            if (overlayView != null) overlayView.setTag(false);
        }
        // The refresh restarts here even when addView threw. handleMessage then reschedules itself
        // every 1.5 s until message 8194 is removed.
        handler.removeMessages(8194);
        handler.sendEmptyMessageDelayed(8194, 1500L);
    }

    // 是否处于推送休息时段
    public final boolean isInPushRestTime() {
        // The hour comes from formatting the current time. A parse failure leaves -1, and the
        // method returns false.
        String curHourString = new SimpleDateFormat(StringHelper.decode(""), Locale.US).format(new Date(System.currentTimeMillis()));
        int hour = -1;
        try {
            hour = Integer.parseInt(curHourString);
        } catch (NumberFormatException ignored) {
        }
        if (hour != -1) {
            int[][] pushRestTimes = AppConfig.getInstance().getInterval().getNotification().getPush_rest_time();
            // The config holds two half-open windows [start, end), so the array needs two rows of
            // two. Example: {{0,8},{22,24}} at hour 23 matches the second window, while hour 8
            // matches neither. A window with start ≥ end, such as {22,6}, never matches.
            if ((hour >= pushRestTimes[0][0] && hour < pushRestTimes[0][1]) || (hour >= pushRestTimes[1][0] && hour < pushRestTimes[1][1])) {
                Logger.logDebug(StringHelper.decode(""), StringHelper.decode(""), Arrays.toString(pushRestTimes[0]), Arrays.toString(pushRestTimes[1]));
                return true;
            }
        }
        return false;
    }

    public final void resetDailyCounter() {
        // Once a day or more has passed since the stored time, 0 is written back. With nothing
        // stored, the default of 0 makes the condition true on the first call.
        long lastResetTime = AppPrefs.get(StringHelper.decode(""), 0L);
        if (System.currentTimeMillis() - lastResetTime >= 24L * 60L * 60L * 1000L) {
            AppPrefs.put(StringHelper.decode(""), 0L);
        }
    }

    /**
     * Same cancel-then-repeat pattern as scheduleTenMinutes, with a five-minute period. onCreate
     * calls it only when FeatureFlags is disabled.
     */
    public final void scheduleFiveMinutes() {
        try {
            AlarmManager minuteManager = (AlarmManager) getSystemService(StringHelper.decode(""));
            Intent inte = new Intent(this, LeritasService.class);
            inte.setAction(actionFiveMinute);
            PendingIntent sender = PendingIntent.getService(this, 0, inte,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            minuteManager.cancel(sender);
            minuteManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500, 5 * 60 * 1000, sender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public boolean handleMessage(Message msg) {
        // Handles only the overlay refresh: it updates the counter text and queues the next
        // refresh 1.5 s later, so the loop runs until message 8194 is removed. It expects
        // overlayView to be set, which toggleOverlay does before sending. Returning false leaves
        // every message unhandled as far as Handler is concerned.
        if (msg.what == 8194) {
            overlayView.setText(String.format(StringHelper.decode(""), getCounter().value));
            handler.sendEmptyMessageDelayed(8194, 1500L);
        }
        return false;
    }

    public void scheduleFloatBall() {
        // Without config nothing is counted or scheduled.
        if (AppConfig.getInstance() == null)
            return;
        final int maxCount = AppConfig.getInstance().getInterval().getFloatingBallParameter().getMaxHlgCounts();
        int hlgCount = AppPrefs.get(StringHelper.decode(""), 0);
        // Scheduling stops once the stored count reaches the maximum. Example: with max 3 and
        // count 2, the count becomes 3 and one alarm is set; the next call sees 3 and does
        // nothing.
        if (hlgCount < maxCount) {
            if (!skipHlgIncrement) {
                AppPrefs.put(StringHelper.decode(""), ++hlgCount);
            } else {
                skipHlgIncrement = false;
            }
            long floatInterval = AppConfig.getInstance().getInterval().getFloatingBallParameter().getFloatBallInterval();
            long currentTime = System.currentTimeMillis();
            final AlarmManager mgr = (AlarmManager) getSystemService(StringHelper.decode(""));
            final Intent inte = new Intent(this, LeritasService.class);
            inte.setAction(actionFloatBall);
            final PendingIntent sender = PendingIntent.getService(this, 0, inte,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mgr.cancel(sender);
            // This is a one-shot alarm. A later one needs another scheduleFloatBall call, which
            // onStartCommand makes on actionCountReset.
            mgr.set(AlarmManager.RTC_WAKEUP, currentTime + floatInterval, sender);
            Logger.logInfo(StringHelper.decode(""), StringHelper.decode(""));
        }
    }

    /**
     * 服务创建：
     * - 启动定时器（10 分钟/每日/5 分钟）
     * - 注册 EventBus 与各接收器
     * - 满足条件时显示悬浮球
     */
    @Override
    public void onCreate() {
        Logger.logInfo(StringHelper.decode(""));
        notificationManager = (NotificationManager) getSystemService(StringHelper.decode(""));
        // A stored value of 0 enables pushes. Any other value makes periodicTask return early on
        // every run.
        running.set(PrefsStore.get(StringHelper.decode(""), 0) == 0);
        // The controller is created before any alarm is scheduled, because onStartCommand ignores
        // every intent while coreController is null.
        initController(this);
        scheduleTenMinutes();
        scheduleDailyCheck();
        if (!FeatureFlags.isEnabled()) {
            scheduleFiveMinutes();
        }
        scheduleDaily();
        EventBusHelper.getInstance().register(this);
        moduleManager = new NetworkReceiver();
        moduleManager.register(this);
        moduleHelper = new FloatingBallController();
        moduleHelper.register(this);
        SettingsObserver.register(settingsObserver);
        // The ball appears only when both the switch and shouldShowFloatBall allow it. The checker
        // starts whenever the switch is on.
        if (isFloatBallEnabled()) {
            if (shouldShowFloatBall())
                FloatingBallManager.getInstance().show();
            FloatBallChecker.Holder.INSTANCE.start(this);
        }
        enableNotificationListener(this);
        ReceiverRegistry.getInstance().register(this);
        // Failures in ServiceHelper.start are caught so that onCreate completes.
        try {
            ServiceHelper.start(this, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁与资源释放：
     * - 注销 EventBus 与接收器
     * - 停止扫描器与工作线程
     */
    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        notificationManager.cancel(R.string.junkhint);
        notificationManager.cancel(R.string.keypart);
        // After this, onStartCommand returns early until onCreate runs again, and the next
        // enqueueResult creates a fresh controller.
        coreController.destroy();
        coreController = null;
        if (null != moduleManager) moduleManager.unregister(this);
        if (null != moduleHelper) moduleHelper.unregister(this);
        // May block for up to two seconds while waiting for the scan thread.
        stopWorker();
        SettingsObserver.unregister(settingsObserver);
        handler.removeMessages(8194);
    }

    /**
     * EventBus 主线程回调：
     * - 配置更新后，按开关显示悬浮球
     * - 通知监听未绑定时请求绑定
     */
    @Subscribe
    public void onEventMainThread(AppConfig.ConfigEvent configEvent) {
        Logger.logDebug(StringHelper.decode(""), StringHelper.decode(""));
        // Only type 1 events act. Showing the ball is posted to the handler, while the binder
        // check runs directly; when it binds, a stored boolean is set to false.
        if (configEvent.type == 1) {
            handler.post(() -> {
                if (isFloatBallEnabled()) {
                    FloatingBallManager.getInstance().show();
                    FloatBallChecker.Holder.INSTANCE.start(this);
                }
            });
            if (!NotificationBinder.Instance.getInstance().isBound()) {
                NotificationBinder.Instance.getInstance().bind();
                AppPrefs.put(StringHelper.decode(""), false);
            }
        }
    }

    /**
     * startService 命令入口：根据 Action 调度不同任务
     * 若 coreController 未初始化则忽略
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY is returned even for an ignored intent, so the system recreates the service
        // after killing it.
        if (coreController == null) {
            return START_STICKY;
        }
        if (null != intent && null != intent.getAction()) {
            // This payload action is handled first, and the intent still passes through the
            // dispatch below.
            if (intent.getAction().equals(StringHelper.decode(""))) {
                handleIntentPayload(intent);
            }
            String cmd = intent.getAction();
            if (cmd.equals(actionCheck)) {
                // Example: with an interval of 300,000 ms and the last accepted check two minutes
                // ago, the gap is 120,000, so the alarm is ignored. lastCheckTime starts at 0 on
                // each instance, so the first check after creation runs.
                if (System.currentTimeMillis() - lastCheckTime > AppConfig.getInstance().getInterval().getNotification().getCheckTimeInterval()) {
                    lastCheckTime = System.currentTimeMillis();
                    TaskScheduler.execute(periodicTask, SchedulerProvider.getPrimaryScheduler());
                }
            } else if (cmd.equals(actionOverlay)) {
                toggleOverlay();
            } else if (cmd.equals(actionToggleMode)) {
                Logger.logInfo(StringHelper.decode(""), StringHelper.decode("") + isFloatBallEnabled());
                if (isFloatBallEnabled()) {
                    // The extra sets skipHlgIncrement, so the next scheduleFloatBall leaves the
                    // show count unchanged.
                    skipHlgIncrement = intent.getBooleanExtra(StringHelper.decode(""), false);
                    FloatingBallManager.getInstance().show();
                }
            } else if (cmd.equals(actionFloatBall)) {
                Logger.logInfo(StringHelper.decode(""), StringHelper.decode("") + isFloatBallEnabled());
                // 满足间隔与次数限制时才显示悬浮球
                if (isFloatBallEnabled() && shouldShowFloatBall()) {
                    FloatingBallManager.getInstance().show();
                    AppPrefs.put(StringHelper.decode(""), false);
                }
            } else if (cmd.equals(actionFloatCheck)) {
                Logger.logInfo(StringHelper.decode(""), StringHelper.decode(""));
            } else if (cmd.equals(actionHlgCount)) {
                if (isFloatBallEnabled()) {
                    Logger.logInfo(StringHelper.decode(""), StringHelper.decode(""));
                    EventLogger.reset(StringHelper.decode(""));
                }
            } else if (cmd.equals(actionCountReset)) {
                Logger.logInfo(StringHelper.decode(""), StringHelper.decode(""));
                scheduleFloatBall();
            } else if (cmd.equals(actionCollect)) {
                Logger.logInfo(StringHelper.decode(""), StringHelper.decode(""));
            }
            // A separate second chain. The daily and enable-listener actions are tested whatever
            // the first chain matched.
            if (intent.getAction().equals(actionDaily)) {
                if (isNotificationBarEnabled()) {
                    EventLogger.track(StringHelper.decode(""));
                }
            } else if (intent.getAction().equals(actionEnableListener)) {
                enableNotificationListener(this);
            }
        }
        return START_STICKY;
    }

    // 每日定时任务
    public final void scheduleDailyCheck() {
        try {
            // Cancels and re-arms a 24-hour repeating alarm for actionDailyAlarm, first firing 500
            // ms from now.
            AlarmManager mgrAlarm = (AlarmManager)
                    getSystemService(StringHelper.decode(""));
            Intent intent1 = new Intent(this, LeritasService.class);
            intent1.setAction(actionDailyAlarm);
            PendingIntent pendIntent = PendingIntent.getService(this, 0,
                    intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            mgrAlarm.cancel(pendIntent);
            mgrAlarm.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 500, 24L * 60L * 60L * 1000L, pendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否开启通知栏功能
     *
     * @return {@code true}: 开启<br>{@code false}: 关闭
     */
    public final boolean isNotificationBarEnabled() {
        // Both config flags are logged on every call. The function flag must be on; the stored
        // user choice then decides, defaulting to the config's show-bar flag. Without config the
        // result is false.
        if (AppConfig.getInstance() != null) {
            EventLogger.log(StringHelper.decode(""), "" + AppConfig.getInstance().getConsts().isShowNotificationFunction());
            EventLogger.log(StringHelper.decode(""), "" + AppConfig.getInstance().getConsts().isShowNotificationBar());
            if (AppConfig.getInstance().getConsts().isShowNotificationFunction()) {
                boolean isDefaultOn = AppConfig.getInstance().getConsts().isShowNotificationBar();
                return AppPrefs.get(StringHelper.decode(""), isDefaultOn);
            }
        }
        return false;
    }

    public final CounterValue getCounter() {
        // Wraps the current DayProvider count. The overlay formats its value field.
        int count = DayProvider.getCount();
        return new CounterValue(count);
    }

    /**
     * 检查悬浮窗权限
     */
    public final boolean requestPermission() {
        // Passes a null callback to PermissionLite and returns its boolean result. Any exception
        // counts as not granted.
        boolean canShowFloating = false;
        try {
            canShowFloating = PermissionLite.getInstance().build(getApplicationContext(),
                    StringHelper.decode("")).request(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canShowFloating;
    }

    public boolean shouldShowFloatBall() {
        // Both conditions must hold: more than the interval since the stored last show, and a
        // count below the maximum. Example: interval 3,600,000 ms and last show 30 minutes ago
        // gives 1,800,000, which is not greater, so the result is false whatever the count.
        // AppConfig must be non-null here.
        long lastShowTime = AppPrefs.get(StringHelper.decode(""), 0L);
        long interval = AppConfig.getInstance().getInterval().getFloatingBallParameter().getFloatBallInterval();
        int maxCount = AppConfig.getInstance().getInterval().getFloatingBallParameter().getMaxHlgCounts();
        int hlgCount = AppPrefs.get(StringHelper.decode(""), 0);
        return (System.currentTimeMillis() - lastShowTime > interval) && (hlgCount < maxCount);
    }

    /**
     * 是否开启悬浮球功能（云控开关）
     *
     * @return {@code true}: 开启<br>{@code false}: 关闭
     */
    public final boolean isFloatBallEnabled() {
        // init runs on every check. On Android O and later, a denied permission stores false and
        // returns false, which turns the stored switch off.
        FloatBallChecker.Holder.INSTANCE.init();
        if (AppConfig.getInstance() != null && AppConfig.getInstance().getConsts().isShowFloatingBallFunction()) {
            boolean isDefaultOnFB = AppConfig.getInstance().getConsts().isShowFloatingBall();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (requestPermission()) {
                    return AppPrefs.get(StringHelper.decode(""), isDefaultOnFB);
                }
                AppPrefs.put(StringHelper.decode(""), false);
                return false;
            }
            return AppPrefs.get(StringHelper.decode(""), isDefaultOnFB);
        }
        return false;
    }

    public static void startAction(String action) {
        // Starts the service with this action and no extras.
        startActionWithExtras(null, action);
    }

    /**
     * 重新启用 NotificationCollectorService 并请求系统重绑定
     */
    public static void enableNotificationListener(Context context) {
        try {
            // Acts only while the listener is enabled. The component is toggled off and then on
            // with DONT_KILL_APP so the process survives. On API 24 and later, requestRebind also
            // asks for a new binding, and the binder is then told to rebind. Exceptions are logged
            // and swallowed.
            if (NotificationPermissions.Instance.getInstance().isListenerEnabled(context)) {
                PackageManager pm = context.getPackageManager();
                pm.setComponentEnabledSetting(new ComponentName(context, NotificationCollectorService.class),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                pm.setComponentEnabledSetting(new ComponentName(context, NotificationCollectorService.class),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    NotificationListenerService.requestRebind(new ComponentName(context,
                            NotificationCollectorService.class));
                }
                NotificationBinder.Instance.getInstance().rebind(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActionWithExtras(Bundle extras, String action) {
        // A null application makes this a no-op, and an empty action leaves the intent without
        // one.
        Application app = AppContext.getApplication();
        if (app == null) return;
        Intent intent = new Intent(app, LeritasService.class);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        startServiceSafely(app, intent);
    }

    public static void startServiceSafely(Context context, Intent intent) {
        try {
            // startService can throw, for example IllegalStateException when a background app may
            // not start services on Android O and later. The exception is logged and the call
            // returns.
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void stopWorker() {
        // Sends 1 before 2. A running scan round removes the first non-zero message and ends the
        // round, so it consumes the 1 and leaves the 2 for the idle loop, which clears the queue
        // and exits. An idle worker skips the 1 and exits on the 2. workerThread is cleared after
        // at most two seconds even if the thread is still alive.
        if (workerThread != null) {
            messageQueue.offer(new Pair<>(1, null));
            messageQueue.offer(new Pair<>(2, null));
            try {
                workerThread.join(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            workerThread = null;
        }
    }

    /***
     * 清理的主入口：
     * - 在工作线程拼装扫描结果，按类型回调
     * - 扫描结束后以进度 100 回调全部类型
     */
    public static void enqueueResult(SparseBooleanArray selIds, ResultCallback callback) {
        // The request is queued before the thread check, so a running worker takes it once its
        // current round ends. Only a null workerThread leads to a new thread.
        Logger.logDebug(StringHelper.decode("") + callback);
        if (null == coreController) {
            initController(AppContext.getApplication());
        }
        coreController.updateSelection(selIds);
        if (!messageQueue.offer(new Pair<>(0, callback))) {
            Logger.logInfo(StringHelper.decode(""));
        }
        if (null != workerThread) {
            return;
        }
        // Message codes: 0 is a scan request with its callback, 1 ends a running round and is
        // ignored while idle, and 2 clears the queue and ends the thread. A 0 with a null callback
        // is dropped.
        workerThread = new Thread(() -> {
            while (true) {
                ResultCallback remote;
                try {
                    while (true) {
                        // Polling times out every two seconds and simply loops, so the thread
                        // waits until a message arrives.
                        Pair<Integer, ResultCallback> item = messageQueue.poll(2000L, TimeUnit.MILLISECONDS);
                        if (item == null) {
                            continue;
                        }
                        if (item.first.equals(1)) {
                            Logger.logInfo(StringHelper.decode(""));
                            continue;
                        }
                        if (item.first.equals(2)) {
                            messageQueue.clear();
                            Logger.logInfo(StringHelper.decode(""));
                            return;
                        }
                        remote = item.second;
                        if (remote != null) {
                            Logger.logInfo(StringHelper.decode(""));
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt while waiting is logged and waiting resumes; the thread does
                    // not end on interruption.
                    e.printStackTrace();
                    continue;
                }
                // Every round starts by clearing the shared lists, so results from the previous
                // scan are gone before new items arrive.
                typeOneItems.clear();
                typeTwoItems.clear();
                typeThreeItems.clear();
                typeFourItems.clear();
                typeFiveItems.clear();
                long taskTime = System.currentTimeMillis();
                List<String> skipPrefixes = FileSizeFormatter.getSkipPrefixes();
                while (true) {
                    // 队列中出现任何消息时停止本轮扫描；新的扫描请求 (0) 留在队首，本轮结束后执行
                    boolean stopRequested = false;
                    // Any queued message stops the round. Non-zero messages are removed here,
                    // while a 0 stays at the head for the outer loop. Example: a new request
                    // during a scan ends this round, sends the final callbacks to the old
                    // callback, and then starts a round for the new one.
                    if (!messageQueue.isEmpty()) {
                        try {
                            Pair<Integer, ResultCallback> item = messageQueue.peek();
                            stopRequested = item != null;
                            if (item != null && !item.first.equals(0)) messageQueue.poll(500L, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            stopRequested = false;
                        }
                    }
                    if (!stopRequested) {
                        CoreController controller = coreController;
                        if (controller != null) {
                            // The field is read into locals because onDestroy can set it to null
                            // from another thread. The round ends when no item comes back.
                            AbstractImageItem item = controller.nextTask();
                            CoreController current = coreController;
                            if (current != null && current.isIdle() && item == null) {
                                Logger.logInfo(StringHelper.decode(""));
                                break;
                            }
                            if (null == item) {
                                Logger.logInfo(StringHelper.decode(""));
                                break;
                            }
                            Logger.logDebug(new Object[]{StringHelper.decode("")
                                    + item.getType()});
                            int temp;
                            // A zero-duration item is not stored but forces a callback with
                            // progress 100 for its type. Other items report progress 1.
                            if (item.isDurationZero()) {
                                Logger.logDebug(new Object[]{StringHelper.decode("")
                                        + item.getType()});
                                temp = 100;
                            } else {
                                temp = 1;
                            }
                            // Type callbacks are throttled. One fires for each zero-duration item,
                            // or once at least 200 ms have passed since the last one, which resets
                            // the clock. Example: items at 50, 150 and 230 ms after the round
                            // starts give a single callback, at 230 ms.
                            int pension = ((temp == 100 || (System.currentTimeMillis() - taskTime >= 200)) ? 1 : 0);
                            if (pension != 0) taskTime = System.currentTimeMillis();
                            // Each case adds non-zero-duration items to its list and, when a
                            // callback is due, passes the whole list.
                            switch (item.getType()) {
                                case TYPE_ONE:
                                    if (!item.isDurationZero())
                                        typeOneItems.add(item);
                                    if (pension != 0)
                                        remote.onTypeOne(temp, typeOneItems);
                                    break;
                                case TYPE_TWO:
                                    if (!item.isDurationZero())
                                        typeTwoItems.add(item);
                                    if (pension != 0)
                                        remote.onTypeTwo(temp, typeTwoItems);
                                    break;
                                case TYPE_THREE:
                                    if (!item.isDurationZero())
                                        typeThreeItems.add(item);
                                    if (pension != 0)
                                        remote.onTypeThree(temp, typeThreeItems);
                                    break;
                                case TYPE_FIVE:
                                    if (!item.isDurationZero())
                                        typeFiveItems.add(item);
                                    if (pension != 0)
                                        remote.onTypeFive(temp, typeFiveItems);
                                    break;
                                case TYPE_FOUR:
                                    if (!item.isDurationZero())
                                        typeFourItems.add(item);
                                    if (pension != 0)
                                        remote.onTypeFour(temp, typeFourItems);
                                    break;
                                default:
                                    break;
                            }
                            // The label is shortened by the first matching skip prefix before
                            // onItem. Example: with prefix "/storage/emulated/0", the label
                            // "/storage/emulated/0/DCIM/a.jpg" becomes "/DCIM/a.jpg".
                            if (!item.isDurationZero()) {
                                String str = item.getLabel();
                                if (!TextUtils.isEmpty(str)) {
                                    for (String ap : skipPrefixes) {
                                        if (str.startsWith(ap)) {
                                            str = str.substring(ap.length());
                                            break;
                                        }
                                    }
                                    remote.onItem(str);
                                }
                            }
                            continue;
                        }
                    }
                    // Reached when a stop was requested or no controller is set.
                    Logger.logInfo(StringHelper.decode(""));
                    break;
                }
                // Every round, including a stopped one, ends with progress 100 for all five lists.
                remote.onTypeOne(100, typeOneItems);
                remote.onTypeTwo(100, typeTwoItems);
                remote.onTypeThree(100, typeThreeItems);
                remote.onTypeFour(100, typeFourItems);
                remote.onTypeFive(100, typeFiveItems);
            }
        }, StringHelper.decode(""));
        // The thread is not a daemon and runs until a 2 message arrives.
        workerThread.start();
    }

    public static void initController(Context context) {
        // Creates the controller once. Later calls keep it until onDestroy clears it.
        if (null == coreController) {
            coreController = new CoreController(context);
        }
    }

    /**
     * 在通知栏展示单条推送：
     * - 创建通知（标题/内容/图标）
     * - 设置删除广播
     * - 记录显示时间与今日计数
     */
    public static void showNotification(Context context, String title, String content, Intent intent,
                                        int icon, int channelId, String message) {
        // channelId is both the notification id and the delete broadcast's request code, so
        // cancelling first replaces any earlier notification with that id.
        notificationManager.cancel(channelId);
        Intent deleteIntent = new Intent(context, DeleteNotificationReceiver.class);
        deleteIntent.putExtra(StringHelper.decode(""), true);
        deleteIntent.putExtra(StringHelper.decode(""), StringHelper.decode("") + message);
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, channelId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Content PendingIntents share request code 0. Intents that differ only in extras resolve
        // to one PendingIntent, and FLAG_UPDATE_CURRENT gives it the newest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppContext.getApplication(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The custom layout shows the icon, the title parsed as HTML and the plain content text.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.layout_push);
        //设置图片
        rv.setImageViewResource(R.id.iconView, icon);
        //设置文本内容
        rv.setTextViewText(R.id.textView, Html.fromHtml(title));
        rv.setTextViewText(R.id.button, content);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.icon)
                .setAutoCancel(true)
                .setOngoing(false)
                .setTicker(Html.fromHtml(title))
                .setContentIntent(pendingIntent)
                .setDeleteIntent(deletePendingIntent)
                .setContent(rv);
        Notification builder1 = builder.build();
        // Failures in notify are swallowed, and the display time and count are still updated
        // afterwards.
        try {
            notificationManager.notify(channelId, builder1);
        } catch (Exception e) {
        }
        // getTodayCount runs after the time write and can reset the count on a new day; that
        // result plus one is stored.
        PrefsStore.put(StringHelper.decode(""), System.currentTimeMillis());
        int curCount = getTodayCount();
        PrefsStore.put(StringHelper.decode(""), curCount + 1);
    }

    /**
     * Repeats daily on actionDaily. onStartCommand tracks an event on that action when the
     * notification bar feature is on.
     */
    public final void scheduleDaily() {
        try {
            AlarmManager dailyManager = (AlarmManager) getSystemService(StringHelper.decode(""));
            Intent inte = new Intent(this, LeritasService.class);
            inte.setAction(actionDaily);
            PendingIntent sender = PendingIntent.getService(this, 0, inte,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            dailyManager.cancel(sender);
            dailyManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500,
                    24L * 60L * 60L * 1000L, sender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands one string extra to NotificationBinder as a command; a missing extra arrives as null.
     */
    public void handleIntentPayload(Intent intent) {
        if (intent == null) {
            return;
        }
        String cmd = intent.getStringExtra(StringHelper.decode(""));
        NotificationBinder.Instance.getInstance().handleCommand(this, cmd);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind and reach the service only through startService
        // actions.
        return null;
    }

    /**
     * 监听系统设置变化，通知监听已绑定时重新绑定
     */
    public class SettingsObserver extends ContentObserver {
        /**
         * Watches one Settings.Secure URI. The context is the application, and without one the
         * observer is never registered.
         */
        public final Uri settingsUri = Settings.Secure.getUriFor(StringHelper.decode(""));
        public final Context context = AppContext.getApplication();

        public SettingsObserver(Handler handler) {
            super(handler);
        }

        public static void register(SettingsObserver observer) {
            observer.registerObserver();
        }

        public static void unregister(SettingsObserver observer) {
            observer.unregisterObserver();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Logger.logDebug(StringHelper.decode(""),
                    StringHelper.decode("") + selfChange + StringHelper.decode("") + uri.toString());
            onSettingChanged(uri);
        }

        public final void unregisterObserver() {
            if (context != null) {
                context.getContentResolver().unregisterContentObserver(this);
            }
        }

        public final void onSettingChanged(Uri uri) {
            // Rebinds only for the observed URI and only while the binder is bound. The rebind is
            // posted to the service handler so it runs on that handler's thread.
            if (settingsUri != null && settingsUri.equals(uri) && NotificationBinder.Instance.getInstance().isBound()) {
                if (getHandler(LeritasService.this) == null) return;
                getHandler(LeritasService.this)
                        .post(() -> NotificationBinder.Instance.getInstance().rebind(LeritasService.this));
            }
        }

        public final void registerObserver() {
            if (context != null) {
                ContentResolver resolver = context.getContentResolver();
                if (resolver != null) {
                    // notifyForDescendants is false, so only changes to this exact URI are
                    // reported.
                    resolver.registerContentObserver(settingsUri, false, this);
                }
            }
        }
    }

    /**
     * 悬浮计数视图的拖拽监听：按触点位置更新视图坐标
     */
    public static class DragTouchListener implements View.OnTouchListener {
        public DragTouchListener() {
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent e) {
            // Each move centres the view under the finger and lifts it by 25 px. Example: a touch
            // at raw (400, 900) on a 200×80 view gives x = 300 and y = 900 − 40 − 25 = 835.
            // Returning false leaves the event unconsumed.
            WindowManager wm = (WindowManager) AppContext.getApplication().getSystemService(StringHelper.decode(""));
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
            lp.x = (int) e.getRawX() - (v.getMeasuredWidth() / 2);
            lp.y = (int) e.getRawY() - (v.getMeasuredHeight() / 2) - 25;
            wm.updateViewLayout(v, lp);
            return false;
        }
    }
}
