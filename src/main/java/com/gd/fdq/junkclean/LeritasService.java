/*
 * Runs a long-lived background service that drives junk scanning and cleaning, timed push
 * notifications, a floating ball and a CPU temperature overlay. Alarms set in onCreate send
 * intents with action strings back to onStartCommand, which dispatches them; ACTION_SCAN, for
 * instance, submits notificationCheckTask to a pool once the configured check interval has passed.
 * Junk scanning shares static state: startScanJunk queues a request on scanTaskQueue, and a single
 * ScanTaskThread sorts scanner output into five static lists, which collectScanResults later
 * cleans and clears. showNotification relies on notificationManager being set in onCreate, and
 * onStartCommand ignores intents until junkScanner exists.
 */
package com.gd.fdq.junkclean;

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
import android.graphics.Color;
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
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.gd.fdq.modules.NotificationFuncRelevant.NotificationCollectorService;
import com.gd.fdq.receiver.DeleteNotificationReceiver;
import com.belvino.niuniu.clean.R;
import com.common.NetworkUtil;
import com.common.StartupRegistrar;
import com.common.Analytics;
import com.common.AppConfig;
import com.common.NotificationCleaner;
import com.common.NotificationAccess;
import com.common.AppConfig2;
import com.common.MemoryJunkItem;
import com.common.ExecutorProvider;
import com.common.FloatingBallManager;
import com.common.CleanRecord;
import com.common.FloatBallMonitor;
import com.common.CleanProgressListener;
import com.common.JunkItem;
import com.common.FileSizeUtils;
import com.common.PreferenceStore;
import com.common.AppStateTracker;
import com.common.JunkScanner;
import com.common.StartupTask;
import com.common.ThreadPoolHelper;
import com.common.StatusMonitor;
import com.common.BigFileMonitor;
import com.common.PushNotification;
import com.common.EventCenter;
import com.common.AppLogger2;
import com.common.AppCacheJunkItem;
import com.common.ActivityHelper;
import com.common.CommonPreferences;
import com.common.CpuInfo;
import com.common.CleanDatabase;
import com.common.JunkScanCallback;
import com.common.Temperature;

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

/**
 * Implements Handler.Callback so the handler field delivers message 8194, the temperature refresh
 * tick, to handleMessage on the thread that created the service.
 */
public class LeritasService extends Service implements Handler.Callback {
	/**
	 * Shared by the static helpers and the scan thread; created lazily by initJunkScanner and set
	 * back to null in onDestroy, so readers check it for null.
	 */
	public static JunkScanner junkScanner;
	/**
	 * Holds the single ScanTaskThread; startScanJunk only creates one while this is null, and
	 * stopScanThread clears it after joining.
	 */
	public static Thread scanThread;
	public static NotificationManager notificationManager;
	/**
	 * Each of these five lists holds the items of one junk type from the latest scan. The scan
	 * thread appends while callbacks and the cleaning task read, so copy-on-write lists let
	 * iteration proceed without locking; callbacks receive these same list objects, not copies.
	 */
	public static final List<JunkItem> appCacheList = new CopyOnWriteArrayList<>();
	public static final List<JunkItem> adCacheList = new CopyOnWriteArrayList<>();
	public static final List<JunkItem> obsoleteApkList = new CopyOnWriteArrayList<>();
	public static final List<JunkItem> residualJunkList = new CopyOnWriteArrayList<>();
	public static final List<JunkItem> memoryJunkList = new CopyOnWriteArrayList<>();
	/**
	 * Requests for the scan thread as (code, callback) pairs: 0 starts a scan that reports to the
	 * callback, 1 cancels a running scan, and 2 stops the thread. The queue is unbounded, so offer
	 * does not fail for lack of capacity.
	 */
	public static final BlockingQueue<Pair<Integer, JunkScanCallback>> scanTaskQueue = new LinkedBlockingQueue<>();
	/**
	 * Overlay view whose tag records whether it is currently attached to the window manager;
	 * toggleTemperatureView reads the tag as a Boolean.
	 */
	public TextView temperatureView;
	public StatusMonitor statusMonitor;
	public BigFileMonitor bigFileMonitor;
	/**
	 * Starts true and is set in onCreate from the isNoticeOpen preference, where 0 means enabled;
	 * notificationCheckTask stops early when it is false. It is atomic because the task reads it
	 * on a pool thread.
	 */
	public final AtomicBoolean notificationEnabled = new AtomicBoolean(true);
	/**
	 * Uses this service as its callback, so message 8194 reaches handleMessage; it is declared
	 * before settingsObserver, which receives it during field initialization.
	 */
	public final Handler handler = new Handler(this);
	public final SettingsObserver settingsObserver = new SettingsObserver(handler);
	/**
	 * Set when a floating ball is shown from a settings request, so the next scheduleFloatingBall
	 * call skips counting that show; that call then clears it.
	 */
	public boolean skipFloatBallShow = false;

	/**
	 * Candidate push notifications, reordered by their natural ordering on each check run; at most
	 * one of them is shown per run.
	 */
	public final CopyOnWriteArrayList<PushNotification> notificationItems = new CopyOnWriteArrayList<PushNotification>() {
	};

	/**
	 * Time of the last accepted ACTION_SCAN, kept in memory only, so it restarts from 0 with each
	 * new service instance and the first scan after a restart always passes the interval check.
	 */
	public long lastScanTime = 0L;

