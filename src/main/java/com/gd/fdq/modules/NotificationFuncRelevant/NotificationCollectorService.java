/*
 * Listens for posted status-bar notifications and cancels the ones that NotificationRepository
 * says to intercept, but only while NotificationMonitor is active and either the stored switch is
 * on or the app is in the foreground. When the listener connects, collectActiveNotifications turns
 * the switch on and feeds each notification already on screen back through onNotificationPosted,
 * 50 ms apart, then marks the monitor inactive. buildEntity turns a notification into a
 * NotificationEntity from its extras, read by reflection below API 19, and messaging-style
 * messages replace the content. Each cancelled entity is added to the repository, and the monitor
 * is asked to show a result.
 */
package com.gd.fdq.modules.NotificationFuncRelevant;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.common.AppLogger2;
import com.common.AsyncStream;
import com.common.BackgroundSchedulers;
import com.common.MainSchedulers;
import com.common.NotificationEntity;
import com.common.NotificationMonitor;
import com.common.NotificationRepository;
import com.common.PreferenceStore;
import com.common.StreamEmitter;
import com.common.StreamHandle;
import com.common.StreamObserver;
import com.common.StreamSource;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationCollectorService extends NotificationListenerService {

    /**
     * The switch flag is set first, so every replayed notification passes the switch check in
     * onNotificationPosted even when the app is not in the foreground.
     */
    public final void collectActiveNotifications() {
        PreferenceStore.putBoolean("notification_switch_state",true);
        StatusBarNotification[] activeNotificationArray = null;
        // Any exception from getActiveNotifications leaves the array null, and the replay is
        // skipped.
        try {
            activeNotificationArray = getActiveNotifications();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a null or empty array no stream is built, so the monitor's active flag is not
        // cleared by this method.
        if(activeNotificationArray != null && activeNotificationArray.length > 0){
            // A final copy is needed so the anonymous source can capture the array.
            final StatusBarNotification[] notifications = activeNotificationArray;
            // 将当前已存在的通知逐条重新交给 onNotificationPosted 处理
            AsyncStream.create(new StreamSource<StatusBarNotification>() {
                @Override
                public void produce(StreamEmitter<StatusBarNotification> emitter) throws Exception {
                    for (StatusBarNotification notification: notifications) {
                        // After disposal the remaining items are skipped but onComplete is still
                        // sent; otherwise each item is followed by a 50 ms pause, so 10
                        // notifications take about half a second.
                        if(!emitter.isDisposed()) {
                            emitter.onNext(notification);//发送接收到的通知
                            TimeUnit.MILLISECONDS.sleep(50);
                        }
                    }
                    emitter.onComplete();// 发送完成
                }
            }).runOn(BackgroundSchedulers.io()).runOn(MainSchedulers.mainThread())
                    .subscribe(new StreamObserver<StatusBarNotification>() {
                        @Override
                        public void onNext(StatusBarNotification statusBarNotification) {
                            // Replayed notifications go through the same gating, extraction and
                            // cancel logic as newly posted ones.
                            onNotificationPosted(statusBarNotification);
                        }

                        // Clearing the active flag, on error here or on completion below, makes
                        // onNotificationPosted ignore every notification until something sets the
                        // monitor active again.
                        @Override
                        public void onError(Throwable e) {
                            //发生了错误
                            //标记状态为执行结束
                            NotificationMonitor.MonitorHolder.getInstance().setActive(false);
                        }

                        @Override
                        public void onComplete() {
                            //标记状态为执行结束
                            NotificationMonitor.MonitorHolder.getInstance().setActive(false);
                        }

                        @Override
                        public void onSubscribe(StreamHandle d) {

                        }

                    });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger2.debug("zzzz","---------onCreate------------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onListenerConnected() {
        AppLogger2.debug("zzzz","---------onListenerConnected------------");
        collectActiveNotifications();
    }

    /**
     * 接收到新的通知
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if(NotificationMonitor.MonitorHolder.getInstance().isActive()) {
            // The switch defaults to false when it was never stored.
            boolean switch_state = PreferenceStore.getBoolean("notification_switch_state", false);
            boolean appIsForeground = NotificationMonitor.MonitorHolder.getInstance().isAppForeground();
            try {
                if (switch_state || appIsForeground) {
                    AppLogger2.info("zzzz", "---------open     onNotificationPosted------------");
                    NotificationEntity notificationEntity = buildEntity(sbn);
                    // A notification is dropped when no content could be extracted or when it
                    // cannot be cleared or is ongoing.
                    if(notificationEntity != null && !TextUtils.isEmpty(notificationEntity.getContent()) && !isSkippable(sbn)){
                        boolean everRemoved = NotificationRepository.RepositoryHolder.getInstance().shouldIntercept(this, notificationEntity);
                        if (everRemoved) {
                            // From API 21 a notification is cancelled by its key; older versions
                            // identify it by package, tag and id.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                cancelNotification(sbn.getKey());
                            } else {
                                cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                            }

                            // The entity is recorded only after the cancel call, and showResult
                            // receives this service as its context.
                            NotificationRepository.RepositoryHolder.getInstance().addIntercepted(notificationEntity);
                            NotificationMonitor.MonitorHolder.getInstance().showResult(this);
                        }
                    }

                } else {
                    AppLogger2.info("zzzz", "---------close   onNotificationPosted  ------------");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 移除一条通知后回调，默认空实现
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    /**
     * Returns true when the FLAG_NO_CLEAR bit is set in the notification's flags or the
     * notification is ongoing.
     */
    public final boolean isSkippable(StatusBarNotification  sbn) {
        // 不可清除或常驻的通知不处理
        return (sbn.getNotification().flags & Notification.FLAG_NO_CLEAR) != 0
                || sbn.isOngoing();
    }

    public final String getBundleString(Bundle bundle,String key){
        // The stored CharSequence is cast straight to String rather than converted with toString.
        return (String)bundle.getCharSequence(key);
    }

    public final int getBundleInt(Bundle bundle, String key){
        return bundle.getInt(key);
    }

    /**
     * Any CharSequence is converted with toString; a missing key yields null.
     */
    private static String getBundleText(Bundle bundle, String key){
        CharSequence value = bundle.getCharSequence(key);
        return value == null ? null : value.toString();
    }


    /**
     * Copies title, small icon, content intent, time and package into a new entity. Content comes
     * from EXTRA_TEXT, or, when that is empty, from the first non-empty of big, info, sub and
     * summary text. If all of these are empty, content stays unset and onNotificationPosted drops
     * the notification. Below API 19 the hidden extras field is read by reflection; a failure
     * there is printed and the entity is returned with whatever was set before it. A messaging
     * style with at least one message overrides the content: the texts "hi" and "ok" become
     * "hi\nok\n".
     */
    public NotificationEntity buildEntity(StatusBarNotification sbn){
        NotificationEntity entity = new NotificationEntity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //大于4.4才可以用
            Bundle extras = sbn.getNotification().extras;
            entity.setTitle(getBundleText(extras, Notification.EXTRA_TITLE));
            entity.setIcon(extras.getInt(Notification.EXTRA_SMALL_ICON));
            entity.setContentIntent(sbn.getNotification().contentIntent);
            entity.setWhen(sbn.getNotification().when);
            entity.setPackageName(sbn.getPackageName());
            if(TextUtils.isEmpty(getBundleText(extras, Notification.EXTRA_TEXT))){
                if(!TextUtils.isEmpty(getBundleText(extras, Notification.EXTRA_BIG_TEXT))){
                    entity.setContent(getBundleText(extras, Notification.EXTRA_BIG_TEXT));
                }else if(!TextUtils.isEmpty(getBundleText(extras, Notification.EXTRA_INFO_TEXT))){
                    entity.setContent(getBundleText(extras, Notification.EXTRA_INFO_TEXT));
                }else if(!TextUtils.isEmpty(getBundleText(extras, Notification.EXTRA_SUB_TEXT))){
                    entity.setContent(getBundleText(extras, Notification.EXTRA_SUB_TEXT));
                }else if(!TextUtils.isEmpty(getBundleText(extras, Notification.EXTRA_SUMMARY_TEXT))){
                    entity.setContent(getBundleText(extras, Notification.EXTRA_SUMMARY_TEXT));
                }
            }else{
                entity.setContent(getBundleText(extras, Notification.EXTRA_TEXT));
            }
        } else {
            Notification notification = sbn.getNotification();

            try {
                // 4.4 以下 extras 字段不公开，通过反射读取
                Field field = notification.getClass().getDeclaredField("extras");
                field.setAccessible(true);
                Bundle extras = (Bundle) field.get(notification);
                entity.setTitle(getBundleString(extras,Notification.EXTRA_TITLE));
                entity.setContent(getBundleString(extras,Notification.EXTRA_TEXT));
                entity.setIcon(getBundleInt(extras,Notification.EXTRA_SMALL_ICON));
                entity.setContentIntent(notification.contentIntent);
                entity.setWhen(notification.when);
                entity.setPackageName(sbn.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        NotificationCompat.MessagingStyle messagingStyle = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(sbn.getNotification());
        if(messagingStyle != null && messagingStyle.getMessages()!=null && messagingStyle.getMessages().size()>0){
            List<NotificationCompat.MessagingStyle.Message> messages = messagingStyle.getMessages();
            StringBuilder content = new StringBuilder();
            for (NotificationCompat.MessagingStyle.Message message:messages) {
                content.append(message.getText() + "\n");
            }
            if(!TextUtils.isEmpty(content.toString())){
                entity.setContent(content.toString());
            }
        }
        // The entity, the StatusBarNotification and the raw notification are logged after every
        // extraction.
        AppLogger2.debug("zzzz","NotificationEntity: " + entity.toString());
        AppLogger2.debug("zzzz","StatusBarNotification: " + sbn.toString());
        AppLogger2.debug("zzzz","Notification: " + sbn.getNotification().toString());

        return entity;
    }

}
