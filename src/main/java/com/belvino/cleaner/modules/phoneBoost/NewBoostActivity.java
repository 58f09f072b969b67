/*
 * A memory-boost screen that scans running apps, shows the share of memory in use and lets the
 * user clean. initViews reads launch extras, sets up the toolbar, moves the Lottie view below the
 * status bar and starts LoadAppsTask. That task fills appList off the main thread, then on the
 * main thread writes the usage percentage and hands the list to the shared boostHelper. onResume
 * plays the Lottie animation after a one-second delay, and its end reveals groupDetail. The OK
 * button cleans appList and opens the clean animation, the detail button opens the app list, and
 * Back goes through a confirmation dialog.
 */
package com.belvino.cleaner.modules.phoneBoost;

import android.animation.Animator;
import android.content.Intent;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.sdk.BackgroundTask;
import android.text.sdk.BoostHelper;
import android.text.sdk.DensityUtil;
import android.text.sdk.DialogHelper;
import android.text.sdk.EntryTracker;
import android.text.sdk.EntryTypes;
import android.text.sdk.EventLogger;
import android.text.sdk.IntentExtras;
import android.text.sdk.MemoryUtils;
import android.text.sdk.ProcessCleaner;
import android.text.sdk.ProcessManager;
import android.text.sdk.RunningAppInfo;
import android.text.sdk.StringHelper;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.cleaner.modules.CleanAnimActivity;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.AppListsActivity;
import com.belvino.cleaner.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;

import java.text.DecimalFormat;
import java.util.List;

