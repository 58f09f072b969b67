/*
 * Shows a CPU cooling scan: a background task collects running apps (API 26 and up) or running
 * processes into coolItems and publishes them to the static coolHelper, while a Lottie scan
 * animation plays. Only the animation, not the task, decides when the result appears: after its
 * second full pass the tip text changes and the CPU temperature group becomes visible. The OK
 * button cleans coolItems and opens the clean animation screen, and the detail button opens the
 * app list with the shown temperature. Back shows a confirmation dialog whose wording and
 * analytics depend on whether that temperature group is already visible, and cancelling it returns
 * to the main screen.
 */
package com.gd.fdq.modules.cpuCooling;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.common.ActivityUtil;
import com.common.Analytics;
import com.common.AppCleaner;
import com.common.AsyncTaskBase;
import com.common.ConfirmDialogUtil;
import com.common.CpuTemperatureUtil;
import com.common.DeviceStateUtil;
import com.common.RunningAppInfo;
import com.common.RunningAppManager;
import com.common.ScanResultHolder;
import com.gd.fdq.modules.CleanAnimActivity;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.powerOptimize.activities.AppListsActivity;
import com.gd.fdq.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;

import java.util.List;

public class CoolActivity extends BaseActivity {
    @BindView(R.id.adView)
    public RelativeLayout adView;
    @BindView(R.id.lottie_layer)
    public LottieAnimationView animationView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.btn_ok)
    public TextView btn_ok;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.tv_cpu_temp)
    public TextView tv_cpu_temp;
    @BindView(R.id.group_detail)
    public Group groupDetail;
    /**
     * Written on the worker thread by CoolTask and stays null until the task has run, so
     * cleanCoolItems treats null and empty the same and cleans nothing.
     */
    public List<RunningAppInfo> coolItems;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cool;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        animationView.〇O();
        super.onResume();
    }

    @Override
    public void initViews() {
        BaseActivity.setupStatusBar(this, false);
        toolbar.setTitle("手机降温");
        btn_ok.setText("一键降温");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The task starts before the animation is set up, but nothing waits for it, so the result
        // can appear before the list is ready.
        new CoolTask().executeTask();
        animationView.setImageAssetsFolder("anim/coolingscan/images");
        animationView.setAnimation("anim/coolingscan/data.json");
        animationView.〇〇();
        // One repeat gives two passes in total, which is why the listener below waits for a second
        // completed pass.
        animationView.setRepeatCount(1);
        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Show the result once the scan animation has completed its second pass
                if (animation.getAnimatedFraction() == 1f) {
                    // The count rises on each frame whose fraction is exactly 1; the equality
                    // check below fires only on the second one, and later ends are ignored.
                    animEndCount++;
                    if (animEndCount == 2) {
                        // The callback can arrive after the activity finishes or after unbind has
                        // cleared the views, so both cases are checked before touching tv_tip.
                        if (!ActivityUtil.isActivityFinishing(CoolActivity.this)) {
                            if (tv_tip != null) {
                                tv_tip.setText("扫描完成");
                                showCpuTemp();
                            }
                        }
                    }
                }
            }
        });
        Analytics.logEventWithParam("page_show", Pair.create("temperature", "降温扫描结果页"));
    }

    /**
     * Counts completed animation passes for the listener in initViews; it is never reset.
     */
    public int animEndCount = 0;

    ///< 显示 CPU 温度信息
    public final void showCpuTemp() {
        // If the device was recently cooled, 35 is shown whatever the sensor says; otherwise a
        // reading of 48 shows as "48℃".
        int temp = DeviceStateUtil.isRecentlyCooled() ? 35 : CpuTemperatureUtil.getCpuTemperature();
        groupDetail.setVisibility(View.VISIBLE);
        tv_cpu_temp.setText(temp + "℃");
    }

    /**
     * Static, so the scan result set in onPostExecute outlives this activity instance.
     */
    public static ScanResultHolder coolHelper = new ScanResultHolder();

    @OnClick({R.id.btn_detail, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_detail:
                // Passes the displayed text, suffix included (for example "48℃"), not a number.
                startActivity(new Intent(this, AppListsActivity.class).putExtra("type", 1).putExtra("temp", tv_cpu_temp.getText()));
                finish();
                break;
            case R.id.btn_ok:
                // Runs before the next screen opens; if CoolTask has not yet filled coolItems,
                // nothing is cleaned.
                cleanCoolItems();
                startActivity(new Intent(this, CleanAnimActivity.class).putExtra("type", 1));
                Analytics.logEventWithParam("page_click_btn", Pair.create("features_return_result_page_bnt_click", "temperature_detail_delete"));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A visible temperature group means the scan result is shown (dialog source 1); otherwise
        // the scan is still running (source 2).
        if (groupDetail.getVisibility() == View.VISIBLE) {
            showKeepWindow(1, R.drawable.back_cool_icon, "降温尚未完成，CPU温度<font color=#E42D15>" + tv_cpu_temp.getText().toString() + "</font>，是否继续释本次降温？");
            Analytics.logEvent("temperature_scan_result_keep_window_show");
        } else {
            showKeepWindow(2, R.drawable.back_cool_icon, "扫描尚未完成，CUP温度过高会缩短手机寿命，降温仅需数秒，确定放弃本次降温？");
            Analytics.logEvent("temperature_scan_keep_window_show");
        }
    }

    /**
     * from only selects analytics event names; continue keeps the user on this screen, and cancel
     * logs and leaves through exitToMain.
     */
    public final void showKeepWindow(int from, int iconId, String msg) {
        ConfirmDialogUtil.showKeepDialog(this, iconId, msg, () -> {
            if (from == 1)
                Analytics.logEvent("temperature_scan_result_keep_window_continue_click");
            if (from == 2)
                Analytics.logEvent("temperature_scan_keep_window_continue_click");
        }, () -> {
            if (from == 2)
                Analytics.logEvent("temperature_scan_keep_window_cancel_click");
            if (from == 1)
                Analytics.logEvent("temperature_scan_result_keep_window_cancel_click");
            exitToMain();
        });
    }

    public final void exitToMain() {
        // Avoids opening a second MainActivity when one is flagged as running.
        if (!MainActivity.isRunning) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }


    public class CoolTask extends AsyncTaskBase<Void, Void, List<RunningAppInfo>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<RunningAppInfo> doInBackground(Void... params) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                coolItems = RunningAppManager.getInstance().getRunningApps(CoolActivity.this, 0);
            } else {
                coolItems = RunningAppManager.getInstance().getRunningProcesses();
            }
            return coolItems;
        }

        @Override
        public void onPostExecute(List<RunningAppInfo> list) {
            super.onPostExecute(list);
            // Runs on the main thread and hands the list to the shared holder for other screens.
            coolHelper.setResult(list);
        }
    }

    public final void cleanCoolItems() {
        if (coolItems != null && coolItems.size() > 0) {
            AppCleaner.cleanApps(this, coolItems, null);
        }
    }

}
