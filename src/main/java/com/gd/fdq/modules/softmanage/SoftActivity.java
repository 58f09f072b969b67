/*
 * Shows a software-management summary built from the shared NewMainFragment.appCache. onResume
 * recomputes two counters and fills three TransitionModuleItem panels, and onBackPressed reads
 * those counters to decide whether to finish at once or ask for confirmation first. The counters
 * are kept in fields so the back handler sees the values from the latest resume. initView only
 * sets up the status bar and toolbar; the views are assigned by the matching view-binding class.
 */
package com.gd.fdq.modules.softmanage;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.mvpbase.BaseActivity;
import com.gd.fdq.view.TransitionModuleItem;
import com.belvino.niuniu.clean.R;
import com.common.AppInfo;
import com.common.ConfirmDialogUtil;
import com.common.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

public class SoftActivity extends BaseActivity {
    @BindView(R.id.module_apk)
    public TransitionModuleItem moduleApk;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.module_cache)
    public TransitionModuleItem moduleCache;
    @BindView(R.id.module_noUser)
    public TransitionModuleItem module_noUser;
    @BindView(R.id.adView)
    public RelativeLayout adView;
    @BindView(R.id.viewGroup)
    public RelativeLayout viewGroup;

    /**
     * Number of leftover installation packages, taken from the APK list in onResume; it stays 0
     * until the first resume.
     */
    public int uninstallCount = 0;
    /**
     * Number of apps counted as unused in onResume; it is 0 when the app list is null or empty.
     */
    public int unusedCount = 0;

    @Override
    public void onBackPressed() {
        // With nothing left to handle, the activity closes without a dialog.
        if (uninstallCount == 0 && unusedCount == 0) {
            finish();
        } else {
            // Example: uninstallCount 3 and unusedCount 2 build "还有<font
            // color=#E42D15>3</font>个无用安装包，2款4周未使用的应用，是否继续处理？". Only the first number printed sits
            // inside the red font tag.
            StringBuffer contentSb = new StringBuffer();
            contentSb.append("还有<font color=#E42D15>");
            if (uninstallCount > 0) {
                contentSb.append(uninstallCount + "");
                contentSb.append("</font>个无用安装包，");

                if (unusedCount > 0) {
                    contentSb.append(unusedCount + "");
                    contentSb.append("款4周未使用的应用，");
                }
            } else {
                if (unusedCount > 0) {
                    contentSb.append(unusedCount + "");
                    contentSb.append("</font>款4周未使用的应用，");
                }
            }

            contentSb.append("是否继续处理？");

            // The continue callback does nothing, so this code does not finish the activity on
            // that path; only the end callback finishes it.
            ConfirmDialogUtil.show(this, R.drawable.ic_soft_back_icon, contentSb.toString(), new ConfirmDialogUtil.ContinueListener() {
                @Override
                public void onContinue() {
                }
            }, new ConfirmDialogUtil.EndListener() {
                @Override
                public void onEnd() {
                    finish();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_soft;
    }

    @Override
    public void initView() {
        BaseActivity.setStatusBarMode(this,false);
        initToolbar(mToolbar, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both lists come from the cache shared with NewMainFragment, so this screen shows
        // whatever was last stored there.
        List<AppInfo> lists = NewMainFragment.appCache.getAppList();
        unusedCount = 0;
        long softCacheSize = 0l;
        if (lists != null && lists.size() > 0) {

            List<AppInfo> lessUseList = new ArrayList<>();

            // Apps whose flag is 0 are collected, but the cache size is summed over every app.
            // Example: five apps with two flagged 0 give unusedCount 2 and the cache total of all
            // five apps.
            for (AppInfo info : lists) {
                if (info.getFlag() == 0) {
                    lessUseList.add(info);
                }
                softCacheSize += info.getCacheSize();
            }

            // with no flagged app, the whole list is shown instead
            unusedCount = lessUseList.size() == 0 ? lists.size() : lessUseList.size();

            moduleCache.setVisibility(View.VISIBLE);
            module_noUser.setVisibility(View.VISIBLE);

            moduleCache.setSoftCacheSize(SizeFormatter.formatSize(softCacheSize));
            // Each panel gets its own mode argument: 0 here, 2 for the cache panel and 1 for the
            // APK panel. The cache panel always receives the full list.
            module_noUser.setAppList(lessUseList.size() == 0 ? lists : lessUseList, 0);
            moduleCache.setAppList(lists, 2);
        }

        // Reset before counting, so a value from an earlier resume does not survive when the APK
        // list is now empty.
        uninstallCount = 0;

        List<AppInfo> apkList = NewMainFragment.appCache.getApkList();
        long apkSize = 0l;

        // Unlike the two app panels, the APK panel is hidden explicitly when there is nothing to
        // show.
        if (apkList != null && apkList.size() > 0) {
            uninstallCount = apkList.size();
            moduleApk.setVisibility(View.VISIBLE);
            for (AppInfo info : apkList) {
                apkSize += info.getApkSize();
            }
            moduleApk.setSoftCacheSize(SizeFormatter.formatSize(apkSize));
            moduleApk.setAppList(apkList, 1);
        } else {
            moduleApk.setVisibility(View.GONE);
        }

    }


}
