/*
 * Shows which of six permissions the app currently holds and walks the user through granting the
 * missing ones. refreshPermissionStates reads each flag from its helper, and updateSummary turns
 * the six flags into a remaining count and restyles the rows. onActivityResult and the
 * ConfirmDialog callbacks update single flags and call updateSummary again. Tapping a row opens
 * that one settings page, while tv_clean queues every missing permission in pendingActions and
 * opens the first. Each later return of window focus, seen in onWindowFocusChanged while
 * cleanRequested is set, opens the next queued page until the queue is empty.
 */
package com.belvino.cleaner.modules.main.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v7.widget.Toolbar;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.CleanEvent;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.ConfirmDialog;
import android.text.sdk.EventDispatcher;
import android.text.sdk.EventLogger;
import android.text.sdk.NotificationPermissionHelper;
import android.text.sdk.OverlayPermissionHelper;
import android.text.sdk.PermissionPageOpener;
import android.text.sdk.StringHelper;
import android.text.sdk.UserPermissionChecker;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gd.nnclean.MyApp;
import com.belvino.cleaner.modules.NotificationFuncRelevant.NotiPermissiionShowActivity;
import com.belvino.cleaner.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionManageActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.msg_notify_click)
    public TextView msgNotify_click;
    @BindView(R.id.battery_click)
    public TextView battery_click;
    @BindView(R.id.tv_tip1)
    public TextView tv_tip1;
    @BindView(R.id.tv_tip2)
    public TextView tv_tip2;
    @BindView(R.id.tv_count)
    public TextView tvCount;

    @BindView(R.id.window_click)
    public TextView window_click;
    @BindView(R.id.self_click)
    public TextView self_click;
    @BindView(R.id.user_click)
    public TextView user_click;
    @BindView(R.id.notification_click)
    public TextView notification_click;

    @BindView(R.id.tv_clean)
    public TextView tv_clean;

    /**
     * Granted flags, one per row. isSelfEnabled has no system query here, so it comes from
     * CleanRecordUtil and from the user's answer in the ConfirmDialog.
     */
    public boolean isSelfEnabled;
    public boolean isUserEnabled;
    public boolean isNotificationEnabled;
    public boolean isMsgNotifyEnabled;
    public boolean isBatteryIgnored;
    public boolean isWindowEnabled;
    /**
     * Set only by tv_clean. Every single-row tap clears it, so a focus change after such a tap
     * does not continue the queued chain.
     */
    public boolean cleanRequested;
    /**
     * Set when the self-start page is opened as part of the chain. The next focus gain then shows
     * the ConfirmDialog instead of advancing, because nothing here can query that permission.
     */
    public boolean waitingForSettings;
    /**
     * Rebuilt by updateSummary on each call with six flags in a fixed order: self, user,
     * notification, window, battery, message notify.
     */
    public List<Boolean> stateList = new ArrayList<>();
    // запросы разрешений
    public List<String> pendingActions = new ArrayList<>();
    /**
     * Main-looper handler whose pending work onDestroy clears.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Number of permissions not yet granted. refreshPermissionStates overwrites the starting value
     * through updateSummary, and onBackPressed reports the current value.
     */
    public int remainingCount = 4;
    /**
     * Below API 23 the flag is left unchanged (false unless set earlier), since
     * PowerManager.isIgnoringBatteryOptimizations exists only from API 23. The package name comes
     * from the argument, while the service comes from this activity.
     */
    public final void refreshBatteryState(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) getSystemService(StringHelper.decode(""));
            isBatteryIgnored = pm.isIgnoringBatteryOptimizations(activity.getPackageName());
        }
    }

    @Override
    public void initViews() {
        // A true extra switches the toolbar to a close icon with a blank title; otherwise a
        // decoded title is shown.
        boolean is_root = getIntent().getBooleanExtra(StringHelper.decode(""), false);
        if (is_root) {
            toolbar.setNavigationIcon(R.drawable.dialog_close);
            toolbar.setTitle(" ");
        } else {
            toolbar.setTitle(StringHelper.decode(""));
        }
        setStatusBarStyle(this, false);
        setupToolbar(toolbar, true);
        // Reads all six flags and fills the summary, so the rows reflect the current state as soon
        // as the toolbar is set up.
        refreshPermissionStates();
    }

    /**
     * Opens at most one settings page per call. The first branch whose entry is still queued wins,
     * and that entry is removed so the same page is not reopened on the next focus change. Entries
     * are checked in the order notification, user, self-start, battery, message notify.
     */
    public final void requestNextPermission() {
        if (pendingActions.contains(StringHelper.decode(""))) {
            // The shared app flag is cleared before each settings page this screen opens, in every
            // branch here and in onViewClicked.
            MyApp.resumeCheckEnabled = false;
            pendingActions.remove(StringHelper.decode(""));
            NotificationPermissionHelper.getInstance().requestPermission(PermissionManageActivity.this, 104);
            startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class));
        } else if (pendingActions.contains(StringHelper.decode(""))) {
            MyApp.resumeCheckEnabled = false;
            pendingActions.remove(StringHelper.decode(""));
            Intent intent = new Intent(StringHelper.decode(""));
            startActivityForResult(intent, 103);
            startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class).putExtra(StringHelper.decode(""), 2));
        } else if (pendingActions.contains(StringHelper.decode(""))) {
            MyApp.resumeCheckEnabled = false;
            pendingActions.remove(StringHelper.decode(""));
            // Makes the next focus gain ask the user, through ConfirmDialog, whether self-start
            // was turned on.
            waitingForSettings = true;
            PermissionPageOpener.openSelfStartPage(this,
                    101);
            Intent intent = new Intent(this, NotiPermissiionShowActivity.class);
            // When the manufacturer matches, the guide intent carries the extra value 4; other
            // devices start it without the extra.
            if (isVendorDevice()) {
                intent.putExtra(StringHelper.decode(""), 4);
            }
            startActivity(intent);
        } else if (pendingActions.contains(StringHelper.decode(""))) {
            MyApp.resumeCheckEnabled = false;
            pendingActions.remove(StringHelper.decode(""));
            openSpecialSettings();
            startActivity(new Intent(this, NotiPermissiionShowActivity.class).putExtra(StringHelper.decode(""), 3));
        } else if (pendingActions.contains(StringHelper.decode(""))) {
            MyApp.resumeCheckEnabled = false;
            pendingActions.remove(StringHelper.decode(""));
            // The message-notify page opens without a guide activity.
            PermissionPageOpener.openMsgNotifyPage(this,
                    108);
        }
    }

    /**
     * Case-insensitive comparison of Build.MANUFACTURER against two decoded names; a match with
     * either one returns true.
     */
    public final boolean isVendorDevice() {
        return StringHelper.decode("").equalsIgnoreCase(Build.MANUFACTURER) ||
                StringHelper.decode("").equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Each flag comes from its own helper except isSelfEnabled, which is read from CleanRecordUtil
     * and is false when nothing was stored. The battery flag is refreshed before updateSummary
     * because updateSummary reads that field directly rather than taking it as a parameter.
     */
    public final void refreshPermissionStates() {
        isSelfEnabled = CleanRecordUtil.getBoolean(this, StringHelper.decode(""), false);
        isUserEnabled = ActivityStateChecker.isEnabled();
        isNotificationEnabled = NotificationPermissionHelper.getInstance().isNotificationEnabled(this);
        isMsgNotifyEnabled = NotificationPermissionHelper.getInstance().isMsgNotifyEnabled(this);
        isWindowEnabled = OverlayPermissionHelper.getInstance().isGranted(this);
        refreshBatteryState(this);
        updateSummary(isSelfEnabled, isUserEnabled, isNotificationEnabled, isWindowEnabled);
    }

    /**
     * Builds the intent from a decoded action and a component parsed with
     * ComponentName.unflattenFromString, then starts it for result 107. Any exception, such as no
     * activity matching the component, is printed and swallowed, so callers still go on to start
     * the guide activity.
     */
    public final void openSpecialSettings() {
        try {
            Intent intent = new Intent(StringHelper.decode(""));
            intent.setComponent(ComponentName.unflattenFromString(StringHelper.decode("")));
            startActivityForResult(intent, 107);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            isUserEnabled = UserPermissionChecker.getInstance().isGranted(this);
        }
        if (requestCode == 103) {
            isUserEnabled = ActivityStateChecker.isEnabled();
        }
        if (requestCode == 104) {
            isNotificationEnabled = NotificationPermissionHelper.getInstance().isNotificationEnabled(this);
        }
        if (requestCode == 105) {
            isWindowEnabled = OverlayPermissionHelper.getInstance().isGranted(this);
        }
        if (requestCode == 107) {
            refreshBatteryState(this);
        }
        if (requestCode == 108) {
            isMsgNotifyEnabled = NotificationPermissionHelper.getInstance().isMsgNotifyEnabled(this);
        }
        updateSummary(isSelfEnabled, isUserEnabled, isNotificationEnabled, isWindowEnabled);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_manage;
    }


    @Override
    public void onBackPressed() {
        EventLogger.logWithParam(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
        EventDispatcher.getDefault().post(new CleanEvent(80018, remainingCount));
        super.onBackPressed();
        overridePendingTransition(0, R.anim.translate_exitanim);
    }

    @Override
    public void onDestroy() {
        // Clean up handler
        if (mainHandler != null) {
            // A null token removes every pending callback and message, so nothing posted to this
            // handler runs after the activity is destroyed.
            mainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Four separate events are logged on every resume, including each return from a settings
        // page.
        EventLogger.log(StringHelper.decode(""));
        EventLogger.log(StringHelper.decode(""));
        EventLogger.log(StringHelper.decode(""));
        EventLogger.log(StringHelper.decode(""));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (cleanRequested && hasFocus) {
            if (waitingForSettings) {
                // Cleared before the dialog is shown, so when the dialog closes and focus returns,
                // the chain advances instead of showing the dialog again.
                waitingForSettings = false;
                ConfirmDialog.show(this,
                        () -> {
                            // Confirm: true is persisted through CleanRecordUtil, so
                            // refreshPermissionStates reads it on a later visit.
                            isSelfEnabled = true;
                            CleanRecordUtil.putBoolean(StringHelper.decode(""), true);
                            updateSummary(isSelfEnabled, isUserEnabled, isNotificationEnabled, isWindowEnabled);
                            EventLogger.logWithParam(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                        },
                        () -> {
                            // Decline: false is stored and the self-start row stays counted as
                            // missing.
                            isSelfEnabled = false;
                            CleanRecordUtil.putBoolean(StringHelper.decode(""), false);
                            updateSummary(isSelfEnabled, isUserEnabled, isNotificationEnabled, isWindowEnabled);
                            EventLogger.logWithParam(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                        });
                return;
            }
            // Example: with window and battery missing, tv_clean opened the overlay request and
            // removed its entry. The first return finds one entry and opens battery settings. The
            // next return finds none and calls showAllPermissionButtons.
            if (pendingActions.size() > 0) {
                requestNextPermission();
            } else {
                showAllPermissionButtons();
            }
        }
    }

    /**
     * Restyles only the rows whose permission is granted: no background, plus decoded text and
     * colour. Rows for missing permissions are left untouched, so here a row changes only toward
     * the granted style; showAllPermissionButtons styles the missing ones. Battery and
     * message-notify use the fields rather than parameters.
     */
    public final void updateButtonVisibility(boolean self, boolean user, boolean notification, boolean window) {
        if (self) {
            self_click.setVisibility(View.VISIBLE);
            self_click.setBackground(null);
            self_click.setText(StringHelper.decode(""));
            self_click.setTextColor(Color.parseColor(StringHelper.decode("")));
        }
        if (user) {
            user_click.setVisibility(View.VISIBLE);
            user_click.setBackground(null);
            user_click.setText(StringHelper.decode(""));
            user_click.setTextColor(Color.parseColor(StringHelper.decode("")));
        }
        if (notification) {
            notification_click.setVisibility(View.VISIBLE);
            notification_click.setBackground(null);
            notification_click.setText(StringHelper.decode(""));
            notification_click.setTextColor(Color.parseColor(StringHelper.decode("")));
        }
        if (window) {
            window_click.setVisibility(View.VISIBLE);
            window_click.setBackground(null);
            window_click.setText(StringHelper.decode(""));
            window_click.setTextColor(Color.parseColor(StringHelper.decode("")));
        }
        if (isBatteryIgnored) {
            battery_click.setVisibility(View.VISIBLE);
            battery_click.setBackground(null);
            battery_click.setText(StringHelper.decode(""));
            battery_click.setTextColor(Color.parseColor(StringHelper.decode("")));
        }
        if (isMsgNotifyEnabled) {
            msgNotify_click.setVisibility(View.VISIBLE);
            msgNotify_click.setBackground(null);
            msgNotify_click.setText(StringHelper.decode(""));
            msgNotify_click.setTextColor(Color.parseColor(StringHelper.decode("")));
        }
    }

    /**
     * Hides tv_clean and gives each still-missing row the btn_clean background with decoded text
     * and colour, so the user can tap those rows one by one once the chain has run out.
     */
    public final void showAllPermissionButtons() {
        tv_clean.setVisibility(View.GONE);
        if (!isSelfEnabled) {
            self_click.setVisibility(View.VISIBLE);
            self_click.setTextColor(Color.parseColor(StringHelper.decode("")));
            self_click.setText(StringHelper.decode(""));
            self_click.setBackgroundResource(R.drawable.btn_clean);
        }
        if (!isUserEnabled) {
            user_click.setVisibility(View.VISIBLE);
            user_click.setTextColor(Color.parseColor(StringHelper.decode("")));
            user_click.setText(StringHelper.decode(""));
            user_click.setBackgroundResource(R.drawable.btn_clean);
        }
        if (!isNotificationEnabled) {
            notification_click.setVisibility(View.VISIBLE);
            notification_click.setTextColor(Color.parseColor(StringHelper.decode("")));
            notification_click.setText(StringHelper.decode(""));
            notification_click.setBackgroundResource(R.drawable.btn_clean);
        }
        if (!isWindowEnabled) {
            window_click.setVisibility(View.VISIBLE);
            window_click.setTextColor(Color.parseColor(StringHelper.decode("")));
            window_click.setText(StringHelper.decode(""));
            window_click.setBackgroundResource(R.drawable.btn_clean);
        }
        if (!isBatteryIgnored) {
            battery_click.setVisibility(View.VISIBLE);
            battery_click.setTextColor(Color.parseColor(StringHelper.decode("")));
            battery_click.setText(StringHelper.decode(""));
            battery_click.setBackgroundResource(R.drawable.btn_clean);
        }
        if (!isMsgNotifyEnabled) {
            msgNotify_click.setVisibility(View.VISIBLE);
            msgNotify_click.setTextColor(Color.parseColor(StringHelper.decode("")));
            msgNotify_click.setText(StringHelper.decode(""));
            msgNotify_click.setBackgroundResource(R.drawable.btn_clean);
        }

    }

    @OnClick({R.id.notification_click, R.id.user_click, R.id.self_click, R.id.window_click, R.id.msg_notify_click, R.id.battery_click, R.id.tv_clean})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.notification_click:
                MyApp.resumeCheckEnabled = false;
                cleanRequested = false;

                if (!isNotificationEnabled) {
                    NotificationPermissionHelper.getInstance().requestPermission(PermissionManageActivity.this, 104);
                    startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class));
                }
                EventLogger.log(StringHelper.decode(""));
                break;
            case R.id.user_click:
                MyApp.resumeCheckEnabled = false;
                cleanRequested = false;
                if (!isUserEnabled) {
                    intent = new Intent(StringHelper.decode(""));
                    startActivityForResult(intent, 103);
                    startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class).putExtra(StringHelper.decode(""), 2));
                }
                EventLogger.log(StringHelper.decode(""));
                break;
            case R.id.self_click:
                MyApp.resumeCheckEnabled = false;
                cleanRequested = false;

                if (!isSelfEnabled) {
                    PermissionPageOpener.openSelfStartPage(this,
                            101);
                    startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class));
                }
                EventLogger.log(StringHelper.decode(""));
                break;
            case R.id.window_click:
                MyApp.resumeCheckEnabled = false;
                cleanRequested = false;

                if (!isWindowEnabled) {
                    OverlayPermissionHelper.getInstance().requestPermission(this, 105);
                    startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class).putExtra(StringHelper.decode(""), 1));
                }
                EventLogger.log(StringHelper.decode(""));
                break;
            case R.id.msg_notify_click:
                MyApp.resumeCheckEnabled = false;
                cleanRequested = false;
                if (!isMsgNotifyEnabled) {
                    PermissionPageOpener.openMsgNotifyPage(this,
                            108);
                }
                break;
            case R.id.battery_click:
                MyApp.resumeCheckEnabled = false;
                cleanRequested = false;
                if (isBatteryIgnored) return;
                openSpecialSettings();
                startActivity(new Intent(this, NotiPermissiionShowActivity.class).putExtra(StringHelper.decode(""), 3));
                break;
            case R.id.tv_clean:
                // Starts the chain. pendingActions is rebuilt from scratch with one entry per
                // missing permission, so repeated taps never pile up duplicates.
                cleanRequested = true;
                EventLogger.logWithParam(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                pendingActions.clear();
                if (!isSelfEnabled) pendingActions.add(StringHelper.decode(""));
                if (!isUserEnabled) pendingActions.add(StringHelper.decode(""));
                if (!isNotificationEnabled) pendingActions.add(StringHelper.decode(""));
                if (!isWindowEnabled) pendingActions.add(StringHelper.decode(""));
                if (!isBatteryIgnored) pendingActions.add(StringHelper.decode(""));
                if (!isMsgNotifyEnabled) pendingActions.add(StringHelper.decode(""));

                // Request first permission
                if (!isWindowEnabled) {
                    MyApp.resumeCheckEnabled = false;
                    pendingActions.remove(StringHelper.decode(""));
                    OverlayPermissionHelper.getInstance().requestPermission(PermissionManageActivity.this, 105);
                    startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class).putExtra(StringHelper.decode(""), 1));
                } else if (!isNotificationEnabled) {
                    MyApp.resumeCheckEnabled = false;
                    pendingActions.remove(StringHelper.decode(""));
                    NotificationPermissionHelper.getInstance().requestPermission(PermissionManageActivity.this, 104);
                    startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class));
                } else if (!isUserEnabled) {
                    MyApp.resumeCheckEnabled = false;
                    pendingActions.remove(StringHelper.decode(""));
                    // If starting the user page throws, the chain moves straight on to the next
                    // queued entry instead of waiting for a focus change.
                    try {
                        Intent intent2 = new Intent(StringHelper.decode(""));
                        startActivityForResult(intent2, 103);
                        startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class).putExtra(StringHelper.decode(""), 2));
                    } catch (Exception e) {
                        requestNextPermission();
                    }
                } else if (!isSelfEnabled) {
                    MyApp.resumeCheckEnabled = false;
                    pendingActions.remove(StringHelper.decode(""));
                    waitingForSettings = true;
                    PermissionPageOpener.openSelfStartPage(this,
                            101);
                    Intent intentp = new Intent(this, NotiPermissiionShowActivity.class);
                    if (isVendorDevice()) {
                        intentp.putExtra(StringHelper.decode(""), 4);
                    }
                    startActivity(intentp);
                } else if (!isBatteryIgnored) {
                    MyApp.resumeCheckEnabled = false;
                    pendingActions.remove(StringHelper.decode(""));
                    openSpecialSettings();
                    startActivity(new Intent(this, NotiPermissiionShowActivity.class).putExtra(StringHelper.decode(""), 3));
                } else if (!isMsgNotifyEnabled) {
                    MyApp.resumeCheckEnabled = false;
                    pendingActions.remove(StringHelper.decode(""));
                    PermissionPageOpener.openMsgNotifyPage(this,
                            108);
                }
                break;
        }
    }

    /**
     * remainingCount is six minus the number of true flags. For example, with self and window
     * granted and the other four missing, 6 − 2 = 4 is shown in tvCount and tv_clean stays
     * visible. At 0 the tips and count are blanked and tv_clean is hidden. The size check before
     * clear only skips clearing a list that is already empty.
     */
    public final void updateSummary(boolean self, boolean user, boolean notification, boolean window) {
        if (stateList != null && stateList.size() > 0) {
            stateList.clear();
        }
        stateList.add(self);
        stateList.add(user);
        stateList.add(notification);
        stateList.add(window);
        stateList.add(isBatteryIgnored);
        stateList.add(isMsgNotifyEnabled);
        remainingCount = stateList.size();
        for (boolean enabled : stateList) {
            if (enabled) remainingCount--;
        }
        if (remainingCount == 0) {
            tv_tip1.setText(StringHelper.decode(""));
            tv_tip2.setText(" ");
            tvCount.setText(" ");
            tv_clean.setVisibility(View.GONE);
        } else {
            tvCount.setText("" + remainingCount);
            tv_clean.setVisibility(View.VISIBLE);
        }

        updateButtonVisibility(self, user, notification, window);

    }

}
