/*
 * Listens for status-bar notifications and removes those the cleaning rules accept, both for new
 * posts and for notifications already showing when the listener connects. onNotificationPosted
 * checks that ServiceController is enabled and that either a stored boolean or auto-clean is on.
 * It then parses the notification with parseNotification and skips ones with empty text or that
 * can't be cleared. Next it asks NotificationRules whether to clean, cancels the notification,
 * records it and tells ServiceController. loadActiveNotifications replays the current
 * notifications through that same method on the main thread, and clears ServiceController's
 * running state when the replay ends or fails.
 */
package com.belvino.cleaner.modules.NotificationFuncRelevant;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.Logger;
import android.text.sdk.NotificationInfo;
import android.text.sdk.NotificationRules;
import android.text.sdk.MainScheduler;
import android.text.sdk.ServiceController;
import android.text.sdk.StringHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 采集和清理通知
 */
@RequiresApi(api = 18)
public class NotificationCollectorService extends NotificationListenerService {
    /**
     * Bundle keys set once in the static block and used by parseNotification to read the title,
     * main text and id from a notification's extras.
     */
    public static final String titleKey;
    public static final String bigTitleKey;
    public static final String idKey;


    static {
        StringHelper.getString("");
        titleKey = StringHelper.getString("");
        bigTitleKey = StringHelper.getString("");
        idKey = StringHelper.getString("");
    }