	/**
	 * Runs on a pool thread and shows at most one push notification per run. Gates apply in order:
	 * quiet hours, the user switch, foreground state, network, the daily cap, then per-item
	 * checks. Any failed gate returns without showing anything.
	 */
	public final Runnable notificationCheckTask = () -> {
		// lastCheckTime marks the start of the current one-day check period and defaults to the
		// first run time; it moves to now once a full day has passed. The mutex check below
		// measures other items' shows against it.
		long lastCheckTime = PreferenceStore.getLong("LAST_CHECK_NOTIFICATION_TIME", getFirstRunTime());
		if (System.currentTimeMillis() - lastCheckTime >= 86400000L) {
			lastCheckTime = System.currentTimeMillis();
			PreferenceStore.putLong("LAST_CHECK_NOTIFICATION_TIME", lastCheckTime);
		}

		resetStatusEventTime();

		if (isInPushRestTime()) {
			return;
		}
		AppLogger2.debug("notification", "checking trigger");
		if (!notificationEnabled.get()) {
			AppLogger2.debug("notification", "closed by user.");
			return;
		}

		// An IllegalStateException from the tracker is ignored, and the task continues as if the
		// app were in the background.
		try {
			final boolean foregroundActivity = AppStateTracker.getInstance(this.getApplicationContext()).isForeground();
			if (foregroundActivity) {
				AppLogger2.debug("notification", "App running foreground, don't send notification...");
				return;
			}
		} catch (IllegalStateException ex) {
		}

		if (!NetworkUtil.isNetworkAvailable(AppConfig2.getApplication())) {
			AppLogger2.debug("notification", "No Networks");
			return;
		}

		// The daily cap depends on time since first run: up to 1 day uses dayMax[0], up to 3 days
		// dayMax[1], up to 7 days dayMax[2], and later dayMax[3]. For example, 2 days after first
		// run with dayMax {2,3,4,5} the cap is 3, so a fourth notification that day is refused.
		// dayMax needs at least four entries.
		final int todayNotifyCount = getTodayNotifyCount();
		final int[] dayMax = AppConfig.getInstance().getInterval().getNotification().getDayMax();
		final long currentTimeMillis = System.currentTimeMillis();
		final long runTime = currentTimeMillis - getFirstRunTime();

		int limit;
		if (runTime <= 86400000L) {
			limit = dayMax[0];
		} else if (runTime <= 259200000L) {
			limit = dayMax[1];
		} else if (runTime <= 604800000L) {
			limit = dayMax[2];
		} else {
			limit = dayMax[3];
		}

		if (todayNotifyCount >= limit) {
			AppLogger2.debug("notification",
					"limit: " + limit + " config: " + Arrays.toString(dayMax));
			return;
		}

		// Sorting an Object array uses each element's compareTo, so every PushNotification must be
		// Comparable with the others or Arrays.sort throws ClassCastException. The list is rebuilt
		// in sorted order, so the loop below tries items in that order and the first one that
		// passes wins.
		final Object[] array = notificationItems.toArray();
		Arrays.sort(array);
		notificationItems.clear();
		for (Object o : array) {
			notificationItems.add((PushNotification) o);
		}


		for (PushNotification item : notificationItems) {
			// 通知检查点#1 是否启用
			AppLogger2.debug("notification", item.getClass().getSimpleName(),
					"id:", item.getId(), "priority:", item.getPriority());
			if (!item.isEnabled()) {
				continue;
			}

			// 通知检查点#2 间隔是否有效
			AppLogger2.debug("notification", item.getClass().getSimpleName(), "enabled");

			// An interval of 0 means the item has no rate window and is never shown.
			if (item.getInterval() == 0) {
				continue;
			}

			// 通知检查点#3 间隔和数量是否符合
			if (currentTimeMillis - item.getIntervalStartTime() >= item.getInterval()) {
				item.setIntervalStartTime(currentTimeMillis);
				item.setShowCount(0);
			}

			// The rate check passes when the last show is not after the window start, when the
			// last show lies an interval or more past the start, or when the show count is still
			// below the maximum. Only a show inside the current window with the count at its
			// maximum blocks the item.
			if (!(item.getLastShowTime() > item.getIntervalStartTime())
					|| !(item.getLastShowTime() - item.getIntervalStartTime() < item.getInterval())
					|| item.getShowCount() < item.getMaxShowCount()) {
				AppLogger2.debug("notification", item.getClass().getSimpleName(), "limit matched");

				// 通知检查点#4 是否互斥
				if (item.hasMutex()) {
					// The item is skipped if any item whose id is in its mutex list was shown
					// after lastCheckTime and less than a day after it.
					boolean hasMutex = false;
					for (PushNotification other : notificationItems) {
						if (item.getMutexIds().contains(other.getId())
								&& other.getLastShowTime() > lastCheckTime
								&& other.getLastShowTime() - lastCheckTime < 86400000L) {
							hasMutex = true;
							break;
						}
					}

					if (hasMutex) {
						continue;
					}
				}

				AppLogger2.debug("notification", item.getClass().getSimpleName(), "mutual matched");

				// 通知检查点#5 是否在后台
				try {
					if (!AppStateTracker.getInstance(this.getApplicationContext()).isForeground()) {
					} else {
						continue;
					}
				} catch (IllegalStateException ex) {
				}

				AppLogger2.debug("notification", item.getClass().getSimpleName(), "background matched");
				if (!item.checkCondition()) {
					continue;
				}

				AppLogger2.debug("notification", item.getClass().getSimpleName(), "condition matched");
				Intent clickIntent = item.getClickIntent();
				final String flag = item.getFlag();

				// The extras mark the launch as coming from a notification and carry the item's
				// flag, so the click can be told apart from other notifications.
				clickIntent.putExtra("Notification", true);
				clickIntent.putExtra("clickAction", "Click_" + flag);

				// The type's ordinal is used as the notification id, so a new notification of the
				// same type replaces the previous one.
				showNotification(
						this,
						item.getTitle(),
						item.getButtonText(),
						clickIntent,
						item.getIcon(),
						item.getType().ordinal(),
						flag
				);

				// Recording the show updates the item's rate window state, and the break limits
				// each run to a single notification.
				item.setLastShowTime(System.currentTimeMillis());
				item.setShowCount(item.getShowCount() + 1);
				break;
			}
		}
	};

	/**
	 * Cancels and resets the scanner, empties all result lists, and queues code 1 so a running
	 * scan loop stops at its next queue check. The lists are only cleared when a scanner exists.
	 * scanTaskQueue is final and initialized, so its null check always passes.
	 */
	public static void resetScanState() {
		if (LeritasService.junkScanner != null) {
			LeritasService.junkScanner.cancel();
			LeritasService.junkScanner.reset();
			LeritasService.appCacheList.clear();
			LeritasService.adCacheList.clear();
			LeritasService.obsoleteApkList.clear();
			LeritasService.residualJunkList.clear();
			LeritasService.memoryJunkList.clear();
		}
		if (LeritasService.scanTaskQueue != null) {
			LeritasService.scanTaskQueue.offer(new Pair<Integer, JunkScanCallback>(1, null));
		}
	}

	/**
	 * Stores the time the server config first asked for the icon to be hidden, and clears it back
	 * to 0 once the config no longer asks. Repeated calls while hidden keep the first timestamp.
	 * On devices whose Build.BRAND matches an ignored brand, ignoring case, the stored value is
	 * left as is.
	 */
	public static void updateAppIconVisibility() {
		if (isIgnoredBrand()) {
			AppLogger2.info("hideAppIcon: brand in ignorelist, do nothing");
			return;
		}
		final boolean hide = AppConfig.getInstance().getAppIcon().isHide();
		final long hideTime = PreferenceStore.getLong("HideAppIconTimeMS", 0L);
		if (hide) {
			if (hideTime == 0L) {
				PreferenceStore.putLong("HideAppIconTimeMS", System.currentTimeMillis());
			}
		} else if (hideTime != 0L) {
			PreferenceStore.putLong("HideAppIconTimeMS", 0L);
		}
	}

