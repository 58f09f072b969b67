/*
 * Builds the software-management hub, a screen with three module items: unused apps, app cache and
 * APK files. Each onResume reads the app list from NewMainFragment.appCache and the APK list from
 * NewMainFragment.sharedHelper, recomputes two counts and the size totals, and binds the lists to
 * the modules. onBackPressed reads those counts to choose between finishing at once and showing a
 * tip dialog first.
 */
package com.belvino.cleaner.modules.softmanage;

import android.support.v7.widget.Toolbar;
import android.text.sdk.AppInfo;
import android.text.sdk.DialogHelper;
import android.text.sdk.SizeFormatter;
import android.text.sdk.StringHelper;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.mvpbase.BaseActivity;
import com.belvino.cleaner.view.TransitionModuleItem;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:软件卸载主页
 */

public class SoftActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.module_noUser)
    public TransitionModuleItem module_noUser;
    @BindView(R.id.adView)
    public RelativeLayout adView;
    @BindView(R.id.viewGroup)
    public RelativeLayout viewGroup;
    @BindView(R.id.module_apk)
    public TransitionModuleItem moduleApk;
    @BindView(R.id.module_cache)
    public TransitionModuleItem moduleCache;
    /**
     * Both counts start at 0 and are recomputed on every onResume, so a back press before any data
     * is loaded finishes directly.
     */
    public int apkCount = 0;
    public int noUserCount = 0;

    @Override
    public void initViews() {
        BaseActivity.setStatusBarStyle(this, false);
        setupToolbar(mToolbar, true);
    }

    @Override
    public void onBackPressed() {
        // With nothing to report, the activity closes without asking.
        if (apkCount == 0 && noUserCount == 0) {
            finish();
            return;
        }

        StringBuffer msg = new StringBuffer();

        msg.append(StringHelper.decode(""));

        // The APK count goes first, then the unused-app count. For example, apkCount=3 and
        // noUserCount=5 gives prefix, "3", its suffix, "5", its suffix, then the closing text.
        // With apkCount=0 only the unused-app part is added.
        if (apkCount > 0) {
            msg.append(apkCount + "");
            msg.append(StringHelper.decode(""));
            if (noUserCount > 0) {
                msg.append(noUserCount + "");
                msg.append(StringHelper.decode(""));
            }
        } else if (noUserCount > 0) {
            msg.append(noUserCount + "");
            msg.append(StringHelper.decode(""));
        }

        msg.append(StringHelper.decode(""));


        // The confirm callback is empty, so only the cancel callback finishes the activity;
        // confirming keeps the user on this screen.
        DialogHelper.showTipDialog(SoftActivity.this, R.drawable.ic_soft_back_icon, msg.toString(), new DialogHelper.ConfirmListener() {
            @Override
            public void onClick() {

            }
        }, new DialogHelper.CancelListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        List<AppInfo> apps = NewMainFragment.appCache.getAppList();

        // Reset before recounting so an earlier value does not survive when the app list is now
        // null or empty.
        noUserCount = 0;
        if (apps != null && apps.size() > 0) {
            List<AppInfo> noUser = new ArrayList<>();
            long total_app = 0;
            for (AppInfo item : apps) {
                // A last-used time of exactly 0 marks an app as unused, but cache size is summed
                // over every app, not just the unused ones.
                if (item.getLastUsedTime() == 0) {
                    noUser.add(item);
                }
                total_app += item.getCacheSize();
            }
            // When no app has a zero last-used time, both the count and the bound list fall back
            // to the whole list. For example, 40 apps with none unused gives noUserCount=40, and
            // the module shows all 40.
            noUserCount = noUser.size() == 0 ? apps.size() : noUser.size();

            // These two modules are made visible only inside this branch; with no apps they keep
            // whatever visibility they already had.
            moduleCache.setVisibility(View.VISIBLE);
            module_noUser.setVisibility(View.VISIBLE);
            moduleCache.setSoftCacheSize(SizeFormatter.formatSize(total_app));
            module_noUser.bindApps(noUser.size() == 0 ? apps : noUser, 0);
            moduleCache.bindApps(apps, 2);
        }

        apkCount = 0;
        List<AppInfo> totalApk = NewMainFragment.sharedHelper.getApkList();
        // The APK module total is the sum of file sizes. For example, two APKs of 10 MB and 5 MB
        // give 15 MB before formatting.
        long fullSize = 0;
        if (totalApk != null && totalApk.size() > 0) {
            apkCount = totalApk.size();
            moduleApk.setVisibility(View.VISIBLE);
            for (AppInfo item : totalApk) {
                fullSize += item.getFileSize();
            }
            moduleApk.setSoftCacheSize(SizeFormatter.formatSize(fullSize));
            moduleApk.bindApps(totalApk, 1);
        } else {
            // Unlike the app modules, the APK module is hidden explicitly when its list is null or
            // empty.
            moduleApk.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_soft;
    }
}