    // 采集并清理通知信息
    public final void loadActiveNotifications() {
        // The boolean is written before the early returns, so it is set even when there is nothing
        // to replay.
        CleanRecordUtil.putBoolean(StringHelper.getString(""), true);
        StatusBarNotification[] las = null;
        // getActiveNotifications can throw, for example before the listener is connected; the
        // exception is swallowed, las stays null and the method returns.
        try {
            las = getActiveNotifications();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When there are no notifications, the method returns without touching ServiceController's
        // running state.
        boolean isEmpty = las == null || las.length <= 0;
        if (isEmpty) {
            return;
        }
        // A final copy is needed so the anonymous subscriber below can capture the array.
        final StatusBarNotification[] notifications = las;
        Observable.create(new ObservableOnSubscribe<StatusBarNotification>() {
            @Override
            public void subscribe(ObservableEmitter<StatusBarNotification> emitter) throws Exception {
                // Emits one notification every 50 ms on an io thread, checking disposal before
                // each. For example, 20 active notifications take about one second to replay.
                for (StatusBarNotification notification : notifications) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(notification);
                        TimeUnit.MILLISECONDS.sleep(50);
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.mainThread()).subscribe(new Observer<StatusBarNotification>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(StatusBarNotification notification) {
                // Each replayed notification is handled on the main thread, through the same path
                // as a live post.
                NotificationCollectorService.this.onNotificationPosted(notification);
            }

            @Override
            public void onError(Throwable e) {
                // Both error and completion reset the running flag, so a failed replay does not
                // leave it stuck on.
                ServiceController.Holder.getInstance().setRunning(false);
            }

            @Override
            public void onComplete() {
                ServiceController.Holder.getInstance().setRunning(false);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logError(StringHelper.getString(""),
                StringHelper.getString(""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onListenerConnected() {
        Logger.logError(StringHelper.getString(""),
                StringHelper.getString(""));
        // Replays what is already in the status bar as soon as the system binds the listener.
        loadActiveNotifications();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        // A disabled controller ignores every notification, whether live or replayed.
        if (!ServiceController.Holder.getInstance().isEnabled()) {
            return;
        }
        boolean activeScan = CleanRecordUtil.getBoolean(StringHelper.getString(""), false);
        boolean autoRun = ServiceController.Holder.getInstance().isCleanEnabled();
        try {
            // When neither the stored scan flag nor auto-clean is on, the notification is only
            // logged and left in place.
            if (!activeScan && !autoRun) {
                Logger.logInfo(StringHelper.getString(""),
                        StringHelper.getString(""));
                return;
            }
            Logger.logInfo(StringHelper.getString(""),
                    StringHelper.getString(""));

            // 解析通知
            NotificationInfo notificationInfo = parseNotification(notification);
            // Notifications with no usable text, or with FLAG_NO_CLEAR or ongoing status, are
            // never cancelled here.
            if (notificationInfo == null
                    || TextUtils.isEmpty(notificationInfo.getText())
                    || isNotClearable(notification)) {
                return;
            }
            if (!NotificationRules.Holder.getInstance().shouldClean(this, notificationInfo)) {
                return;
            }
            // From API 21 the notification is cancelled by its key; older versions use the
            // package, tag and id form.
            if (Build.VERSION.SDK_INT >= 21) {
                cancelNotification(notification.getKey());
            } else {
                cancelNotification(notification.getPackageName(),
                        notification.getTag(), notification.getId());
            }
            // Recording and the controller callback happen only after a successful cancel call.
            NotificationRules.Holder.getInstance().record(notificationInfo);
            ServiceController.Holder.getInstance().onNotificationsCleaned(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the FLAG_NO_CLEAR bit is set or the notification is ongoing; either case makes
     * onNotificationPosted skip it.
     */
    public final boolean isNotClearable(StatusBarNotification notification) {
        return (notification.getNotification().flags & Notification.FLAG_NO_CLEAR) != 0 // 不能清除的通知
                || notification.isOngoing();
    }

    /**
     * Returns null when the key is absent; toString drops any text styling.
     */
    public final String getBundleString(Bundle bundle, String key) {
        CharSequence text = bundle.getCharSequence(key);
        return text == null ? null : text.toString();
    }

    /**
     * Bundle.getInt returns 0 when the key is absent.
     */
    public final int getBundleInt(Bundle bundle, String key) {
        return bundle.getInt(key);
    }

    /**
     * From API 19 it reads the public extras: the text comes from bigTitleKey, or else the first
     * non-empty of four fallback keys. Below 19 it reads the extras through reflection, and any
     * failure leaves the fields unset, so the text stays empty and the caller skips it. If the
     * notification has messaging-style messages, the text is then replaced by all of them joined,
     * each followed by a newline. For example, messages "a" and "b" give "a\nb\n".
     */
    public NotificationInfo parseNotification(StatusBarNotification notification) {
        NotificationInfo notificationInfo = new NotificationInfo();
        if (Build.VERSION.SDK_INT >= 19) { // 需要api 19以上
            Bundle extras = notification.getNotification().extras;
            notificationInfo.setTitle(getBundleString(extras, titleKey));
            notificationInfo.setId(extras.getInt(idKey));
            PendingIntent intent = notification.getNotification().contentIntent;
            notificationInfo.setContentIntent(intent);
            notificationInfo.setTime(notification.getNotification().when);
            notificationInfo.setPackageName(notification.getPackageName());
            if (TextUtils.isEmpty(getBundleString(extras, bigTitleKey))) { // 内容为空时依次尝试其它字段
                if (!TextUtils.isEmpty(getBundleString(extras, StringHelper.getString("")))) {
                    notificationInfo.setText(getBundleString(extras, StringHelper.getString("")));
                } else if (!TextUtils.isEmpty(getBundleString(extras, StringHelper.getString("")))) {
                    notificationInfo.setText(getBundleString(extras, StringHelper.getString("")));
                } else if (!TextUtils.isEmpty(getBundleString(extras, StringHelper.getString("")))) {
                    notificationInfo.setText(getBundleString(extras, StringHelper.getString("")));
                } else if (!TextUtils.isEmpty(getBundleString(extras, StringHelper.getString("")))) {
                    notificationInfo.setText(getBundleString(extras, StringHelper.getString("")));
                }
            } else {
                notificationInfo.setText(getBundleString(extras, bigTitleKey));
            }
        } else { // Android 19以下
            Notification nofication = notification.getNotification();
            try {
                // Below API 19 the extras bundle is not public, so it is read from a private field
                // of Notification.
                Field field2 = nofication.getClass().getDeclaredField(StringHelper.getString(""));
                field2.setAccessible(true); // 反射大法
                Bundle extras = (Bundle) field2.get(nofication);
                notificationInfo.setTitle(getBundleString(extras, titleKey));
                notificationInfo.setText(getBundleString(extras, bigTitleKey));
                notificationInfo.setId(getBundleInt(extras, idKey));
                notificationInfo.setContentIntent(nofication.contentIntent);
                notificationInfo.setTime(nofication.when);
                notificationInfo.setPackageName(notification.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //聊天消息
        NotificationCompat.MessagingStyle conversationTitle = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(
                notification.getNotification());
        if (conversationTitle != null && conversationTitle.getMessages() != null
                && conversationTitle.getMessages().size() > 0) {
            List<NotificationCompat.MessagingStyle.Message> list = conversationTitle.getMessages();
            StringBuilder builder = new StringBuilder();
            for (NotificationCompat.MessagingStyle.Message message : list) {
                String text = message.getText() + "\n";
                builder.append(text);
            }
            // Each message adds at least a newline, so any non-empty message list replaces the
            // text set above.
            if (!TextUtils.isEmpty(builder.toString())) {
                notificationInfo.setText(builder.toString());
            }
        }
        Logger.logError(StringHelper.getString(""),
                StringHelper.getString("") + notificationInfo.toString());
        Logger.logError(StringHelper.getString(""),
                StringHelper.getString("") + notification.toString());
        Logger.logError(StringHelper.getString(""),
                StringHelper.getString("") + notification.getNotification().toString());
        return notificationInfo;
    }

    /**
     * Removals are ignored; this service only acts on posted notifications.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }
}
