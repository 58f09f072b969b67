/*
 * Plays a looping Lottie animation for one of three result types (0 battery, 1 CPU cool, 7 phone
 * boost) and fills the finish view with that type's numbers and text. When a pass of the animation
 * reaches its end, it saves a record, posts an event and opens the result screen. resultType is
 * read in initViews, and every later switch reads it: the title, finish text, back dialog, saved
 * record and event id. While the screen is resumed for types 0 and 7, a Timer sends a tick every
 * 100 ms, and mTimerHandler then steps img_app through the icons of the shared scan list on the
 * main thread. Pausing or destroying the screen stops the timer and the animation.
 */
package com.belvino.cleaner.modules;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.CleanEvent;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.DensityUtil;
import android.text.sdk.DialogHelper;
import android.text.sdk.EventDispatcher;
import android.text.sdk.EventLogger;
import android.text.sdk.NotificationHelper;
import android.text.sdk.RandomUtil;
import android.text.sdk.SceneConfig;
import android.text.sdk.ScanItem;
import android.text.sdk.StartupHelper;
import android.text.sdk.StringHelper;
import android.text.sdk.TrackHelper;
import android.util.Pair;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.phoneBoost.FunctionFinishView;
import com.belvino.cleaner.modules.powerOptimize.views.RoundImageView;
import com.belvino.cleaner.modules.result.NewResultActivity;
import com.belvino.cleaner.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CleanAnimActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.lottie_layer)
    public LottieAnimationView lottieAnimView;

    @BindView(R.id.img_app)
    public RoundImageView img_app;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.finish_view)
    public FunctionFinishView finish_view;
    @BindView(R.id.anim_tip)
    public Group anim_tip;

    // 0: battery optimize, 1: CPU cool, 7: phone boost
    public int resultType;

    /**
     * Set per type in initViews. summaryText stays null for type 1, and saveRecord never reads it
     * for that type.
     */
    public String summaryText;
    public String resultDesc;
    public int speedValue;
    public int cpuCleanCount;

    /**
     * Set by the animator listener when a pass ends. onOptionsItemSelected refuses the home button
     * until then.
     */
    public  boolean  animationDone =false;
    /**
     * Loaded only for types 7 and 0. For type 1 it stays null, so the handler below skips any
     * tick.
     */
    public List<ScanItem> mAppList;
    public Timer mTimer;
    /**
     * This Handler takes the looper of the thread that creates the activity, which is the main
     * thread. The TimerTask runs on the Timer's own thread and only sends message 1, so img_app is
     * changed on the UI thread.
     */
    public Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                if (mAppList != null && mAppList.size() > 0) {
                  // When every icon has been shown, later ticks return with no change and the last
                  // icon stays. With 3 items, ticks 4 onward do nothing while the timer keeps
                  // running.
                  if (mIconIndex >= mAppList.size()) return;
                    ScanItem scanItem = mAppList.get(mIconIndex);
                    img_app.setImageDrawable(scanItem.getIcon());
                    mIconIndex++;
                }
            }
        }
    };
    /**
     * Not reset in onResume, so after a pause and resume the icons go on from where they stopped.
     */
    public int mIconIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_anim;
    }


    @Override
    public void initViews() {
        BaseActivity.setStatusBarStyle(this,false);
        // Defaults to 7, so a launch intent without this extra shows the boost flow.
        resultType = getIntent().getIntExtra(StringHelper.get(""), 7);

        String titleText = getTitleText();

        toolbar.setTitle(titleText);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        long startTime = System.currentTimeMillis();


        // The 30 dp corner radius is converted to pixels for the current screen density.
        img_app.setRadius(DensityUtil.dp(30.0F));
        switch (resultType) {
            case 7:
                lottieAnimView.setAnimation(StringHelper.get(""));

                mAppList = NewMainFragment.sharedHelper.getScanItems();
                finish_view.setShowImg(R.drawable.ic_result_speed);//设置图片
                // The list can be null. The finish text is then left unset, and the timer handler
                // also skips.
                if (mAppList != null) {
                    String speedAppCount = getString(R.string.speed_best_effect, mAppList.size());//设置文字
                    finish_view.setShowtext(speedAppCount);
                }
                // Drawn once, so the finish text, summaryText and resultDesc all show the same
                // number.
                speedValue = RandomUtil.randomSpeed();
                finish_view.setShowtextDes(StringHelper.get("") + speedValue
                        +StringHelper.get(""));

                summaryText = StringHelper.get("") + speedValue + StringHelper.get("");
                resultDesc = speedValue + StringHelper.get("");
                break;
            case 1:
                lottieAnimView.setImageAssetsFolder(StringHelper.get(""));
                lottieAnimView.setAnimation(StringHelper.get(""));
                finish_view.setShowImg(R.drawable.ic_result_cool);//设置图片
                // Drawn once. saveRecord later posts this same count as the event message.
                cpuCleanCount = RandomUtil.randomCount();
                String cpuAppCount = getString(R.string.cpu_clean_best_effect, cpuCleanCount);
                finish_view.setShowtext(cpuAppCount);//设置文字
                finish_view.setShowtextDes(StringHelper.get(""));

                resultDesc = StringHelper.get("") + cpuCleanCount + StringHelper.get("");
                break;
            case 0:
                tv_tip.setText(StringHelper.get(""));
                lottieAnimView.setAnimation(StringHelper.get(""));

                mAppList = NewMainFragment.sharedHelper.getScanItems();

                finish_view.setShowImg(R.drawable.ic_result_battery);//设置图片
                // Falls back to 1 when the extra is missing.
                int bestTime = getIntent().getIntExtra(StringHelper.get(""), 1);
                String batteryTime =  getString(R.string.battery_best_effect, bestTime);
                finish_view.setShowtext(batteryTime);//设置文字

                // Can be null if the extra is missing. String concatenation in summaryText then
                // yields the text "null".
                String saveTime = getIntent().getStringExtra(StringHelper.get(""));
                finish_view.setShowtextDes(getString(R.string.battery_can_sava,saveTime));
                summaryText = batteryTime  + StringHelper.get("") + saveTime + StringHelper.get("");
                resultDesc =StringHelper.get("") + saveTime;
                break;
            // For an unknown type, no view or text is set and resultDesc stays null, but the
            // animation still plays.
            default:
                break;
        }
        // The animation loops, so only the end-of-pass check below moves the user on to the result
        // page.
        lottieAnimView.loop(true);
        lottieAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // animationDone is set before the validity check, so it becomes true even if the
                // activity can no longer navigate.
                if (animation.getAnimatedFraction() == 1.0F) {
                    animationDone =true;
                    if (ActivityStateChecker.isInvalid(CleanAnimActivity.this))
                        return;
                    // The record is saved and the event posted before the result page opens, so
                    // both exist when that page shows.
                    saveRecord();
                    openResultPage();
                }
            }
        });

        showAdIfNeeded();
    }

    /**
     * Returns an empty string for any type other than 0, 1 or 7. The result page also gets this
     * title.
     */
    public final String getTitleText() {
        String titleText = "";
        switch (resultType) {
            case 7:
                titleText = StringHelper.get("");
                break;
            case 1:
                titleText = StringHelper.get("");
                break;
            case 0:
                titleText =StringHelper.get("");
                break;
        }
        return titleText;
    }

    /**
     * Starts MainActivity only when it is not already active, so no second instance is opened.
     * This screen finishes in both cases.
     */
    public final void returnToMain() {
        if (!MainActivity.isActive) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
        }
        finish();
    }

    /**
     * The notification helper is initialised before the validity check, so it runs even when the
     * page does not open. finish() takes this screen off the back stack, so back from the result
     * page does not return here.
     */
    public final void openResultPage() {
        NotificationHelper.InstanceHolder.getInstance().init(this);
        if (ActivityStateChecker.isInvalid(this))
            return;
        Intent resultIntent = new Intent(this, NewResultActivity.class);
        resultIntent.putExtra(StringHelper.get(""), resultType);
        resultIntent.putExtra(StringHelper.get(""), getTitleText());
        resultIntent.putExtra(StringHelper.get(""), resultDesc);
        startActivity(resultIntent);
        finish();
    }


    @Override
    public void onBackPressed() {

        if (resultType == 0) {
            // The battery dialog title includes a string extra from the launch intent, read again
            // at this point.
            showBackDialog(R.drawable.back_battery_icon,StringHelper.get("")+ getIntent().getStringExtra(StringHelper.get("")) + StringHelper.get(""));
            EventLogger.logEvent(StringHelper.get(""));
        } else if (resultType == 1) {
            showBackDialog(R.drawable.back_cool_icon,StringHelper.get(""));
            EventLogger.logEvent(StringHelper.get(""));
        } else if (resultType == 7) {
            showBackDialog(R.drawable.back_speed_icon, StringHelper.get(""));
            EventLogger.logEvent(StringHelper.get(""));

        }
    }



    /**
     * Only ids 80006, 80007 and 80002 are posted, each as a CleanEvent with the same id. Any other
     * id is dropped without notice.
     */
    public final void postResultEvent(int eventId, String eventMsg) {
        switch (eventId) {
            case 80006:
                EventDispatcher.getDefault().post(new CleanEvent(80006, eventMsg));
                break;
            case 80007:
                EventDispatcher.getDefault().post(new CleanEvent(80007, eventMsg));
                break;
            case 80002:
                EventDispatcher.getDefault().post(new CleanEvent(80002, eventMsg));
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Intent launchIntent = getIntent();
            StartupHelper.prepare();
            String from = launchIntent.getStringExtra(StringHelper.get(""));
            // The entry is logged only when the source extra is non-empty. The boolean extra also
            // adds a BOOST_ENTRY track.
            if (!TextUtils.isEmpty(from)) {
                if (launchIntent.getBooleanExtra(StringHelper.get(""), false)) {
                    TrackHelper.track(SceneConfig.Scene.BOOST_ENTRY);
                }
                EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get("")));
            }
        }
    }


    @Override
    public void onDestroy() {

        // The animation is cancelled before the field is cleared. The null check in the delayed
        // runnable from onResume then stops it from touching the view after destroy.
        if (null != lottieAnimView) {
            if (lottieAnimView.isAnimating())
                lottieAnimView.cancelAnimation();
            lottieAnimView = null;
        }

        // Cancelling the timer and removing queued message 1 keeps the handler from changing
        // img_app after destroy.
        if (mTimer != null){
            mTimer.cancel();
            mTimerHandler.removeMessages(1);
            mTimerHandler = null;
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returning false leaves home navigation unhandled until the first pass ends, and
                // a toast is shown.
                if (!animationDone) {
                    showToast(StringHelper.get(""));
                    return false;
                }
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (lottieAnimView.isAnimating()) {
            lottieAnimView.pauseAnimation();
        }
        // A cancelled Timer cannot be scheduled again, so onResume creates a new one.
        if (mTimer != null){
            mTimer.cancel();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Icons are cycled only for types 0 and 7, the two types that load mAppList.
        if (resultType == 0 || resultType == 7) {
           tv_tip.setText(StringHelper.get(""));
            mTimer = new Timer();
            // The first tick runs at once, then one runs every 100 ms. For example, 20 icons are
            // shown in about two seconds.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTimerHandler.sendEmptyMessage(1);
                }
            }, 0, 100);
        }
        // Play starts 500 ms after resume, and the null check covers a destroy during that delay.
        lottieAnimView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != lottieAnimView) {
                    lottieAnimView.playAnimation();
                }
            }
        }, 500);
    }


    public final void showAdIfNeeded() {
        // The one-time AD_SHOW track fires only when the activity is valid and SceneConfig reports
        // ads as not enabled.
        if (!ActivityStateChecker.isInvalid(this) && !SceneConfig.isAdEnabled()) {
            TrackHelper.trackOnce(SceneConfig.Scene.AD_SHOW);
        }
    }


    public final void saveRecord() {
        // Read once, so every save in one call stores the same time.
        long currentTime = System.currentTimeMillis();
        switch (resultType) {
            // Types 0 and 7 save the summary and the time and then post the summary. Type 1 saves
            // only the time and posts the count as a string.
            case 0:
                CleanRecordUtil.save(StringHelper.get(""), summaryText);
                CleanRecordUtil.save(StringHelper.get(""), currentTime);
                postResultEvent(80006, summaryText);
                break;
            case 1:
                CleanRecordUtil.save(StringHelper.get(""), currentTime);
                postResultEvent(80007, "" + cpuCleanCount);
                break;
            case 7:
                CleanRecordUtil.save(StringHelper.get(""), summaryText);
                CleanRecordUtil.save(StringHelper.get(""), currentTime);
                postResultEvent(80002, summaryText);
                break;
        }
    }

    public final void showBackDialog(int imageRes, String title) {
        // Confirm only logs per type and does nothing else here. Cancel logs per type and then
        // leaves through returnToMain.
        DialogHelper.show(this,imageRes, title, new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (resultType == 0) {
                    EventLogger.logEvent(StringHelper.get(""));
                } else if (resultType == 1) {
                    EventLogger.logEvent(StringHelper.get(""));
                } else if (resultType == 7) {
                    EventLogger.logEvent(StringHelper.get(""));
                }
            }
        }, new DialogHelper.CancelListener() {
            @Override
            public void onCancel() {
                if (resultType == 0) {
                    EventLogger.logEvent(StringHelper.get(""));
                } else if (resultType == 1) {
                    EventLogger.logEvent(StringHelper.get(""));
                } else if (resultType == 7) {
                    EventLogger.logEvent(StringHelper.get(""));
                }
                returnToMain();
            }
        });
    }

}
