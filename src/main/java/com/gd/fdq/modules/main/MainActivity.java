/*
 * Runs the app's main tabbed screen, where a TabLayout and a ViewPager are kept in step by paired
 * listeners and some tabs open another screen instead of showing their page. onCreate resets
 * per-day preference counters, binds the views, picks the tab set by whether ads are enabled,
 * builds tabs and pages from the static title and icon arrays, then routes the launch intent.
 * Activity results, permission results and EventBus messages feed back into this flow by posting
 * event codes, showing coin dialogs or registering a one-shot wallpaper broadcast receiver. Back
 * presses go through a two-second double-press check, then a red packet dialog or a jump to the
 * launcher home screen.
 */
package com.gd.fdq.modules.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivel.active.ui.ActiveLuckyPhoneDrawActivity;
import com.gd.fdq.bean.CoinBean;
import com.gd.fdq.modules.main.adapter.FragmentAdapter;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.fragment.FdqFragment;
import com.gd.fdq.modules.main.fragment.GuideFragment;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.modules.mirror.MagnifyActivity;
import com.gd.fdq.modules.phoneBoost.NewBoostActivity;
import com.gd.fdq.modules.storage.ScanDetialJunkActivity;
import com.belvino.niuniu.clean.R;
import com.common.NetworkUtil;
import com.common.Analytics;
import com.common.DateUtil;
import com.common.RedPacketLimiter;
import com.common.ToastHelper;
import com.common.IntentExtrasHelper;
import com.common.QuitDialog;
import com.common.AppConfig2;
import com.common.PageRouter;
import com.common.WallpaperGuide;
import com.common.Logger;
import com.common.EventMessage;
import com.common.FeatureSwitch;
import com.common.PreferenceStore;
import com.common.CoinRewardInfo;
import com.common.CalendarReminder;
import com.common.RedPacketDialog;
import com.common.EventBusHelper;
import com.common.SwitchConfig;
import com.common.ActivityUtil;
import com.common.ConfigCallback;
import com.common.DebugLog;
import com.common.AdConfig;
import com.common.PermissionHelper;
import com.common.ConfigResult;
import com.common.FloatWindowChecker;
import com.common.CoinDialog;
import com.common.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mobi.android.RewardAd;
import mobi.androidx.support.ui.widget.WallPaperTipsPage;

