/*
 * Shows the phone-boost scan screen. A background scan of running apps fills a shared result list
 * while an animation plays, and when the animation ends the memory-use percentage and the action
 * buttons appear. setupViews reads the launch extras, places the animation below the status bar
 * and starts ScanTask. ScanTask stores its list in results and resultStore and writes the
 * used-memory percentage. The buttons either save the list and open the cleaning animation or open
 * the app list, and both close this screen.
 */
package com.gd.fdq.modules.phoneBoost;

import android.animation.Animator;
import android.content.Intent;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.common.AdConfig;
import com.common.AdManager;
import com.common.Analytics;
import com.common.AppProcessInfo;
import com.common.BackgroundTask;
import com.common.ConfirmDialogUtil;
import com.common.IntentExtrasHelper;
import com.common.JunkSizeUtil;
import com.common.ProcessListHelper;
import com.common.ProcessScanner;
import com.common.ScanResultHolder;
import com.common.ScreenUtil;
import com.gd.fdq.modules.CleanAnimActivity;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.powerOptimize.activities.AppListsActivity;
import com.gd.fdq.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;
import com.fentalix.otk.core.constant.Constants;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 简介：手机加速-扫描界面
 */

public class NewBoostActivity extends BaseActivity {


    @BindView(R.id.lottie_layer)
    public LottieAnimationView lottieAnimView;

