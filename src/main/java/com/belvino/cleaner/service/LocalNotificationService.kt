/*
 * Service that shows and cancels local notifications on request. onStartCommand reads a bean and
 * an action from each intent, sending ACTION_SHOW to showNotification and ACTION_CANCEL to
 * cancelNotification. Shown notifications are tracked in a SparseArray keyed by notifyId. The
 * first one shown becomes the foreground notification, and the service leaves the foreground once
 * the array is empty. A tap on any of them reaches LocalNotificationClickObserver through a
 * broadcast PendingIntent. startServiceWithAction falls back to startForegroundService on API 26+
 * when a plain startService throws.
 */
package com.belvino.cleaner.service

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.text.sdk.DebugLogger
import android.text.sdk.EventLogger
import android.text.sdk.StringHelper
import android.util.Pair
import android.util.SparseArray

import com.belvino.cleaner.bean.LocalNotifyActionBean
import com.belvino.cleaner.receiver.LocalNotificationClickObserver
import com.belvino.niuniu.clean.R

class LocalNotificationService : Service() {
    /**
     * Holds the notifications still shown; its size decides when the service leaves the
     * foreground.
     */
    private val notifications = SparseArray<Notification>()
    private var notificationManager: NotificationManager? = null
    /**
     * Set once startForeground has been called with a real notification. foregroundId records
     * which one, and is read only for logging in cancelNotification.
     */
    private var isForeground = false
    private var foregroundId = 0

    /**
     * Creates a low-importance channel with no badge and no lights only when CHANNEL_ID does not
     * exist yet, so later calls from onStartCommand and showNotification do nothing.
     */
    @TargetApi(Build.VERSION_CODES.O)
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun createChannel(context: Context) {
        val manager = context.getSystemService(StringHelper.decode("")) as NotificationManager
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(false)
            channel.enableLights(false)
            manager.createNotificationChannel(channel)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Cached here; showNotification and cancelNotification skip notify and cancel while it is
        // null.
        notificationManager = getSystemService(StringHelper.decode("")) as NotificationManager
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as when the system restarts a sticky service, gets the default handling
        // with no bean work.
        if (intent == null) {
            return super.onStartCommand(null, flags, startId)
        }
        // A start through startForegroundService must call startForeground, even when nothing is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isForeground && intent.getBooleanExtra("t_n_s_e_foreground", false)) {
            createChannel(this)
            startForeground(Int.MAX_VALUE, Notification.Builder(this, CHANNEL_ID).setSmallIcon(R.mipmap.icon).build())
            stopForeground(true)
        }
        val action = intent.action
        // A missing bean or an action other than show or cancel leaves nothing done beyond the
        // foreground step above.
        val bean = intent.getSerializableExtra(EXTRA_BEAN) as LocalNotifyActionBean?
        if (bean != null) {
            if (ACTION_CANCEL == action) {
                cancelNotification(bean)
            } else if (ACTION_SHOW == action) {
                showNotification(bean)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    fun showNotification(bean: LocalNotifyActionBean) {
        val intent = LocalNotificationClickObserver.buildClickIntent(applicationContext, bean)
        var contentIntent: PendingIntent? = null
        // Using notifyId as the request code gives each id its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one, so showing 1006 again
        // carries the new bean.
        contentIntent = PendingIntent.getBroadcast(this, bean.notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
        val builder: Notification.Builder
        // From API 26, notifications must be posted to a channel, so it is created before the
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(this)
            builder = Notification.Builder(this, CHANNEL_ID)
        } else {
            builder = Notification.Builder(this)
        }
        // A vibration pattern of a single 0 and a null sound keep the notification silent.
        builder.setAutoCancel(true)
                .setOngoing(true)
                .setContentIntent(contentIntent)
                .setVibrate(longArrayOf(0))
                .setSound(null)

        // Title and text are set only when non-empty, so a blank field is left unset rather than
        // shown as empty.
        if (!TextUtils.isEmpty(bean.title)) {
            builder.setContentTitle(bean.title)
        }
        if (!TextUtils.isEmpty(bean.content)) {
            builder.setContentText(bean.content)
        }
        // If decoding iconId or building throws, the error is printed and the notification is
        // neither tracked nor posted.
        try {
            builder.setSmallIcon(R.mipmap.icon)
            builder.setLargeIcon(BitmapFactory.decodeResource(resources, bean.iconId))
            if (contentIntent != null) {
                builder.setContentIntent(contentIntent)
            }
            val notify = builder.build()
            // Tracked before posting so that cancelNotification can later decide when to leave the
            // foreground.
            notifications.put(bean.notifyId, notify)
            if (notificationManager != null) {
                notificationManager!!.notify(bean.notifyId, notify)
            }
            // Only the first notification promotes the service. For example, showing 1003 and then
            // 1006 keeps foregroundId at 1003, while 1006 is only posted.
            if (!isForeground) {
                isForeground = true
                foregroundId = bean.notifyId
                startForeground(bean.notifyId, notify)
            }
            EventLogger.log(StringHelper.decode(""), Pair.create(StringHelper.decode(""), bean.notifyId.toString()))
            DebugLogger.log(StringHelper.decode("") + bean)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun cancelNotification(bean: LocalNotifyActionBean) {
        // An id of -1 is ignored entirely, and removing an untracked id from the SparseArray has
        // no effect.
        if (bean.notifyId == -1) return
        notifications.remove(bean.notifyId)
        // The service leaves the foreground only when nothing tracked remains; for example, after
        // showing 1003 and 1006, cancelling 1003 keeps it in the foreground.
        if (notifications.size() == 0) {
            stopForeground(true)
            isForeground = false
        }
        DebugLogger.log(StringHelper.decode("") + StringHelper.decode("") + bean + StringHelper.decode("") + foregroundId)
        if (notificationManager != null) {
            notificationManager!!.cancel(bean.notifyId)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Binding is not supported; the service is driven only through start commands.
        return null
    }

    companion object {
        @JvmField
        val ACTION_SHOW = StringHelper.decode("")
        @JvmField
        val ACTION_CANCEL = StringHelper.decode("")
        @JvmField
        val EXTRA_BEAN = StringHelper.decode("")

        @JvmField
        val CHANNEL_ID = StringHelper.decode("")
        @JvmField
        val CHANNEL_NAME = StringHelper.decode("")

        /**
         * Tries a plain startService first, which on API 26+ can throw when the app is in the
         * background. It then retries with startForegroundService and the flag that makes
         * onStartCommand call startForeground. Below API 26, a failure is only logged.
         */
        fun startServiceWithAction(context: Context, bean: LocalNotifyActionBean?) {
            val intent = Intent(context, LocalNotificationService::class.java)
            intent.putExtra(StringHelper.decode(""), bean)
            intent.action = StringHelper.decode("")
            try {
                context.startService(intent)
            } catch (e: Exception) {
                DebugLogger.logTagged(StringHelper.decode(""), StringHelper.decode("") + e.message)
                e.printStackTrace()

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.putExtra("t_n_s_e_foreground", true)
                        context.startForegroundService(intent)
                    }
                } catch (e1: Exception) {
                    // If the retry also fails, the error is only logged and the request is lost.
                    DebugLogger.logTagged(StringHelper.decode(""), StringHelper.decode("") + e1.message)
                }

            }

        }
    }
}
