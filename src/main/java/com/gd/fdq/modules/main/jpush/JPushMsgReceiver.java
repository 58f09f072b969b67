package com.gd.fdq.modules.main.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.gd.fdq.modules.bigfile.BigFileActivity;
import com.gd.fdq.modules.cpuCooling.CoolActivity;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.deepclean.DeepCleanManagerAct2;
import com.gd.fdq.modules.main.wechatclean.qq.QQCleanActivity;
import com.gd.fdq.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.gd.fdq.modules.phoneBoost.NewBoostActivity;
import com.gd.fdq.modules.powerOptimize.activities.BatteryActivity;
import com.gd.fdq.modules.shortvideo.ShortVideoCleanAct;
import com.gd.fdq.modules.storage.ScanJunkActivity;
import com.google.gson.Gson;
import com.common.AppConfig2;
import android.text.sdk.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a screen when a notification is tapped, chosen by the "custom" key in the notification
 * extras. Any tap that cannot be routed opens MainActivity.
 */
public class JPushMsgReceiver  extends JPushMessageReceiver {

    /**
     * from must be non-null, since a switch on a null String throws NullPointerException. Matching
     * is exact and case-sensitive. The caller's flags on intent apply to every target.
     */
    public final void routeMessage(String from, Intent intent)
    {
        switch (from)
        {
            // 视频清理界面
            case "video_clear":
                AppConfig2.getContext()
                        .startActivity(intent.setClass(AppConfig2.getContext(), ShortVideoCleanAct.class));
                break;
            // 文件管理界面
            case "big_file_clear":
                AppConfig2.getContext()
                        .startActivity(intent.setClass(AppConfig2.getContext(), BigFileActivity.class));
                break;
            // 微信清理界面
            case "wechat_clear":
                AppConfig2.getContext()
                        .startActivity(intent.setClass(AppConfig2.getContext(), WeChatCleanActivity.class));
                break;
            // QQ文件
            case "qq_clear":
                AppConfig2.getContext()
                        .startActivity(intent.setClass(AppConfig2.getContext(), QQCleanActivity.class));
                break;
            // 垃圾清理
            case "garbage_clear":
                AppConfig2.getContext()
                        .startActivity(intent.setClass(AppConfig2.getContext(), ScanJunkActivity.class));
                break;
            // 深度清理
            case "deep_clear":
                AppConfig2.getContext()
                        .startActivity(intent.setClass(AppConfig2.getContext(), DeepCleanManagerAct2.class));
                break;
            // 手机加速
            case "mobile_speed":
                AppConfig2.getContext()
                        .startActivity(intent.setClass(AppConfig2.getContext(), NewBoostActivity.class));
                break;
            // 手机降温
            case "mobile_cooling":
                AppConfig2.getContext()
                        .startActivity(intent.setClass(AppConfig2.getContext(), CoolActivity.class));
                break;
            // 超级省电
            case "super_power_saving":
                AppConfig2.getContext()
                        .startActivity(intent.setClass(AppConfig2.getContext(), BatteryActivity.class));
                break;
            // h5文章,不做处理
            case "h5_article":
                break;
            // Any unknown value opens MainActivity.
            default:
                AppConfig2.getContext()
                        .startActivity(intent.setClass(AppConfig2.getContext(), MainActivity.class));
                break;
        }
    }

    // 通知到达时调用
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        DebugLog.d("JIGUANG", "MessageArrived_online: ");
    }

    // 当用户点击通知时调用
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        DebugLog.d("JIGUANG", "MessageOpened_online: ");
        DebugLog.d("JIGUANG", "MessageOpened_notificationMessage: " + new Gson().toJson(notificationMessage));
        String custom = null;
        Intent intent = new Intent();
        // NEW_TASK is required because every start goes through the application context, not an
        // Activity. CLEAR_TOP closes activities stacked above an existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        String strExtra =  notificationMessage.notificationExtras;
        if (TextUtils.isEmpty(strExtra))
        {
            AppConfig2.getContext()
                    .startActivity(intent.setClass(AppConfig2.getContext(), MainActivity.class));
        }
        else
        {
            JSONObject extraJson = null;
            try {
                extraJson = new JSONObject(strExtra);
                // optString returns "" when the key is absent, and the empty check below treats
                // that like null.
                custom = extraJson.optString("custom");
                // 文章id
                extraJson.optInt("article_id");
            } catch (JSONException e) {
                // Malformed JSON is only logged. custom stays null, so the tap falls back to
                // MainActivity below.
                e.printStackTrace();
            }
        }
        // Empty or missing custom opens MainActivity. Otherwise the value picks the screen.
        if (TextUtils.isEmpty(custom)) {
            AppConfig2.getContext()
                    .startActivity(intent.setClass(AppConfig2.getContext(), MainActivity.class));
        } else {
            this.routeMessage(custom, intent);
        }
    }

}
