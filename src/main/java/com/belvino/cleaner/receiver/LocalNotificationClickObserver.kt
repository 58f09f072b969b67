/*
 * Handles the broadcast sent when a local notification is tapped. It reads a LocalNotifyActionBean
 * from the intent, logs the click, and picks a screen to open based on the bean's notifyId.
 * launchIfPermitted checks every entry in permissions before it starts the target. If any
 * permission is missing, it opens MainActivity instead and returns false. Only a successful
 * launch, or id 1001 on its own, leads to startNotifyService, which passes the bean to
 * LocalNotificationService.startServiceWithAction. buildClickIntent creates the intent that
 * LocalNotificationService wraps in a PendingIntent, so the extra key it writes and the one
 * onReceive reads have to agree.
 */
package com.belvino.cleaner.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.text.sdk.AppContext
import android.text.sdk.AppSupport
import android.text.sdk.DebugLogger
import android.text.sdk.EventLogger
import android.text.sdk.StringHelper
import android.text.sdk.ToastUtil
import android.util.Pair

import com.belvino.cleaner.bean.LocalNotifyActionBean
import com.belvino.cleaner.modules.main.MainActivity
import com.belvino.cleaner.modules.main.wechatclean.qq.QQCleanActivity
import com.belvino.cleaner.modules.main.wechatclean.wechat.WeChatCleanActivity
import com.belvino.cleaner.modules.phoneBoost.NewBoostActivity
import com.belvino.cleaner.modules.shortvideo.ShortVideoCleanAct
import com.belvino.cleaner.modules.storage.ScanJunkActivity
import com.belvino.cleaner.modules.viruskillnew.VirusKillActivity
import com.belvino.cleaner.service.LocalNotificationService

/**
 * Keeps no state; all helpers live in the companion so the service can call buildClickIntent
 * without an instance.
 */
class LocalNotificationClickObserver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without an intent there is no bean to read, so nothing is logged or launched.
        if (intent == null) return

        // The nullable cast gives null when the extra is absent, but a Serializable of another
        // type would throw ClassCastException here.
        val bean = intent.getSerializableExtra(StringHelper.decode("")) as LocalNotifyActionBean?
        DebugLogger.log(StringHelper.decode("") + bean)
        // If either the context or the bean is null, the click is dropped after the debug log.
        if (context != null && bean != null) {
            // Every click with a bean is recorded with its notifyId as a string, including ids
            // that fall to the empty else branch.
            EventLogger.log(StringHelper.decode(""), Pair.create(StringHelper.decode(""), bean.notifyId.toString()))
            // Each branch except 1001 calls the service only after launchIfPermitted returns true;
            // for example, tapping 1006 with a permission missing opens MainActivity and skips
            // startNotifyService.
            when (bean.notifyId) {
                // Id 1001 opens no screen and only forwards the bean to the service.
                1001 -> startNotifyService(context, bean)
                1006 -> {
                    if (launchIfPermitted(context, createActivityIntent(context, NewBoostActivity::class.java))) {
                        startNotifyService(context, bean)
                    }
                }
                1005 -> {
                    if (launchIfPermitted(context, VirusKillActivity.createIntent(context))) {
                        startNotifyService(context, bean)
                    }
                }
                1007 -> {
                    // The WeChat, QQ and short-video branches first ask AppSupport whether the
                    // feature is available; when it is not, only a toast is shown.
                    if (AppSupport.isWeChatSupported()) {
                        if (launchIfPermitted(context, createActivityIntent(context, WeChatCleanActivity::class.java))) {
                            startNotifyService(context, bean)
                        }
                    } else {
                        ToastUtil.show(StringHelper.decode(""))
                    }
                }
                1004 -> {
                    if (AppSupport.isQqSupported()) {
                        if (launchIfPermitted(context, createActivityIntent(context, QQCleanActivity::class.java))) {
                            startNotifyService(context, bean)
                        }
                    } else {
                        ToastUtil.show(StringHelper.decode(""))
                    }
                }
                1008 -> {
                    if (AppSupport.isShortVideoSupported()) {
                        if (launchIfPermitted(context, createActivityIntent(context, ShortVideoCleanAct::class.java))) {
                            startNotifyService(context, bean)
                        }
                    } else {
                        ToastUtil.show(StringHelper.decode(""))
                    }
                }
                1003->{
                    if(launchIfPermitted(context,createActivityIntent(context,
                            ScanJunkActivity::class.java)))
                    {
                        startNotifyService(context,bean)
                    }
                }
                else -> {
                }
            }
        }
    }

    companion object {
        /**
         * Built once when the companion is initialised; launchIfPermitted requires every entry to
         * be granted.
         */
        val permissions = arrayOf<String>(StringHelper.decode(""))

        /**
         * Explicit intent aimed at this receiver; onReceive reads back the bean stored here.
         */
        fun buildClickIntent(context: Context?, bean: LocalNotifyActionBean): Intent {
            return Intent(context, LocalNotificationClickObserver::class.java).apply {
                putExtra(StringHelper.decode(""), bean)
            }
        }

        private fun startNotifyService(context: Context, bean: LocalNotifyActionBean) {
            LocalNotificationService.startServiceWithAction(context, bean)
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an Activity.
         */
        private fun createActivityIntent(context: Context?, clazz: Class<*>): Intent {
            return Intent(context, clazz).also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        }

        /**
         * Returns true only when the target activity was started; a null intent or the first
         * denied permission gives false.
         */
        fun launchIfPermitted(context: Context, intent: Intent?): Boolean {
            if (intent == null) return false

            // A missing permission sends the user to the main screen instead
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    // The main screen gets a boolean extra set to true, and the loop stops at the
                    // first denied permission.
                    val mainIntent = createActivityIntent(context, MainActivity::class.java)
                    mainIntent.putExtra(StringHelper.decode(""), true )
                    context.startActivity(mainIntent)
                    return false
                }
            }
            // Starts the target from the application context rather than the passed one, with two
            // extras. NEW_TASK is added again here so that intents from
            // VirusKillActivity.createIntent also carry it.
            AppContext.getContext().startActivity(intent.putExtra(StringHelper.decode(""),StringHelper.decode("")).putExtra(StringHelper.decode(""),false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
            return true
        }
    }

}
