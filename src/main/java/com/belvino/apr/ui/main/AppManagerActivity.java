/*
 * Hosts a three-page tabbed pager and keeps its pages in step with system broadcasts and backup
 * events. The fragments list holds the pages in tab order. The adapter serves pages from that
 * list, and the receiver and event handler cast entries 0 and 1 to RefreshablePage to update them.
 * onCreate wires the toolbar, pager and tabs, then registers with the event bus and records a
 * timestamp preference and a stats event. setupViewPager registers the broadcast receiver, and
 * onDestroy undoes both registrations.
 */
package com.belvino.apr.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.sdk.BackUpEvent;
import android.text.sdk.EventBusManager;
import android.text.sdk.LogUtils;
import android.text.sdk.PrefsUtils;
import android.text.sdk.RecordManager;
import android.text.sdk.RefreshablePage;
import android.text.sdk.StatsAgent;
import android.text.sdk.StringCodec;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.belvino.apr.R;
import com.belvino.apr.ui.apkfile.ApkFileFragment;
import com.belvino.apr.ui.apkhistory.UnInstallHistoryFragment;
import com.belvino.apr.ui.apkinstall.InstallAppFragment;
import com.lansatec.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppManagerActivity extends BaseActivity {

    /**
     * Looked up in onCreate before setupViewPager runs, which needs it non-null to set the
     * adapter.
     */
    public ViewPager mViewPager;

    /**
     * Filled by the instance initializer, so the pages exist before onCreate. The order 0, 1, 2
     * must match the titles array in setupViewPager, because the receiver and onBackUpEvent reach
     * pages 0 and 1 by position. instantiateItem may replace entries with restored instances.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>(){{
        Fragment fragment = InstallAppFragment.newInstance();
        Fragment fragment1 = ApkFileFragment.newInstance();
        Fragment fragment2 = UnInstallHistoryFragment.newInstance();
        add(fragment);
        add(fragment1);
        add(fragment2);
    }};

    static {
        // Warms up the string decoder.
        StringCodec.decode("");
    }

    /**
     * The pager must be found before setupViewPager sets its adapter. setupWithViewPager runs
     * after that, so the tabs are built from the adapter's three page titles.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        mViewPager = (ViewPager) findViewById(R.id.container);
        initToolbar();
        setupViewPager();

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.memory_clean_transparent));
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Paired with the unregister in onDestroy, so onBackUpEvent only receives events between
        // the two calls.
        EventBusManager.getInstance().register(this);
        PrefsUtils.putLong(StringCodec.decode(""), System.currentTimeMillis());
        StatsAgent.onEvent(StringCodec.decode(""));
    }

    // 工具条初始化
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(R.string.am_lib_main_activity_toolbar_title);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
    }

    /**
     * Created and registered in setupViewPager, then nulled in onDestroy after unregistering, so a
     * second teardown skips the unregister.
     */
    public PackageChangeReceiver packageReceiver;
    public IntentFilter intentFilter = new IntentFilter();
    /**
     * Besides building the adapter, registers the receiver for one data scheme and two actions. A
     * registration failure is only printed, which leaves the pages without broadcast updates.
     */
    private void setupViewPager() {
        packageReceiver = new PackageChangeReceiver();
        intentFilter.addDataScheme(StringCodec.decode(""));
        intentFilter.addAction(StringCodec.decode(""));
        intentFilter.addAction(StringCodec.decode(""));
        try {
            registerReceiver(packageReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] titles = new String[]{getString(R.string.am_lib_viewpager_title_uninstall), getString(R.string.am_lib_viewpager_title_apk_file), getString(R.string.am_lib_viewpager_title_uninstall_history)};

        AppManagerFragmentAdapter appManagerFragmentAdapter = new AppManagerFragmentAdapter(getSupportFragmentManager(), titles);
        // A limit of 2 with three pages keeps every page alive whichever tab is shown, so receiver
        // and event calls reach fragments that still have their views.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(appManagerFragmentAdapter);
    }

    /**
     * Each action branch reads the package name from the intent data as the part after the scheme,
     * updates the record store, changes page 0 and refreshes page 1. The first branch calls
     * updateRecord and then updateItem(pkgName, true); the second saves a record with value 1 and
     * then removes the item from page 0.
     */
    public class PackageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(StringCodec.decode(""))) {
                final String pkgName = intent.getData().getSchemeSpecificPart();
                LogUtils.d(new Object[]{StringCodec.decode("")+pkgName});
                RecordManager.getInstance().getRecordDao().updateRecord(pkgName);
                RefreshablePage installFragment = (RefreshablePage)fragments.get(0);
                installFragment.updateItem(pkgName, true);
                RefreshablePage apkFileFragment = (RefreshablePage) fragments.get(1);
                apkFileFragment.refresh();
            }
            if (intent.getAction().equals(StringCodec.decode(""))) {
                final String pkgName = intent.getData().getSchemeSpecificPart();
                RecordManager.getInstance().getRecordDao().saveRecord(pkgName, 1);
                LogUtils.d(new Object[]{StringCodec.decode("")+pkgName});
                RefreshablePage installFragment = (RefreshablePage)fragments.get(0);
                installFragment.removeItem(pkgName);
                ((RefreshablePage)fragments.get(1)).refresh();
            }
        }
    }

    /**
     * getCount follows titles while getItem reads fragments, so the two must have the same length;
     * with titles null the pager shows no pages.
     */
    public class AppManagerFragmentAdapter extends FragmentStatePagerAdapter {

        public String[] titles;

        public AppManagerFragmentAdapter(FragmentManager fm , String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // After recreation the pager restores its own instances, so keep the list pointing at them.
            if (fragments != null && item instanceof Fragment) {
                fragments.set(position, (Fragment) item);
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    /**
     * The event bus delivers this on the main thread, so refreshing page 1 touches its views from
     * the UI thread; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackUpEvent(BackUpEvent event) {
        if (event != null) {
            LogUtils.d(new Object[]{StringCodec.decode("") + event.getMessage()});
            final RefreshablePage mApkFileFragment = (RefreshablePage) fragments.get(1);
            mApkFileFragment.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 is Activity.RESULT_CANCELED; for either request code a cancelled result is
        // only logged and nothing else changes.
        if (requestCode == 1009 && resultCode == 0) {
            LogUtils.d(new Object[]{StringCodec.decode("")});
        }
        if (requestCode == 1008 && resultCode == 0) {
            LogUtils.d(new Object[]{StringCodec.decode("")});
        }
    }

    /**
     * Unregisters before super.onDestroy so the receiver and subscriber stop calling into the
     * pages once the activity is gone. An unregister failure is printed and teardown continues.
     */
    @Override
    public void onDestroy() {
        if (packageReceiver != null) {
            try {
                unregisterReceiver(packageReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            packageReceiver = null;
        }
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home button closes the activity instead of navigating up.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