	/**
	 * Starts the service with no action; onStartCommand then returns early, so this only makes
	 * sure the service is created and its onCreate setup has run.
	 */
	public static void startService() {
		startServiceWithAction((Bundle) null, (String) null);
	}

	/**
	 * Lazily stamps the first call as the first run time and returns the stored value afterwards,
	 * so every later call returns the same number.
	 */
	public static long getFirstRunTime() {
		long firstRunTime = PreferenceStore.getLong("firstRunTime", 0L);
		if (firstRunTime == 0L) {
			firstRunTime = System.currentTimeMillis();
			PreferenceStore.putLong("firstRunTime", firstRunTime);
		}
		return firstRunTime;
	}

	/**
	 * Returns the stored count only when the last show time falls on the same calendar year and
	 * day as now in the device time zone; otherwise it writes 0 and returns 0. For example, a last
	 * show at 23:00 yesterday and a call at 08:00 today yield 0. With no show recorded, the stored
	 * time 0 lies on a different day, which also gives 0.
	 */
	public static int getTodayNotifyCount() {
		final long lastShowTime = CommonPreferences.getLong("LAST_SHOW_NOTIFI_TIME", 0L);
		final Calendar instance = Calendar.getInstance();
		instance.setTime(new Date(lastShowTime));
		final Calendar instance2 = Calendar.getInstance();
		int todayNotifyCount;
		if (instance.get(Calendar.YEAR) != instance2.get(Calendar.YEAR)
				|| instance.get(Calendar.DAY_OF_YEAR) != instance2.get(Calendar.DAY_OF_YEAR)) {
			CommonPreferences.putInt("TODAY_SHOW_NOTIFI_TIMES", 0);
			todayNotifyCount = 0;
		} else {
			todayNotifyCount = CommonPreferences.getInt("TODAY_SHOW_NOTIFI_TIMES", 0);
		}
		return todayNotifyCount;
	}

	/**
	 * Cleans every checked item of the five result lists on a pool thread, reports each cleaned
	 * path to the listener, then empties each list. For app cache and memory items that have a
	 * package name, it also saves a CleanRecord whose size adds the new size to any stored size
	 * for that package, so sizes accumulate across cleans: 20 MB stored plus 5 MB now saves 25 MB.
	 * It expects junkScanner to be set when it finishes, since it resets it.
	 */
	public static void collectScanResults(final CleanProgressListener listener) {
		ThreadPoolHelper.execute(() -> {
			final ArrayList<CleanRecord> list = new ArrayList<CleanRecord>();
			for (int i = 0; i < LeritasService.appCacheList.size(); ++i) {
				final JunkItem junkItem = LeritasService.appCacheList.get(i);
				if (junkItem.isChecked()) {
					// Every checked app cache item is cast to AppCacheJunkItem, so any other kind
					// of item in appCacheList would throw here.
					final AppCacheJunkItem cacheItem = (AppCacheJunkItem) junkItem;
					if (!TextUtils.isEmpty(cacheItem.packageName)) {
						final CleanRecord record = new CleanRecord();
						record.setPackageName(cacheItem.packageName);
						final CleanRecord saved = CleanDatabase.getInstance().getRecordDao().find(cacheItem.packageName);
						if (saved != null) {
							record.setSize(junkItem.getSize() + saved.getSize());
						}else {
							record.setSize(junkItem.getSize());
						}
						list.add(record);
					}
					junkItem.clean();
					if (listener != null) {
						listener.onItemCleaned(junkItem.getPath());
					}
				}
			}
			// Unchecked items are dropped as well, because each list is cleared after its loop.
			LeritasService.appCacheList.clear();
			for (int k = 0; k < LeritasService.adCacheList.size(); ++k) {
				final JunkItem adItem = LeritasService.adCacheList.get(k);
				if (adItem.isChecked()) {
					adItem.clean();
					if (listener != null) {
						listener.onItemCleaned(adItem.getPath());
					}
				}
			}
			LeritasService.adCacheList.clear();
			for (int l = 0; l < LeritasService.obsoleteApkList.size(); ++l) {
				final JunkItem apkItem = LeritasService.obsoleteApkList.get(l);
				if (apkItem.isChecked()) {
					apkItem.clean();
					if (listener != null) {
						listener.onItemCleaned(apkItem.getPath());
					}
				}
			}
			LeritasService.obsoleteApkList.clear();
			for (int n = 0; n < LeritasService.residualJunkList.size(); ++n) {
				final JunkItem residualItem = LeritasService.residualJunkList.get(n);
				if (residualItem.isChecked()) {
					residualItem.clean();
					if (listener != null) {
						listener.onItemCleaned(residualItem.getPath());
					}
				}
			}
			LeritasService.residualJunkList.clear();
			for (int n2 = 0; n2 < LeritasService.memoryJunkList.size(); ++n2) {
				final JunkItem memoryItem = LeritasService.memoryJunkList.get(n2);
				if (memoryItem.isChecked()) {
					final CleanRecord record = new CleanRecord();
					// Memory items are cast to MemoryJunkItem. The stored record is looked up
					// before the empty package name check, but only records that have a name are
					// saved.
					final MemoryJunkItem memoryJunkItem = (MemoryJunkItem) memoryItem;
					record.setPackageName(memoryJunkItem.packageName);
					final CleanRecord saved = CleanDatabase.getInstance().getRecordDao().find(memoryJunkItem.packageName);
					if (saved != null) {
						record.setSize(memoryItem.getSize() + saved.getSize());
					}else {
						record.setSize(memoryItem.getSize());
					}
					if (!TextUtils.isEmpty(memoryJunkItem.packageName)) {
						list.add(record);
					}
					memoryItem.clean();
					if (listener != null) {
						listener.onItemCleaned(memoryItem.getPath());
					}
				}
			}
			// Records are written in one batch after all items are cleaned, and the clean time is
			// stored just before that.
			PreferenceStore.putLong("last_junk_clean_time", System.currentTimeMillis());
			CleanDatabase.getInstance().getRecordDao().saveAll(list);
			LeritasService.memoryJunkList.clear();
			LeritasService.junkScanner.reset();
		});
	}