    /**
     * Hidden until the animation ends; onBackPressed reads its visibility to tell which stage the
     * user is leaving from.
     */
    @BindView(R.id.group_detail)
    public Group groupDetail;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.id_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.constraintLayout)
    public ConstraintLayout constraintLayout;
    @BindView(R.id.adView)
    public RelativeLayout adView;

    /**
     * Filled on the scan's background thread and null until then, so pressing OK before the scan
     * returns saves nothing.
     */
    public List<AppProcessInfo> results;
    /**
     * Static, so one holder is shared by every instance of this screen; onPostExecute replaces its
     * list after each scan.
     */
    public static ScanResultHolder resultStore = new ScanResultHolder();
    /**
     * Shown in the back-press dialog; the literal stays if the scan has not finished or tvCount
     * was already unbound.
     */
    public String percentText = "50%";
    // 本次是否外部调用
    public boolean fromExternal = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_boost;
    }

    /**
     * Clones the current constraints, reconnects the animation's top to the parent with the status
     * bar height as margin, and applies them back; a height of zero or less keeps the layout's own
     * constraints.
     */
    public final void applyStatusBarMargin() {
        int height = ScreenUtil.getStatusBarHeight(this);
        if (height > 0) {
            ConstraintSet set = new ConstraintSet();
            set.clone(constraintLayout);
            set.connect(R.id.lottie_layer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, height);
            set.applyTo(constraintLayout);
        }
    }

    
    /**
     * Starts MainActivity only when its isAlive flag is false or this screen came from an external
     * launch; the screen finishes in every case.
     */
    public final void launchMainAndFinish() {
        if (!MainActivity.isAlive || fromExternal) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * super.onBackPressed is never called, so back closes the screen only through a dialog's end
     * choice; the continue choice just logs and stays here.
     */
    @Override
    public void onBackPressed() {
        Analytics.logEventWithParam("page_click_btn", Pair.create("features_return_result_page_bnt_click", "speed_scan_return"));
        if (groupDetail.getVisibility() == View.VISIBLE) {
            ConfirmDialogUtil.showConfirmDialog(this, R.drawable.back_speed_icon, "手机加速尚未完成，运行内存已占用<font color=#E42D15>" + percentText + "</font>，是否继续释放运行内存？", new ConfirmDialogUtil.ContinueListener() {
                @Override
                public void onContinue() {
                    Analytics.logEvent("speed_scan_result_keep_window_continue_click");

                }
            }, new ConfirmDialogUtil.EndListener() {
                @Override
                public void onEnd() {
                    Analytics.logEvent("speed_scan_result_keep_window_cancel_click");
                    launchMainAndFinish();
                }
            });
            Analytics.logEvent("speed_scan_result_keep_window_show");
        } else {
            ConfirmDialogUtil.showConfirmDialog(this, R.drawable.back_speed_icon, "扫描尚未完成，运行内存占用过多或造成<font color=#E42D15>手机卡顿</font>，加速仅需数秒，确定放弃本次加速？", new ConfirmDialogUtil.ContinueListener() {
                @Override
                public void onContinue() {
                    Analytics.logEvent("speed_scan_keep_window_continue_click");
                }
            }, new ConfirmDialogUtil.EndListener() {
                @Override
                public void onEnd() {
                    Analytics.logEvent("speed_scan_keep_window_cancel_click");
                    launchMainAndFinish();
                }
            });

            Analytics.logEvent("speed_scan_keep_window_show");
        }
    }

    /**
     * Nulling the field lets the delayed runnable and startLottieAnimation see null and return
     * instead of touching a destroyed view.
     */
    @Override
    public void onDestroy() {
        if (lottieAnimView != null) {
            lottieAnimView.O8〇oO8〇88();
            lottieAnimView = null;
        }
        super.onDestroy();
    }



    @Override
    public void onResume() {
        startLottieAnimation();
        super.onResume();
        Analytics.logEvent("speed_scan_page_show");

    }

    /**
     * OK saves the scanned list before opening CleanAnimActivity, while details opens
     * AppListsActivity without saving; both pass type 7.
     */
    @OnClick({R.id.btn_detail, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                saveResults();
                Analytics.logEventWithParam("page_click_btn", Pair.create("features_return_result_page_bnt_click", "speed_scan_result_speed"));
                startActivity(new Intent(this, CleanAnimActivity.class).putExtra("type", 7));
                finish();

                break;
            case R.id.btn_detail: {
                startActivity(new Intent(this, AppListsActivity.class).putExtra("type", 7));
                finish();
            }
            break;
        }
    }

    /**
     * Makes one call on the view now and another 1000 ms later; the posted runnable checks for
     * null again because onDestroy may clear the field during the delay.
     */
    public final void startLottieAnimation() {
        if (lottieAnimView == null) return;
        lottieAnimView.〇〇();

        lottieAnimView.postDelayed(() -> {
            if (lottieAnimView == null) return;
            lottieAnimView.〇O();
        }, 1000);

        lottieAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                groupDetail.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    /**
     * An external launch is recognised by a non-empty KEY_FROM extra, and only then can showAd
     * trigger an ad. The scan starts here, not on resume.
     */
    @Override
    public void setupViews() {
        setStatusBarMode(this, false);
        if (getIntent() != null) {
            Intent intent = getIntent();
            IntentExtrasHelper.init();
            if (!TextUtils.isEmpty(intent.getStringExtra(Constants.KEY_FROM))) {
                if (getIntent().getBooleanExtra("showAd", false)) {
                    AdManager.showAd(AdConfig.AdSlot.PHONE_BOOST);
                }
                Analytics.logEventWithParam("external_click", Pair.create("scenes_window_scenes_app", "外部场景手机加速进入app"));
                fromExternal = true;
            }
        }
        toolbar.setTitle("手机加速");
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        applyStatusBarMargin();
        new ScanTask().execute();
        //page_show
        Analytics.logEventWithParam("page_show", Pair.create("speed", "手机加速扫描结果页"));

    }

    public class ScanTask extends BackgroundTask<Void, Void, List<AppProcessInfo>> {

        @Override
        public List<AppProcessInfo> doInBackground(Void... params) {
            // On API 26 and above the running-app query takes the activity and 0; older releases
            // use the process list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                results = ProcessScanner.getInstance().getRunningApps(NewBoostActivity.this, 0);
            } else {
                results = ProcessScanner.getInstance().getRunningProcesses();
            }
            return results;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(List<AppProcessInfo> ps) {
            super.onPostExecute(ps);
            // Pattern ### prints no decimals (half-even rounding by default): total 4000 and free
            // 1000 give (3000 / 4000) * 100 = 75, shown as 75%. totalMem is a double, so the
            // division is not truncated.
            DecimalFormat df = new DecimalFormat("###");
            long freeMemory = JunkSizeUtil.getAvailableMemory(NewBoostActivity.this);
            double totalMem = JunkSizeUtil.getTotalMemory();
            // tvCount is null after unbinding, and percentText is updated only on this same path.
            if (tvCount != null) {
                tvCount.setText(df.format(((totalMem - freeMemory) / totalMem) * 100) + "%");
                percentText = (df.format(((totalMem - freeMemory) / totalMem) * 100) + "%");
            }

            resultStore.setResults(ps);
        }
    }

    /**
     * Skips a null list (scan not finished) and an empty one.
     */
    public final void saveResults() {
        if (results != null) {
            if (results.size() > 0)
                ProcessListHelper.saveList(this, results, null);
        }
    }
}
