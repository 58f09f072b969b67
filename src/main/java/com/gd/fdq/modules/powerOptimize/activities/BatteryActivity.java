/*
 * Runs the power-saving scan screen. A background task collects running apps, and a copy of the
 * app's BatteryInfo supplies the remaining-time tip. A progress view and a Lottie animation play
 * while this happens. When the progress view reports through its state listener, the progress view
 * is hidden and the detail group appears with the app count. From the detail group the user can
 * open AppListsActivity in type 0, or kill all listed apps and go to CleanAnimActivity. Backing
 * out opens a confirmation whose text depends on whether the detail group is visible. The scanned
 * list is also published to the static dataHolder.
 */
package com.gd.fdq.modules.powerOptimize.activities;

import android.content.Intent;
import android.os.Build;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.gd.fdq.MyApp;
import com.gd.fdq.modules.CleanAnimActivity;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.powerOptimize.views.BatterySaverTextProgress;
import com.gd.fdq.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;
import com.fentalix.otk.core.constant.Constants;
import com.common.AdConfig;
import com.common.AdManager;
import com.common.Analytics;
import com.common.AppCleaner;
import com.common.AppListHolder;
import com.common.AppProcessInfo;
import com.common.AsyncTaskBase;
import com.common.BatteryInfo;
import com.common.ConfirmDialogUtil;
import com.common.IntentExtrasHelper;
import com.common.RunningAppScanner;

import java.util.ArrayList;
import java.util.List;

public class BatteryActivity extends BaseActivity {
    /**
     * A static holder shared by every instance; it receives the scan result in
     * LoadAppsTask.onPostExecute.
     */
    public static AppListHolder dataHolder = new AppListHolder();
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
    public BatteryInfo batteryInfo;
    /**
     * Starts empty and is replaced by the scan result in doInBackground. The count, the app_num
     * extra and the kill step all read this field.
     */
    public ArrayList<AppProcessInfo> appList = new ArrayList<>();
    /**
     * Set when the launch intent carries a non-empty Constants.KEY_FROM extra; goToMain then
     * starts MainActivity even if it is already running.
     */
    public boolean fromExternal = false;

    @Override
    public void onResume() {
        super.onResume();
        // animateProgress(2500) is requested on every resume, not once in initView.
        bsProgress.animateProgress(2500);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery;
    }


    @Override
    public void initView() {
        BaseActivity.setStatusBarStyle(this, false);
        if (getIntent() != null) {
            Intent intent = getIntent();
            IntentExtrasHelper.init();
            // A non-empty origin extra marks a launch from outside the app. In that case an ad is
            // shown only if "showAd" is true, an analytics event is sent and fromExternal is set.
            if (!TextUtils.isEmpty(intent.getStringExtra(Constants.KEY_FROM))) {
                if (getIntent().getBooleanExtra("showAd", false)) {
                    AdManager.showAd(AdConfig.AdSlot.POWER_SAVE);
                }
                Analytics.onEvent("external_click", Pair.create("scenes_window_scenes_app", "外部场景手机加速进入app"));
                fromExternal = true;
            }
        }
        toolbar.setTitle("超强省电");
        // The toolbar's back arrow goes through onBackPressed, so it shows the same confirmation
        // as the system back key.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // The scan runs asynchronously. The app count is read only later, in the progress
        // listener, from whatever appList holds at that moment.
        new LoadAppsTask().execute();
        loadBatteryInfo();
        lottieAnimView.setImageAssetsFolder("anim/batteryscan/images");
        lottieAnimView.setAnimation("anim/batteryscan/data.json");
        lottieAnimView.〇〇();
        lottieAnimView.〇O();
        // The null checks let a late callback pass harmlessly after the binding has cleared these
        // fields.
        bsProgress.setStateListener(() -> {
            if (bsProgress != null && lottieAnimView != null){
                tvCount.setText(appList.size() + "");
                bsProgress.setVisibility(View.GONE);
                lottieAnimView.O8〇oO8〇88();
                groupDetail.setVisibility(View.VISIBLE);
            }
        });
        Analytics.onEvent("page_show", Pair.create("electric", "降温扫描结果页"));
    }


    public class LoadAppsTask extends AsyncTaskBase<Void, Void, List<AppProcessInfo>> {