	/**
	 * Matches Build.BRAND against the configured ignored brand list, ignoring case; an empty list
	 * returns false.
	 */
	public static boolean isIgnoredBrand() {
		for (String s : AppConfig.getInstance().getAppIcon().getIgnoredBrands()) {
			if (Build.BRAND.equalsIgnoreCase(s)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets a repeating wake-up alarm that sends ACTION_SCAN to this service 0.5 s from now and
	 * then every 10 minutes (600000 ms). Cancelling the matching PendingIntent first keeps
	 * repeated calls from stacking. The alarm intents differ only by action, which is enough to
	 * keep them as separate PendingIntents despite the shared request code 0.
	 */
	public final void scheduleScanAlarm() {
		try {
			final AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
			final Intent intent = new Intent(this, LeritasService.class);
			intent.setAction("ACTION_SCAN");
			final PendingIntent service = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(service);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500L, 600000L, service);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}



	/**
	 * Toggles a small draggable overlay that shows CPU temperature. When the tag says it is shown,
	 * the view is removed and the 1.5 s refresh stops; otherwise a new view is added and refreshes
	 * are scheduled.
	 */
	@SuppressLint({"DefaultLocale", "ClickableViewAccessibility",
			"RtlHardcoded"}) public final void toggleTemperatureView() {
		final WindowManager windowManager = (WindowManager) this.getSystemService("window");
		if (this.temperatureView != null && (boolean) this.temperatureView.getTag()) {
			windowManager.removeView(this.temperatureView);
			this.temperatureView.setTag(false);
			this.handler.removeMessages(8194);
		} else {
			// Window type 2005 is TYPE_TOAST; above API 24 it is replaced by 2002, TYPE_PHONE. The
			// layout parameters wrap content, are not focusable and use a translucent pixel
			// format, and gravity 51 anchors the view at the top left so x and y from the touch
			// listener are screen offsets.
			int type = 2005;
			if (Build.VERSION.SDK_INT > 24) {
				type = 2002;
			}
			final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-2, -2, type, 8, -3);
			try {
				(this.temperatureView = new TextView(this)).setTag(true);
				this.temperatureView.setBackgroundColor(Color.argb(127, 0, 0, 0));
				this.temperatureView.setText(String.format("%d°C", this.getTemperature().value));
				layoutParams.gravity = 51;
				windowManager.addView(this.temperatureView, layoutParams);
				this.temperatureView.setOnTouchListener(new FloatBallTouchListener());
			} catch (Exception ex) {
				if (this.temperatureView != null) {
					this.temperatureView.setTag(false);
				}
			}
			// Refreshes are scheduled even if adding failed; handleMessage then updates the
			// unattached view.
			this.handler.removeMessages(8194);
			this.handler.sendEmptyMessageDelayed(8194, 1500L);
		}
	}

	/**
	 * Returns true when the current hour in the device time zone falls in either configured quiet
	 * range, each with an inclusive start and an exclusive end. For example, with ranges {0,8} and
	 * {22,24}, 23:30 gives hour 23 and returns true, while 08:00 returns false. An hour that
	 * cannot be parsed leaves i at -1 and returns false.
	 */
	public final boolean isInPushRestTime() {
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH", Locale.US);
		int i = -1;
		final String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		try {
			i = Integer.parseInt(format);
		} catch (NumberFormatException ex) {
		}
		if (i != -1) {
			final int[][] push_rest_time = AppConfig.getInstance().getInterval().getNotification().getPush_rest_time();
			if (i >= push_rest_time[0][0] && i < push_rest_time[0][1]
					|| i >= push_rest_time[1][0] && i < push_rest_time[1][1]) {
				AppLogger2.debug("notification", "push rest time", Arrays.toString(push_rest_time[0]), Arrays.toString(push_rest_time[1]));
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears status_event_last_time to 0 once a day has passed since it was set. Once it is 0, the
	 * check passes on every later call and simply writes 0 again.
	 */
	public final void resetStatusEventTime() {
		if (System.currentTimeMillis() - PreferenceStore.getLong("status_event_last_time",
				0L) >= 86400000L) {
			PreferenceStore.putLong("status_event_last_time", 0L);
		}
	}

	/**
	 * Repeating wake-up alarm that sends ACTION_UPDATE_NOTIFICATION_BAR every 5 minutes (300000
	 * ms), replacing any earlier one. No case in onStartCommand acts on that action.
	 */
	public final void scheduleNotificationBarUpdate() {
		try {
			final AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
			final Intent intent = new Intent(this, LeritasService.class);
			intent.setAction("ACTION_UPDATE_NOTIFICATION_BAR");
			final PendingIntent service = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(service);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500L, 300000L, service);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each 8194 message updates the text and schedules the next one 1.5 s later, forming a loop
	 * that only removeMessages(8194) ends. Returning false lets Handler's own handleMessage run
	 * too, which does nothing here because Handler is not subclassed.
	 */
	@Override
	@SuppressLint({"DefaultLocale"}) public boolean handleMessage(final Message message) {
		if (message.what == 8194) {
			this.temperatureView.setText(String.format("%d°C", this.getTemperature().value));
			this.handler.sendEmptyMessageDelayed(8194, 1500L);
		}
		return false;
	}

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	/**
	 * Counts a floating ball show and sets a one-shot alarm for ACTION_ALARM_OPEN_FLOATING_BALL
	 * after the configured interval, but only while the stored show count is below the configured
	 * maximum. A show requested from settings is not counted; skipFloatBallShow is consumed
	 * instead. For example, with a maximum of 3 and a count of 2, the count becomes 3 and one last
	 * alarm is set; the next call does nothing.
	 */
	public void scheduleFloatingBall() {
		if (AppConfig.getInstance() == null) {
			return;
		}
		int maxHlgCounts = AppConfig.getInstance().getInterval().
				getFloatingBallParameter().getMaxHlgCounts();
		int showCount = PreferenceStore.getInt("floating_ball_show_count", 0);
		if (showCount < maxHlgCounts) {//限制次数
			if (!skipFloatBallShow) {
				showCount = showCount + 1;
				PreferenceStore.putInt("floating_ball_show_count", showCount);
			} else {
				skipFloatBallShow = false;
			}
			long floatBallInterval = AppConfig.getInstance().getInterval().getFloatingBallParameter().getFloatBallInterval();
			final long currentTimeMillis = System.currentTimeMillis();
			final AlarmManager alarm = (AlarmManager) this.getSystemService("alarm");
			final Intent intent = new Intent(this, LeritasService.class);
			intent.setAction("ACTION_ALARM_OPEN_FLOATING_BALL");
			final PendingIntent service = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarm.cancel(service);
			alarm.set(AlarmManager.RTC_WAKEUP, currentTimeMillis + floatBallInterval, service);
			AppLogger2.info("zzzz", "已开启4小时后显示悬浮窗的定时器");

		}
	}

	@Override
	public void onCreate() {
		AppLogger2.info("booster service start...");
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// A value of 0 in isNoticeOpen means notifications are on; any other value turns them off.
		notificationEnabled.set(CommonPreferences.getInt("isNoticeOpen", 0) == 0);
		initJunkScanner(this);
		scheduleScanAlarm();
		scheduleBigFileScan();
		if (!ActivityHelper.isActive()) {
			scheduleNotificationBarUpdate();
		}
		scheduleAnalyticsAlarm();
		EventCenter.getInstance().register(this);
		this.bigFileMonitor = new BigFileMonitor();
		this.bigFileMonitor.register(this);
		this.statusMonitor = new StatusMonitor();
		this.statusMonitor.register(this);
		this.settingsObserver.register();
		// The floating ball is shown right away only when it is both enabled and due, but its
		// monitor starts whenever it is enabled.
		if (isFloatingBallEnabled()) {
			if (isFloatBallDue()) {
				FloatingBallManager.getInstance().show();
			}
			FloatBallMonitor.Holder.INSTANCE.start(this);
		}
		enableNotificationListener(this);
		StartupRegistrar.getInstance().register(this);

		// Failures in the startup task are logged and do not abort service creation.
		try {
			StartupTask.run(this, 0, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		EventCenter.getInstance().unregister(this);
		LeritasService.notificationManager.cancel(R.string.junkhint);
		LeritasService.notificationManager.cancel(R.string.just_now);
		LeritasService.junkScanner.release();
		LeritasService.junkScanner = null;
		if (this.bigFileMonitor != null) {
			this.bigFileMonitor.unregister(this);
		}
		if (this.statusMonitor != null) {
			this.statusMonitor.unregister(this);
		}
		stopScanThread();
		this.settingsObserver.unregister();
		this.handler.removeMessages(8194);
	}

	/**
	 * Runs when a config update is published on the event bus. Type 1 re-checks the floating ball
	 * on the main handler and initializes the notification cleaner once, resetting its
	 * notification_main_point flag.
	 */
	@Subscribe public void onEventMainThread(final AppConfig.ConfigUpdateEvent event) {
		AppLogger2.debug("zzzz", "update config");
		if (event.type == 1) {
			this.handler.post(() -> {
				if (this.isFloatingBallEnabled()) {
					FloatingBallManager.getInstance().show();
					FloatBallMonitor.Holder.INSTANCE.start(this);
				}
			});
			if (!NotificationCleaner.Holder.getInstance().isInitialized()) {
				NotificationCleaner.Holder.getInstance().initialize();
				PreferenceStore.putBoolean("notification_main_point", false);
			}
		}
	}

	@Override
	public int onStartCommand(final Intent intent, final int n, final int n2) {
		if (LeritasService.junkScanner == null) {
			return 1;
		}
		if (intent == null || intent.getAction() == null) {
			return 1;
		}
		// A package-added intent runs onPackageAdded and then still passes through the switch
		// below, which has no case for it.
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			this.onPackageAdded(intent);
		}
		switch (intent.getAction()) {
			case "ACTION_SCAN": {
				// Throttles the notification check: ACTION_SCAN arrives every 10 minutes, but the
				// task is only submitted when more than the configured check interval has passed
				// since the last accepted scan.
				if (System.currentTimeMillis() - this.lastScanTime > AppConfig.getInstance().getInterval().getNotification().getCheckTimeInterval()) {
					this.lastScanTime = System.currentTimeMillis();
					ThreadPoolHelper.submit(this.notificationCheckTask, ExecutorProvider.getDefault());
					break;
				}
				break;
			}
			case "ACTION_BOOST_ALARM": {
				break;
			}
			case "ACTION_SHOW_CPUMONITOR": {
				this.toggleTemperatureView();
				break;
			}
			case "ACTION_OPEN_FLOATING_BALL": {
				AppLogger2.info("zzzz", "action ---->悬浮窗是否打开：" + this.isFloatingBallEnabled());
				if (this.isFloatingBallEnabled()) {//检查悬浮球是否可以打开
					// is_setting marks a show requested from settings; it sets skipFloatBallShow
					// so that scheduleFloatingBall does not count it.
					this.skipFloatBallShow = intent.getBooleanExtra("is_setting", false);
					FloatingBallManager.getInstance().show();
				}
				break;
			}
			case "ACTION_ALARM_OPEN_FLOATING_BALL": {
				AppLogger2.info("zzzz", "action---->悬浮窗4小时后是否打开：" + this.isFloatingBallEnabled());
				if (this.isFloatingBallEnabled()) {
					// The alarm path shows the ball only if the interval since the last click has
					// passed and the show cap is not reached, and then clears the sleep flag.
					if (this.isFloatBallDue()) {
						FloatingBallManager.getInstance().show();
						PreferenceStore.putBoolean("floating_ball_sleep_state", false);
					}
				}
				break;
			}
			case "ACTION_ALARM_CLEAN_FLOATING_BALL_COUNT": {
				AppLogger2.info("zzzz", "action ------ >清空悬浮窗本地次数");
				break;
			}
			case "ACTION_ALARM_FLOATING_BALL_ACTIVE": {
				if (this.isFloatingBallEnabled()) {
					AppLogger2.info("zzzz", "action ------ >统计悬浮窗活跃");
					Analytics.logEvent("FloatBallActive");
					break;
				}
				break;
			}
			case "ACTION_OPEN_ALARM": {
				AppLogger2.info("zzzz", "action ------ >开启定时器服务回调");
				this.scheduleFloatingBall();
				break;
			}
			case "ACTION_CLOSE_ALARM": {
				AppLogger2.info("zzzz", "action ------ >取消定时器服务回调");
				break;
			}
		}
		// These two actions are checked after the switch because it has no case for them. The
		// analytics action is delivered daily by scheduleAnalyticsAlarm.
		if (intent.getAction().equals("ACTION_ANALYTICS_NOTIFICATION_BAR")) {
			if (this.isNotificationBarEnabled()) {
				Analytics.logActiveEvent("LongNoticeActive");
			}
		}else if (intent.getAction().equals("ACTION_OPEN_NOTIFICATION_MNG")) {
			enableNotificationListener(this);
		}
		return 1;
	}

	/**
	 * Daily wake-up alarm (86400000 ms) for ACTION_SCAN_BIG_FILE, starting 0.5 s from now and
	 * replacing any earlier one. No case in onStartCommand acts on that action.
	 */
	public final void scheduleBigFileScan() {
		try {
			final AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
			final Intent intent = new Intent(this, LeritasService.class);
			intent.setAction("ACTION_SCAN_BIG_FILE");
			final PendingIntent service = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(service);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500L, 86400000L, service);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Logs both server switches as analytics properties on every call. It returns the user's
	 * stored preference, defaulting to the server bar switch, only when the server function switch
	 * is on; otherwise it returns false.
	 */
	public final boolean isNotificationBarEnabled() {
		if (AppConfig.getInstance() != null) {
			Analytics.logProperty("GetNoticeServerSwitch", "" + AppConfig.getInstance().getConsts().isShowNotificationFunction());
			Analytics.logProperty("GetNoticeServerFunSwitch", "" + AppConfig.getInstance().getConsts().isShowNotificationBar());
			if (AppConfig.getInstance().getConsts().isShowNotificationFunction()) {
				final boolean b = AppConfig.getInstance().getConsts().isShowNotificationBar();
				return PreferenceStore.getBoolean("SHOW_NOTIFICATION_BAR", b);
			}
		}
		return false;
	}

	public final Temperature getTemperature() {
		final int temperature = CpuInfo.getTemperature();
		return new Temperature(temperature);
	}

	/**
	 * Asks PermissionLite about the overlay permission with a null callback and returns its
	 * result; any exception yields false.
	 */
	public final boolean checkOverlayPermission() {
		boolean b = false;
		try {
			b = PermissionLite.getInstance().build(this.getApplicationContext(),
					"android.permission.SYSTEM_ALERT_WINDOW").request(null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return b;
	}

	/**
	 * Due only when more time than the configured interval has passed since the last stored
	 * floating ball click and the stored show count is below the maximum. With no click stored the
	 * time is 0, so the interval test passes.
	 */
	public boolean isFloatBallDue() {
		long floatBallInterval = AppConfig.getInstance().getInterval().getFloatingBallParameter().getFloatBallInterval();
		long l = PreferenceStore.getLong("save_click_floatball_time", 0L);
		int maxHlgCounts = AppConfig.getInstance().getInterval().getFloatingBallParameter().getMaxHlgCounts();
		int showCount = PreferenceStore.getInt("floating_ball_show_count", 0);
		return System.currentTimeMillis() - l > floatBallInterval && showCount < maxHlgCounts;
	}

	/**
	 * Enabling requires the server function switch; the user's stored choice then decides,
	 * defaulting to the server's floating ball flag. On API 26 and above, a missing overlay
	 * permission also writes false to the stored choice, so granting the permission later does not
	 * turn the ball back on by itself.
	 */
	public final boolean isFloatingBallEnabled() {
		FloatBallMonitor.Holder.INSTANCE.refresh();
		if (AppConfig.getInstance() != null && AppConfig.getInstance()
				.getConsts().isShowFloatingBallFunction()) {
			final boolean floatingBall = AppConfig.getInstance()
					.getConsts().isShowFloatingBall();
			if (Build.VERSION.SDK_INT >= 26) {
				if (this.checkOverlayPermission()) {
					return PreferenceStore.getBoolean("floating_ball_enabled",
							floatingBall);
				}
				PreferenceStore.putBoolean("floating_ball_enabled", false);
				return false;
			}
			return PreferenceStore.getBoolean("floating_ball_enabled",
					floatingBall);
		}
		return false;
	}

	/**
	 * Reads the package name from the packageName extra, not from the intent data, and hands it to
	 * the notification cleaner; a missing extra is passed on as null.
	 */
	public void onPackageAdded(final Intent intent) {
		if (intent == null) {
			return;
		}
		final String stringExtra = intent.getStringExtra("packageName");
		NotificationCleaner.Holder.getInstance().onPackageAdded(this,
				stringExtra);
	}

	public static void startAction(final String s) {
		startServiceWithAction((Bundle) null, s);
	}

	/**
	 * When notification access is granted, disabling and re-enabling the listener component makes
	 * the system drop and rebind it; API 24 and above also request a rebind directly. Without
	 * access nothing changes. Any exception is logged and swallowed.
	 */
	public static void enableNotificationListener(final Context context) {
		try {
			if (NotificationAccess.Holder.getInstance().isGranted(context)) {
				final ComponentName componentName = new ComponentName(context,
						NotificationCollectorService.class);
				final PackageManager packageManager = context.getPackageManager();
				packageManager.setComponentEnabledSetting(componentName,
						PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
						PackageManager.DONT_KILL_APP);
				packageManager.setComponentEnabledSetting(componentName,
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);
				if (Build.VERSION.SDK_INT >= 24) {
					NotificationListenerService.requestRebind(new ComponentName(context,
							NotificationCollectorService.class));
				}
				NotificationCleaner.Holder.getInstance().refresh(context);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds an explicit intent on the application context. An empty action leaves the intent
	 * without one, so onStartCommand ignores it. Nothing happens if the application is not yet
	 * available.
	 */
	public static void startServiceWithAction(final Bundle bundle, final String s) {
		final Application application = AppConfig2.getApplication();
		if (application != null) {
			final Intent intent = new Intent(application, LeritasService.class);
			if (!TextUtils.isEmpty(s)) {
				intent.setAction(s);
			}
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startServiceSafely(application, intent);
		}
	}

	/**
	 * startService can throw, for example IllegalStateException when background starts are
	 * restricted on API 26 and above; the exception is logged and the call returns normally.
	 */
	public static void startServiceSafely(final Context context, final Intent intent) {
		try {
			context.startService(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Queues a cancel and then a terminate: the cancel ends a scan in progress, and the terminate
	 * then lets the waiting loop clear the queue and exit. Waits up to 2 s for the thread, then
	 * drops the reference even if it is still running.
	 */
	public final void stopScanThread() {
		if (LeritasService.scanThread != null) {
			LeritasService.scanTaskQueue.offer(new Pair<Integer, JunkScanCallback>(1, null));
			LeritasService.scanTaskQueue.offer(new Pair<Integer, JunkScanCallback>(2, null));
			try {
				LeritasService.scanThread.join(2000L);
			} catch (InterruptedException interruptedException) {
				interruptedException.printStackTrace();
			}
			LeritasService.scanThread = null;
		}
	}

	/**
	 * Starts the scanner with the chosen types and queues a code 0 request for the scan thread,
	 * creating that thread only on the first call. Later calls reuse it: a running scan sees the
	 * new request at its next queue check and ends, then the outer loop takes the request and
	 * starts the new scan.
	 */
	public static void startScanJunk(final SparseBooleanArray sparseBooleanArray, final
	JunkScanCallback junkScanCallback) {
		AppLogger2.debug("startScanJunk, listener = " + junkScanCallback);
		if (LeritasService.junkScanner == null) {
			initJunkScanner(AppConfig2.getApplication());
		}
		LeritasService.junkScanner.startScan(sparseBooleanArray);
		if (!LeritasService.scanTaskQueue.offer(new Pair<Integer, JunkScanCallback>(0,
				junkScanCallback))) {
			AppLogger2.info("[junkclean]scan task full!!!");
		}
		if (LeritasService.scanThread != null) {
			return;
		}
		(LeritasService.scanThread = new Thread(() -> {
			// Outer loop: waits for a scan request, runs it, reports final results, and repeats
			// until a code 2 arrives.
			while (true) {
				JunkScanCallback callback;
				try {
					while (true) {
						// Polls with a 2 s timeout so it keeps looping when idle. A code 1 with
						// nothing running is discarded, and a code 0 with a null callback is
						// skipped as well.
						final Pair<Integer, JunkScanCallback> pair = LeritasService.scanTaskQueue.poll(2000L,
								TimeUnit.MILLISECONDS);
						if (pair == null) {
							continue;
						}
						if (pair.first.equals(1)) {
							AppLogger2.info("[junkclean]user cancel scan");
							continue;
						}
						if (pair.first.equals(2)) {
							LeritasService.scanTaskQueue.clear();
							AppLogger2.info("[junkclean]app terminate");
							return;
						}
						callback = pair.second;
						if (callback != null) {
							AppLogger2.info("[junkclean] a new scan task---");
							break;
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					continue;
				}
				// Results from the previous scan are dropped before a new scan fills the lists.
				LeritasService.appCacheList.clear();
				LeritasService.adCacheList.clear();
				LeritasService.obsoleteApkList.clear();
				LeritasService.residualJunkList.clear();
				LeritasService.memoryJunkList.clear();
				long lastNotifyTime = System.currentTimeMillis();
				// Storage roots are fetched once per scan and used to shorten reported paths.
				final List<String> storageRoots = FileSizeUtils.getStorageRoots();
				while (true) {
					// a pending cancel or terminate request stops the current scan
					boolean cancelled;
					// A pending queue entry ends the current scan. A scan request (code 0)
					// stays at the head of the queue, so it runs next with its own callback.
					if (!LeritasService.scanTaskQueue.isEmpty()) {
						// Only cancel and terminate codes are removed here; code 0 is left so the
						// outer loop reads it and its callback. A code 2 that reaches this point
						// is removed and only ends the current scan, which is why stopScanThread
						// queues a cancel ahead of the terminate.
						try {
							final Pair<Integer, JunkScanCallback> pair = LeritasService.scanTaskQueue.peek();
							cancelled = pair != null;
							if (pair != null && !pair.first.equals(0)) LeritasService.scanTaskQueue.poll(500L,
									TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {
							e.printStackTrace();
							cancelled = false;
						}
					} else {
						cancelled = false;
					}
					if (!cancelled) {
						final JunkScanner scanner = LeritasService.junkScanner;
						if (scanner != null) {
							// pollItem may return null. A null item ends the scan whether or not
							// the scanner reports finished; the two cases differ only in the log
							// message.
							final JunkItem junkItem = scanner.pollItem();
							if (LeritasService.junkScanner != null && LeritasService.junkScanner.isFinished() && junkItem == null) {
								AppLogger2.info("[junkclean]no more junk item, task finish");
								break;
							}
							if (junkItem == null) {
								AppLogger2.info("[junkclean]wait timeout");
								break;
							}
							AppLogger2.debug("[junkclean]get one junk item:" + junkItem.getType());
							// 1: scanning; 100: finished
							int progress;
							// A finish flag marks the end of one junk type: it reports progress
							// 100 and is not added to the list. Other items report 1.
							if (junkItem.isFinishFlag()) {
								AppLogger2.debug("[junkclean]one task finish:" + junkItem.getType());
								progress = 100;
							} else {
								progress = 1;
							}
							boolean shouldNotify = false;
							// Progress callbacks are throttled to one per 200 ms, except for
							// finish items, which always notify. For example, items at 0, 50 and
							// 230 ms after the last notice notify only at 230 ms, and a finish at
							// 260 ms notifies anyway. Items are still added to their lists when
							// they are not reported.
							if (progress == 100 || System.currentTimeMillis() - lastNotifyTime >= 200L) {
								shouldNotify = true;
							}
							if (shouldNotify) {
								lastNotifyTime = System.currentTimeMillis();
							}
							switch (junkItem.getType()) {
								case APPCACHE: {
									if (!junkItem.isFinishFlag()) {
										LeritasService.appCacheList.add(junkItem);
									}
									if (shouldNotify) {
										callback.onAppCacheUpdate(progress, LeritasService.appCacheList);
									}
									break;
								}
								case ADCACHE: {
									if (!junkItem.isFinishFlag()) {
										LeritasService.adCacheList.add(junkItem);
									}
									if (shouldNotify) {
										callback.onAdCacheUpdate(progress, LeritasService.adCacheList);
									}
									break;
								}
								case OBSOLUTEAPK: {
									if (!junkItem.isFinishFlag()) {
										LeritasService.obsoleteApkList.add(junkItem);
									}
									if (shouldNotify) {
										callback.onObsoleteApkUpdate(progress, LeritasService.obsoleteApkList);
									}
									break;
								}
								case MEMORYJUNK: {
									if (!junkItem.isFinishFlag()) {
										LeritasService.memoryJunkList.add(junkItem);
									}
									if (shouldNotify) {
										callback.onMemoryJunkUpdate(progress, LeritasService.memoryJunkList);
									}
									break;
								}
								case RESIDUALJUNK: {
									if (!junkItem.isFinishFlag()) {
										LeritasService.residualJunkList.add(junkItem);
									}
									if (shouldNotify) {
										callback.onResidualJunkUpdate(progress, LeritasService.residualJunkList);
									}
									break;
								}
								default:
									break;
							}
							// Reported paths drop the first storage root that prefixes them, so
							// /storage/emulated/0/Download/a.apk with root /storage/emulated/0 is
							// reported as /Download/a.apk.
							if (!junkItem.isFinishFlag()) {
								String path = junkItem.getPath();
								if (!TextUtils.isEmpty(path)) {
									for (String root : storageRoots) {
										if (path.startsWith(root)) {
											path = path.substring(root.length());
											break;
										}
									}
									callback.onScanPath(path);
								}
							}
							continue;
						}
					}
					// Reached when a queued entry ended the scan or the scanner field became null.
					// Every way out of this loop, cancelled or finished, is followed by a final
					// progress 100 report of all five lists to the same callback.
					AppLogger2.info("[junkclean]user cancel scan or app terminate");
					break;
				}

				//get scanApp callback in order
				callback.onAppCacheUpdate(100, LeritasService.appCacheList);
				callback.onAdCacheUpdate(100, LeritasService.adCacheList);
				callback.onObsoleteApkUpdate(100, LeritasService.obsoleteApkList);
				callback.onResidualJunkUpdate(100, LeritasService.residualJunkList);
				callback.onMemoryJunkUpdate(100, LeritasService.memoryJunkList);
			}
	}, "ScanTaskThread")).start();
    }
	
	/**
	 * Creates the shared scanner only once; later calls keep the existing instance and its
	 * context.
	 */
	public static void initJunkScanner(final Context context) {
		if (LeritasService.junkScanner == null) {
			LeritasService.junkScanner = new JunkScanner(context);
		}
	}
	
	/**
	 * Replaces any notification with the same id, using a custom layout with an icon, an
	 * HTML-formatted title and button text. The delete intent uses the notification id as its
	 * request code, so each id gets its own PendingIntent carrying its own Delete_ flag. Any
	 * failure from notify is ignored, but the show is still counted.
	 */
	public static void showNotification(final Context context, final String title, final String buttonText, final Intent intent, final int iconRes, final int notificationId, String flag) {
		LeritasService.notificationManager.cancel(notificationId);
		final Intent deleteIntent = new Intent(context, DeleteNotificationReceiver.class);
		deleteIntent.putExtra("Notification", true);
		deleteIntent.putExtra("deleteAction", "Delete_" + flag);
		final PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, notificationId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		final PendingIntent contentIntent = PendingIntent.getActivity(AppConfig2.getApplication(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_push);
		views.setImageViewResource(R.id.iconView, iconRes);
		views.setTextViewText(R.id.textView, Html.fromHtml(title));
		views.setTextViewText(R.id.button, buttonText);
		final Notification notification = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.icon).setAutoCancel(true).setOngoing(false).setTicker(Html.fromHtml(title)).setContentIntent(contentIntent).setDeleteIntent(deletePendingIntent).setContent(views).build();
		try {
			LeritasService.notificationManager.notify(notificationId, notification);
		}
		catch (Exception ex) {}
		// The show time is written before getTodayNotifyCount runs, so that call sees today's date
		// and adds 1 to the stored count. The reset at a day change comes from the earlier
		// getTodayNotifyCount call in notificationCheckTask.
		CommonPreferences.putLong("LAST_SHOW_NOTIFI_TIME", System.currentTimeMillis());
		CommonPreferences.putInt("TODAY_SHOW_NOTIFI_TIMES", 1 + getTodayNotifyCount());
	}
	
	/**
	 * Daily wake-up alarm for ACTION_ANALYTICS_NOTIFICATION_BAR; 134217728 is FLAG_UPDATE_CURRENT
	 * and type 0 is RTC_WAKEUP, as in the other alarms.
	 */
	public final void scheduleAnalyticsAlarm() {
		try {
			final AlarmManager alarmManager = (AlarmManager)this.getSystemService("alarm");
			final Intent intent = new Intent(this, LeritasService.class);
			intent.setAction("ACTION_ANALYTICS_NOTIFICATION_BAR");
			final PendingIntent service = PendingIntent.getService(this, 0, intent, 134217728);
			alarmManager.cancel(service);
			alarmManager.setRepeating(0, System.currentTimeMillis() + 500L, 86400000L, service);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Drags the overlay: each touch event centers the view under the finger, shifted 25 px higher.
	 * Returning false leaves the event unconsumed.
	 */
	public static class FloatBallTouchListener implements View.OnTouchListener {
		public FloatBallTouchListener() {
		}

		@Override
		@SuppressLint({"ClickableViewAccessibility"}) public boolean onTouch(final View view,
				final MotionEvent motionEvent) {
			final WindowManager windowManager = (WindowManager) AppConfig2.getApplication().getSystemService("window");
			final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view
					.getLayoutParams();
			// The view is anchored at the top left, so x and y are offsets from the screen corner.
			// A touch at raw (300, 500) on a 100 by 40 view places it at (250, 455).
			layoutParams.x = (int) motionEvent.getRawX() - view.getMeasuredWidth() / 2;
			layoutParams.y = (int) motionEvent.getRawY() - view.getMeasuredHeight() / 2 - 25;
			windowManager.updateViewLayout(view, layoutParams);
			return false;
		}
	}

	/**
	 * Watches the secure setting that lists enabled notification listeners. When it changes after
	 * the notification cleaner is initialized, the cleaner is refreshed on the service's handler.
	 */
	public class SettingsObserver extends ContentObserver {
		public final Uri listenerUri;
		public final Context context;

		/**
		 * Built during field initialization with the service's handler, so onChange is delivered
		 * on that handler's thread.
		 */
		public SettingsObserver(final Handler handler) {
			super(handler);
			this.listenerUri = Settings.Secure.getUriFor("enabled_notification_listeners");
			this.context = AppConfig2.getApplication();
		}

		public final void handleChange(final Uri uri) {
			// Changes to other URIs, and changes before the cleaner is initialized, are ignored.
			if (this.listenerUri != null && this.listenerUri.equals(uri) && NotificationCleaner.Holder.getInstance().isInitialized()) {
				if (LeritasService.this.handler == null) {
					return;
				}
				LeritasService.this.handler.post(() -> NotificationCleaner.Holder.getInstance().refresh(LeritasService.this));
			}
		}

		/**
		 * Registers only for the exact URI, not its descendants; a null application or resolver
		 * skips registration.
		 */
		public final void register() {
			if (this.context != null) {
				final ContentResolver contentResolver = this.context.getContentResolver();
				if (contentResolver != null) {
					contentResolver.registerContentObserver(this.listenerUri, false, this);
				}
			}
		}

		/**
		 * Called from onDestroy to stop callbacks once the service is gone.
		 */
		public final void unregister() {
			if (this.context != null) {
				this.context.getContentResolver().unregisterContentObserver(this);
			}
		}

		@Override
		public void onChange(final boolean b, final Uri uri) {
			AppLogger2.debug("SettingsObserver", "selfChange = " + b + ", uri = " + uri.toString());
			this.handleChange(uri);
		}
	}
}
