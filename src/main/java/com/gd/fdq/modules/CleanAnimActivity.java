/*
 * Plays a looping Lottie cleaning animation for one of three result types taken from the intent
 * extra "type" (0 battery, 1 cooling, 7 boost, with 7 when the extra is absent), then hands off to
 * the result screen. setupViews picks the animation asset, fills the finish view and builds
 * resultSummary and resultTip. onResume starts the animation 500 ms later; for types 0 and 7 it
 * also starts a 100 ms timer whose messages make the handler step through cached app icons. When
 * an animation update reports fraction 1, recordResultEvent saves a timestamp and posts an event,
 * and openResultPage starts NewResultActivity and finishes. Back and toolbar navigation open a
 * keep-or-leave dialog instead of closing directly.
 */
package com.gd.fdq.modules;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.modules.phoneBoost.FunctionFinishView;
import com.gd.fdq.modules.powerOptimize.views.RoundImageView;
import com.gd.fdq.modules.result.NewResultActivity;
import com.gd.fdq.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;
import com.fentalix.otk.core.constant.Constants;
import com.common.Analytics;
import com.common.ActivityUtil;
import com.common.AdConfig;
import com.common.AdManager;
import com.common.AppItem;
import com.common.CleanResultUtil;
import com.common.ConfirmDialogUtil;
import com.common.EventDispatcher;
import com.common.EventMessage;
import com.common.IntentExtrasHelper;
import com.common.PreferenceStore;
import com.common.ScreenUtil;
import com.common.TaskManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CleanAnimActivity extends BaseActivity {

    @BindView(R.id.finish_view)
    public FunctionFinishView finish_view;
    @BindView(R.id.anim_tip)
    public Group anim_tip;

    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.img_app)
    public RoundImageView img_app;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.lottie_layer)
    public LottieAnimationView lottieAnimView;

    /**
     * Summary text saved to preferences and posted with the result event for types 0 and 7; it is
     * never set for type 1.
     */
    public String resultSummary;
    /**
     * Short text passed to the result page as "result_tip", for example "-5℃" when the temperature
     * drop is 5, or "30%" when the boost percent is 30.
     */
    public String resultTip;
    public int resultType;
    /**
     * Set by the animation listener once an update reports fraction 1; until then the toolbar home
     * item only shows a toast.
     */
    public boolean animFinished = false;

    /**
     * Filled from NewMainFragment.appCache for types 0 and 7 only; for type 1 it stays null, so
     * the handler ignores every message.
     */
    public List<AppItem> apps;
    /**
     * Created in onResume and cancelled in onPause and onDestroy; a cancelled Timer cannot take
     * new tasks, so each resume builds a new one.
     */
    public Timer timer;
    public int tempDrop;
    public int speedPercent;
    /**
     * Created while the activity is constructed, so it binds to that thread's Looper and the icon
     * updates run there rather than on the Timer thread. Each message with what 1 shows the icon
     * at appIndex and advances it; with 20 apps the last icon shows after about two seconds, and
     * later ticks change nothing.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            if(msg.what==1&&apps!=null&&apps.size()>0){
                //避免越界异常
                if(appIndex>=apps.size()){
                    return;
                }
                img_app.setImageDrawable(apps.get(appIndex).getIcon());
                appIndex++;
            }

        }
    };
    /**
     * Not reset in onResume, so after a pause the icons continue from where they stopped instead
     * of starting over.
     */
    public int appIndex=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_anim;
    }

    /**
     * Saves the current time under a per-type key and posts the matching event code; type 1 sends
     * tempDrop as text, so a drop of 5 is sent as "5". Any other type records nothing.
     */
    public final void recordResultEvent() {
        long timeMillis = System.currentTimeMillis();
        if (resultType == 0) {
            PreferenceStore.putString("battery_result_tip",resultSummary);
            PreferenceStore.putLong("battery_time",timeMillis);
            reportEvent(80006,resultSummary);
        }else if (resultType == 1) {
            PreferenceStore.putLong("cpu_time",timeMillis);
            reportEvent(80007,tempDrop+"");
        }else if (resultType == 7) {
            PreferenceStore.putString("speed_result_tip",resultSummary);
            PreferenceStore.putLong("phone_boost_time",timeMillis);
            reportEvent(80002,resultSummary);
        }
    }

    /**
     * Starts MainActivity only when its isRunning flag is false, so an already running main screen
     * is not launched again.
     */
    public final void goToMainAndFinish() {
        if (!MainActivity.isRunning)
            startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (resultType == 0) {
            showKeepWindow(R.drawable.back_battery_icon,
                    "省电即将完成，预计延长使用时长<font color=#E42D15>"+getIntent().getStringExtra("tip")+"</font>，是否继续本次省电？");
            Analytics.onEvent("electric_over_result_keep_window_show");
        }else if (resultType == 1) {
            showKeepWindow(R.drawable.back_cool_icon,
                    "手机降温即将完成，是否继续本次降温？");
            Analytics.onEvent("temperature_over_result_keep_window_show");
        }else if (resultType == 7) {
            showKeepWindow(R.drawable.back_speed_icon,
                    "手机加速即将完成，是否继续释放手机内存？");
            Analytics.onEvent("speed_over_result_keep_window_show");
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handles entry from outside the app: only when KEY_FROM is non-empty is the ad, when
        // "showAd" is true, and the external click event triggered.
        if(getIntent()!=null){
            Intent intent = getIntent();
            IntentExtrasHelper.init();
            String value = intent.getStringExtra(Constants.KEY_FROM);
            if (!TextUtils.isEmpty(value)) {
                if (getIntent().getBooleanExtra("showAd", false)) {
                    AdManager.showAd(AdConfig.AdSlot.EXTERNAL_ENTRY);
                }

                Analytics.onEventWithParams("external_click",
                        Pair.create("scenes_window_scenes_app", "外部场景手机加速进入app"));
            }
        }

    }

    @Override
    public void onDestroy() {
        if (lottieAnimView != null) {
            if (lottieAnimView.isAnimating()) {
                lottieAnimView.cancelAnimation();
            }
            lottieAnimView = null;
        }
        if(timer!=null){
            timer.cancel();
            handler.removeMessages(1);
            handler=null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returning false after the toast leaves the home press unhandled while cleaning
                // is still running.
                if (!animFinished) {
                    showToast("正在清理，请稍等");
                    return false;
                }
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (lottieAnimView.isAnimating()) {
            lottieAnimView.pauseAnimation();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //电池和手机加速
        if ((resultType == 0) || (resultType == 7)) {
            tv_tip.setText("正在休眠应用...");
            //每100毫秒切换一次应用图标
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            }, 0, 100);
        }
        lottieAnimView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lottieAnimView != null) {
                    lottieAnimView.playAnimation();
                }
            }
        },500);
    }
    /**
     * Shows the interstitial only while the activity is alive and ads are not disabled.
     */
    public final void showInterstitialIfNeeded() {
        if (!ActivityUtil.isDestroyed(this) && !AdConfig.isAdDisabled()) {
            AdManager.showInterstitial(AdConfig.AdSlot.CLEAN_ANIM);
        }
    }
    @Override
    public void setupViews() {
        BaseActivity.setStatusBarLightMode(this,false);
        // Must be read before getTitleText and the branches below, which all depend on it.
        resultType = getIntent().getIntExtra("type",7);
        String title = getTitleText();
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
        System.currentTimeMillis();
        img_app.setRadius(ScreenUtil.dp2px(30.0F));
        //电池优化
        if (resultType == 0){
            tv_tip.setText("正在降温...");
            lottieAnimView.setAnimation("anim/batteryclean/data.json");
            apps = NewMainFragment.appCache.getAppList();
            finish_view.setShowImg(R.drawable.ic_result_battery);
            // Defaults to 1 when the caller passes no app count.
            int app_num = getIntent().getIntExtra("app_num",1);
            finish_view.setShowtext(getString(R.string.battery_best_effect,app_num));
            String des = getIntent().getStringExtra("tip");
            finish_view.setShowtextDes(getString(R.string.battery_can_sava,des));
            resultSummary = getString(R.string.battery_best_effect,app_num) + "，延长"+des+"使用时长";
            resultTip = "已延长使用时间："+des;
        } else if (resultType == 1) {
            lottieAnimView.setImageAssetsFolder("anim/cooling/images");
            lottieAnimView.setAnimation("anim/cooling/data.json");
            finish_view.setShowImg(R.drawable.ic_result_cool);
            // For a drop of 5 the finish view shows the formatted cpu string and resultTip becomes
            // "-5℃".
            tempDrop = CleanResultUtil.getCoolDownDegree();
            finish_view.setShowtext(getString(R.string.cpu_clean_best_effect,tempDrop));
            finish_view.setShowtextDes("60秒后效果达到最佳");
            resultTip = "-"+tempDrop+"℃";
        //手机加速
        }else if (resultType == 7){
            lottieAnimView.setAnimation("anim/batteryclean/data.json");
            apps = NewMainFragment.appCache.getAppList();
            finish_view.setShowImg(R.drawable.ic_result_speed);
            // If the cache returns null, the app-count text keeps whatever the finish view already
            // shows.
            if(apps!=null){
                finish_view.setShowtext(getString(R.string.speed_best_effect,apps.size()));
            }
            // For 30 the description reads "速度提升30%", resultSummary "已加速30%" and resultTip "30%".
            speedPercent = CleanResultUtil.getBoostPercent();
            finish_view.setShowtextDes("速度提升"+speedPercent+"%");
            resultSummary = "已加速"+speedPercent+"%";
            resultTip = speedPercent+"%";
        }
        lottieAnimView.loop(true);
        // The listener runs on every animation frame; reaching fraction 1 records the result and
        // opens the result page, and the destroyed check stops both once the activity is gone.
        lottieAnimView.addAnimatorUpdateListener(animation -> {
            if (animation.getAnimatedFraction() == 1) {
                animFinished = true;
                if (ActivityUtil.isDestroyed(this))
                    return;
                recordResultEvent();
                openResultPage();
            }
        });
        showInterstitialIfNeeded();
    }

    /**
     * Registers this activity with TaskManager before checking whether it is destroyed, then
     * passes type, title and tip on to the result page and finishes.
     */
    public final void openResultPage() {

        TaskManager.Holder.getInstance().add(CleanAnimActivity.this);
        if (ActivityUtil.isDestroyed(this))
            return;
            startActivity(new Intent(this, NewResultActivity.class).putExtra("type",resultType)
                    .putExtra("title", getTitleText())
                    .putExtra("result_tip",resultTip));
            finish();

    }

    /**
     * Returns an empty title for any type other than 0, 1 or 7.
     */
    public final String getTitleText() {
        if (resultType == 0)
            return "超强省电";
        else if (resultType == 1)
            return "手机降温";
        else if (resultType == 7)
            return "手机加速";
        return "";
    }

    //退出保留弹窗
    public final void showKeepWindow(int imgRes, String msg) {
        // The first callback only logs the continue click and leaves the cleaning running; the
        // second logs the cancel click and leaves through goToMainAndFinish.
        ConfirmDialogUtil.show(this, imgRes, msg
                , () -> {

                    if (resultType == 0) {
                        Analytics.onEvent("electric_over_result_keep_window_continue_click");
                    } else if (resultType == 1) {
                        Analytics.onEvent("temperature_over_result_keep_window_continue_click");
                    } else if (resultType == 7) {
                        Analytics.onEvent("speed_over_result_keep_window_continue_click");
                    }

                }, () -> {

                    if (resultType == 0) {
                        Analytics.onEvent("electric_over_result_keep_window_cancel_click");
                    } else if (resultType == 1) {
                        Analytics.onEvent("temperature_over_result_keep_window_cancel_click");
                    } else if (resultType == 7) {
                        Analytics.onEvent("speed_over_result_keep_window_cancel_click");
                    }

                    goToMainAndFinish();
                });
    }
    //发送结果事件
    public final void reportEvent(int mainModel,String des) {
        if (mainModel == 80006) {
            EventDispatcher.getInstance().post(new EventMessage(80006,des));
        }else if (mainModel == 80007) {
            EventDispatcher.getInstance().post(new EventMessage(80007,des));
        }else if (mainModel == 80002) {
            EventDispatcher.getInstance().post(new EventMessage(80002,des));
        }
    }
}
