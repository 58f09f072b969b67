/*
 * Runs a battery-optimization screen. initViews executes a LoadAppsTask, which fills appList and
 * publishes it to the static resultHolder. It builds the tip text from a BatteryInfo and plays a
 * Lottie animation beside the bsProgress view. When bsProgress reports its state change, the
 * progress view is swapped for the detail group showing the app count. The OK button cleans
 * appList and opens CleanAnimActivity, and the detail button opens AppListsActivity; both finish
 * this screen. Back presses go through a confirmation dialog whose exit action is returnToMain.
 */
package com.belvino.cleaner.modules.powerOptimize.activities;

import android.content.Intent;
import android.os.Build;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.sdk.AppCleaner;
import android.text.sdk.AppInfo;
import android.text.sdk.AppInfoProvider;
import android.text.sdk.Analytics;
import android.text.sdk.AnalyticsEvents;
import android.text.sdk.BaseAsyncTask;
import android.text.sdk.BatteryInfo;
import android.text.sdk.DialogHelper;
import android.text.sdk.EventLogger;
import android.text.sdk.ResultHolder;
import android.text.sdk.ShortcutTracker;
import android.text.sdk.StringHelper;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.gd.nnclean.MyApp;
import com.belvino.cleaner.modules.CleanAnimActivity;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.powerOptimize.views.BatterySaverTextProgress;
import com.belvino.cleaner.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 电量优化
 */
