/*
 * Hosts the app's main screen: a ViewPager of two or three fragments paired with a TabLayout, with
 * the tab set chosen at startup by a feature flag. Creation runs in a fixed order: bind views,
 * pick titles and icons, build tabs and pages, then apply the launching intent's extras. Tabs,
 * page changes, later intents, permission replies and activity results drive page switches, start
 * other screens or post CleanEvent codes on the EventBus. The activity also subscribes to that bus
 * to select a page or move its task to the back, and the static isActive flag is true from
 * creation until destruction.
 */
package com.belvino.cleaner.modules.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.sdk.EventLogger;
import android.text.sdk.MessageHelper;
import android.text.sdk.CalendarReminders;
import android.text.sdk.PageTracker;
import android.text.sdk.PermissionChecker;
import android.text.sdk.EventBus;
import android.text.sdk.StringHelper;
import android.text.sdk.DeviceChecker;
import android.text.sdk.PermissionUtil;
import android.text.sdk.ConfigHelper;
import android.text.sdk.LanguageHelper;
import android.text.sdk.AppContext;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.CleanEvent;
import android.text.sdk.DebugLogger;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvino.cleaner.modules.main.adapter.FragmentAdapter;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.main.fragment.FdqFragment;
import com.belvino.cleaner.modules.main.fragment.GuideFragment;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.mirror.MagnifyActivity;
import com.belvino.cleaner.modules.phoneBoost.NewBoostActivity;
import com.belvino.cleaner.modules.storage.ScanDetialJunkActivity;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AbstractBaseActivity {

    /**
     * Views and listener instances are kept in fields so onDestroy can remove the very same
     * listeners that setupPager attached.
     */
    public TabLayout tabLayout = null;
    public ViewPager viewPager = null;
    public ViewPager.OnPageChangeListener tabPageListener = null;
    public TabLayout.OnTabSelectedListener tabSelectedListener = null;

    /**
     * Parallel static arrays: index i gives tab i's title and icon, and onPageSelected reads the
     * title by page position, so both must match the fragment count. initTabData replaces them,
     * and being static they are shared by every instance.
     */
    public static String[] tabTitles = new String[]{StringHelper.decrypt(""), StringHelper.decrypt("")};
    public static int[] tabIcons = new int[]{R.drawable.main_tab_fdq, R.drawable.lucky_draw_main_tab_icon};
    public List<Fragment> fragments;
    public static boolean isActive = false;

    public FragmentAdapter fragmentAdapter;
    public BroadcastReceiver receiver;

    /**
     * Language seen at creation; onResume compares it with the current language to decide whether
     * to recreate the activity.
     */
    public String lastSetting;

    public static final String openTabExtraKey = StringHelper.decrypt("");
    public static final String targetTabExtraValue = StringHelper.decrypt("");
    public static final String[] cameraPermissions = {StringHelper.decrypt("")};
    public static String[] storagePermissions = {StringHelper.decrypt(""),
    StringHelper.decrypt("")};
    public static boolean reloadPending=false;
    /**
     * Outcome of the most recent request 9562 reply, read right after the loop in
     * onRequestPermissionsResult.
     */
    public boolean permissionDeniedForever;
    public boolean permissionGranted = true;

    public final void reloadIfPending(){
        if(!reloadPending){
        }
    }


    public long lastBackPressTime = 0L;

    /**
     * First press, or a press more than 2000 ms after the recorded one, shows a toast and records
     * the time. A press within 2000 ms opens the home screen instead of finishing the activity.
     * Example: presses at 10000 and 11500 differ by 1500, so the second opens home; a gap of
     * exactly 2000 also counts as the second press.
     */
    public void exitOnDoubleBack(){
        long l = System.currentTimeMillis();
        if (l - lastBackPressTime > 2000) {
            Toast.makeText(this, StringHelper.decrypt(""), Toast.LENGTH_SHORT).show();
            lastBackPressTime = l;
        } else {
            openHomeScreen();
        }
    }
    /**
     * Must run before initTabData and setupTabs, which dereference tabLayout and viewPager.
     */
    public final void bindViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }
    public final void initTabData() {
        // Disabled feature gives two tabs; enabled adds a middle tab, and setupPager inserts
        // GuideFragment at index 1 to keep pages aligned with titles.
        if(!ConfigHelper.isFeatureEnabled()){
            tabTitles = new String[]{StringHelper.decrypt(""), StringHelper.decrypt("")};
            tabIcons = new int[]{R.drawable.main_tab_clean, R.drawable.main_tab_fdq};
        }else{
            tabTitles = new String[]{StringHelper.decrypt(""),StringHelper.decrypt(""), StringHelper.decrypt("")};
            tabIcons = new int[]{R.drawable.main_tab_clean, R.drawable.lucky_draw_main_tab_icon, R.drawable.main_tab_fdq};
        }
        if(tabTitles.length == 1){
            tabLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLogger.debug(new Object[]{StringHelper.decrypt("") + resultCode});
        // Request 1000 is the follow-up that onRequestPermissionsResult starts after a permanent
        // denial; the storage permissions are checked again here because the result code alone
        // does not report whether they were granted.
        if (requestCode==1000){
            if(PermissionUtil.hasPermissions(this, storagePermissions)){
                EventBus.getDefault().post(new CleanEvent(80015));
                isScanNeeded();
            }
        }else if(requestCode == 4097){
            DebugLogger.debug(new Object[]{StringHelper.decrypt("") + resultCode});
            EventBus.getDefault().post(new CleanEvent(80030));
        }else if (requestCode == 4098) {
            // Request 4098 is the MagnifyActivity launch made from onPageSelected.
            placeholder();
        } else if (requestCode == 4099) {
            if (PermissionChecker.getInstance().isBlocked(this)) {
                EventBus.getDefault().post(new CleanEvent(80032));
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitOnDoubleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language is captured before any other setup so that onResume can detect a change
        // made while the activity was away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        lastSetting = LanguageHelper.getLanguage();
        EventLogger.logEvent(StringHelper.decrypt(""), Pair.<String,String>create(StringHelper.decrypt(""),StringHelper.decrypt("")));
        PageTracker.instance.start(this, StringHelper.decrypt(""));
        DebugLogger.debug(StringHelper.decrypt(""));
        // Registering before the pages are built lets onMessageEvent receive events as soon as
        // fragments start posting; onDestroy unregisters.
        EventBus.getDefault().register(this);

        String lang = CleanRecordUtil.getString(StringHelper.decrypt(""));
        // A stored language that is empty or not recognised resets three stored values, one of
        // them to the current language.
        if (TextUtils.isEmpty(lang)||!LanguageHelper.isValidLanguage(lang)) {
            CleanRecordUtil.put(StringHelper.decrypt(""), 0);
            CleanRecordUtil.put(StringHelper.decrypt(""),  LanguageHelper.getLanguage());
            CleanRecordUtil.put(StringHelper.decrypt(""), false);
        }
        // Order matters: views are bound first, then tab data chosen, and only then tabs and pages
        // built from those arrays.
        bindViews();
        initTabData();
        setupTabs();


        if (!isScanNeeded()) {
            // postSticky keeps the event on the bus, so subscribers that register later, such as
            // fragments created afterwards, still receive it.
            EventBus.getDefault().postSticky(new CleanEvent<>(80030));
        }

        DebugLogger.debug(StringHelper.decrypt(""));
        isActive = true;
        PageTracker.instance.start(this,StringHelper.decrypt(""));

    }

    @Override
    public void onDestroy() {
        DebugLogger.debug(StringHelper.decrypt(""));
        isActive = false;
        // Cleanup is wrapped so that an exception from unregistering still lets super.onDestroy
        // run.
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (tabLayout != null) {
                viewPager.removeOnPageChangeListener(tabPageListener);
                viewPager.removeOnPageChangeListener(pageChangeListener);
                tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            }
            isActive = false;

            if (null != receiver) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CleanEvent event) {
        // 80023 selects page index 2; 80027 sends the whole task to the back without finishing it.
        if (event.getCode() == 80023) {
            selectTab(2);
        } else if (event.getCode() == 80027) {
            moveTaskToBack(true);
        }
    }

    /**
     * Returns today's date at the given hour with minutes, seconds and milliseconds zeroed, in the
     * device's time zone. Example: hour 19 gives today 19:00:00.000 as epoch milliseconds.
     */
    public final Long getTimeAtHour(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public void onNewIntent(Intent intent) {
        DebugLogger.debugTag(StringHelper.decrypt(""), StringHelper.decrypt(""));
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // Either a boolean extra or a string extra equal to targetTabExtraValue switches to page
        // index 2.
        boolean openGold = intent.getBooleanExtra(StringHelper.decrypt(""), false);
        boolean targetTalentId = false;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey(StringHelper.decrypt(""))) {
                String tid = bundle.getString(StringHelper.decrypt(""));
                if (!TextUtils.isEmpty(tid)) {
                    targetTalentId = targetTabExtraValue.equals(tid);
                }
            }
        }
        if (openGold || targetTalentId) {
            viewPager.setCurrentItem(2);
        }

        boolean fromPush = intent.getBooleanExtra(StringHelper.decrypt(""), false);
        // For this flag the activity relaunches itself with the same intent and finishes the
        // current instance rather than reusing it.
        if (fromPush) {
            startActivity(intent);
            finish();
        } else {
            // setIntent makes later getIntent calls return this intent rather than the one the
            // activity was created with.
            setIntent(intent);
            handleIntent(intent);
            // A nonzero stored tab position is applied once and then reset to 0, so it affects
            // only the next new intent.
            if (CleanRecordUtil.getInt(StringHelper.decrypt(""), 0) != 0) {
                int position = CleanRecordUtil.getInt(StringHelper.decrypt(""), 0);
                tabLayout.getTabAt(position).select();
                CleanRecordUtil.put(StringHelper.decrypt(""), 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 9562) {
            // Scans replies in order. A denial of one listed permission is ignored; the first
            // other denial clears permissionGranted, marks a permanent denial when no rationale
            // may be shown, and stops the scan. Each grant met before that sets permissionGranted
            // back to true. Example: granted then denied yields false.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == -1) {
                    if (permissions[i].equals(StringHelper.decrypt(""))) {
                        continue;
                    } else {
                        permissionGranted = false;
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            permissionDeniedForever = true;
                        }
                        break;
                    }
                }else {
                    permissionGranted = true;
                }
            }
            if (permissionDeniedForever) {
                // After a permanent denial the user is sent on with request code 1000, whose
                // result onActivityResult rechecks.
                PermissionUtil.requestPermissions(this, 1000);
            }
            if (permissionGranted) {
                EventBus.getDefault().post(new CleanEvent(80015));
                isScanNeeded();
            } else {
                if (!permissionDeniedForever) {
                    MessageHelper.show(StringHelper.decrypt(""));
                }
            }
        } else if (requestCode == 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(StringHelper.decrypt(""))) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        String title = StringHelper.decrypt("");
                        String description = StringHelper.decrypt("");
                        // On grant of the matching permission, a calendar event is added from
                        // today 19:00 to 20:00 with remind time 0.
                        long startTime = getTimeAtHour(19).longValue();
                        long endTime = getTimeAtHour(20).longValue();
                        int remindTime = 0;
                        CalendarReminders.addEvent(AppContext.getContext(), title, description, startTime, endTime, remindTime);
                    }
                }
            }
        }else if(requestCode == 321){
            // Request 321 is the camera request from onPageSelected; only a grant of that single
            // permission posts 80034.
            if (grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post(new CleanEvent(80034));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLogger.debug(StringHelper.decrypt(""));
        // Runs on every resume, so the scan check repeats each time the screen returns to the
        // foreground.
        isScanNeeded();
        PageTracker.instance.resume(this, StringHelper.decrypt(""));

        // A changed language recreates the activity so its strings and tabs are rebuilt;
        // lastSetting is updated first so the new instance's resume does not trigger again.
        if (!TextUtils.equals(lastSetting, LanguageHelper.getLanguage())) {
            lastSetting = LanguageHelper.getLanguage();
            recreate();
            if (fragmentAdapter != null) {
                fragmentAdapter.notifyDataSetChanged();
            }
        }

        reloadIfPending();
    }

    @Override
    public void onStart() {
        super.onStart();
        PageTracker.instance.start(this,StringHelper.decrypt(""));
    }

    public final void openHomeScreen() {
        // Skips the launch when ActivityStateChecker reports the activity is not alive.
        boolean isAlive = ActivityStateChecker.isAlive(this);
        if (!isAlive) {
            return;
        }
        Intent intent = new Intent(StringHelper.decrypt(""));
        // FLAG_ACTIVITY_NEW_TASK lets the target start in its own task, outside this activity's
        // back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(StringHelper.decrypt(""));
        startActivity(intent);
    }

    public final void setupTabs() {

        if (DeviceChecker.isLowMemory(this)) {
            logPageView(this);
        }
        // Tabs are added before the pager is attached, and the launching intent is handled last
        // because it selects pages and tabs that must already exist.
        addTabs(tabTitles, tabIcons);
        setupPager();
        handleIntent(getIntent());
    }

    public void selectTab(int position) {
        viewPager.setCurrentItem(position);
    }

    public final void setupPager() {

        int count = tabTitles.length;
        fragments = new ArrayList<>(count);
        fragments.add(new NewMainFragment());
        // Page order mirrors initTabData: two titles give NewMainFragment and FdqFragment, while
        // three titles put GuideFragment between them.
        if (count > 2) {
            fragments.add(new GuideFragment());
        }
        fragments.add(new FdqFragment());
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // The two standard listeners keep TabLayout and ViewPager selection in sync both ways;
        // pageChangeListener is added next for the tab-specific actions.
        tabPageListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
        viewPager.addOnPageChangeListener(tabPageListener);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // A limit of fragment count minus one (1 for two pages, 2 for three) keeps every page
        // alive instead of rebuilding it on each swipe.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

    }

    /**
     * Each tab gets its own inflated view filled from the same index of both arrays; only index 0
     * is added as selected, so the first page starts active.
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
                tabLayout.addTab(tab,true);
            } else {
                tabLayout.addTab(tab,false);
            }
        }

    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Index of the last page that stayed selected; action-only tabs return the pager here
        // after they run.
        public int currentPage = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Some tabs only trigger an action and snap back to the previously selected page.
        @Override
        public void onPageSelected(int position) {
            String tab = tabTitles[position];
            DebugLogger.debugTag(StringHelper.decrypt(""), "" + tab);
            if (StringHelper.decrypt("").equals(tab)) {
                currentPage = position;
            } else if(StringHelper.decrypt("").equals(tab)){
                viewPager.setCurrentItem(currentPage);
            } else if (StringHelper.decrypt("").equals(tab)) {
                viewPager.setCurrentItem(currentPage);
            } else if (StringHelper.decrypt("").equals(tab)) {
                // From Android M, runtime camera permission must be granted first; if missing it
                // is requested with code 321 instead of opening MagnifyActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, cameraPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[] { cameraPermissions[0] }, 321);
                    } else {
                        startActivityForResult(new Intent(MainActivity.this, MagnifyActivity.class).putExtra(StringHelper.decrypt(""), StringHelper.decrypt("")), 4098);
                    }
                } else{
                    startActivityForResult(new Intent(MainActivity.this, MagnifyActivity.class).putExtra(StringHelper.decrypt(""), StringHelper.decrypt("")), 4098);
                }
                // Runs after any launch or permission request, so this tab never stays selected.
                viewPager.setCurrentItem(currentPage);
            } else {
                currentPage = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public static void logPageView(Context context) {
        DebugLogger.debug(StringHelper.decrypt(""));
    }
    /**
     * Checks run in order and the first three return early; the boost launch and the last-tab
     * selection can both apply to one intent.
     */
    public final void handleIntent(Intent intent) {
        String fragment = intent.getStringExtra(StringHelper.decrypt(""));
        if(StringHelper.decrypt("").equals(fragment)){
            viewPager.setCurrentItem(0);
            return;
        }
        if(StringHelper.decrypt("").equals(fragment)){
            EventLogger.logEvent(StringHelper.decrypt(""), null, null, null);
            EventLogger.logSingle(StringHelper.decrypt(""));
            return;
        }
        if (intent.getIntExtra(StringHelper.decrypt(""), 0) == 4097) {
            startActivity(new Intent(this, ScanDetialJunkActivity.class));
            return;
        }
        if (intent.getBooleanExtra(StringHelper.decrypt(""), false)) {
            EventLogger.logEvent(StringHelper.decrypt(""), null, null, null);
            Intent intent1 = new Intent(this, NewBoostActivity.class);
            startActivity(intent1);
        }
        if (intent.getBooleanExtra(openTabExtraKey, false)) {
            // Selects the last tab, which is index 1 with two tabs and index 2 with three.
            tabLayout.getTabAt(tabLayout.getTabCount() - 1).select();
        }

    }

    public final void placeholder() {
    }

    public final boolean isScanNeeded() {
        return false;
    }
}