import com.zyt.mediation.RewardAdLoadListener;
import com.zyt.mediation.RewardAdResponse;
import com.zyt.mediation.RewardAdShowListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MainActivity extends AbstractBaseActivity {
    public TabLayout tabLayout = null;
    public ViewPager viewPager = null;
    public TabLayout.OnTabSelectedListener tabSelectedListener = null;

    /**
     * Default titles; setupTabs replaces both arrays in onCreate before any tab is built, and
     * onPageSelected looks up titles by page index, so title order must match page order.
     */
    public static String[] tabTitles = {"首页", "抽手机"};

    /**
     * Must stay index-aligned with tabTitles, because addTabs reads tabIcons[i] for each title
     * index.
     */
    public static int[] tabIcons = {R.drawable.main_tab_fdq, R.drawable.lucky_draw_main_tab_icon};

    /**
     * Static, so it is shared by every instance: set true at the end of onCreate and false in
     * onDestroy.
     */
    public static boolean isRunning = false;

    public QuitDialog quitPopup;
    public String currentDate;

    public FragmentAdapter fragmentAdapter;
    public List<Fragment> fragments;

    public static final String[] cameraPermissions = {Manifest.permission.CAMERA};
    public static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public BroadcastReceiver wallpaperReceiver;

    /**
     * Read on each onResume by checkFullReward; while it is false, no config fetch or reward ad
     * happens.
     */
    public static boolean canShowFullReward = false;

    /**
     * addTabs runs before setupFragments so the tab listener binds to tabs that already exist, and
     * handleIntent runs last because it selects pages and tabs.
     */
    public final void init() {
        if (NetworkUtil.isConnected(this)) checkVersion(this);
        addTabs(tabTitles, tabIcons);
        setupFragments();
        handleIntent(getIntent());
    }

    public final void setupFragments() {
        fragments = new ArrayList<>(tabTitles.length);
        fragments.add(new NewMainFragment());
        // The page count is 3 in both cases, one page per tab; without ads a second FdqFragment
        // fills the extra page.
        if (AdConfig.isEnabled()) fragments.add(new GuideFragment());
        else fragments.add(new FdqFragment());
        fragments.add(new FdqFragment());
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);

        // Three pages are added and setupTabs yields three titles, so each page lines up with one
        // tab.
        viewPager.setAdapter(fragmentAdapter);
        // The two listeners mirror each other: a swipe selects the matching tab, and a tab tap
        // moves the pager.
        tabPageListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
        viewPager.addOnPageChangeListener(tabPageListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // With three pages the limit is 2, which keeps every page fragment alive while the others
        // are shown.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * 首页弹出金币dialog
     */
    final private static String POINT_TYPE = "10003";

    /**
     * Called when the magnifier screen returns (request 4098). Returns early when ads are disabled
     * or a coin dialog is already showing; otherwise fetches config "10003" and shows a coin
     * dialog with the coin value parsed from the response. A fetch failure is ignored.
     */
    public final void showGoldDialog() {

        DebugLog.log("showGoldDialog 1");
        if (!AdConfig.isEnabled()) {
            DebugLog.log("showGoldDialog 2");
            return;
        }
        if (CoinDialog.isShowing()) {
            DebugLog.log("showGoldDialog 3");
            return;
        }
        FeatureSwitch.fetchConfig(POINT_TYPE, new ConfigCallback() {
            @Override
            public void onFailure(int i, @NotNull String s) {
            }

            @Override
            public void onSuccess(@NotNull ConfigResult result) {
                CoinBean coinBean = new CoinBean(result.getData());
                CoinDialog.show(MainActivity.this, new CoinRewardInfo(coinBean.getCoin(), POINT_TYPE, 100), new CoinDialog.Callback() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }
        });

    }


    /**
     * Makes some tabs act as launchers: selecting one starts another screen and snaps the pager
     * back to the last page that was kept.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Last page index that stayed selected; it starts at 0, so a launcher tab hit first
        // returns to the first page.
        public int selectedPosition = 0;

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Example with ads enabled, titles {"首页","抽手机","放大镜"}: swiping to page 1 yields "抽手机",
            // which opens the lucky draw screen and returns the pager to selectedPosition 0.
            String name = getTabTitles()[i];
            DebugLog.logTag("onNewIntent", name + "");
            if ("主页".equals(name)) {
                selectedPosition = i;
            } else if ("抽手机".equals(name)) {
                ActiveLuckyPhoneDrawActivity.launch(MainActivity.this, "main_tab");
                // Setting the item here fires onPageSelected again for selectedPosition; that
                // title falls through to the final branch and is simply stored again.
                getViewPager(MainActivity.this).setCurrentItem(selectedPosition);
            } else if ("天气".equals(name)) {
                IntentExtrasHelper.openWeather();
                getViewPager(MainActivity.this).setCurrentItem(selectedPosition);
            } else if ("放大镜".equals(name)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without the camera permission a request is made with code 321; on a grant,
                    // onRequestPermissionsResult posts event 80034 instead of opening the
                    // magnifier here.
                    if (ContextCompat.checkSelfPermission(MainActivity.this, getCameraPermissions()[0]) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{getCameraPermissions()[0]},
                                321);
                    } else {
                        // Request code 4098 makes onActivityResult show the coin dialog when the
                        // magnifier closes.
                        startActivityForResult(new Intent(MainActivity.this, MagnifyActivity.class).putExtra("from", "home"), 4098);
                    }
                } else {
                    // Below Android M permissions are granted at install, so the magnifier opens
                    // directly.
                    startActivityForResult(new Intent(MainActivity.this, MagnifyActivity.class).putExtra("from", "home"), 4098);
                }
                getViewPager(MainActivity.this).setCurrentItem(selectedPosition);
            } else {
                selectedPosition = i;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    /**
     * Assigned in setupFragments and kept as a field so onDestroy can remove that same listener
     * instance.
     */
    public ViewPager.OnPageChangeListener tabPageListener = null;

    /**
     * Must run before setupTabs and init, which dereference both views.
     */
    public final void bindViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    /**
     * Set while handling request 9562: true when a denied permission will show no further
     * rationale, which sends the user to the settings screen with request code 1000.
     */
    public boolean permissionDenied;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.log("首页结果回调 onActivityResult resultCode = " + resultCode);
        // Request 1000 is the settings screen opened from onRequestPermissionsResult; the result
        // code is ignored and storage permissions are checked again instead.
        if (requestCode == 1000) {
            if (PermissionHelper.hasPermissions(this, storagePermissions)) {
                EventBusHelper.getInstance().post(new EventMessage(80015));
                registerWallpaperReceiver();
            }
        } else if (requestCode == 4097) {
            DebugLog.log("发起壁纸结果回调 onActivityResult resultCode = " + resultCode);
            boolean flag = (resultCode == RESULT_OK);
            WallpaperGuide.INSTANCE.onGuideResult(getApplicationContext(), flag);
            EventBusHelper.getInstance().post(new EventMessage<>(80030));
        } else if (requestCode == 4098) {
            showGoldDialog();
        } else if (requestCode == 4099) {
            if (FloatWindowChecker.getInstance().hasPermission(this)) {
                EventBusHelper.getInstance().post(new EventMessage(80032));
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Kept so onResume can detect a change of day and recreate the screen.
        currentDate = DateUtil.getToday();
        Analytics.logEvent("page_show", Pair.create("start_page_show", "冷启动"));

        Logger.INSTANCE.trace(this, "MainActivity onCreate start");
        DebugLog.log("==splash== -------》MainActivity onCreate");
        // Paired with the unregister in onDestroy; onMessageEvent receives the events.
        EventBusHelper.getInstance().register(this);
        String todayDate = PreferenceStore.getString("TodayDate");
        if (TextUtils.isEmpty(todayDate) || !DateUtil.isToday(todayDate)) {
            // 如果当前日期和上次登录的日期不一样,清除日期相关的存储数据
            PreferenceStore.putInt("WatchAdTimes", 0);
            PreferenceStore.putString("TodayDate", DateUtil.getToday());
            PreferenceStore.putBoolean("TASK_REWARD_LUCKY_ROTATE", false);
        }
        // Order matters: views are bound, setupTabs picks the arrays, then init builds tabs and
        // pages from them.
        bindViews();
        setupTabs();
        init();
        // When no wallpaper guide is shown, 80030 is posted sticky so subscribers that register
        // later still get it; the guide path posts the same code from onActivityResult, so 80030
        // arrives either way.
        if (!registerWallpaperReceiver()) {
            EventBusHelper.getInstance().postSticky(new EventMessage<Object>(80030));
        }
        DebugLog.log("initApp7");

        isRunning = true;
        Logger.INSTANCE.trace(this, "MainActivity onCreate end");
    }

    /**
     * Returns true at once if a receiver is still pending. Otherwise asks WallpaperGuide to show
     * its guide with request code 4097 and registers a receiver only when it did, returning
     * whether the guide was opened. Called from onCreate, onResume and after storage permission
     * grants.
     */
    public final boolean registerWallpaperReceiver() {
        if (wallpaperReceiver != null) {
            return true;
        }
        boolean isOpen = WallpaperGuide.INSTANCE.showGuideIfNeeded(this, 4097);
        if (isOpen) {
            //收到 壁纸服务的启动广播则显示
            try {
                wallpaperReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, final Intent intent) {
                        // The receiver removes itself and clears the field on its first broadcast,
                        // so it fires once and a later call can register a new one; onDestroy then
                        // has nothing left to unregister.
                        unregisterReceiver(this);
                        wallpaperReceiver = null;
                        DebugLog.log("收到 壁纸服务的启动广播");
                        // onReceive runs on the main thread here, so this handler posts to the
                        // main looper; the tips page appears 1000 ms after the broadcast.
                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WallPaperTipsPage.〇O8.〇Ooo(MainActivity.this);
                            }
                        }, 1000);
                    }
                };
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("trigger_show_open_tips");
                registerReceiver(wallpaperReceiver, intentFilter);
            } catch (Exception e) {

            }
        }

        return isOpen;
    }


    @Override
    public void onDestroy() {
        DebugLog.log("==splash== -------》MainActivity onDestory");
        isRunning = false;
        try {
            // The isRegistered check keeps unregister from being called for a subscriber that is
            // not registered.
            if (EventBusHelper.getInstance().isRegistered(this)) EventBusHelper.getInstance().unregister(this);
            if (tabLayout != null) {
                viewPager.removeOnPageChangeListener(tabPageListener);
                viewPager.removeOnPageChangeListener(pageChangeListener);
                tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            }

            isRunning = false;
            // Only a receiver still waiting for its broadcast is unregistered; after it fires the
            // field is null.
            if (wallpaperReceiver != null) {
                unregisterReceiver(wallpaperReceiver);
            }
        } catch (Exception e) {
            // Exceptions are only printed, so super.onDestroy still runs.
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * EventBus delivers on the main thread: 80023 moves to the third page and 80027 sends the
     * whole task to the background without finishing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        if (eventMessage.getCode() == 80023) {
            setCurrentPage(2);
        } else if (eventMessage.getCode() == 80027) {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        DebugLog.logTag("onNewIntent1", "onNewIntent");
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // Either the "phone_activity" flag or from equal to "lock_screen_activity" sends the pager
        // to page 2.
        boolean isPhoneActivity = intent.getBooleanExtra("phone_activity", false);
        boolean isFromLockActivity = false;
        // The new intent is checked here, because getIntent() still returns the previous intent
        // until setIntent is called further down.
        if (intent.getExtras() != null && intent.getExtras().containsKey("from")) {
            String from = intent.getExtras().getString("from");
            if (!TextUtils.isEmpty(from) && "lock_screen_activity".equals(from)) {
                isFromLockActivity = true;
            }
        }
        if (isPhoneActivity || isFromLockActivity) {
            // This goes through pageChangeListener: with ads enabled page 2 is "放大镜" and opens the
            // magnifier, without ads it is "天气" and opens weather; both then snap back to
            // selectedPosition.
            getViewPager(MainActivity.this).setCurrentItem(2);
        }


        // A "language" intent restarts the screen by starting the same intent and finishing this
        // instance, skipping setIntent and handleIntent.
        if (intent.getBooleanExtra("language", false)) {
            startActivity(intent);
            finish();
            return;
        }
        // Later getIntent calls now return this intent.
        setIntent(intent);
        handleIntent(intent);

        // "MainType" is a one-shot tab request: a nonzero index selects that tab and is then
        // reset. Because 0 means no request, it cannot select the first tab.
        if (PreferenceStore.getInt("MainType", 0) != 0) {
            int pos = PreferenceStore.getInt("MainType", 0);
            tabLayout.getTabAt(pos).select();
            PreferenceStore.putInt("MainType", 0);//使用完毕复位
        }

    }

    public boolean locationGranted = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 9562) {
            permissionDenied = false;
            // PERMISSION_DENIED is -1. A denied fine-location entry is skipped without changing
            // locationGranted; any other denial clears it, may set permissionDenied, and stops the
            // loop; each granted entry sets it true. Example: {FINE_LOCATION, STORAGE} with {-1,
            // 0} gives locationGranted true.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == -1) {
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        continue;
                    }
                    locationGranted = false;
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        permissionDenied = true;
                    }
                    break;
                }
                locationGranted = true;
            }
            if (permissionDenied) {
                PermissionHelper.openSettings(this, 1000);
            }
            if (locationGranted) {
                EventBusHelper.getInstance().post(new EventMessage(80015));
                registerWallpaperReceiver();
            } else {
                if (!permissionDenied) {
                    // The toast appears only when the user is not being sent to settings.
                    ToastHelper.show("授权失败");
                }
            }
        } else if (requestCode == 0) {
            // Request 0 comes from requestCalendarPermission(0) in the quit dialog; only a
            // WRITE_CALENDAR grant adds the reminder, from 19:00 to 20:00 today.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (permission.equals(Manifest.permission.WRITE_CALENDAR) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    CalendarReminder.addEvent(AppConfig2.getAppContext(), "牛牛清理签到提醒", "每日签到领领金币，天天参与赚零花", getTodayMillisAt(19), getTodayMillisAt(20), 0);
                }
            }

        } else if (requestCode == 321 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//摄像头权限
            // 321 is the camera request made from onPageSelected.
            EventBusHelper.getInstance().post(new EventMessage(80034));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("==splash== -------》MainActivity onRemuse");
        // Retried on every resume; while no receiver is pending, WallpaperGuide decides again
        // whether to show its guide.
        registerWallpaperReceiver();
        Logger.INSTANCE.traceResume(this, "MainActivity onResume");
        // On a new day the screen is recreated, so onCreate runs again and resets the daily
        // preference values.
        if (!TextUtils.equals(currentDate, DateUtil.getToday())) {
            currentDate = DateUtil.getToday();
            recreate();
            if (fragmentAdapter != null) {
                fragmentAdapter.notifyDataSetChanged();
            }

        }
        checkFullReward();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.INSTANCE.trace(this, "MainActivity onStart");
    }

    /**
     * Reached on a confirmed second back press. Falls back to the home screen when ads are off,
     * config "10005" is missing or empty, or RedPacketLimiter.canShow(1) is false; otherwise the
     * dialog's open action routes with 1 and its close action goes home.
     */
    public final void showRedPacketWindow() {
        SwitchConfig redPacket = FeatureSwitch.getConfig("10005");
        if (!AdConfig.isEnabled() || redPacket == null || FeatureSwitch.isEmpty(redPacket.getValue())) {
            navigateHome();
            return;
        }
        boolean canShowPhysicalRedpacket = RedPacketLimiter.canShow(1);
        if (canShowPhysicalRedpacket) {
            //弹窗
            RedPacketDialog.show(this, new RedPacketDialog.Listener() {
                @Override
                public void onOpen() {
                    PageRouter.openFromRedPacket(MainActivity.this, 1);
                }

                @Override
                public void onClose() {
                    goHome(MainActivity.this);
                }
            });

            Analytics.logEvent("window_show", Pair.create("physical_cash_window", "退出现金红包前弹窗"));
        } else {
            navigateHome();
        }
    }

    /**
     * ActivityUtil.interceptExit can take over the exit; otherwise the launcher home screen is
     * started and this activity stays in its task unfinished.
     */
    public final void navigateHome() {
        if (ActivityUtil.interceptExit(this)) {
            return;
        }
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    /**
     * Fetches config "10009" and on success loads and shows the reward ad; a failure is only
     * logged.
     */
    public final void checkFullReward() {
        if (!canShowFullReward) {
            return;
        }
        FeatureSwitch.fetchConfig("10009", new ConfigCallback() {
            @Override
            public void onFailure(int i, @NotNull String s) {
                DebugLog.log("checkCanShowFullReward code = " + i + ",msg = " + s);
            }

            @Override
            public void onSuccess(@NotNull ConfigResult result) {
                DebugLog.log("checkCanShowFullReward result = " + result.getData());
                loadRewardAd(result);
            }
        });
    }

    /**
     * The ad is shown as soon as it loads, and its finish callback opens a coin dialog built from
     * the config data whatever the boolean argument is. Load errors are ignored.
     */
    public final void loadRewardAd(final ConfigResult result) {
        RewardAd.loadAd(AdConfig.AdSlot.FULL_REWARD, new RewardAdLoadListener() {
            @Override
            public void onLoaded(String s, RewardAdResponse rewardAdResponse) {
                rewardAdResponse.showAd(new RewardAdShowListener() {
                    @Override
                    public void onADShow(String s) {
                        ToastUtil.show("观看完视频即可领取大额奖励哦~");
                    }

                    @Override
                    public void onADFinish(String s, boolean b) {
                        CoinDialog.show(MainActivity.this, new CoinRewardInfo(result.getData(), true, 100), new CoinDialog.Callback() {
                            @Override
                            public void onDismiss() {

                            }
                        });
                    }

                    @Override
                    public void onADClick(String s) {

                    }
                });
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    /**
     * Both branches yield three tabs: ads off gives home, magnifier and weather; ads on gives
     * home, lucky draw and magnifier. The one-title check hides the tab bar only if the arrays
     * shrink to a single entry.
     */
    public final void setupTabs() {
        if (!AdConfig.isEnabled()) {
            tabTitles = new String[]{"首页", "放大镜", "天气"};
            tabIcons = new int[]{R.drawable.main_tab_clean, R.drawable.main_tab_fdq, R.drawable.main_tab_weather};
        } else {
            tabTitles = new String[]{"首页", "抽手机", "放大镜"};
            tabIcons = new int[]{R.drawable.main_tab_clean, R.drawable.lucky_draw_main_tab_icon, R.drawable.main_tab_fdq};
        }

        if (tabTitles.length == 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Confirm dismisses the dialog and routes with 2; the reminder button asks for calendar access
     * with request code 0, which onRequestPermissionsResult turns into a calendar event.
     */
    public void showQuitDialog() {
        quitPopup = new QuitDialog(this, new QuitDialog.Listener() {
            @Override
            public void onConfirm() {
                quitPopup.dismiss();
                PageRouter.openFromQuitDialog(MainActivity.this, 2);
            }

            @Override
            public void onCancel() {
                Analytics.logClick("qdtcgb_clicked");
                quitPopup.dismiss();
            }

            @Override
            public void onRemindClicked(boolean isChecked) {
                requestCalendarPermission(0);
                Analytics.logClick("qdtxrlan_clicked");
            }
        });
        quitPopup.show();

    }

    /**
     * Goes through pageChangeListener, so a launcher page opens its screen and snaps back.
     */
    public void setCurrentPage(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * Only logs; init calls it when the network is connected.
     */
    public static void checkVersion(Context context) {
        DebugLog.log("======检查版本...");

    }

    /**
     * All-or-nothing check: the first missing permission returns false; an empty argument list
     * returns true.
     */
    public boolean checkPermissionsGranted(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * When both calendar permissions are already held, the reminder is added at once; otherwise
     * the grant is handled in onRequestPermissionsResult, which adds it only for request code 0.
     */
    public void requestCalendarPermission(int requestCodeRead) {
        if (!checkPermissionsGranted(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, requestCodeRead);
        } else {
            CalendarReminder.addEvent(AppConfig2.getAppContext(), "牛牛清理签到提醒", "每日签到领领金币，天天参与赚零花", getTodayMillisAt(19), getTodayMillisAt(20), 0);
        }

    }

    //根据小时数获取当天对应时刻的时间戳
    public final Long getTodayMillisAt(int hour) {
        // Uses the default time zone; adding zero days keeps the date at today. Example: hour 19
        // gives today's 19:00:00.000 local time in milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }


    /**
     * Static accessors let the anonymous listeners reach instance and static state.
     */
    public static String[] getTabTitles() {
        return tabTitles;
    }

    public static ViewPager getViewPager(MainActivity mainActivity) {
        return mainActivity.viewPager;
    }

    public static String[] getCameraPermissions() {
        return cameraPermissions;
    }

    public static QuitDialog getQuitPopup(MainActivity mainActivity) {
        return mainActivity.quitPopup;
    }

    /**
     * Starting at 0 makes the first press look more than 2000 ms after the last, so it shows the
     * toast.
     */
    public long lastBackTime = 0;

    public void handleBackPress() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at t then another at t+1500 opens the red packet flow; one at t+2500
        // shows the toast again and restarts the window.
        if (currentTime - lastBackTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackTime = currentTime;
        } else {
            showRedPacketWindow();
        }
    }

    public static void goHome(final MainActivity mainActivity) {
        mainActivity.navigateHome();
    }

    public static void loadRewardAdFor(MainActivity mainActivity, ConfigResult result) {
        mainActivity.loadRewardAd(result);
    }

    /**
     * Each tab gets an inflated view with its title and icon; only the first is added selected.
     */
    public final void addTabs(String[] tabTitles, int[] tabIcons) {
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = getLayoutInflater().inflate(R.layout.main_tab_item, null);
            tab.setCustomView(view);
            TextView textView = (TextView) view.findViewById(R.id.tv_des);
            textView.setText(tabTitles[i]);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_top);
            imageView.setImageResource(tabIcons[i]);
            if (i == 0) {
                tabLayout.addTab(tab, true);
            } else
                tabLayout.addTab(tab, false);
        }
    }

    /**
     * "act_fuli" moves to the first page and "home" only reports analytics. Otherwise action 4097
     * opens the junk scan and returns, skipping the other extras; "floatBall" opens the boost
     * screen; "jumpActive" selects the third tab, which goes through the page listeners.
     */
    public final void handleIntent(Intent intent) {
        String type = intent.getStringExtra("NotificationBar");
        if ("act_fuli".equals(type)) {
            viewPager.setCurrentItem(0);
        } else if ("home".equals(type)) {
            Analytics.report("real_active", null, null, null);
            Analytics.logClick("LongNoticeHomeCli");
        } else {

            if (intent.getIntExtra("action", 0) == 4097) {
                //清理
                startActivity(new Intent(MainActivity.this, ScanDetialJunkActivity.class));
                return;
            }

            if (intent.getBooleanExtra("floatBall", false)) { //悬浮球
                Analytics.report("real_active", null, null, null);
                startActivity(new Intent(this, NewBoostActivity.class));
            }

            if (intent.getBooleanExtra("jumpActive", false)) { //活动
                TabLayout.Tab tab = tabLayout.getTabAt(2);
                tab.select();
            }
        }

    }
}
