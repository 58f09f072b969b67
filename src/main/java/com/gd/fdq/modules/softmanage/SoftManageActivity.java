/*
 * Hosts the tabbed software manager: a ViewPager of two or three fragments, a scan animation and a
 * package-removal receiver. Data reaches the fragments through EventBus RefreshEvent posts, and
 * the scanned list is kept both in apps and in NewMainFragment.appCache. When started with
 * FROM_HOME, the cached list is reused and no scan runs. Otherwise ScanAppsTask scans, hides the
 * animation and posts the result. Usage access is checked once data is ready, and a return from
 * the settings screen with request code 10 triggers a rescan.
 */
package com.gd.fdq.modules.softmanage;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.support.constraint.Group;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.gd.fdq.MyApp;
import com.gd.fdq.bean.VersionControlBean;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;
import com.common.ActivityUtil;
import com.common.AppConfig2;
import com.common.AppInfo;
import com.common.AppScanner;
import com.common.AsyncTaskBase;
import com.common.EventBus;
import com.common.EventMessage;
import com.common.NameComparator;
import com.common.RefreshEvent;
import com.common.StatisticsUtil;
import com.common.VersionControlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoftManageActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.lottie_layer)
    public LottieAnimationView lottieAnimView;
    @BindView(R.id.group)
    public Group group;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;

    /**
     * onPostExecute refills this list in place, while the FROM_HOME path replaces the reference
     * with the cached list. The menu handlers use its size to decide whether to post sort events.
     */
    public List<AppInfo> apps = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public PackageChangeReceiver packageReceiver;
    /**
     * Filled and registered in initView, and unregistered in onDestroy.
     */
    public IntentFilter packageFilter = new IntentFilter();
    /**
     * Stays 0 when there is no version-control data, and 0 keeps the uninstall tab.
     */
    public int uninstallSwitch;
    public boolean fromHome;

    @Override
    public int getLayoutId() {
        return R.layout.activity_soft_manage;
    }

    @Override
    public void initView() {
        // FROM_HOME skips the scan entirely. The animation and tip are hidden up front, so
        // startScanAnimation returns early.
        fromHome = getIntent().getBooleanExtra("FROM_HOME", false);
        int index = getIntent().getIntExtra("index", 0);
        if(fromHome){
            lottieAnimView.setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
            group.setVisibility(View.VISIBLE);
            checkUsageAccess();
        }else {
            new ScanAppsTask().execute();
        }
        toolbar.setTitle("软件管理");
        initToolbar(toolbar, true);
        BaseActivity.setStatusBarMode(this,false);

        VersionControlBean controlBean = VersionControlUtil.getVersionControl(this);
        if (controlBean != null) {
            uninstallSwitch = controlBean.getUninstall();
        }
        // Fragments and tabs are added under the same condition and in the same order, so tab i
        // matches page i. There are three pages when uninstallSwitch is 0 and two otherwise.
        if (uninstallSwitch == 0) {
            fragments.add(AppUninstallListFragment.newInstance(0));
        }
        fragments.add(AppListsFragment.newInstance(1));
        fragments.add(ApkManageFrament.newInstance());

        if (uninstallSwitch == 0)
            tabLayout.addTab(tabLayout.newTab().setText("软件卸载"));
        tabLayout.addTab(tabLayout.newTab().setText("软件清理"));
        tabLayout.addTab(tabLayout.newTab().setText("安装包"));

        // A limit of size minus one keeps every page in memory, so no fragment is destroyed when
        // the user swipes away from it.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // an index past the last page is shifted back by one
        viewPager.setCurrentItem(fragments.size() > index ? index : index - 1);

        packageReceiver = new PackageChangeReceiver();
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // not match them.
        packageFilter.addDataScheme("package");
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // A failed registration is only logged; onDestroy wraps unregistering the same way.
        try {
            registerReceiver(packageReceiver, packageFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fromHome) {
            apps = NewMainFragment.appCache.getAppList();
            // The cached list is announced with RefreshEvent(4) after a 500 ms delay on the pager.
            // ScanAppsTask posts the same event after a scan.
            viewPager.postDelayed(() -> EventBus.getDefault().post(new RefreshEvent(4)), 500);
        }
    }

    public final void startScanAnimation() {
        // Gone means the list is already shown, either through FROM_HOME or after a finished scan,
        // so later resumes do not restart the animation.
        if (lottieAnimView.getVisibility() == View.GONE) {
            return;
        }

        lottieAnimView.〇〇();
        lottieAnimView.setImageAssetsFolder("anim/softscan/images");
        lottieAnimView.setAnimation("anim/softscan/data.json");
        // The delayed step checks the field again because onDestroy may null it within the 200 ms.
        lottieAnimView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lottieAnimView != null) {
                    lottieAnimView.〇O();
                }
            }
        }, 200);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {   //填充menu
        getMenuInflater().inflate(R.menu.softmanage_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {   //选择到menu的事件
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_date:
                // Sort requests are posted only once there is data: the date item posts
                // RefreshEvent(5) and the size item posts RefreshEvent(6).
                if (apps.size() > 0) {
                    EventBus.getDefault().post(new RefreshEvent(5));
                }
                break;
            case R.id.menu_size:
                if (apps.size() > 0) {
                    EventBus.getDefault().post(new RefreshEvent(6));
                }
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        // Runs before super.onResume on every resume and relies on its own visibility check.
        startScanAnimation();
        super.onResume();
    }

    @Override
    public void onDestroy() {

        // Nulling the field lets the pending animation runnable and the scan task's UI runnable
        // see that the view is gone.
        if (lottieAnimView != null) {
            lottieAnimView.O8〇oO8〇88();
            lottieAnimView = null;
        }

        if (packageReceiver != null) {
            try {
                unregisterReceiver(packageReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            packageReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10 is the request code used when opening usage-access settings in showPermissionDialog.
        // Returning from there always posts EventMessage(80014) and rescans, whatever the result
        // code.
        if (requestCode == 10) {
            EventBus.getDefault().post(new EventMessage(80014));

            //重新扫描
            new ScanAppsTask().execute();
        }
    }

    public class ScanAppsTask extends AsyncTaskBase<Void, Void, List<AppInfo>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<AppInfo> doInBackground(Void... l) {
            // Runs off the UI thread, and the list is sorted with NameComparator before anything
            // uses it.
            List<AppInfo> appInfos = AppScanner.scan(AppConfig2.getInstance());
            Collections.sort(appInfos, new NameComparator());

            // An empty scan returns before the UI runnable, so the animation and tip stay visible
            // and the list group stays hidden.
            if (appInfos.size() == 0) {
                return appInfos;
            }

            // View changes must run on the UI thread, so this background method hands them over
            // through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (lottieAnimView == null) {
                        return;
                    }
                    lottieAnimView.O8〇oO8〇88();
                    lottieAnimView.setVisibility(View.GONE);
                    tv_tip.setVisibility(View.GONE);
                    group.setVisibility(View.VISIBLE);
                }
            });

            return appInfos;
        }

        @Override
        public void onPostExecute(List<AppInfo> appInfos) {
            super.onPostExecute(appInfos);
            // The permission check is skipped while the activity is finishing, because it can show
            // a dialog.
            if (!isFinishing()) checkUsageAccess();
            // apps is cleared and refilled rather than replaced, and then the same list object is
            // handed to the shared cache.
            apps.clear();
            apps.addAll(appInfos);
            EventBus.getDefault().post(new RefreshEvent(4));
            NewMainFragment.appCache.setAppList(apps);
        }
    }


    /**
     * Serves the pages built in initView; getItem returns the existing instance at that position
     * rather than creating one.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    public class PackageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // PACKAGE_ADDED also matches the filter but is ignored here; only removals post
            // RefreshEvent with the package name and 2.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                // getSchemeSpecificPart strips the package: scheme and leaves the bare package
                // name.
                String packageName = intent.getData().getSchemeSpecificPart();
                EventBus.getDefault().post(new RefreshEvent(packageName, 2));
            }
        }
    }

    public void showPermissionDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_manager_permission_tips_title)
                .setMessage(R.string.app_manager_permission_tips_message)
                .setNegativeButton(R.string.app_manager_permission_tips_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setPositiveButton(R.string.app_manager_permission_tips_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            MyApp.skipAdOnResume = false;
                            Intent i1 = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                            // onActivityResult matches request code 10 and rescans once the user
                            // returns.
                            startActivityForResult(i1, 10);
                            StatisticsUtil.logEvent(context, 103);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                }).create().show();
    }

    public final void checkUsageAccess() {
        // The dialog appears only when both isUsageAccessGranted checks report false.
        if (!ActivityUtil.isUsageAccessGranted() && !ActivityUtil.isUsageAccessGranted(SoftManageActivity.this)) {
            showPermissionDialog(SoftManageActivity.this);
        }
    }

    public List<AppInfo> getApps() {
        return apps;
    }

}
