/*
 * Shows and cancels local notifications from a started, unbound service. It is driven by intents
 * with action "t_n_s_a_start" or "t_n_s_a_stop" and a LocalNotifyActionBean under "notify_action".
 * Each shown notification is stored in a SparseArray keyed by notifyId and posted with that id;
 * the first one also puts the service in the foreground. Cancelling removes the entry, and once
 * the array is empty the service leaves the foreground. Taps go to LocalNotificationClickObserver,
 * which sends the stop action back through sendStopAction.
 */
package com.gd.fdq.service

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
import android.util.Pair
import android.util.SparseArray

import com.gd.fdq.bean.LocalNotifyActionBean
import com.gd.fdq.receiver.LocalNotificationClickObserver
import com.belvino.niuniu.clean.R
import com.common.Analytics
import com.common.DebugLog

class LocalNotificationService : Service() {

    /**
     * Set in onCreate; calls go through ?., so a null manager just skips notify and cancel.
     */
    private var notificationManager: NotificationManager? = null

    /**
     * Id of the notification that made the service foreground; it is written when the foreground
     * starts and printed in the cancel log.
     */
    private var foregroundId: Int = 0

    /**
     * Decides whether showNotification calls startForeground, and whether onStartCommand runs the
     * placeholder path.
     */
    private var isForeground = false

    /**
     * Notifications that are shown, keyed by notifyId; its size decides when the foreground ends.
     */
    private var notifications = SparseArray<Notification>()

    /**
     * Creates the channel once; later calls find it by id and do nothing. The id must match the
     * one given to Notification.Builder.
     */
    @TargetApi(26)
    @RequiresApi(26)
    private fun createChannel(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // 通知渠道的id
        val id = "local_t_n_s_t_n_channel"
        // 用户可以看到的通知渠道的名字.
        val name = "app_local_important_notification"

        // 构建通知渠道
        if (manager.getNotificationChannel(id) == null) {
            val mChannel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW)
            mChannel.setShowBadge(false)
            mChannel.enableLights(false)
            manager.createNotificationChannel(mChannel)
        }

    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * A null intent carries no action, so the default start result is returned without touching
     * notifications.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) return super.onStartCommand(intent, flags, startId)
        // The flag is set only by the startForegroundService fallback in sendStopAction. The
        // placeholder is skipped when the service is already foreground.
        if (Build.VERSION.SDK_INT >= 26 && !isForeground && intent.getBooleanExtra("t_n_s_e_foreground", false)) {
            enterAndLeaveForeground()
        }
        val action = intent.action
        val notifyAction = intent.getSerializableExtra("notify_action") as LocalNotifyActionBean?
        notifyAction?.let {
            when (action) {
                "t_n_s_a_start" -> showNotification(notifyAction)
                "t_n_s_a_stop" -> cancelNotification(notifyAction)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun showNotification(bean: LocalNotifyActionBean) {
        // Using notifyId as the request code gives each notification its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras when the same id is shown again, so a tap
        // carries the latest bean.
        val showIntent = LocalNotificationClickObserver.buildActionIntent(applicationContext, bean)
        val broadcastPendingIntent: PendingIntent? = PendingIntent.getBroadcast(this, bean.notifyId, showIntent,
            PendingIntent.FLAG_UPDATE_CURRENT)

        val builder = if (Build.VERSION.SDK_INT < 26) {
            Notification.Builder(this)
        } else {
            createChannel(this)
            Notification.Builder(this, "local_t_n_s_t_n_channel")
        }
        // A single zero vibration step and a null sound keep the notification silent.
        builder.setAutoCancel(true)
            .setOngoing(true)
            .setContentIntent(broadcastPendingIntent)
            .setVibrate(longArrayOf(0))
            .setSound(null)

        // Empty or null title and content are left unset rather than shown blank.
        if (!TextUtils.isEmpty(bean.title)) {
            builder.setContentTitle(bean.title)
        }
        if (!TextUtils.isEmpty(bean.content)) {
            builder.setContentText(bean.content)
        }
        // Any exception from icon decoding, building or posting is printed and swallowed; the
        // steps after it, including the analytics event, do not run.
        try {
            builder.setSmallIcon(R.mipmap.icon)
            builder.setLargeIcon(BitmapFactory.decodeResource(resources, bean.iconId))
            if (broadcastPendingIntent != null) {
                builder.setContentIntent(broadcastPendingIntent)
            }
            val createNotification = builder.build()
            // Showing the same id again replaces both the stored and the displayed notification.
            notifications.put(bean.notifyId, createNotification)
            notificationManager?.notify(bean.notifyId, createNotification)
            // Only the first shown notification promotes the service; later ones are posted
            // normally while it stays foreground.
            if (!isForeground) {
                isForeground = true
                foregroundId = bean.notifyId
                startForeground(bean.notifyId, createNotification)
            }
            Analytics.onEvent("external_show",
                Pair.create("notice_n", bean.notifyId.toString()))

            DebugLog.d("LocalNotifyMgr ----> LocationNotificationService createNotification = $bean")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // A start through startForegroundService must call startForeground, even when nothing is shown.
    @RequiresApi(26)
    private fun enterAndLeaveForeground() {
        createChannel(this)
        val placeholder = Notification.Builder(this, "local_t_n_s_t_n_channel")
            .setSmallIcon(R.mipmap.icon)
            .build()
        // The placeholder uses Int.MAX_VALUE as its id; stopForeground(true) then removes it, and
        // isForeground stays false.
        startForeground(Int.MAX_VALUE, placeholder)
        stopForeground(true)
    }

    private fun cancelNotification(bean: LocalNotifyActionBean) {
        // An id of -1 is ignored.
        if (bean.notifyId == -1) return
        notifications.remove(bean.notifyId)
        // The foreground ends only when the last stored entry goes. With 1003 and 1006 shown,
        // cancelling 1003 keeps the service foreground, and cancelling 1006 as well ends it.
        if (notifications.size() == 0) {
            stopForeground(true)
            isForeground = false
        }

        DebugLog.d("LocalNotifyMgr ----> LocationNotificationService cancelNotification = $bean,currentForeType = $foregroundId")

        // Cancels by id even when the id was not in the array, e.g. after the service was
        // recreated.
        notificationManager?.cancel(bean.notifyId)

    }

    companion object ServiceControl {
        /**
         * A null bean is accepted, but the service then ignores the intent.
         */
        fun sendStopAction(context: Context, bean: LocalNotifyActionBean?) {
            val intent = Intent(context, LocalNotificationService::class.java)
            intent.putExtra("notify_action", bean)
            intent.action = "t_n_s_a_stop"
            try {
                // startService can throw when the app may not start background services. The
                // intent is then retried through startForegroundService with the foreground flag,
                // which makes onStartCommand call startForeground.
                context.startService(intent)
            } catch (e: Exception) {
                DebugLog.e("LocalNotifyMgr", "notify stop service error : ${e.message}")
                e.printStackTrace()
                try {
                    // Below API 26 there is no retry after a failed start.
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.putExtra("t_n_s_e_foreground", true)
                        context.startForegroundService(intent)
                    }
                } catch (e: Exception) {
                    DebugLog.e("LocalNotifyMgr", "notify stop service reply error : ${e.message}")
                }
            }
        }
    }
}