public class NewBoostActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance and outlives any one activity; each completed load
     * replaces its contents through update.
     */
    public static BoostHelper boostHelper = new BoostHelper();

    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.group_detail)
    public Group groupDetail;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.id_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.lottie_layer)
    public LottieAnimationView lottieAnimView;
    @BindView(R.id.constraintLayout)
    public ConstraintLayout constraintLayout;
    @BindView(R.id.adView)
    public RelativeLayout adView;

    /**
     * Written on the background thread by LoadAppsTask and read on the main thread by cleanApps;
     * it is null until the first load finishes.
     */
    public List<RunningAppInfo> appList;
    /**
     * Filled only in onPostExecute, and only when tvCount is still bound; the back dialog puts it
     * into its message.
     */
    public String percentText = StringHelper.decode("");
    public boolean isFromMainActivity = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_boost;
    }

    @Override
    public void initViews() {
        setStatusBarStyle(this, false);
        if (getIntent() != null) {
            IntentExtras.ensureLoaded();
            // The screen counts as opened from the main entry only when this string extra is
            // non-empty; the boolean extra additionally records the entry source.
            if (!TextUtils.isEmpty(getIntent().getStringExtra(StringHelper.decode("")))) {
                if(getIntent().getBooleanExtra(StringHelper.decode(""), false)){
                    EntryTracker.record(EntryTypes.Source.BOOST);
                }
                EventLogger.logEvent(StringHelper.decode(""),
                        Pair.create(StringHelper.decode(""),
                        StringHelper.decode("")));
                isFromMainActivity = true;
            }
        }

        toolbar.setTitle(StringHelper.decode(""));
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        adjustLayoutMargin();
        // A new task is started each time initViews runs; its result arrives later on the main
        // thread.
        new LoadAppsTask().execute();

        EventLogger.logEvent(StringHelper.decode(""),
                Pair.create(StringHelper.decode(""),
                        StringHelper.decode("")));
    }

    /**
     * Starts MainActivity when no instance is active or when this screen was opened with the entry
     * extra, and finishes either way; otherwise finishing falls back to whatever activity is below
     * in the back stack.
     */
    public final void backToMain() {
        if (!MainActivity.isActive || isFromMainActivity) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        this.finish();
    }


    public final void cleanApps() {
        // Skips cleaning while the scan has not finished (null list) or found nothing (empty
        // list).
        if (appList != null && appList.size() > 0)
            ProcessCleaner.clean(this, appList, null);
    }

    @Override
    public void onBackPressed() {
        EventLogger.logEvent(StringHelper.decode(""),
                Pair.create(StringHelper.decode(""),
                        StringHelper.decode("")));

        // super.onBackPressed is never called, so Back only ever shows a dialog. Because
        // groupDetail appears once the Lottie animation ends, the dialog that includes percentText
        // shows only after the result is on screen; otherwise a fixed message is used.
        if (groupDetail.getVisibility() == View.VISIBLE) {
            DialogHelper.showBackDialog(this,
                    R.drawable.back_speed_icon,
                    StringHelper.decode("")+ percentText + StringHelper.decode(""),
                    new DialogHelper.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            EventLogger.trackEvent(StringHelper.decode(""));
                        }
                    },
                    new DialogHelper.CancelListener() {
                        @Override
                        public void onCancel() {
                            EventLogger.trackEvent(StringHelper.decode(""));
                            // Cancel is the option that actually leaves the screen; confirm only
                            // logs and keeps the user here.
                            backToMain();
                        }
                    });
            // Logged as soon as the dialog is shown, before the user picks an option.
            EventLogger.trackEvent(StringHelper.decode(""));
        } else {
            DialogHelper.showBackDialog(this,
                    R.drawable.back_speed_icon,
                    StringHelper.decode(""),
                    new DialogHelper.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            EventLogger.trackEvent(StringHelper.decode(""));
                        }
                    },
                    new DialogHelper.CancelListener() {
                        @Override
                        public void onCancel() {
                            EventLogger.trackEvent(StringHelper.decode(""));
                            backToMain();
                        }
                    });
            EventLogger.trackEvent(StringHelper.decode(""));
        }
    }

    @Override
    public void onDestroy() {
        // The view is nulled before super.onDestroy so that the delayed play posted by
        // playLottieAnimation sees null and does nothing.
        if (lottieAnimView != null) {
            lottieAnimView.cancelAnimation();
            lottieAnimView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back to this screen replays the animation after the
        // one-second delay.
        playLottieAnimation();
        super.onResume();
        EventLogger.trackEvent(StringHelper.decode(""));
    }

    @OnClick({R.id.btn_detail, R.id.btn_ok})
    public void onViewClicked(View view) {
        // Both branches start the next screen and finish this one, so this activity is not left in
        // the back stack.
        switch (view.getId()) {
            case R.id.btn_detail:
                startActivity(new Intent(this, AppListsActivity.class).putExtra(StringHelper.decode(""),7));
                finish();
                break;
            case R.id.btn_ok:
                // Runs before navigating away; if the scan is still running, appList is null and
                // nothing is cleaned.
                cleanApps();

                EventLogger.logEvent(StringHelper.decode(""),
                        Pair.create(StringHelper.decode(""),
                                StringHelper.decode("")));
                startActivity(new Intent(this, CleanAnimActivity.class).putExtra(StringHelper.decode(""),7));
                finish();
                break;
        }
    }

    /**
     * An inner class, so it can write appList, tvCount and percentText of the enclosing activity
     * directly.
     */
    public class LoadAppsTask extends BackgroundTask<Void, Void, List<RunningAppInfo>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<RunningAppInfo> doInBackground(Void... params) {
            // From Android 8.0 onward the list comes from getRunningApps with this context and 0;
            // earlier versions use getRunningProcesses. The field is assigned as well as returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                appList = ProcessManager.getInstance().getRunningApps(NewBoostActivity.this,
                        0);
            } else {
                appList = ProcessManager.getInstance().getRunningProcesses();
            }
            return appList;
        }

        @Override
        public void onPostExecute(List<RunningAppInfo> appList) {
            super.onPostExecute(appList);
            DecimalFormat mDecimalFormat = new DecimalFormat(StringHelper.decode(""));
            long available = MemoryUtils.getAvailableMemory(NewBoostActivity.this);
            // Cast to double so the division is not integer division. For example, total 4000 and
            // available 1000 give (4000 − 1000) / 4000 × 100 = 75 before formatting.
            double total = (double) MemoryUtils.getTotalMemory();
            // tvCount is null after unbind, so a load that finishes after teardown updates neither
            // the text nor percentText.
            if (tvCount != null) {
                tvCount.setText(mDecimalFormat.format((total - available) / total * 100) + StringHelper.decode(""));
                percentText = mDecimalFormat.format((total - available) / total * 100) + StringHelper.decode("");
            }

            // Runs whether or not the views are still bound, so boostHelper always receives the
            // latest scan.
            boostHelper.update(appList);
        }
    }

    public final void playLottieAnimation() {
        if (lottieAnimView == null) return;
        lottieAnimView.useHardwareAcceleration();
        lottieAnimView.postDelayed(() -> {
            // Checked again because onDestroy may have nulled the view during the one-second
            // delay.
            if (lottieAnimView == null) return;
            lottieAnimView.playAnimation();
        }, 1000L);

        lottieAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Revealing the detail group also switches onBackPressed to the dialog variant
                // that shows the percentage.
                groupDetail.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Copies the current constraints and reconnects the Lottie view's top to the parent's top with
     * a margin equal to the status bar height (for example 72 px). When that height is 0, the
     * inflated layout is left unchanged.
     */
    public final void adjustLayoutMargin() {
        int statusBarHeight = DensityUtil.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            ConstraintSet set = new ConstraintSet();
            set.clone(constraintLayout);
            set.connect(R.id.lottie_layer,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    statusBarHeight);
            set.applyTo(constraintLayout);
        }
    }

}
