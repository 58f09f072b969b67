/*
 * Runs the app's main tabbed screen. A TabLayout and a ViewPager are linked both ways. setupTabs
 * picks the tab titles and icons, and setupViewPager builds the pages, both branching on
 * AppStrings.isInShopReview, so the two lists have the same length. onCreate calls findViews,
 * setupTabs and initAll in that order, because each step reads fields the step before it fills.
 * Some tab selections launch another screen and snap the pager back to the previous page.
 * Permission results, activity results and event-bus messages drive wallpaper receiver
 * registration, calendar reminders, reward dialogs and rate-limited reward ads, with counters and
 * timestamps kept in PrefsHelper.
 */
package com.gd.nnclean.modules.main;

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

import com.obrozo.active.ui.ActiveLuckyPhoneDrawActivity;
import com.gd.nnclean.bean.CoinBean;
import com.gd.nnclean.modules.main.adapter.FragmentAdapter;
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.gd.nnclean.modules.main.fragment.GuideFragment;
import com.gd.nnclean.modules.main.fragment.GuideFragment2;
import com.gd.nnclean.modules.main.fragment.NewMainFragment;
import com.gd.nnclean.modules.mirror.MagnifyActivity;
import com.gd.nnclean.modules.phoneBoost.NewBoostActivity;
import com.gd.nnclean.modules.storage.ScanDetialJunkActivity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.ActivityChecker;
import com.bridge.PageNavigator;
import com.ads.mediation.bridge.ActivityProvider;
import com.ads.mediation.bridge.AdLoadListener;
import com.ads.mediation.bridge.AdManager;
import com.ads.mediation.bridge.AppBootstrap;
import com.ads.mediation.bridge.AppInfo;
import com.ads.mediation.bridge.AppStrings;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.CalendarReminder;
import com.ads.mediation.bridge.CheckInStore;
import com.bridge.AppEventBus;
import com.ads.mediation.bridge.EventData;
import com.ads.mediation.bridge.EventMessage2;
import com.ads.mediation.bridge.FirstLaunchChecker;
import com.ads.mediation.bridge.ItemConfig;
import com.ads.mediation.bridge.Logger3;
import com.ads.mediation.bridge.NativeAdFacade;
import com.ads.mediation.bridge.OverlayPermissionHelper;
import com.ads.mediation.bridge.PermissionChecker2;
import com.ads.mediation.bridge.PopupDialog;
import com.ads.mediation.bridge.PrefsHelper;
import com.ads.mediation.bridge.RewardDialog;
import com.ads.mediation.bridge.RewardDialogs;
import com.ads.mediation.bridge.ServiceManager;
import com.bridge.StringDecoder;
import com.ads.mediation.bridge.TaskConfig;
import com.ads.mediation.bridge.ToastHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.zyt.mediation.RewardAdLoadListener;
import com.zyt.mediation.RewardAdResponse;
import com.zyt.mediation.RewardAdShowListener;

import mobi.android.RewardAd;
import mobi.androidx.support.ui.widget.WallPaperTipsPage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * The static fields tabTitles, tabIcons, isAlive and rewardPending are shared by every instance
 * and survive recreate(). setupTabs reassigns the arrays on each onCreate.
 */
public class MainActivity extends AbstractBaseActivity {

