/*
 * Handles JPush notification callbacks. When a notification arrives it is only logged. When the
 * user taps one, its extras are read as JSON and the "custom" key picks which screen to open.
 * onNotifyMessageOpened builds a single Intent, and routeMessage retargets it with setClass and
 * starts it from AppContext's application context. Empty extras, unparsable JSON or an empty
 * "custom" value all open MainActivity.
 */
package com.gd.fdq.modules.main.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.belvino.cleaner.modules.bigfile.BigFileActivity;
import com.belvino.cleaner.modules.cpuCooling.CoolActivity;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.cleaner.modules.main.wechatclean.qq.QQCleanActivity;
import com.belvino.cleaner.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.cleaner.modules.phoneBoost.NewBoostActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.cleaner.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.cleaner.modules.storage.ScanJunkActivity;
import com.google.gson.Gson;
import com.ads.mediation.bridge.AppContext;
import android.text.sdk.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushMsgReceiver  extends JPushMessageReceiver {

    /**
     * Maps a route key to an activity and starts it with the caller's intent, so the caller's
     * flags carry over. setClass changes that same intent and returns it. A switch on a null
     * String throws NullPointerException, so from must not be null.
     */
    public final void routeMessage(String from, Intent intent)
    {
        switch (from)
        {
            // 视频清理界面
            case "video_clear":
                AppContext.getContext()
                        .startActivity(intent.setClass(AppContext.getContext(), ShortVideoCleanAct.class));
                break;
            // 文件管理界面
            case "big_file_clear":
                AppContext.getContext()
                        .startActivity(intent.setClass(AppContext.getContext(), BigFileActivity.class));
                break;
            // 微信清理界面
            case "wechat_clear":
                AppContext.getContext()
                        .startActivity(intent.setClass(AppContext.getContext(), WeChatCleanActivity.class));
                break;
            // QQ文件
            case "qq_clear":
                AppContext.getContext()
                        .startActivity(intent.setClass(AppContext.getContext(), QQCleanActivity.class));
                break;
            // 垃圾清理
            case "garbage_clear":
                AppContext.getContext()
                        .startActivity(intent.setClass(AppContext.getContext(), ScanJunkActivity.class));
                break;
            // 深度清理
            case "deep_clear":
                AppContext.getContext()
                        .startActivity(intent.setClass(AppContext.getContext(), DeepCleanManagerAct2.class));
                break;
            // 手机加速
            case "mobile_speed":
                AppContext.getContext()
                        .startActivity(intent.setClass(AppContext.getContext(), NewBoostActivity.class));
                break;
            // 手机降温
            case "mobile_cooling":
                AppContext.getContext()
                        .startActivity(intent.setClass(AppContext.getContext(), CoolActivity.class));
                break;
            // 超级省电
            case "super_power_saving":
                AppContext.getContext()
                        .startActivity(intent.setClass(AppContext.getContext(), BatteryActivity.class));
                break;
            // h5文章,不做处理
            case "h5_article":
                break;
            // Any key not listed above, such as "news", opens MainActivity.
            default:
                AppContext.getContext()
                        .startActivity(intent.setClass(AppContext.getContext(), MainActivity.class));
                break;
        }
    }

    // 通知到达时调用
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        // Arrival is only logged here and no screen is opened.
        DebugLog.log("JIGUANG", "MessageArrived_online: ");
    }

    // 当用户点击通知时调用
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        DebugLog.log("JIGUANG", "MessageOpened_online: ");
        // Serializes the whole notification with Gson for the log.
        DebugLog.log("JIGUANG", "MessageOpened_notificationMessage: " + new Gson().toJson(notificationMessage));
        String custom = null;
        Intent intent = new Intent();
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
        // CLEAR_TOP brings an existing instance of the target forward by clearing the activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        String strExtra =  notificationMessage.notificationExtras;
        // Notifications without extras go straight to MainActivity and skip parsing.
        if (TextUtils.isEmpty(strExtra))
        {
            AppContext.getContext()
                    .startActivity(intent.setClass(AppContext.getContext(), MainActivity.class));
            return;
        }
        else
        {
            JSONObject extraJson = null;
            // On malformed JSON the exception is only printed and custom stays null. optString
            // returns "" when the key is absent. Both cases reach the isEmpty check below and open
            // MainActivity.
            try {
                extraJson = new JSONObject(strExtra);
                custom = extraJson.optString("custom");
                // 文章id
                extraJson.optInt("article_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(custom)) {
            AppContext.getContext()
                    .startActivity(intent.setClass(AppContext.getContext(), MainActivity.class));
        } else {
            // For example, extras {"custom":"deep_clear"} open DeepCleanManagerAct2.
            this.routeMessage(custom, intent);
        }
    }

}
