/*
 * A CPU cooling screen that loads running apps in the background while a Lottie animation plays,
 * then shows a temperature value. That value is either fixed or random. The @BindView fields are
 * filled by CoolActivity_ViewBinding, and initViews uses them, so binding must run first. appList
 * is written by LoadCpuTempTask and read by cleanApps, and the loaded list is also stored in the
 * static dataHolder. btn_ok kills the loaded apps and moves to CleanAnimActivity, and btn_detail
 * opens AppListsActivity with the shown temperature. Back shows an exit dialog whose text depends
 * on whether the reading is visible yet.
 */
package com.belvino.cleaner.modules.cpuCooling;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.AppInfo;
import android.text.sdk.AppListHolder;
import android.text.sdk.BackgroundTask;
import android.text.sdk.ConfigManager;
import android.text.sdk.DialogHelper;
import android.text.sdk.EventLogger;
import android.text.sdk.ProcessCleaner;
import android.text.sdk.RandomUtil;
import android.text.sdk.RunningAppManager;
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

import java.util.List;

/**
 * cpu降温活动界面
 */

public class CoolActivity extends BaseActivity {
    /**
     * Static, so it outlives any single activity instance; each finished load replaces its apps.
     */
    public static AppListHolder dataHolder = new AppListHolder();

    @BindView(R.id.adView)
    public RelativeLayout adView;
    @BindView(R.id.lottie_layer)
    public LottieAnimationView animationView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.btn_ok)
    public TextView btn_ok;
    @BindView(R.id.tv_cpu_temp)
    public TextView tv_cpu_temp;
    @BindView(R.id.group_detail)
    public Group groupDetail;
    /**
     * Null until doInBackground assigns it, so anything reading it before the task ends must
     * handle null.
     */
    public List<AppInfo> appList;
    /**
     * Counts how many times the animation reached its final frame; the result step waits for this
     * to hit 2.
     */
    public int animEndCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cool;
    }

    @Override
    public void initViews() {
        BaseActivity.setStatusBarStyle(this,false);
        toolbar.setTitle(StringHelper.decode(""));
        btn_ok.setText(StringHelper.decode(""));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Started before the animation is set up, so the app list loads while the animation plays.
        new LoadCpuTempTask().execute();
        animationView.setImageAssetsFolder(StringHelper.decode(""));
        animationView.setAnimation(StringHelper.decode(""));
        animationView.useHardwareAcceleration();
        // A repeat count of 1 means two plays in total, matching the animEndCount==2 check below.
        animationView.setRepeatCount(1);
        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Fraction 1 marks the last frame of a play; each play that ends adds one to
                // animEndCount.
                if (animation.getAnimatedFraction()==1){
                    animEndCount++;
                    // show the result once the animation has finished twice
                    if(animEndCount==2){
                        // The second play can end after the activity is finishing or after unbind
                        // has nulled the views, so both guards stop a write to a dead screen.
                        if(ActivityStateChecker.isInvalid(CoolActivity.this)) return;
                        if (tv_tip == null) {
                            return;
                        }
                        tv_tip.setText(StringHelper.decode(""));
                        updateTemperatureView();
                    }
                }
            }
        });
        EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
    }

    /**
     * Does nothing when the list is not loaded yet or is empty; for example, tapping OK before the
     * task ends kills nothing, but onViewClicked still navigates away.
     */
    public final void cleanApps() {
        if (appList != null && appList.size() > 0){
            ProcessCleaner.clean(this, appList,null);
        }
    }

    @Override
    public void onBackPressed() {
        // groupDetail becomes visible only in updateTemperatureView, so variant 1 embeds the shown
        // temperature and variant 2 is the pre-result text.
        if(groupDetail.getVisibility()==View.VISIBLE){
            showExitDialog(1, R.drawable.back_cool_icon, StringHelper.decode("")+tv_cpu_temp.getText().toString()+StringHelper.decode(""));
            EventLogger.logSimpleEvent(StringHelper.decode(""));
        }else{
            showExitDialog(2, R.drawable.back_cool_icon,StringHelper.decode(""));
            EventLogger.logSimpleEvent(StringHelper.decode(""));
        }
    }

    /**
     * position only chooses which events get logged; the second callback is the only one that
     * leaves the screen.
     */
    public final void showExitDialog(int position,int iconRes,String tip) {
        //初始化和显示对话框
        DialogHelper.show(this, iconRes, tip, () -> {
            if(position == 1) EventLogger.logSimpleEvent(StringHelper.decode(""));
            if(position == 2) EventLogger.logSimpleEvent(StringHelper.decode(""));
        }, () -> {
            if(position == 2) EventLogger.logSimpleEvent(StringHelper.decode(""));
            if(position == 1) EventLogger.logSimpleEvent(StringHelper.decode(""));
            exitToMain();
        });
    }

    public final void exitToMain() {
        // Starts MainActivity only when none is active, so no second copy is stacked; this screen
        // finishes either way.
        if(!MainActivity.isActive){
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Each resume replays the animation, but animEndCount keeps growing across replays, so the
        // reading is shown only once per activity instance.
        animationView.playAnimation();
        super.onResume();
    }

    @OnClick({R.id.btn_ok,R.id.btn_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                cleanApps();
                Intent intent = new Intent(this, CleanAnimActivity.class).
                        putExtra(StringHelper.decode(""), 1);
                startActivity(intent);
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                // Finishing after starting the next screen keeps Back from returning here.
                finish();
                break;
            case R.id.btn_detail:
                Intent appListIntent = new Intent(this, AppListsActivity.class)
                        .putExtra(StringHelper.decode(""),1)
                        .putExtra(StringHelper.decode(""),tv_cpu_temp.getText());
                startActivity(appListIntent);
                finish();
                break;
        }
    }

    public final void updateTemperatureView() {
        // fixed value when the flag is set, otherwise a random reading
        int cpuTemp = ConfigManager.isDefaultMode() ? 35 : RandomUtil.randomTemperature();
        groupDetail.setVisibility(View.VISIBLE);
        tv_cpu_temp.setText(cpuTemp+StringHelper.decode(""));
    }

    /**
     * Inner, non-static class, so it can write the enclosing activity's appList directly.
     */
    public class LoadCpuTempTask extends BackgroundTask<Void,Void,List<AppInfo>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<AppInfo> doInBackground(Void... voids) {
            // On API 26 (O) and later the overload taking the activity and 0 is used; older
            // versions use the no-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                 appList = RunningAppManager.getInstance().getRunningApps(CoolActivity.this,0);
            } else {
                 appList = RunningAppManager.getInstance().getRunningApps();
            }
            return appList;
        }
        @Override
        public void onPostExecute(List<AppInfo> apps) {
            super.onPostExecute(apps);
            // Publishes the same list that was stored in appList, so the static holder and this
            // activity share the result.
            dataHolder.setApps(apps);
        }
    }

}