    public static final String TAB_EXTRA_KEY = StringDecoder.decode("");
    public static final String SELECT_TAB_EXTRA = StringDecoder.decode("");
    public TabLayout tabLayout = null;
    public ViewPager viewPager = null;
    public ViewPager.OnPageChangeListener pageChangeListener=null;
    public TabLayout.OnTabSelectedListener tabSelectedListener=null;
    public FragmentAdapter fragmentAdapter;
    public List<Fragment> fragments;
    /**
     * Replaced by setupTabs before addTabs reads it. pageSelectListener indexes it by pager
     * position, so it needs one entry per page.
     */
    public static String[] tabTitles = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Paired with tabTitles by index. addTabs reads tabIcons[i] for every title, so a shorter icon
     * array throws ArrayIndexOutOfBoundsException.
     */
    public static int[] tabIcons = new int[]{R.drawable.main_tab_fdq,R.drawable.lucky_draw_main_tab_icon};
    /**
     * True from the end of onCreate until onDestroy starts.
     */
    public static boolean isAlive = false;
    public ViewPager.OnPageChangeListener pageSelectListener = new ViewPager.OnPageChangeListener() {
        // Holds the last page the user actually stayed on. It is restored when the selected tab
        // only launches another screen.
        public int lastPosition = 0;
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // position comes from the pager, so tabTitles and fragments must stay in step; both
            // hold 3 entries, or 5 in review mode.
            final String select = getTabTitles()[position];
            Logger3.logEvent(StringDecoder.decode(""), ""+select);

            if (StringDecoder.decode("").equals(select)) {
            }
            else if (StringDecoder.decode("").equals(select)){
                ActiveLuckyPhoneDrawActivity.start(MainActivity.this,StringDecoder.decode(""));
                getViewPager(MainActivity.this).setCurrentItem(lastPosition);
                return;

            }else if (StringDecoder.decode("").equals(select)){
                AppBootstrap.openDefaultActivity();
                getViewPager(MainActivity.this).setCurrentItem(lastPosition);
                return;

            }else if (StringDecoder.decode("").equals(select)){

                // On API 23 and later the permission is checked at runtime. Below that it is
                // granted at install, so MagnifyActivity is started directly.
                if (  Build.VERSION.SDK_INT >= 23){//6.0权限适配
                    if (ContextCompat.checkSelfPermission(MainActivity.this, getRequiredPermissions()[0]) != 0) {
                        // Request code 321 is handled in onRequestPermissionsResult. A grant there
                        // only posts event 80034; it does not start MagnifyActivity itself.
                        ActivityCompat.requestPermissions(MainActivity.this, new String[] {getRequiredPermissions()[0] }, 321);

                    } else {

                        // Request code 4098 brings control back to onActivityResult, which then
                        // calls rewardCoins.
                        startActivityForResult(new Intent(MainActivity.this, MagnifyActivity.class).putExtra(
                                StringDecoder.decode(""), StringDecoder.decode("")), 4098);
                    }
                }else{
                    startActivityForResult(new Intent(MainActivity.this, MagnifyActivity.class).putExtra(
                            StringDecoder.decode(""), StringDecoder.decode("")), 4098);
                }
                getViewPager(MainActivity.this).setCurrentItem(lastPosition);
                return;

            }else if (StringDecoder.decode("").equals(select)
                    ||StringDecoder.decode("").equals(select)) {
                AppBootstrap.openCalendarActivity();
                getViewPager(MainActivity.this).setCurrentItem(lastPosition);
                return;

            }
            lastPosition=position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Time in milliseconds of the last back press that showed the toast. handleBackPress compares
     * it against a 2000 ms window.
     */
    public long lastBackPressTime = 0;
    /**
     * Written only for request code 9562. It keeps its old value when grantResults is empty.
     */
    public boolean permissionsGranted = true;//是否拥有所有权限
    /**
     * pageSelectListener uses only index 0, as the gate before opening MagnifyActivity.
     */
    public static final String[] requiredPermissions = new String[] {StringDecoder.decode("")};

    public static String[] getRequiredPermissions() {
        return requiredPermissions;
    }

    /**
     * Checked again when the app-settings screen returns with request code 1000.
     */
    public static String[] storagePermissions = new String[] {
            StringDecoder.decode(""),
            StringDecoder.decode("")};

    /**
     * Set outside this class. checkPendingReward consumes it on resume.
     */
    public static boolean rewardPending = false;
    public PopupDialog popupDialog;
    /**
     * Once set it is never cleared in this class. A later denial for 9562 therefore opens app
     * settings again and no toast is shown.
     */
    public boolean permissionPermanentlyDenied;
    public BroadcastReceiver wallpaperReceiver;
    /**
     * Compared with AppInfo.getVersion() in onResume; a mismatch triggers recreate().
     */
    public String cachedAppVersion;

    /**
     * These static accessors let the anonymous listeners reach instance state through an explicit
     * MainActivity reference.
     */
    public static ViewPager getViewPager(MainActivity mainActivity) {
        return  mainActivity.viewPager;
    }

    public static String [] getTabTitles() {
        return tabTitles;
    }

    public static void startHomeScreenFrom(MainActivity mainActivity) {
       mainActivity.startHomeScreen();
    }

    public static PopupDialog getDialog(MainActivity mainActivity) {
        return mainActivity.popupDialog;
    }

    /**
     * 初始化数据和事件监听
     */
    public final void initAll() {

        // logContext runs only when FirstLaunchChecker reports a first launch.
        if  ( FirstLaunchChecker.isFirstLaunch(this)) {
            logContext((Context) this);
        }
        // Reads the static arrays that setupTabs assigned just before.
        addTabs(tabTitles, tabIcons);
        setupViewPager();
        Intent intent = getIntent();
        // Must run last, because handleIntent calls viewPager.setCurrentItem and
        // tabLayout.getTabAt(2). Both need the adapter and the tabs to exist.
        handleIntent(intent);
    }

    /**
     * 设置ViewPager
     */
    public final void setupViewPager() {
        fragments = new ArrayList<>(tabTitles.length);

        if(AppStrings.isInShopReview()){
            // Builds a content page from a fixed scene id. Its fragment becomes page index 2,
            // which matches main_tab_video at index 2 of the review-mode icons in setupTabs.
            KsScene scene = new KsScene.Builder(5789000017L).build();
            KsContentPage mFeedsPage = KsAdSDK.getLoadManager().loadContentPage(scene);
            Fragment tiktokFragment = mFeedsPage.getFragment();
            fragments.add(new NewMainFragment());
            fragments.add(new GuideFragment());
            fragments.add(tiktokFragment);
            // Pages 3 and 4 both use GuideFragment2, so the five fragments line up with the five
            // review-mode titles.
            fragments.add(new GuideFragment2());
            fragments.add(new GuideFragment2());
        }else{
            // Three pages, matching the three non-review titles.
            fragments.add(new NewMainFragment());
            fragments.add(new GuideFragment());
            fragments.add(new GuideFragment2());
        }
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // The first listener moves the tab indicator when the user swipes. The second moves the
        // pager when a tab is tapped. Both are kept in fields so onDestroy can remove them.
        pageChangeListener=new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        tabSelectedListener=new TabLayout.ViewPagerOnTabSelectedListener(viewPager);

        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageSelectListener);
        // Keeps every page alive. With 5 pages the limit is 4, and with 3 pages it is 2.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);


        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Shows a coin dialog only in review mode and only when no RewardDialog is already showing.
     * The coin amount arrives asynchronously through the registered callback.
     */
    public final void rewardCoins() {
        Logger3.log(new Object[]{StringDecoder.decode("")});

        if(!AppStrings.isInShopReview()){
            Logger3.log(new Object[]{StringDecoder.decode("")});
            return;
        }
        if(RewardDialog.isShown()){
            Logger3.log(new Object[]{StringDecoder.decode("")});
            return;
        }
        NativeAdFacade.registerCallback(StringDecoder.decode(""), new AdLoadListener() {

            @Override
            public void onAdLoaded(@NotNull EventData eventData) {
                // The coin amount is parsed from the event payload and passed to ItemConfig along
                // with a constant 100.
                CoinBean coinData = new CoinBean(eventData.getData());
                int rightAmount = coinData.getCoin();

                final RewardDialog.RewardCallback rewardCallbackInfo = new RewardDialog.RewardCallback() {
                    @Override
                    public void onFinish() {

                    }
                };

                RewardDialog.show(MainActivity.this,
                        new ItemConfig(rightAmount, StringDecoder.decode(""), 100),
                        rewardCallbackInfo);
            }

            @Override
            public void onAdError(int i, @NotNull String s) {

            }
        });

    }

    /**
     * 设置控件
     */
    public final void findViews() {

        // Must run before setupTabs, which may hide tabLayout, and before setupViewPager, which
        // wires both views.
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger3.log(new Object[]{StringDecoder.decode("") + resultCode});
        // Request codes used here: 1000 comes back from openAppSettings, 4097 from
        // requestWallpaper, and 4098 from the MagnifyActivity launch.
        if (requestCode == 1000) {
            if (PermissionChecker2.hasPermissions(this, storagePermissions)) {
                AppEventBus.getDefault().post(new EventMessage2(80015));
                registerWallpaperReceiver();
            }
        } else if (requestCode == 4097){
            Logger3.log(new Object[]{StringDecoder.decode("") + resultCode});

            // -1 is Activity.RESULT_OK, so the wallpaper flag is enabled only on an OK result.
            // Event 80030 is posted either way.
            ServiceManager.Wallpaper.setWallpaperEnabled(getApplicationContext(), (resultCode == -1));
            AppEventBus.getDefault().post(new EventMessage2(80030));

        }else if (requestCode == 4098) {
            rewardCoins();
        }else if (requestCode == 4099) {
            // Event 80032 is posted only when OverlayPermissionHelper reports the grant.
            if(OverlayPermissionHelper.getInstance().isGranted(this)) {
                AppEventBus.getDefault().post(new EventMessage2(80032));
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
        cachedAppVersion = AppInfo.getVersion();
        Analytics.track(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        // Called twice in onCreate, each time with its own string key.
        AdManager.INSTANCE.show(MainActivity.this, StringDecoder.decode(""));

        Logger3.log(StringDecoder.decode(""));

        AppEventBus.getDefault().register (this);

        String appVer = PrefsHelper.getString(StringDecoder.decode(""));
        // When the stored version is empty or fails isValidVersion, an int is reset to 0, the
        // current version is stored and a flag is set to false.
        if(TextUtils.isEmpty(appVer)|| !AppInfo.isValidVersion(appVer)){
            PrefsHelper.put(StringDecoder.decode(""), 0);
            PrefsHelper.put(StringDecoder.decode(""), AppInfo.getVersion());
            PrefsHelper.put(StringDecoder.decode(""), false);
        }

        findViews();

        setupTabs();

        initAll();

        // When requestWallpaper returns false, 80030 is posted as a sticky event, so subscribers
        // that register later still receive it.
        if (!registerWallpaperReceiver()) {
            AppEventBus.getDefault().postSticky(new EventMessage2<>(80030));

        }

        Logger3.log(StringDecoder.decode(""));

        isAlive = true;

        AdManager.INSTANCE.show(MainActivity.this, StringDecoder.decode(""));
    }

    @Override
    public void onDestroy() {
        Logger3.log(StringDecoder.decode(""));
        // Cleared first, so isAlive is already false while teardown runs.
        isAlive = false;

        // The try block makes sure super.onDestroy always runs, even if unregistering throws.
        try{
            if(AppEventBus.getDefault().isRegistered(this)) {
                AppEventBus.getDefault().unregister (this);
            }
            // The null check covers the case where findViews never ran; viewPager is assumed to be
            // set along with tabLayout.
            if(tabLayout!=null){
                viewPager.removeOnPageChangeListener(pageChangeListener);
                viewPager.removeOnPageChangeListener(pageSelectListener);
                tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            }

            isAlive = false;
            if (wallpaperReceiver != null) {
                // The receiver unregisters itself in onReceive, so this call can throw
                // IllegalArgumentException. The catch absorbs it.
                unregisterReceiver(wallpaperReceiver);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        super.onDestroy();
    }


    /**
     * Delivered on the main thread. 80023 jumps to page 2, and 80027 sends the whole task to the
     * background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage2 message){
        if (message.getCode()== 80023){
            selectPage(2);
        }else        if (message.getCode()== 80027){

            moveTaskToBack(true);
        }
    }

    @Override
    public void onNewIntent(Intent intent){

        Logger3.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));

        super.onNewIntent(intent);

        if(intent==null){
            return ;
        }

        boolean fromNotify = intent.getBooleanExtra(StringDecoder.decode(""), false);
        boolean frommyContent=false;
        // Reads getIntent(), which still holds the previous intent; setIntent only runs further
        // down.
        if(getIntent().getExtras()!=null&&getIntent().getExtras().containsKey(StringDecoder.decode(""))){
            String action=getIntent().getExtras().getString(StringDecoder.decode(""));
            if(!TextUtils.isEmpty(action)&& TAB_EXTRA_KEY.equals(action)){
                frommyContent=true;
            }
        }
        if(fromNotify||frommyContent) {
            // Either a notification flag on the new intent or a matching action on the old intent
            // opens page 2.
            viewPager.setCurrentItem(2);
        }

        boolean action = intent.getBooleanExtra(StringDecoder.decode(""), false);

        // When the flag is set, the intent is relaunched as a fresh activity and this one
        // finishes, so the intent is never handled here.
        if (action) {
            startActivity(intent);
            finish();
        }
        else {
            setIntent(intent);
            handleIntent(intent);

            // A stored non-zero value picks a tab and is then reset to 0. Because 0 means no
            // request, tab 0 cannot be asked for this way. The value must be a valid index, since
            // getTabAt returns null otherwise.
            if(PrefsHelper.getInt(StringDecoder.decode(""), 0)!=0){
                int item = PrefsHelper.getInt(StringDecoder.decode(""), 0);
                tabLayout.getTabAt(item).select();
                //选中后还原
                PrefsHelper.put(StringDecoder.decode(""), 0);
            }

        }
    }

     @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if(requestCode == 9562) {
            // The outcome depends on order. Any granted entry sets true, and the first denied
            // entry other than the excluded constant sets false and stops the loop. For example,
            // [granted, denied] ends false, while [denied excluded, granted] ends true.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!permissions[i].equals(StringDecoder.decode(""))) {
                        permissionsGranted = false;
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            permissionPermanentlyDenied = true;
                        }
                        break;
                    }
                } else {
                    permissionsGranted = true;
                }
            }

            // Opens settings with 1000, so onActivityResult re-checks storagePermissions when the
            // user comes back.
            if (permissionPermanentlyDenied) {
                PermissionChecker2.openAppSettings(this, 1000);
            }

            if (permissionsGranted) {
                AppEventBus.getDefault().post(new EventMessage2(80015));
                registerWallpaperReceiver();
                return;
            }

            // The toast shows only on a plain denial that can still be asked again.
            if (!permissionPermanentlyDenied) {
                ToastHelper.show(StringDecoder.decode(""));
            }
        }else if(requestCode==0){

            // Code 0 comes from requestNotificationPermission(0). On a grant of the matching
            // permission, a calendar event from 19:00 to 20:00 today is added.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(StringDecoder.decode(""))) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        CalendarReminder.addEvent(ActivityProvider.getActivity(), StringDecoder.decode(""), StringDecoder.decode(""), getTimeOfHour(19), getTimeOfHour(20), 0);
                    }
                }
            }

        }else if (requestCode == 321) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                AppEventBus.getDefault().post(new EventMessage2(80034));
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        Logger3.log(StringDecoder.decode(""));

        // Runs on every resume. Each true result replaces wallpaperReceiver with a newly
        // registered receiver.
        registerWallpaperReceiver();

        AdManager.INSTANCE.resume(this, StringDecoder.decode(""));

        // When the app version changed while the activity was paused, the activity is recreated so
        // tabs and pages are rebuilt.
        if (!TextUtils.equals(cachedAppVersion, AppInfo.getVersion())) {
            cachedAppVersion = AppInfo.getVersion();
            this.recreate();
            if (null != fragmentAdapter) {
                fragmentAdapter.notifyDataSetChanged();
            }
        }

        // Runs after the version check, on every resume.
        checkPendingReward();
    }

    /**
     * 回到主屏
     */
    public final void startHomeScreen() {
        // Returns without starting the home intent when ActivityChecker.isActive reports true.
        if (ActivityChecker.isActive(this)) {
            return;
        }
        Intent home = new Intent(StringDecoder.decode(""));
        // NEW_TASK lets the intent start a screen outside this app's task.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(StringDecoder.decode(""));
        startActivity(home);
    }


    /*
        注册壁纸管家
    */
    public final boolean registerWallpaperReceiver() {

        // Request code 4097 is handled in onActivityResult. The returned boolean decides whether a
        // receiver is registered.
        boolean result = ServiceManager.Wallpaper.requestWallpaper(MainActivity.this, 4097);

        if ( result ) {

            try {
                wallpaperReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Unregistering itself means it handles only one broadcast. The tips page
                        // is then posted 1000 ms later on the current looper.
                        MainActivity.this.unregisterReceiver(this);

                        Logger3.log(new Object[]{StringDecoder.decode("")});
                        Handler handler=new Handler(Looper.myLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WallPaperTipsPage.Companion.show(MainActivity.this);

                            }
                        },1000);
                    }
                };
                IntentFilter localIntentFilter = new IntentFilter();
                localIntentFilter.addAction(StringDecoder.decode(""));
                registerReceiver(wallpaperReceiver, localIntentFilter);
            } catch (Exception ignored) {
            }

        }

        return result;
    }

    public final void checkPendingReward() {
        Logger3.log(new Object[]{StringDecoder.decode("") + rewardPending});

        if(!rewardPending) {
            return;
        }
        // The flag is cleared before loading, so one request yields at most one load attempt.
        rewardPending = false;
        loadRewardAd();
    }

    /**
     * 设置tab标题
     */
    public final void setupTabs() {
       // Non-review mode uses 3 titles and icons; review mode uses 5. Both must match the fragment
       // count in setupViewPager.
       if(!AppStrings.isInShopReview()){
            tabTitles = new String[]{StringDecoder.decode(""),StringDecoder.decode(""), StringDecoder.decode("")};
            tabIcons=new int[]{R.drawable.main_tab_clean,R.drawable.main_tab_weather,R.drawable.main_tab_rili};

       }else {
            tabTitles = new String[]{StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""), StringDecoder.decode("")};

            tabIcons=new int[]{R.drawable.main_tab_clean,R.drawable.main_tab_lucky_phone,R.drawable.main_tab_video,R.drawable.main_tab_rili,R.drawable.main_tab_weather};

       }
        if(tabTitles.length==1){
            tabLayout.setVisibility(View.GONE);
        }
    }

    public final void showExitAd() {
        TaskConfig pageTag = NativeAdFacade.getCachedAd(String.valueOf(StringDecoder.decode("")));

        // Goes straight home unless all of these hold: review mode is on, a cached config exists,
        // and its type is not enabled.
        if(!AppStrings.isInShopReview() || pageTag ==null ||
                NativeAdFacade.isAdTypeEnabled(pageTag.getMaxMoney())) {
            startHomeScreen();
            return;
        }

        // A second gate: CheckInStore condition 1 must also hold.
        if(!CheckInStore.isConditionMet(1)) {
            startHomeScreen();
            return;
        }

        // Confirm opens page 1 through PageNavigator, and close goes home. Analytics is tracked
        // right after the dialog is shown.
        RewardDialogs.showRedPacketDialog(this, new RewardDialogs.RedPacketListener() {
            @Override
            public void onConfirm() {
                PageNavigator.open(MainActivity.this, 1);
            }

            @Override
            public void onClose() {
                startHomeScreenFrom(MainActivity.this);
            }
        });

        Analytics.track(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
    }

    public final void loadRewardAd() {

        // The counter key includes the app version, so the limit of 2 shows starts over after each
        // update.
        String key = AppInfo.getVersion() + StringDecoder.decode("");
        String timeKey = StringDecoder.decode("");
        int count = PrefsHelper.getInt(key, 0);
        if(count >= 2) {
            Logger3.log(new Object[]{StringDecoder.decode("")});
            return;
        }

        // Enforces a gap of 10*60*1000 = 600000 ms between shows. Math.abs means a stored time in
        // the future also blocks.
        if(Math.abs(PrefsHelper.getLong(timeKey) - System.currentTimeMillis()) < 10*60*1000) {
            Logger3.log(new Object[]{StringDecoder.decode("")});
            return;
        }

        RewardAd.loadAd(AppStrings.Keys.CODE_16, new RewardAdLoadListener() {
            @Override
            public void onLoaded(String s, RewardAdResponse rewardAdResponse) {
                rewardAdResponse.showAd(new RewardAdShowListener() {
                    @Override
                    public void onADShow(String s) {
                        // Counters are updated when the ad shows, not when it loads. The count
                        // captured at entry is written back as count + 1, for example 1 becomes 2.
                        PrefsHelper.put(key, count + 1);
                        PrefsHelper.put(timeKey, System.currentTimeMillis());
                    }

                    @Override
                    public void onADClick(String s) {

                    }

                    @Override
                    public void onADFinish(String s, boolean isSuccess) {

                    }
                });
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    public void selectPage(int item) {

        viewPager.setCurrentItem(item);
    }

    public void showPermissionDialog() {
        // popupDialog is assigned before show(), so the callbacks can reach it through getDialog.
        popupDialog = new PopupDialog(this, new PopupDialog.PopupListener() {
            @Override
            public void onDismissed() {
                Analytics.trackClick(StringDecoder.decode(""));
                getDialog(MainActivity.this).dismiss();
            }

            @Override
            public void onActionClicked() {
                getDialog(MainActivity.this).dismiss();

                PageNavigator.openPage(MainActivity.this, 2);

            }

            @Override
            public void onPermissionResult(boolean showAgain) {
                // Request code 0 routes the result to the calendar branch in
                // onRequestPermissionsResult.
                requestNotificationPermission(0);
                Analytics.trackClick(StringDecoder.decode(""));
            }
        });
        popupDialog.show();
    }

    public void handleBackPress() {
        final long time = System.currentTimeMillis();

        // A second press within 2000 ms shows the exit flow. Presses at 0 and 1500 ms call
        // showExitAd; presses at 0 and 2500 ms show the toast again.
        if (time - lastBackPressTime > 2000) {
            Toast.makeText(MainActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            lastBackPressTime = time;
        }
        else {
            showExitAd();
        }
    }

    /**
     * 添加tab
     *
     * @param tabTitles txt
     * @param tabIcons  图标
     */
    public final void addTabs(String[] tabTitles, int[] tabIcons) {
        // One custom tab view is built per title, using the icon at the same index.
        for (int i = 0; i < tabTitles.length; i++) { //动态底部栏
            final TabLayout.Tab tab = tabLayout.newTab();
            //设置view
            View view = getLayoutInflater().inflate(R.layout.main_tab_item, null);
            tab.setCustomView(view);
            TextView tvDes = (TextView) view.findViewById(R.id.tv_des);
            tvDes.setText(tabTitles[i]);
            ImageView imgView = (ImageView)view.findViewById(R.id.iv_top);
            imgView.setImageResource(tabIcons[i]);

            // Only the first tab is added as selected.
            if (i == 0) {
                tabLayout.addTab(tab, true);
            } else {
                tabLayout.addTab(tab, false);
            }

        }
    }

    /**
     * Returns today at hourOfDay:00:00.000 in the default time zone; 19 gives today at 19:00.
     * Adding 0 days leaves the date unchanged.
     */
    public final Long getTimeOfHour(int hourOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public void requestNotificationPermission(int requestCode) {
        // Requests both permissions when either one is missing. If both are already granted, the
        // event is added at once.
        if (!hasPermissions(StringDecoder.decode(""),StringDecoder.decode(""))) {
            ActivityCompat.requestPermissions(this, new String[] { StringDecoder.decode(""),StringDecoder.decode("") }, requestCode);
        }else{
            CalendarReminder.addEvent(ActivityProvider.getActivity(), StringDecoder.decode(""), StringDecoder.decode(""), getTimeOfHour(19), getTimeOfHour(20), 0);

        }
    }
    public final void handleIntent(Intent intent) {
        // The branches are checked in order: the first type constant selects page 0, the second
        // only logs analytics, int extra 4097 opens the junk scan, and otherwise the boost and
        // tab-2 flags are checked independently.
        String type = intent.getStringExtra(StringDecoder.decode(""));

        if (StringDecoder.decode("").equals(type)) {
            viewPager.setCurrentItem(0);
        }
        else if(StringDecoder.decode("").equals(type)) {
            Analytics.track(StringDecoder.decode(""), null, null, null);
            Analytics.trackClick(StringDecoder.decode(""));

        }
        else if(intent.getIntExtra(StringDecoder.decode(""), 0) == 4097) {
            Intent pendingIntent = new Intent(this, ScanDetialJunkActivity.class);
            startActivity(pendingIntent);
        }
        else {
            if (intent.getBooleanExtra(StringDecoder.decode(""), false)) {
                Analytics.track(StringDecoder.decode(""), null, null, null);
                Intent intentBoost = new Intent(this, NewBoostActivity.class);
                startActivity(intentBoost);
            }
            if (intent.getBooleanExtra(SELECT_TAB_EXTRA, false)) {
                // Needs at least 3 tabs, which holds for both tab sets in setupTabs.
                tabLayout.getTabAt(2).select();
            }
        }
    }

    public static void logContext(@NotNull Context context) {
        Logger3.log(StringDecoder.decode(""));
    }

    public boolean hasPermissions(String... perms) {
        for (final String p : perms) {
            // 0 is PackageManager.PERMISSION_GRANTED. The method returns false at the first
            // missing permission, and true for an empty argument list.
            if (ContextCompat.checkSelfPermission(this, p) != 0) {
                return false;
            }
        }
        return true;
    }


}
