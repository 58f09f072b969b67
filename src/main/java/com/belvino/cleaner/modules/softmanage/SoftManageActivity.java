/*
 * Shows installed apps and APK files in swipeable tabs backed by fragments. initViews picks one of
 * two startup paths. Opened from the main screen, it reuses the app list cached in NewMainFragment
 * and asks for usage-stats access. Otherwise it runs LoadAppListTask, which scans and sorts
 * installed apps in the background, swaps the loading animation for the content, then stores the
 * list and notifies listeners. Fragments get data through EventDispatcher events and the shared
 * appList, not direct calls. A package broadcast receiver lives from initViews to onDestroy, and
 * returning from the settings screen (request 10) triggers a reload.
 */
package com.belvino.cleaner.modules.softmanage;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.constraint.Group;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.sdk.AppContext;
import android.text.sdk.AppInfo;
import android.text.sdk.AppListEvent;
import android.text.sdk.AppScanner;
import android.text.sdk.BaseAsyncTask;
import android.text.sdk.CleanEvent;
import android.text.sdk.EventDispatcher;
import android.text.sdk.EventTracker;
import android.text.sdk.NameComparator;
import android.text.sdk.StringHelper;
import android.text.sdk.UsageStatsHelper;
import android.text.sdk.VersionControlHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.gd.nnclean.MyApp;
import com.belvino.cleaner.bean.VersionControlBean;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述:卸载软件
 */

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
     * On the fromMain path this field is replaced by whatever the cache returns; LoadAppListTask
     * instead clears it and refills it in place.
     */
    public List<AppInfo> appList = new ArrayList<>();

    /**
     * The order here must match the order tabs are added below, because pager positions and tab
     * positions are linked by index.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public IntentFilter intentFilter = new IntentFilter();

    public boolean fromMain;

    public AppChangeReceiver appChangeReceiver;

    /**
     * Stays 0 when no version-control data loads, and 0 means the uninstall tab is included.
     */
    public int uninstallControl;//卸载控制开关

    public List<AppInfo> getAppList() {
        return appList;
    }

    @Override
    public void initViews() {
        // The intent extras choose the startup path and the first tab; the tab defaults to 0.
        fromMain = getIntent().getBooleanExtra(StringHelper.decode(""), false);
        int tab = getIntent().getIntExtra(StringHelper.decode(""), 0);
        // The fromMain path skips the loading animation and the scan, and shows the content group
        // immediately.
        if (fromMain) {
            lottieAnimView.setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
            group.setVisibility(View.VISIBLE);
            checkUsagePermission();
        } else {
            new LoadAppListTask().execute();
        }
        toolbar.setTitle(StringHelper.decode(""));
        setupToolbar(toolbar, true);
        setStatusBarStyle(this, false);

        VersionControlBean vcontrol = VersionControlHelper.loadVersionControl(this);
        if (vcontrol != null) {
            uninstallControl = vcontrol.getUninstall();
        }
        // The uninstall fragment and its tab are gated on the same condition so the two lists stay
        // aligned. With uninstallControl nonzero there are two fragments and two tabs.
        if (uninstallControl == 0) {
            AppUninstallListFragment uninstallListFragment = (AppUninstallListFragment) AppUninstallListFragment.newInstance(0);
            fragments.add(uninstallListFragment);
        }
        AppListsFragment protectListFragment = (AppListsFragment) AppListsFragment.newInstance(1);
        ApkManageFrament apkListFragment = (ApkManageFrament) ApkManageFrament.newInstance();
        fragments.add(protectListFragment);
        fragments.add(apkListFragment);


        if (uninstallControl == 0) {
            tabLayout.addTab(tabLayout.newTab().setText(StringHelper.decode("")));
        }
        tabLayout.addTab(tabLayout.newTab().setText(StringHelper.decode("")));
        tabLayout.addTab(tabLayout.newTab().setText(StringHelper.decode("")));


        // A limit of size minus one keeps every page alive; three fragments give a limit of 2.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // These two listeners sync in both directions: swiping selects the tab, and selecting a
        // tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // A requested tab at or past the fragment count is shifted down by one. For example, with
        // the uninstall tab hidden there are 2 fragments, so tab 2 becomes page 1.
        viewPager.setCurrentItem(fragments.size() <= tab ? tab - 1 : tab);

        appChangeReceiver = new AppChangeReceiver();
        intentFilter.addDataScheme(StringHelper.decode(""));
        intentFilter.addAction(StringHelper.decode(""));
        intentFilter.addAction(StringHelper.decode(""));
        // A registration failure only prints a stack trace, and the screen keeps working without
        // package updates.
        try {
            registerReceiver(appChangeReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cached list is used as-is, and the same AppListEvent(4) that LoadAppListTask posts
        // after loading is sent 500 ms later through the pager's message queue.
        if (fromMain) {
            appList = NewMainFragment.appCache.getAppList();
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventDispatcher.getInstance().post(new AppListEvent(4));
                }
            }, 500);
        }


    }


    /**
     * 播放Loading动画
     */
    public final void playLoadingAnimation() {
        // The view is GONE on the fromMain path and after loading finishes, so repeated onResume
        // calls do not restart the animation.
        if (lottieAnimView.getVisibility() == View.GONE) {
            return;
        }
        // 播放动画
        lottieAnimView.useHardwareAcceleration();
        lottieAnimView.setImageAssetsFolder(StringHelper.decode(""));
        lottieAnimView.setAnimation(StringHelper.decode(""));
        lottieAnimView.postDelayed(new java.lang.Runnable() {
            public void run() {
                // onDestroy nulls this field, so the 200 ms delayed start is skipped if the
                // activity is destroyed first.
                if (lottieAnimView != null) {
                    lottieAnimView.playAnimation();
                }
            }
        }, 200);
    }

    public final void checkUsagePermission() {
        // The dialog appears only when both permission checks report no access.
        if (!UsageStatsHelper.hasUsageStatsPermission() && !UsageStatsHelper.checkUsageStatsPermissionIsOpen(this)) {
            showPermissionDialog(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the settings launch in showPermissionDialog; any result code
        // posts the clean event and rescans.
        if (requestCode == 10) {
            EventDispatcher.getInstance().post(new CleanEvent(80014));
            new LoadAppListTask().execute();
        }
    }

    /**
     * 加载已安装应用列表
     */
    public class LoadAppListTask extends BaseAsyncTask<Void, Void, List<AppInfo>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<AppInfo> doInBackground(Void... voids) {
            // Runs on a background thread; the scanned list is sorted with NameComparator before
            // anything else.
            List<AppInfo> list = AppScanner.loadInstalledApps(AppContext.getContext());
            Collections.sort(list, new NameComparator());
            // An empty scan returns early without touching the UI, so the loading animation and
            // tip stay visible.
            if (list.size() == 0) {
                return list;
            }
            // View changes must happen on the UI thread, and the null check covers an activity
            // already destroyed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (lottieAnimView == null) return;
                    lottieAnimView.cancelAnimation();
                    lottieAnimView.setVisibility(View.GONE);
                    tv_tip.setVisibility(View.GONE);
                    group.setVisibility(View.VISIBLE);
                }
            });
            return list;
        }

        @Override
        public void onPostExecute(List<AppInfo> appInfos) {
            super.onPostExecute(appInfos);
            // The permission check is skipped if the activity is already finishing.
            if (!isFinishing()) SoftManageActivity.checkPermissionFor(SoftManageActivity.this);
            // The list is refilled in place, so every holder of the same list object sees the new
            // contents. The event is posted before the cache is updated.
            getAppListOf(SoftManageActivity.this).clear();
            getAppListOf(SoftManageActivity.this).addAll(appInfos);

            EventDispatcher.getInstance().post(new AppListEvent(4));
            NewMainFragment.appCache.setAppList(getAppListOf(SoftManageActivity.this));

        }
    }

    public static void checkPermissionFor(SoftManageActivity a) {
        a.checkUsagePermission();
    }

    public static List getAppListOf(SoftManageActivity a) {
        return a.appList;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_soft_manage;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.softmanage_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Cancelling and nulling the animation makes any pending delayed play runnable do nothing.
        if (lottieAnimView != null) {
            lottieAnimView.cancelAnimation();
            lottieAnimView = null;
        }
        if (appChangeReceiver != null) {
            // Unregistering is guarded because registration itself may have failed in initViews.
            try {
                unregisterReceiver(appChangeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            appChangeReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            // The sort events are posted only once apps are loaded; every menu item returns true,
            // whether handled or not.
            case R.id.menu_date:
                if (appList.size() > 0) {
                    EventDispatcher.getInstance().post(new AppListEvent(5));
                }
                break;
            case R.id.menu_size:
                if (appList.size() > 0) {
                    EventDispatcher.getInstance().post(new AppListEvent(6));
                }
                break;
        }
        return true;
    }


    @Override
    public void onResume() {
        // The loading animation is started before the superclass resume runs.
        playLoadingAnimation();
        super.onResume();
    }


    public void showPermissionDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_manager_permission_tips_title)
                .setMessage(R.string.app_manager_permission_tips_message)
                .setNegativeButton(R.string.app_manager_permission_tips_cancel, new DialogInterface.OnClickListener() {
                    // The negative button only dismisses the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.app_manager_permission_tips_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // 处于跳系统设置界面情况
                            MyApp.isInApp = false;
                            Intent intent = new Intent(StringHelper.decode(""));
                            startActivityForResult(intent, 10);
                            EventTracker.track(context, 103);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * 通过广播监听应用是否安装
     */
    public class AppChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the action matching the first decoded string is forwarded. The package name is
            // the data URI's scheme-specific part, the text after the scheme's colon.
            if (action.equals(StringHelper.decode(""))) {
                String packageName = intent.getData().getSchemeSpecificPart();
                EventDispatcher.getInstance().post(new AppListEvent(packageName, 2));
            }

        }
    }

    /**
     * Holds the activity's fragments list by reference, so positions and the count follow that
     * list's order and size.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