public class BatteryActivity extends BaseActivity {
    /**
     * View fields are assigned by BatteryActivity_ViewBinding's constructor and reset to null by
     * its unbind, so code that runs after unbinding may see null here.
     */
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.bs_progress)
    public BatterySaverTextProgress bsProgress;
    @BindView(R.id.group_detail)
    public Group groupDetail;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.id_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.lottie_layer)
    public LottieAnimationView lottieAnimView;

    /**
     * Static, so it is shared by every instance of this activity; LoadAppsTask.onLoadResult writes
     * the loaded list into it.
     */
    public static ResultHolder resultHolder = new ResultHolder();

    /**
     * LoadAppsTask replaces this whole list rather than adding to it; until then it is the initial
     * empty list, so a count read before loading gives 0.
     */
    public ArrayList<AppInfo> appList = new ArrayList<>();

    //工具操作相关的
    public boolean launchedFromShortcut = false;
    /**
     * Stays null until loadBatteryInfo obtains it; updateTipText dereferences it without a null
     * check, so only call that after a successful load.
     */
    public BatteryInfo batteryInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_battery;
    }

    @Override
    public void initViews() {
        //电池检测界面优化
        BaseActivity.setStatusBarStyle(this, false);
        if (getIntent() != null) {
            Intent intent = getIntent();
            ShortcutTracker.markLaunched();
            // Only an intent carrying a non-empty string extra counts as a shortcut-style launch;
            // the nested boolean extra only decides whether an extra analytics event is sent.
            if (!TextUtils.isEmpty(intent.getStringExtra(StringHelper.decrypt("")))) {
                if (getIntent().getBooleanExtra(StringHelper.decrypt(""), false)) {
                    Analytics.logEvent(AnalyticsEvents.BatteryEntry.ENTRY_CLICK);
                }
                EventLogger.logEvent(StringHelper.decrypt(""),
                        Pair.create(StringHelper.decrypt(""), StringHelper.decrypt("")));
                // With this flag set, returnToMain starts MainActivity even when one is already
                // active.
                launchedFromShortcut = true;
            }
        }
        toolbar.setTitle(StringHelper.decrypt(""));
        toolbar.setNavigationOnClickListener(view -> onBackPressed());


        //检测应用
        BaseAsyncTask powerLoadTask = new LoadAppsTask();
        // The task is started before loadBatteryInfo, and the tip text is filled synchronously, so
        // it does not wait for the app list.
        powerLoadTask.execute();
        loadBatteryInfo();
        lottieAnimView.setImageAssetsFolder(StringHelper.decrypt(""));
        lottieAnimView.setAnimation(StringHelper.decrypt(""));
        lottieAnimView.useHardwareAcceleration();
        lottieAnimView.playAnimation();

        // The count shown is appList.size() at the moment bsProgress signals; if loading has not
        // finished, it still shows the initial empty list's 0. Only bsProgress and lottieAnimView
        // are null-checked, not tvCount or groupDetail.
        bsProgress.setStateListener(() -> {
            if (bsProgress != null && lottieAnimView != null) {
                tvCount.setText(appList.size() + "");
                bsProgress.setVisibility(View.GONE);
                lottieAnimView.cancelAnimation();
                groupDetail.setVisibility(View.VISIBLE);
            }
        });

        EventLogger.logEvent(StringHelper.decrypt(""),
                Pair.create(StringHelper.decrypt(""), StringHelper.decrypt("")));
    }


    //加载数据
    public class LoadAppsTask extends BaseAsyncTask<Void, Void, List<AppInfo>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<AppInfo> loadApps(Void... voids) {
            // On API 26 (O) and above, queryApps is called with this activity and 0; older
            // versions use queryAllApps. The cast needs the returned list to be an ArrayList, or
            // it throws ClassCastException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                appList = (ArrayList<AppInfo>) AppInfoProvider.getInstance().queryApps(BatteryActivity.this, 0);
            } else {
                appList = (ArrayList<AppInfo>) AppInfoProvider.getInstance().queryAllApps();
            }
            return appList;
        }

        @Override
        public void onLoadResult(List<AppInfo> appInfos) {
            super.onLoadResult(appInfos);
            // Publishes the loaded list to the shared static holder so it is available beyond this
            // task.
            resultHolder.setResult(appInfos);
        }
    }

    //清除已选择的项
    public final void cleanSelectedApps() {
        // A null or empty list skips the cleaner entirely; the null argument is passed through
        // unchanged.
        if (appList != null && appList.size() > 0) {
            AppCleaner.clean(this, appList, null);
        }
    }

    public final void updateTipText() {
        List<Object> pair = batteryInfo.getTipParts();
        // Element 0 must be an Integer for this cast. For type 0, the text is element 1 plus a
        // suffix. Otherwise it joins both elements with strings, e.g. parts [2, 30] give "2", a
        // string, "30", then another string.
        int type = (int) pair.get(0);
        if (type == 0) {
            tv_tip.setText(pair.get(1) + StringHelper.decrypt(""));
        } else {
            tv_tip.setText(pair.get(0) + StringHelper.decrypt("") + pair.get(1) + StringHelper.decrypt(""));
        }
    }

    /**
     * Both buttons share this handler and branch on the view id; each branch finishes the activity
     * after starting the next screen.
     */
    @OnClick({R.id.btn_ok, R.id.btn_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                //优化电池, 展示结果页
                cleanSelectedApps();
                // Cleaning runs before the result screen starts, and the screen receives the app
                // count and the current tip text as extras.
                startActivity(new Intent(this, CleanAnimActivity.class)
                        .putExtra(StringHelper.decrypt(""), 0)
                        .putExtra(StringHelper.decrypt(""), appList.size()).putExtra(StringHelper.decrypt(""), tv_tip.getText().toString())
                );
                EventLogger.logEvent(StringHelper.decrypt(""),
                        Pair.create(StringHelper.decrypt(""), StringHelper.decrypt("")));
                finish();
                break;
            case R.id.btn_detail:
                //展示应用列表
                startActivity(new Intent(this, AppListsActivity.class).putExtra(StringHelper.decrypt(""), 0)
                        .putExtra(StringHelper.decrypt(""), tv_tip.getText().toString()));
                finish();
                break;
            default:
                break;
        }
    }


    //加载电池信息,获得tip的值
    public final void loadBatteryInfo() {
        // Loads only once. It first tries a clone of the app instance, cast to BatteryInfo. If
        // cloning or the cast throws, it falls back to the shared app instance itself, so later
        // changes there would show up here.
        if (batteryInfo == null) {
            try {
                batteryInfo = (BatteryInfo) MyApp.getInstance().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    batteryInfo = MyApp.getInstance();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        // If both attempts failed, batteryInfo stays null and the tip text is left unchanged.
        if (batteryInfo != null) {
            updateTipText();
        }
    }

    @Override
    public void onBackPressed() {
        EventLogger.logEvent(StringHelper.decrypt(""),
                Pair.create(StringHelper.decrypt(""),
                        StringHelper.decrypt("")));
        // The dialog message depends on the screen state: the tip text once the detail group is
        // shown, otherwise the current battery percent. The first callback does nothing, so the
        // user stays; the second returns to the main screen.
        if (groupDetail.getVisibility() == View.VISIBLE) {
            DialogHelper.showDialog(this, R.drawable.back_battery_icon,
                    StringHelper.decrypt("")+tv_tip.getText().toString()+StringHelper.decrypt(""), () -> {
                        //stay
                    }, this::returnToMain);
        } else {
            DialogHelper.showDialog(this, R.drawable.back_battery_icon,
                    StringHelper.decrypt("")+MyApp.getInstance().getBatteryPercent()+StringHelper.decrypt(""), () -> {
                        //stay
                    }, this::returnToMain);
        }
    }

    public final void returnToMain() {
        // MainActivity is started when none is active, or after a shortcut-style launch, so
        // leaving this screen still lands on it; the activity finishes in both cases.
        if (!MainActivity.isActive || launchedFromShortcut) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops the progress animation and drops its listener before super.onDestroy, so the
        // listener cannot touch views after teardown.
        if (bsProgress != null) {
            bsProgress.stopAnimation();
            bsProgress.setStateListener(null);
        }

        if (lottieAnimView != null) {
            lottieAnimView.cancelAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the progress animation with 2500 on every resume, including returns from other
        // screens, not only on first display.
        bsProgress.startAnimation(2500);
    }
}
