/*
 * Lists six device permissions, shows how many are still off, and sends the user to the system
 * screen for each. Flags loaded in initPermissionState, or rechecked in onActivityResult, go
 * through updateStatus. That method updates the count and each button's look. The "one tap" button
 * (tv_clean) fills pendingList and opens the first missing setting. Each later one opens from
 * onWindowFocusChanged when the user comes back, through resumePendingPermission. Self-start
 * cannot be checked, so the user confirms it in a dialog and the answer is stored under
 * "startself".
 */
package com.gd.fdq.modules.main.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gd.fdq.MyApp;
import com.gd.fdq.modules.NotificationFuncRelevant.NotiPermissiionShowActivity;
import com.gd.fdq.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;
import com.common.Analytics;
import com.common.ConfirmDialog;
import com.common.MessageBus;
import com.common.EventMessage;
import com.common.FloatWindowChecker;
import com.common.NotificationAccessChecker;
import com.common.PermissionSettingOpener;
import com.common.PreferenceStore;
import com.common.ActivityUtil;
import com.common.SettingsAccessChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionManageActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tv_clean)
    public TextView tv_clean;
    @BindView(R.id.user_click)
    public TextView user_click;
    @BindView(R.id.notification_click)
    public TextView notification_click;
    @BindView(R.id.window_click)
    public TextView window_click;
    @BindView(R.id.self_click)
    public TextView self_click;

    @BindView(R.id.tv_tip1)
    public TextView tv_tip1;
    @BindView(R.id.tv_tip2)
    public TextView tv_tip2;
    /**
     * Rebuilt on each updateStatus call, with exactly six entries: self-start, usage,
     * notification, window, battery and message notify, in that order.
     */
    public List<Boolean> stateList = new ArrayList<>();

    @BindView(R.id.battery_click)
    public TextView battery_click;
    @BindView(R.id.msg_notify_click)
    public TextView msgNotify_click;


    /**
     * Queue of keys for settings that the tv_clean chain has not opened yet. Each branch removes
     * its own key before it opens that setting. A screen is therefore never opened twice in one
     * chain.
     */
    public List<String>pendingList = new ArrayList<String>();

    public boolean notificationEnabled;
    /**
     * Kept in step with the flags by updateStatus. It is also the payload that onBackPressed posts
     * on the message bus.
     */
    public int unfinishedCount = 4;
    public boolean usageEnabled;
    public boolean windowEnabled;
    public boolean selfStartEnabled;
    public boolean batteryIgnored;    // 电池优化白名单
    public boolean msgNotifyEnabled;  // 消息通知
    public boolean fromClean;

    /**
     * Set just before the self-start settings open during the chain. The next focus gain then
     * shows the confirm dialog instead of moving on to the next pending item.
     */
    public boolean waitingSelfStart = false;
    public Handler handler = new Handler(Looper.getMainLooper());



    /**
     * The battery and message-notify states come from fields rather than parameters. Callers must
     * set batteryIgnored and msgNotifyEnabled before calling this.
     */
    public final void updateStatus(boolean self, boolean user, boolean notification, boolean window) {
        if (stateList!=null && stateList.size()>0){
            stateList.clear();
        }
        stateList.add(self);
        stateList.add(user);
        stateList.add(notification);
        stateList.add(window);
        stateList.add(batteryIgnored);
        stateList.add(msgNotifyEnabled);

        // Counts the false entries. For example, if only usage and battery are on, the count
        // starts at 6 and drops twice, giving 4.
        unfinishedCount = stateList.size();
        for (Boolean bool : stateList) {
            if (bool){
                unfinishedCount--;
            }
        }
        // When nothing is left, the tip lines and count are blanked and the one-tap button is
        // hidden. Otherwise the remaining number is shown and the button is made visible again.
        if (unfinishedCount == 0){
            tv_tip1.setText("已全部修复");
            tv_tip2.setText(" ");
            tvCount.setText(" ");
            tv_clean.setVisibility(View.GONE);
        }else {
            tvCount.setText(""+unfinishedCount);
            tv_clean.setVisibility(View.VISIBLE);
        }

        // Only the buttons for enabled permissions are restyled here. Buttons for disabled ones
        // keep whatever look they had before.
        updateButtonStates(self, user, notification, window);
    }


    /**
     * Runs when a tv_clean chain ends with an empty queue. It hides the one-tap button and gives
     * every still-disabled item its white "开启" style with the btn_clean background. Items that are
     * already enabled are left as updateButtonStates styled them.
     */
    public final void resetButtons() {
        tv_clean.setVisibility(View.GONE);
        if (!selfStartEnabled){
            self_click.setVisibility(View.VISIBLE);
            self_click.setTextColor(Color.parseColor("#FFFFFF"));
            self_click.setText("开启");
            self_click.setBackgroundResource(R.drawable.btn_clean);
        }
        if (!usageEnabled) {
            user_click.setVisibility(View.VISIBLE);
            user_click.setTextColor(Color.parseColor("#FFFFFF"));
            user_click.setText("开启");
            user_click.setBackgroundResource(R.drawable.btn_clean);
        }
        if (!notificationEnabled){
            notification_click.setVisibility(View.VISIBLE);
            notification_click.setTextColor(Color.parseColor("#FFFFFF"));
            notification_click.setText("开启");
            notification_click.setBackgroundResource(R.drawable.btn_clean);
        }
        if (!windowEnabled){
            window_click.setVisibility(View.VISIBLE);
            window_click.setTextColor(Color.parseColor("#FFFFFF"));
            window_click.setText("开启");
            window_click.setBackgroundResource(R.drawable.btn_clean);
        }
        if (!batteryIgnored){
            battery_click.setVisibility(View.VISIBLE);
            battery_click.setTextColor(Color.parseColor("#FFFFFF"));
            battery_click.setText("开启");
            battery_click.setBackgroundResource(R.drawable.btn_clean);
        }
        if (!msgNotifyEnabled){
            msgNotify_click.setVisibility(View.VISIBLE);
            msgNotify_click.setTextColor(Color.parseColor("#FFFFFF"));
            msgNotify_click.setText("开启");
            msgNotify_click.setBackgroundResource(R.drawable.btn_clean);
        }
    }

    /**
     * 引导用户进入“电池优化”白名单设置
     */
    public final void openBatterySettings() {
        // Opens the system high-power applications screen by explicit component name. Any launch
        // failure is caught here, so callers still start their guide activity afterwards. Request
        // code 107 makes onActivityResult recheck the battery state.
        try {
            Intent bat = new Intent(Intent.ACTION_MAIN);
            bat.setComponent(
                    ComponentName.unflattenFromString("com.android.settings/.Settings$HighPowerApplicationsActivity")
            );
            startActivityForResult(bat, 107);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否为华为设备
     */
    public final boolean isHuaweiDevice() {
        // The check is case-insensitive, against two manufacturer strings. It decides whether the
        // guide screen for self-start gets type 4.
        return "Honor".equalsIgnoreCase(android.os.Build.MANUFACTURER) ||
                "huawei".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    /**
     * Each request code rechecks only the flag for the screen it came from. Code 101 (self-start)
     * is not handled here, so that flag changes only through the dialog. Codes 102 and 103 both
     * write usageEnabled, using different checkers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            usageEnabled = SettingsAccessChecker.getInstance().isEnabled(this);
        }
        if (requestCode == 103) {
            usageEnabled = ActivityUtil.hasUsageAccess();
        }
        if (requestCode == 104) {
            notificationEnabled = NotificationAccessChecker.getInstance().isNotificationEnabled(this);
        }
        if (requestCode == 105) {
            windowEnabled = FloatWindowChecker.getInstance().hasPermission(this);
        }
        if (requestCode == 107) {
            checkBatteryOptimization(this);
        }
        if (requestCode == 108) {
            msgNotifyEnabled = NotificationAccessChecker.getInstance().isMsgNotifyEnabled(this);
        }
        // Runs for every result, including unknown codes, so the count and buttons always match
        // the current flags.
        updateStatus(selfStartEnabled, usageEnabled, notificationEnabled, windowEnabled);
    }

    /**
     * Logs the return click and posts the current unfinishedCount before finishing. The exit
     * animation is overridden after super.onBackPressed so it applies to this close.
     */
    @Override
    public void onBackPressed() {

        Analytics.reportEvent("page_click_btn",
                Pair.create("purview_page_bnt_click", "return"));
        MessageBus.getDefault().post(new EventMessage(
                80018, unfinishedCount
        ));
        super.onBackPressed();
        overridePendingTransition(0, R.anim.translate_exitanim);

    }

    @Override
    public void onDestroy() {
        // Drops any messages queued on this main-looper handler, so none run after the activity is
        // gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Each resume reports four show events, one per permission row. The battery and message-notify
     * rows are not reported.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.reportSimpleEvent("power_suspension_window_show");
        Analytics.reportSimpleEvent("power_notice_show");
        Analytics.reportSimpleEvent("power_situation_show");
        Analytics.reportSimpleEvent("power_start_show");
    }

    /**
     * Each single-item button first clears fromClean, so returning to the screen does not drive
     * the tv_clean chain. It opens that item's setting only if it is still off. The click is
     * logged in all cases where a click event exists.
     */
    @OnClick({R.id.self_click, R.id.user_click, R.id.notification_click, R.id.window_click, R.id.tv_clean,R.id.msg_notify_click, R.id.battery_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.self_click:
                // handleAppReturn is cleared before each trip to a settings screen. Every path
                // that leaves for settings in this class does the same.
                MyApp.handleAppReturn = false;
                fromClean = false;
                if (!selfStartEnabled) {
                    PermissionSettingOpener.openSelfStartSettings(this, 101);
                    // The guide activity starts right after the settings intent, so it shows over
                    // the system screen. Its "type" extra picks the variant: none for self-start
                    // and notification, 1 for window, 2 for usage, 3 for battery.
                    startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class));
                }
                Analytics.reportSimpleEvent("power_start_click");
                break;
            case R.id.user_click:
                MyApp.handleAppReturn = false;
                fromClean = false;
                if (!usageEnabled) {
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivityForResult(intent, 103);
                    Intent intent1 = new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class);
                    startActivity(intent1.putExtra("type", 2));
                }
                Analytics.reportSimpleEvent("power_situation_click");
                break;
            case R.id.notification_click:
                MyApp.handleAppReturn = false;
                fromClean = false;
                if (!notificationEnabled) {
                    NotificationAccessChecker.getInstance().openNotificationSettings(this, 104);
                    Intent intent = new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class);
                    startActivity(intent);
                }
                Analytics.reportSimpleEvent("power_notice_click");
                break;
            case R.id.window_click:
                MyApp.handleAppReturn = false;
                fromClean = false;
                if (!windowEnabled) {
                    FloatWindowChecker.getInstance().requestPermission(this, 105);
                    Intent intent = new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class);
                    startActivity(intent.putExtra("type", 1));
                }
                Analytics.reportSimpleEvent("power_suspension_window_click");
                break;
            // Order here is window, notification, usage, self-start, battery, message notify.
            // Exactly one screen opens per tap, and the rest go through resumePendingPermission on
            // later focus gains.
            case R.id.tv_clean:
                fromClean = true;
                Analytics.reportEvent("page_click_btn",
                        Pair.create("purview_page_bnt_click", "one_open"));
                // Cleared first so a second tap does not leave keys from an earlier chain in the
                // queue.
                pendingList.clear();
                if(!selfStartEnabled) pendingList.add("self");
                if(!usageEnabled)     pendingList.add("back");
                if(!notificationEnabled) pendingList.add("notiinfo");
                if(!windowEnabled)    pendingList.add("floatwindow");
                if(!batteryIgnored)   pendingList.add("powerIgnored");
                if(!msgNotifyEnabled) pendingList.add("msgNotify");


                // "floatwindow" is queued only when the window permission is off, and this first
                // branch removes it at once. That is why resumePendingPermission has no case for
                // it.
                if (!windowEnabled) {
                    MyApp.handleAppReturn = false;
                    pendingList.remove("floatwindow");
                    FloatWindowChecker.getInstance().requestPermission(this, 105);
                    startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class).putExtra("type", 1));
                } else if (!notificationEnabled) {
                    MyApp.handleAppReturn = false;
                    pendingList.remove("notiinfo");
                    NotificationAccessChecker.getInstance().openNotificationSettings(this, 104);
                    startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class));
                } else if (!usageEnabled) {
                    MyApp.handleAppReturn = false;
                    pendingList.remove("back");
                    // If the usage-access screen cannot be started, the chain goes straight on to
                    // the next pending item. "back" has already been removed by then.
                    try {
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        startActivityForResult(intent, 103);
                        startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class).putExtra("type", 2));
                    } catch (Exception e) { resumePendingPermission(); }
                }else if (!selfStartEnabled) {
                    // waitingSelfStart is set only in this chain path, not in the single
                    // self-start button. That path therefore never shows the confirm dialog.
                    MyApp.handleAppReturn = false;
                    pendingList.remove("self");
                    waitingSelfStart = true;
                    PermissionSettingOpener.openSelfStartSettings(this, 101);
                    Intent intent = new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class);
                    if (isHuaweiDevice()) intent.putExtra("type", 4);
                    startActivity(intent);
                }else if (!batteryIgnored) {
                    // Battery is next to last. openBatterySettings swallows its own launch errors,
                    // so the type-3 guide opens even if the settings screen does not.
                    MyApp.handleAppReturn = false;
                    pendingList.remove("powerIgnored");
                    openBatterySettings();
                    startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class).putExtra("type", 3));
                } else if (!msgNotifyEnabled) {
                    MyApp.handleAppReturn = false;
                    pendingList.remove("msgNotify");
                    // Message notify ends the chain and opens no guide activity.
                    PermissionSettingOpener.openMsgNotifySettings(this, 108);
                }

                break;
            case R.id.msg_notify_click:
                MyApp.handleAppReturn = false;
                fromClean = false;
                if (!msgNotifyEnabled) {
                    PermissionSettingOpener.openMsgNotifySettings(this, 108);
                }
                break;
            case R.id.battery_click:
                MyApp.handleAppReturn = false;
                fromClean = false;
                if (!batteryIgnored) {                      // 未开启
                    openBatterySettings();                  // 跳系统电池优化
                    startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class)
                            .putExtra("type", 3));          // 引导页
                }
                break;
        }
    }

    /**
     * Drives the tv_clean chain. It reacts only when focus comes back and fromClean is set, which
     * happens each time the user returns from a settings screen or a guide.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (fromClean && hasFocus) {
            if (waitingSelfStart) {
                // Cleared before the dialog shows, so the focus change caused by the dialog does
                // not open it again.
                waitingSelfStart = false;
                ConfirmDialog.show(this, () -> {
                    // The answer is stored under "startself", which initPermissionState reads on
                    // the next start. The chain continues when focus returns after the dialog closes.
                    selfStartEnabled = true;
                    PreferenceStore.putBoolean("startself", true);
                    updateStatus(selfStartEnabled, usageEnabled, notificationEnabled, windowEnabled);
                    Analytics.reportEvent("window_click_btn",
                            Pair.create("welfare_new_task_click_btn", "purview_start_open_2"));
                }, () -> {
                    selfStartEnabled = false;
                    PreferenceStore.putBoolean("startself", false);
                    updateStatus(selfStartEnabled, usageEnabled, notificationEnabled, windowEnabled);
                    Analytics.reportEvent("window_click_btn",
                            Pair.create("welfare_new_task_click_btn", "purview_start_open_1"));
                });
            }else{
                // With items still queued, the next setting opens. An empty queue means the chain
                // is done and the buttons go back to their resting look.
                if (pendingList.size() > 0) {
                    resumePendingPermission();
                }else{
                    resetButtons();
                }
            }
        }
    }

    /**
     * A true "from_home" extra gives a close icon and a blank title. Otherwise the screen shows
     * its warning title. Permission states are read last, after the toolbar is set up.
     */
    @Override
    public void initView() {
        if (getIntent().getBooleanExtra("from_home", false)) {
            toolbar.setNavigationIcon(R.drawable.dialog_close);
            toolbar.setTitle(" ");
        } else {
            toolbar.setTitle("手机失去保护");
        }
        BaseActivity.setStatusBarTranslucent(this, false);
        initToolbar(this.toolbar, true);
        initPermissionState();
    }

    public final void initPermissionState() {
        // Self-start has no system check. It comes only from the value the confirm dialog stored,
        // and is false until the user confirms.
        selfStartEnabled     = PreferenceStore.getBoolean(this, "startself", false);
        usageEnabled         = ActivityUtil.hasUsageAccess();
        notificationEnabled  = NotificationAccessChecker.getInstance().isNotificationEnabled(this);
        msgNotifyEnabled     = NotificationAccessChecker.getInstance().isMsgNotifyEnabled(this);
        windowEnabled        = FloatWindowChecker.getInstance().hasPermission(this);
        // Sets batteryIgnored as a side effect. It must run before updateStatus, which reads that
        // field.
        checkBatteryOptimization(this);

        updateStatus(selfStartEnabled, usageEnabled, notificationEnabled, windowEnabled);
    }

    /**
     * Below API level M the field is left as it was, which is false unless it was set earlier. On
     * such devices battery optimization counts as not done. The parameter is used only for its
     * package name.
     */
    public final void checkBatteryOptimization(Activity context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            batteryIgnored = pm.isIgnoringBatteryOptimizations(context.getPackageName());
        }
    }

    /**
     * Tries the queued keys in a fixed order: notification, usage, self-start, battery, message
     * notify. It removes and opens only the first one found, so each focus gain moves the chain
     * one step. An empty queue does nothing.
     */
    public final void resumePendingPermission() {
        if (pendingList.contains("notiinfo")) {
            MyApp.handleAppReturn = false;
            pendingList.remove("notiinfo");
            NotificationAccessChecker.getInstance().openNotificationSettings(this, 104);
            startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class));
        } else if (pendingList.contains("back")) {
            MyApp.handleAppReturn = false;
            pendingList.remove("back");
            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 103);
            startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class).putExtra("type", 2));
        } else if (pendingList.contains("self")) {
            MyApp.handleAppReturn = false;
            pendingList.remove("self");
            waitingSelfStart = true;
            PermissionSettingOpener.openSelfStartSettings(this, 101);
            Intent intent = new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class);
            if (isHuaweiDevice()) intent.putExtra("type", 4);
            startActivity(intent);
        } else if (pendingList.contains("powerIgnored")) {
            MyApp.handleAppReturn = false;
            pendingList.remove("powerIgnored");
            openBatterySettings();
            startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class).putExtra("type", 3));
        } else if (pendingList.contains("msgNotify")) {
            MyApp.handleAppReturn = false;
            pendingList.remove("msgNotify");
            PermissionSettingOpener.openMsgNotifySettings(this, 108);
        }
    }


    /**
     * Gives each enabled item the green "已开启" style with no background, and leaves disabled items
     * untouched. As in updateStatus, battery and message notify are read from fields, not from the
     * parameters.
     */
    public final void updateButtonStates(boolean self, boolean user, boolean notification, boolean window) {
        if(self){
            self_click.setVisibility(View.VISIBLE);
            self_click.setBackground(null);
            self_click.setText("已开启");
            self_click.setTextColor(Color.parseColor("#27C794"));
        }
        if (user) {
            user_click.setVisibility(View.VISIBLE);
            user_click.setBackground(null);
            user_click.setText("已开启");
            user_click.setTextColor(Color.parseColor("#27C794"));
        }
        if (notification){
            notification_click.setVisibility(View.VISIBLE);
            notification_click.setBackground(null);
            notification_click.setText("已开启");
            notification_click.setTextColor(Color.parseColor("#27C794"));
        }
        if (window){
            window_click.setVisibility(View.VISIBLE);
            window_click.setBackground(null);
            window_click.setText("已开启");
            window_click.setTextColor(Color.parseColor("#27C794"));
        }
        if (batteryIgnored) {
            battery_click.setVisibility(View.VISIBLE);
            battery_click.setBackground(null);
            battery_click.setText("已开启");
            battery_click.setTextColor(Color.parseColor("#27C794"));
        }
        if (msgNotifyEnabled) {
            msgNotify_click.setVisibility(View.VISIBLE);
            msgNotify_click.setBackground(null);
            msgNotify_click.setText("已开启");
            msgNotify_click.setTextColor(Color.parseColor("#27C794"));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_manage;
    }

}