        public LoadAppsTask() {
            super();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<AppProcessInfo> doInBackground(Void... params) {
            // On API 26 and above, apps come from getRunningApps with argument 0; below that, from
            // getRunningProcesses. Both results are cast to ArrayList, so they must be ArrayList
            // instances.
            if (Build.VERSION.SDK_INT >= 26) {
                appList = (ArrayList<AppProcessInfo>) RunningAppScanner.getInstance().getRunningApps(BatteryActivity.this, 0);
            } else {
                appList = (ArrayList<AppProcessInfo>) RunningAppScanner.getInstance().getRunningProcesses();
            }

            return appList;
        }

        @Override
        public void onPostExecute(List<AppProcessInfo> result) {
            super.onPostExecute(result);
            // Publishes the same list that doInBackground stored in appList.
            dataHolder.setApps(result);
        }
    }

    /**
     * 获取电池信息
     */
    public final void loadBatteryInfo() {
        // Only the first call reads battery data. A clone is tried first so this screen works on
        // its own copy; if cloning throws, the shared instance is used directly.
        if (batteryInfo == null) {
            try {
                batteryInfo = (BatteryInfo) MyApp.getBatteryInfo().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    batteryInfo = MyApp.getBatteryInfo();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // If both attempts fail, batteryInfo stays null and the tip text keeps its layout value.
        if (batteryInfo != null) {
            updateTipText();
        }
    }

    public final void updateTipText() {
        // Index 0 is hours and index 1 is minutes. With zero hours only minutes are shown: [0, 45]
        // gives "45 分钟", while [2, 5] gives "2 小时 5 分钟".
        List<Integer> times = batteryInfo.getRemainingTime();
        if (times.get(0) == 0) {
            tv_tip.setText(times.get(1) + " 分钟");
        } else {
            tv_tip.setText(times.get(0) + " 小时 " + times.get(1) + " 分钟");
        }
    }


    @Override
    public void onBackPressed() {
        Analytics.onEvent("page_click_btn", Pair.create("features_return_result_page_bnt_click", "electric_scan_return"));
        // A visible detail group means the scan result is shown, so the dialog quotes the
        // remaining-time tip; otherwise it quotes the current battery level. In both dialogs the
        // first callback does nothing and the second calls goToMain.
        if (groupDetail.getVisibility() == View.VISIBLE) {
            ConfirmDialogUtil.show(this, R.drawable.back_battery_icon,
                    "省电尚未完成，预计延长使用时长<font color=#E42D15>" + tv_tip.getText().toString() + "</font>，是否继续释本次省电？", () -> {

                    }, () -> {
                        goToMain();
                    });
        } else {
            ConfirmDialogUtil.show(this, R.drawable.back_battery_icon,
                    "扫描尚未完成，电量剩余<font color=#E42D15>" + MyApp.getBatteryInfo().getLevel() + "%</font>，省电仅需数秒，确定放弃本次省电？", () -> {

                    }, () -> {
                        goToMain();
                    });
        }
    }

    public final void goToMain() {
        // MainActivity is started when it is not running or when this screen was opened from
        // outside the app. This screen always finishes.
        if (!MainActivity.isRunning || fromExternal) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Stopping the animation and removing the listener keeps the state callback from firing
        // after the screen is gone.
        if (bsProgress != null) {
            bsProgress.cancelAnimation();
            bsProgress.setStateListener(null);
        }
        if (lottieAnimView != null) {
            lottieAnimView.O8〇oO8〇88();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_detail, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens AppListsActivity in type 0 with the current tip. That screen reads its list
            // from NewMainFragment.appListHolder, not from this activity.
            case R.id.btn_detail:
                //查看详情
                Intent intent = new Intent(this, AppListsActivity.class).putExtra("type", 0).putExtra("tip", tv_tip.getText().toString());
                startActivity(intent);
                finish();
                break;
            case R.id.btn_ok:
                // Apps are killed before the size is read for app_num, so the count sent is the
                // number of apps that were passed to the killer.
                cleanSelectedApps();
                Intent tocAnim = new Intent(this, CleanAnimActivity.class).putExtra("type", 0).putExtra("app_num", appList.size()).putExtra("tip", tv_tip.getText().toString());
                startActivity(tocAnim);
                Analytics.onEvent("page_click_btn", Pair.create("features_return_result_page_bnt_click", "electric_scan_result_one_electric"));
                finish();
                break;
        }
    }


    /**
     * 一键清理列表中的应用
     */
    public final void cleanSelectedApps() {
        // When the scan has not delivered any apps yet, nothing is killed.
        if (appList != null && appList.size() > 0) {
            AppCleaner.killApps(BatteryActivity.this, appList, null);
        }
    }
}
