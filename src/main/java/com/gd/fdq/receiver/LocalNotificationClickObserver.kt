/*
 * Routes taps on the app's local notifications. Each tap arrives as a broadcast carrying a
 * LocalNotifyActionBean under "notify_action". The tap is counted in analytics and then mapped by
 * notifyId to a screen to open. Screens are opened through startIfPermitted, which sends the user
 * to MainActivity instead when storage permission is missing. For most ids the notification is
 * cleared through LocalNotificationService only after the target screen has started, so a refused
 * launch leaves it shown. The service uses buildActionIntent to make the broadcast that each
 * notification's PendingIntent carries.
 */
package com.gd.fdq.receiver

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.util.Pair

import com.gd.fdq.bean.LocalNotifyActionBean
import com.gd.fdq.modules.main.MainActivity
import com.gd.fdq.modules.main.wechatclean.qq.QQCleanActivity
import com.gd.fdq.modules.main.wechatclean.wechat.WeChatCleanActivity
import com.gd.fdq.modules.phoneBoost.NewBoostActivity
import com.gd.fdq.modules.shortvideo.ShortVideoCleanAct
import com.gd.fdq.modules.storage.ScanJunkActivity
import com.gd.fdq.modules.viruskillnew.VirusKillActivity
import com.gd.fdq.service.LocalNotificationService
import com.common.AppInstallUtil
import com.common.Analytics
import com.common.AppConfig2
import com.common.ToastUtil
import com.common.DebugLog

class LocalNotificationClickObserver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // With no intent there is nothing to route; context is only checked after the log line, so
        // a null context still logs.
        intent ?: return
        // The key matches the one buildActionIntent writes; a missing extra gives null and the tap
        // is dropped just below.
        val notifyAction = intent.getSerializableExtra("notify_action") as LocalNotifyActionBean?

        DebugLog.d("LocalNotifyMgr ----> LocalNotificationClickObserver notifyAction = $notifyAction")

        context ?: return
        notifyAction ?: return
        // The id is sent as text, e.g. 1003 becomes "1003". This happens before routing, so ids
        // with no branch are still counted.
        Analytics.onEvent("external_click",
            Pair.create("notice_n", notifyAction.notifyId.toString()))
        // Ids without a branch, such as 1002, do nothing beyond the analytics event.
        when (notifyAction.notifyId) {

            // 1001 opens no screen; it only clears its notification.
            1001 -> startNotificationService(context, notifyAction)
            1007 -> {
                // App-specific cleaners need the target app installed; otherwise a toast is shown
                // and the notification stays.
                if (AppInstallUtil.isWeChatInstalled()) {
                    if (startIfPermitted(context, newActivityIntent(context, WeChatCleanActivity::class.java)))
                        startNotificationService(context, notifyAction)
                } else {
                    ToastUtil.show("\u60a8\u672a\u5b89\u88c5\u6b64\u5e94\u7528")
                }
            }
            1003 -> {
                if (startIfPermitted(context, newActivityIntent(context, ScanJunkActivity::class.java)))
                    startNotificationService(context, notifyAction)
            }
            1006 -> {
                if (startIfPermitted(context, newActivityIntent(context, NewBoostActivity::class.java)))
                    startNotificationService(context, notifyAction)
            }
            1004 -> {
                if (AppInstallUtil.isQQInstalled()) {
                    if (startIfPermitted(context, newActivityIntent(context, QQCleanActivity::class.java)))
                        startNotificationService(context, notifyAction)
                } else {
                    ToastUtil.show("\u60a8\u672a\u5b89\u88c5\u6b64\u5e94\u7528")
                }
            }
            1005 -> {
                // A null intent from createIntent makes startIfPermitted return false, so the
                // notification is left in place.
                if (startIfPermitted(context, VirusKillActivity.createIntent(context)))
                    startNotificationService(context, notifyAction)
            }
            1008 -> {
                if (AppInstallUtil.isShortVideoAppInstalled()) {
                    if (startIfPermitted(context, newActivityIntent(context, ShortVideoCleanAct::class.java)))
                        startNotificationService(context, notifyAction)
                } else {
                    ToastUtil.show("\u60a8\u672a\u5b89\u88c5\u6b64\u5e94\u7528")
                }
            }


        }
    }

    companion object ClickRouter {
        /**
         * Every permission listed here must be granted before any notification target is opened.
         */
        private val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        /**
         * The service wraps this broadcast in each notification's PendingIntent; the extra key
         * must match the one onReceive reads.
         */
        fun buildActionIntent(context: Context?, notifyAction: LocalNotifyActionBean): Intent {
            return Intent(context, LocalNotificationClickObserver::class.java).apply {
                putExtra("notify_action", notifyAction)
            }
        }

        /**
         * NEW_TASK is needed because activities here are started from a receiver or application
         * Context, not from an Activity.
         */
        private fun newActivityIntent(context: Context, c: Class<*>): Intent {
            return Intent(context, c).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        /**
         * Sends the stop action, so the service cancels the notification with bean.notifyId and
         * may leave the foreground.
         */
        private fun startNotificationService(context: Context, bean: LocalNotifyActionBean) {
            LocalNotificationService.sendStopAction(context, bean)
        }

        /**
         * Returns true only after the target activity was started; returns false for a null intent
         * or a missing permission.
         */
        fun startIfPermitted(ctx: Context, intent: Intent?): Boolean {
            intent ?: return false
            storagePermissions.forEach {
                // On the first missing permission, MainActivity opens with "notify" set to true
                // and false is returned, so the target never starts.
                if (ContextCompat.checkSelfPermission(ctx, it) != PackageManager.PERMISSION_GRANTED) {
                    ctx.startActivity(newActivityIntent(ctx, MainActivity::class.java).also {
                        it.putExtra("notify", true)
                    })
                    return false
                }
            }
            // The target is started through AppConfig2's context rather than ctx; the extras and
            // flags are added to the caller's intent itself.
            AppConfig2.getContext().startActivity(intent
                .putExtra("source", "Main")
                .putExtra("clearbar", false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            )
            return true
        }
    }

}
