/*
 * Hosts three tabbed fragments in a ViewPager and keeps the first two in step with package install
 * and removal broadcasts. onCreate sets the layout, toolbar and pager, and initViewPager registers
 * a PackageChangeReceiver for package-scheme ADDED and REMOVED actions; onDestroy unregisters it
 * together with the EventBus subscription. The fragments list is shared state: the adapter serves
 * its entries and swaps in the pager's restored instances, while the receiver and onBackUpEvent
 * reach into slots 0 and 1 to update them. Install and uninstall results come back through
 * onActivityResult and are only logged when cancelled.
 */
package com.gd.apc.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.gd.apc.R;
import com.gd.apc.ui.apkfile.ApkFileFragment;
import com.gd.apc.ui.apkhistory.UnInstallHistoryFragment;
import com.gd.apc.ui.apkinstall.InstallAppFragment;
import com.gdclean.common.base.BaseActivity;
import com.shared.EventBusHelper;
import com.shared.BackUpEvent;
import com.shared.PackageChangeHandler;
import com.shared.DebugLog;
import com.ads.mediation.bridge.PrefsHelper;
import com.ads.mediation.bridge.Analytics;
import com.shared.AppRecordManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppManagerActivity extends BaseActivity {
    private ViewPager viewPager;
    private PackageChangeReceiver receiver;

    /**
     * Only creates the filter; initViewPager adds the scheme and actions before registering, so
     * the filter matches nothing until onCreate has run.
     */
    public AppManagerActivity() {
        intentFilter = new IntentFilter();
    }

    /**
     * Position-ordered page list built during field initialization, before the constructor body.
     * Slots 0 and 1 must implement PackageChangeHandler because the receiver and onBackUpEvent
     * cast them, and the order must match the titles array in initViewPager.
     */
    List<Fragment> fragments = new ArrayList<Fragment>() {
        {
            Fragment fragment0 = InstallAppFragment.newInstance();
            Fragment fragment1 = ApkFileFragment.newInstance();
            Fragment fragment2 = UnInstallHistoryFragment.newInstance();

            add(fragment0);
            add(fragment1);
            add(fragment2);
        }
    };

    private IntentFilter intentFilter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);

        // Must be looked up before initViewPager, which sets the adapter on it.
        viewPager = (ViewPager) findViewById(R.id.container);

        initToolbar();
        initViewPager();

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.memory_clean_transparent));
        // Runs after initViewPager has set the adapter, so the tabs take their labels from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);


        //注册EventBus
        EventBusHelper.getInstance().register(this);
        // Records when this screen was opened, in epoch milliseconds.
        PrefsHelper.putLong("am_last_use_time", System.currentTimeMillis());

        Analytics.logEvent("OpenAppManagerView");
    }

    @Override
    protected void onDestroy() {


        // The receiver field is set even if registerReceiver threw, so unregistering has its own
        // catch; clearing the field stops a second pass from unregistering again.
        if (null != receiver) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
        }

        //反注册EventBus
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.am_lib_main_activity_toolbar_title);
        toolbar.setTitleTextColor(0xFFFFFFFF);
        setSupportActionBar(toolbar);

    }

    private void initViewPager() {
        // Registered from onCreate until onDestroy, so broadcasts arrive for the activity's whole
        // created lifetime, including while it is in the background.
        receiver = new PackageChangeReceiver();
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        intentFilter.addDataScheme("package");
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        try {
            registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matches the fragments list; getCount uses this array's length, so it decides how
        // many pages exist.
        String[] titles = new String[]{getString(R.string.am_lib_viewpager_title_uninstall), getString(R.string.am_lib_viewpager_title_apk_file), getString(R.string.am_lib_viewpager_title_uninstall_history)};
        AppManagerFragmentAdapter adapter = new AppManagerFragmentAdapter(getSupportFragmentManager(), titles);
        // With three pages a limit of two keeps all of them alive together, so the receiver's
        // updates reach fragments that are already created.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only cancellations are acted on, and only by logging; any other result code falls
        // through.
        super.onActivityResult(requestCode, resultCode, data);
        // 1009: uninstall request, 1008: install request
        if (requestCode == 1009 && resultCode == RESULT_CANCELED) {
            DebugLog.log(new Object[]{"onActivityResult 卸载取消"});
        }

        if (requestCode == 1008 && resultCode == RESULT_CANCELED) {
            DebugLog.log(new Object[]{"onActivityResult 安装取消"});
        }
    }

    /**
     * Serves pages from the outer fragments list while taking the page count and titles from the
     * array it is given.
     */
    private class AppManagerFragmentAdapter extends FragmentStatePagerAdapter {

        private String[] titles;

        public AppManagerFragmentAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // A null titles array yields an empty pager.
            return titles == null ? 0 : titles.length;
        }

        @Override
        public Fragment getItem(int position) {

            // position stays below getCount, so the titles must not outnumber the three list
            // entries.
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
            // No null check here; the pager only asks for positions under getCount.
            return titles[position];
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called even when super handled the press without closing the activity.
        finish();
    }

    /**
     * Delivered on the main thread, so touching the fragment is allowed; only slot 1 is refreshed
     * and slot 0 is left as is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackUpEvent(BackUpEvent event) {
        if (null != event) {
            DebugLog.log(new Object[]{"onBackUpEvent :" + event.getMessage()});
            ((PackageChangeHandler) fragments.get(1)).refresh();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs on the main thread for each install or removal; it updates the record store first, then
     * pushes the change into slot 0 and asks slot 1 to reload.
     */
    private class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                // The data URI's scheme-specific part is the bare package name, e.g.
                // package:com.example.app gives com.example.app.
                String packageName = intent.getData().getSchemeSpecificPart();
                DebugLog.log(new Object[]{"接收安装广播 : " + packageName});
                AppRecordManager.getInstance().getRecordDao().onPackageAdded(packageName);

                // 在这里要及时更新列表
                ((PackageChangeHandler) fragments.get(0)).onPackageAdded(packageName, true);
                ((PackageChangeHandler) fragments.get(1)).refresh();
            }
            // A separate if rather than else, but an intent carries one action, so at most one
            // branch runs.
            if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
                String packageName = intent.getData().getSchemeSpecificPart();
                AppRecordManager.getInstance().getRecordDao().onPackageRemoved(packageName, 1);
                DebugLog.log(new Object[]{"接收卸载广播 : " + packageName});
                // 在这里要及时更新列表
                ((PackageChangeHandler) fragments.get(0)).onPackageRemoved(packageName);
                ((PackageChangeHandler) fragments.get(1)).refresh();
            }
        }
    }
}
