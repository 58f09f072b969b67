/*
 * Builds a full-screen floating panel that offers brightness controls, five quick-setting toggles,
 * shortcuts to three other screens, a memory-boost ball and a native ad slot. The constructor runs
 * its steps in a fixed order: inflate, show the used percent without animation, read brightness,
 * wire listeners, then request the ad. inflateViews must run first because every later step reads
 * the fields it assigns. While attached, the panel slides up, subscribes to BallEvent posts to
 * refresh the toggles, hides the manager's small ball and listens for a broadcast that can dismiss
 * it; detaching undoes all three. Tapping the booster ball starts a timed animation chain on the
 * handler while a background task stops running processes that are not whitelisted, and the chain
 * ends by restoring the result view.
 */
package com.belvino.cleaner.modules.floatingBall;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.sdk.AnimatorEndListener;
import android.text.sdk.AppContext;
import android.text.sdk.BackgroundExecutor;
import android.text.sdk.BallEvent;
import android.text.sdk.BallEventBus;
import android.text.sdk.BrightnessConfig;
import android.text.sdk.ConfigManager;
import android.text.sdk.FloatingBallManager;
import android.text.sdk.FontManager;
import android.text.sdk.LogUtil;
import android.text.sdk.ProcessManager;
import android.text.sdk.StringHelper;
import android.text.sdk.WhiteList;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvino.cleaner.modules.cpuCooling.CoolActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.cleaner.modules.storage.ScanDetialJunkActivity;
import com.belvino.cleaner.view.CircleProgressViesForFloating;
import com.belvino.cleaner.view.FloatingTickView;
import com.belvino.cleaner.view.PercentTextView;
import com.belvino.niuniu.clean.R;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.android.NativeAd;
import mobi.android.base.NativeAdViewBinder;

import org.greenrobot.eventbus.Subscribe;

/**
 * 全局悬浮球外观视图
 */
public class FloatingBallActivityView extends FrameLayout implements View.OnClickListener {

    /**
     * Made visible only when the slide-in animation started in onAttachedToWindow ends; a tap
     * dismisses the panel through onClick.
     */
    public ImageView closeButton;
    public ImageView settingButton;

    /**
     * Each toggle is given a number from 1 to 5 by setInfo in inflateViews, and onEventMainThread
     * uses the same numbers as BallEvent types to pick the toggle to refresh.
     */
    public FloatingBallSettingView wifiSetting;
    public FloatingBallSettingView dataSetting;
    public FloatingBallSettingView torchSetting;
    public FloatingBallSettingView quietSetting;
    public FloatingBallSettingView bluetoothSetting;

    /**
     * Range 0..255 is set in inflateViews; each change is passed to
     * BrightnessConfig.setBrightness, and the bar is disabled while autoCheckBox is checked.
     */
    public SeekBar brightnessSeekBar;
    public CheckBox autoCheckBox;


    public LinearLayout junkCleanLayout;
    public LinearLayout cpuCoolerLayout;
    public LinearLayout batteryLayout;

    /**
     * Made unclickable when a boost starts and clickable again only at the last step of
     * playTickAnimation, so a second tap cannot start an overlapping sequence.
     */
    public RelativeLayout boosterBall;
    public PercentTextView percentText;
    public TextView contentText;
    public FloatingTickView appIconTick;

    /**
     * Used percent that showResult reads from ConfigManager; it drives both percentText and
     * circleProgress.
     */
    public int targetPercent;

    public CircleProgressViesForFloating circleProgress;
    public ImageView bubbleView;

    public RelativeLayout adLayout;
    public RelativeLayout adContainer;
    /**
     * Written only by syncBrightness, as the last level read from BrightnessConfig.
     */
    public int brightness;

    /**
     * A Handler made with no arguments binds to the looper of the thread that constructs the view;
     * it is used for the delayed steps of the boost sequence.
     */
    public Handler handler = new Handler();

    static {
        // Runs once when the class is loaded, before any instance is built.
        StringHelper.decode("");
    }


    /**
     * Both shorter constructors delegate to the three-argument one, so every instance goes through
     * the same setup.
     */
    public FloatingBallActivityView(Context context) {
        this(context, null);
    }

    public FloatingBallActivityView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingBallActivityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateViews();
        // Passing false sets the percent with zero duration, so the panel opens showing the
        // current value instead of counting up to it.
        showResult(false);
        // Runs before bindListeners, so setting the seek bar and check box from system state here
        // does not fire the listeners that write back to BrightnessConfig.
        syncBrightness();
        bindListeners();
        // Returns without sending any request when the app is ad-free.
        loadNativeAd();
    }

    public final void bindListeners() {
        closeButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);


        junkCleanLayout.setOnClickListener(this);
        cpuCoolerLayout.setOnClickListener(this);
        batteryLayout.setOnClickListener(this);
        boosterBall.setOnClickListener(this);

        adLayout.setOnClickListener(this);

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The boolean fromUser flag is ignored, so a setProgress that changes the value
                // also writes it back through BrightnessConfig, including the one in
                // syncBrightness on attach.
                BrightnessConfig.setBrightness(AppContext.get(), i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        autoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking switches to auto mode, shows the resulting level and locks the bar;
                // unchecking returns to manual mode and unlocks it. setChecked in syncBrightness
                // also lands here whenever it changes the box's state.
                if (b) {
                    BrightnessConfig.enableAutoBrightness(AppContext.get());
                    brightnessSeekBar.setProgress(BrightnessConfig.getBrightness(AppContext.get()));
                    brightnessSeekBar.setEnabled(false);
                } else {
                    BrightnessConfig.disableAutoBrightness(AppContext.get());
                    brightnessSeekBar.setEnabled(true);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on key release, so one press of Back or Menu dismisses once; the event is
        // still passed to the superclass afterwards.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_MENU:
                    LogUtil.print(StringHelper.decode(""), StringHelper.decode(""));
                    FloatingBallManager.getInstance().dismiss();
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The value runs from 1 to 0 over 500 ms and is multiplied by the height, so the root view
        // starts one full height below its place and rises into it; with a height of 1200 px, a
        // value of 0.5 puts it 600 px down.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0f).setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                // Moves the window's root view rather than only this view.
                FloatingBallActivityView.this.getRootView().setTranslationY(getHeight() * percent);
            }
        });
        animator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                closeButton.setVisibility(VISIBLE);
            }
        });
        animator.start();
        // Paired with the unregister in onDetachedFromWindow, so events reach the panel only while
        // it is attached.
        BallEventBus.getInstance().register(this);
        // The small ball stays hidden while the panel is shown; onDetachedFromWindow makes it
        // visible again.
        FloatingBallManager.getInstance().setBallVisible(false);
        // Brightness is read again on every attach, because it may have changed while the panel
        // was away.
        syncBrightness();
        // A failed registration is swallowed, so the panel still opens, only without the dismiss
        // broadcast.
        try {
            IntentFilter filter = new IntentFilter(StringHelper.decode(""));
            getContext().registerReceiver(closeReceiver, filter);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BallEventBus.getInstance().unregister(this);
        FloatingBallManager.getInstance().setBallVisible(true);
        try {
            // Unregistering a receiver that was never registered, for example after the
            // registration above failed, throws IllegalArgumentException, which this catch
            // absorbs.
            getContext().unregisterReceiver(closeReceiver);
        } catch (Exception e) {

        }
    }

    @Subscribe
    public void onEventMainThread(BallEvent ballEvent) {
        LogUtil.print(StringHelper.decode(""), StringHelper.decode("") + ballEvent.type);
        // Each type 1..5 goes to the toggle given the same number in inflateViews; any other type
        // is ignored.
        switch (ballEvent.type) {

            case 1:
                wifiSetting.refreshState(1);
                break;

            case 2:
                dataSetting.refreshState(2);
                break;

            case 3:
                torchSetting.refreshState(3);
                break;

            case 4:
                quietSetting.refreshState(4);
                break;

            case 5:
                bluetoothSetting.refreshState(5);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_close:
                FloatingBallManager.getInstance().dismiss();
                break;
            case R.id.ll_app_junk_clean:
                // The application context is not an activity, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK; the three shortcuts then dismiss the panel.
                Intent intent = new Intent(AppContext.get(), ScanDetialJunkActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.get().startActivity(intent);
                FloatingBallManager.getInstance().dismiss();
                break;
            case R.id.ll_app_cpu_cooler:
                Intent cooler = new Intent(AppContext.get(), CoolActivity.class);
                cooler.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.get().startActivity(cooler);
                FloatingBallManager.getInstance().dismiss();
                break;
            case R.id.ll_app_battery_saver:
                Intent batteryTent = new Intent(AppContext.get(), BatteryActivity.class);
                batteryTent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.get().startActivity(batteryTent);
                FloatingBallManager.getInstance().dismiss();
                break;
            case R.id.rl_booster_ball:

                // Boost timeline: at 0 ms the label changes and the ball is locked; at 1800 ms the
                // texts fade out over 300 ms and the finished label fades in over 300 ms; at about
                // 2800 ms the tick plays; 1500 ms after the tick ends, the result view returns.
                contentText.setText(R.string.floating_boosting);
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                boosterBall.setClickable(false);

                startBoostAnimation();
                // Reading and stopping processes runs off the main thread and is not waited on;
                // the animation timings above are fixed and do not depend on when this task
                // finishes.
                BackgroundExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        List<String> runningProcess = ProcessManager.getRunningProcesses(AppContext.get());

                        // The user whitelist falls back to an empty set when the preference is
                        // absent, so only the system list then protects processes.
                        Set<String> whiteKey = AppContext.get().getSharedPreferences(StringHelper.decode(""), 0).getStringSet(StringHelper.decode(""), new HashSet<String>());

                        Set<String> systemWhiteList = WhiteList.getSystemApps();

                        for (String processName : runningProcess) {
                            // A process is stopped only when it appears in neither the user set
                            // nor WhiteList.getSystemApps(); the others are just logged.
                            if (!whiteKey.contains(processName) && !systemWhiteList.contains(processName)) {

                                LogUtil.log(StringHelper.decode("") + processName);
                                ProcessManager.killProcess(processName);

                            } else {

                                LogUtil.log(StringHelper.decode("") + processName);
                            }
                        }
                    }
                });

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The tick is hidden before the fade so that playTickAnimation can show it
                        // again from a hidden state.
                        appIconTick.setVisibility(GONE);
                        ValueAnimator textAnimator = ValueAnimator.ofFloat(1.0f, 0f).setDuration(300);
                        final ValueAnimator contentAnimator = ValueAnimator.ofFloat(0, 1.0f).setDuration(300);
                        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                percentText.setAlpha((Float) animation.getAnimatedValue());
                                contentText.setAlpha((Float) animation.getAnimatedValue());
                            }
                        });
                        textAnimator.addListener(new AnimatorEndListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // When the fade-out ends, the fade-in starts and the percent text
                                // is removed from layout.
                                contentAnimator.start();

                                percentText.setVisibility(GONE);
                            }
                        });

                        contentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Text and size are applied again on every frame; what shows is
                                // the finished label fading from alpha 0 to 1 over 300 ms.
                                contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                                contentText.setText(R.string.floating_finished);
                                contentText.setAlpha((Float) animation.getAnimatedValue());
                            }
                        });
                        textAnimator.start();
                        // Posted 1000 ms after the 1800 ms step, about 2.8 s after the tap; by
                        // then both 300 ms fades have finished.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    playTickAnimation();
                                } catch (Exception e) {

                                }

                            }
                        }, 1000);
                    }
                }, 1800);
                break;
            case R.id.rl_ad_layout:
                // A tap on the ad area dismisses the panel, the same result as onAdClicked.
                FloatingBallManager.getInstance().dismiss();
                break;

            default:break;
        }
    }

    /**
     * Shows the tick and runs its own progress animator while both texts are gone; 1500 ms after
     * that animator ends, showResult(true) counts the percent up over 1000 ms and unlocks the
     * booster ball.
     */
    public final void playTickAnimation() {
        AnimatorSet showTickAnimator = new AnimatorSet();
        appIconTick.setVisibility(VISIBLE);

        ValueAnimator progressAnimator = appIconTick.createProgressAnimator();
        progressAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception in the restore step is dropped, so nothing is thrown from
                        // the handler callback.
                        try {
                            showResult(true);

                            boosterBall.setClickable(true);

                        } catch (Exception e) {

                        }

                    }
                }, 1500);
            }
        });
        percentText.setVisibility(GONE);
        contentText.setVisibility(GONE);
        showTickAnimator.playTogether(progressAnimator);
        showTickAnimator.start();
    }

    public final void inflateViews() {

        // With attachToRoot true, inflate returns this FrameLayout itself, so every lookup below
        // searches the children just inflated.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.activity_floating_ball, this, true);

        closeButton = (ImageView) root.findViewById(R.id.iv_close);
        settingButton = (ImageView) root.findViewById(R.id.iv_setting);

        adContainer = (RelativeLayout) root.findViewById(R.id.rl_ad);


        brightnessSeekBar = (SeekBar) root.findViewById(R.id.seekBar);
        // Values from BrightnessConfig go into the bar unchanged, and the bar's values go back to
        // it unchanged.
        brightnessSeekBar.setMax(255);
        autoCheckBox = (CheckBox) root.findViewById(R.id.cb_auto);

        wifiSetting = (FloatingBallSettingView) root.findViewById(R.id.wifi_setting);
        // The numbers 1 to 5 passed to setInfo here are the BallEvent types that onEventMainThread
        // dispatches.
        wifiSetting.setInfo(1);
        dataSetting = (FloatingBallSettingView) root.findViewById(R.id.data_setting);
        dataSetting.setInfo(2);
        torchSetting = (FloatingBallSettingView) root.findViewById(R.id.torch_setting);
        torchSetting.setInfo(3);
        quietSetting = (FloatingBallSettingView) root.findViewById(R.id.quite_setting);
        quietSetting.setInfo(4);
        bluetoothSetting = (FloatingBallSettingView) root.findViewById(R.id.bluetooth_setting);
        bluetoothSetting.setInfo(5);

        junkCleanLayout = (LinearLayout) root.findViewById(R.id.ll_app_junk_clean);
        cpuCoolerLayout = (LinearLayout) root.findViewById(R.id.ll_app_cpu_cooler);
        batteryLayout = (LinearLayout) root.findViewById(R.id.ll_app_battery_saver);

        boosterBall = (RelativeLayout) root.findViewById(R.id.rl_booster_ball);
        percentText = (PercentTextView) root.findViewById(R.id.tv_percent);
        contentText = (TextView) root.findViewById(R.id.tv_content);
        appIconTick = (FloatingTickView) root.findViewById(R.id.iv_app_icon);
        circleProgress = (CircleProgressViesForFloating) root.findViewById(R.id.mCircleFloating);
        // Starts the ring at the stored used percent with the same arguments showResult uses for a
        // ring with no animation.
        circleProgress.setProgress(ConfigManager.getInstance().getUsedPercent(), 0, false);

        bubbleView = (ImageView) root.findViewById(R.id.iv_floating_bubble);

        adLayout = (RelativeLayout) root.findViewById(R.id.rl_ad_layout);
    }


    public final void syncBrightness() {
        // The level goes into the bar; a mode of 1 checks autoCheckBox, which, once listeners are
        // bound, switches auto mode on and locks the bar.
        brightness = BrightnessConfig.getBrightness(AppContext.get());
        brightnessSeekBar.setProgress(brightness);
        autoCheckBox.setChecked(BrightnessConfig.getBrightnessMode(AppContext.get()) == 1);
    }

    public BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        public String reasonKey = StringHelper.decode("");
        public String homeReason = StringHelper.decode("");
        public String recentReason = StringHelper.decode("");

        @Override
        public void onReceive(Context context, Intent intent) {

            // Dismisses only for the expected action when the reason extra equals one of the two
            // stored values; TextUtils.equals treats a missing extra as null, which matches
            // neither, so the panel stays open.
            if (intent.getAction().equals(StringHelper.decode(""))) {
                String reasonKey = intent.getStringExtra(this.reasonKey);
                if (TextUtils.equals(reasonKey, homeReason)) {

                    FloatingBallManager.getInstance().dismiss();
                } else if (TextUtils.equals(reasonKey, recentReason)) {

                    FloatingBallManager.getInstance().dismiss();
                }
            }
        }
    };

    /**
     * Fills the ad slot on load, dismisses the panel on click, and only logs errors; a close does
     * nothing.
     */
    public NativerAdListener nativeAdListener = new NativerAdListener() {
        @Override
        public void onAdClosed(String placementId) {

        }

        @Override
        public void onAdClicked(String placementId) {
            Log.d(StringHelper.decode(""), StringHelper.decode(""));
            FloatingBallManager.getInstance().dismiss();
        }

        @Override
        public void onAdLoaded(String placementId, NativerAdResponse adResponse) {
            // Returns if the container lookup in inflateViews found nothing.
            if (adContainer == null)
                return;

            // Clears any earlier ad first, so the container holds at most the latest response.
            if (adContainer.getChildCount() > 0) {
                adContainer.removeAllViews();
            }
            adResponse.show(adContainer);
        }

        @Override
        public void onError(String placementId, String errorMsg) {

            Log.d(StringHelper.decode(""), StringHelper.decode(""));
        }
    };

    public final void loadNativeAd() {
        if (AppContext.isAdFree()) {
            return;
        }
        // Maps the ad layout's view ids so the SDK knows where to put media, icon, title,
        // subtitle, choices image and call to action.
        NativeAdViewBinder adViewBinder = new NativeAdViewBinder.Builder(AppContext.get(), R.layout.layout_float_ball_ad_view)
                .mediaId(R.id.nad_native_ad_media)
                .adChoicesImageId(R.id.nad_native_ad_choices_image)
                .iconImageId(R.id.nad_native_ad_icon_image)
                .titleTextId(R.id.nad_native_ad_title_text)
                .subtitleTextId(R.id.nad_native_ad_subtitle_text)
                .callToActionTextId(R.id.nad_native_ad_call_to_action_text)
                .build();

        // Requests an ad sized 320 by 160 using the binder above; results arrive in
        // nativeAdListener.
        NativeAd.loadAd(StringHelper.decode(""), AdParam.create().setNativeAdViewBinder(adViewBinder).setSize(320, 160).build(), nativeAdListener);
    }

    public final void startBoostAnimation() {
        new AnimatorSet();
        AnimatorSet topAnimator = new AnimatorSet();
        final AnimatorSet animatorSet = new AnimatorSet();

        // Both animators run on boosterBall with keyframes 1.0, 0.8, 1.0 over 500 ms, a pulse that
        // dips and returns.
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(boosterBall, StringHelper.decode(""), 1.0f, 0.8f, 1.0f).setDuration(500);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(boosterBall, StringHelper.decode(""), 1.0f, 0.8f, 1.0f).setDuration(500);
        // The ring and the percent text both run down to zero over 1500 ms, in parallel with the
        // pulse.
        circleProgress.setProgress(0, 1500, true);
        percentText.resetWithAnimation(1500, true);
        bubbleView.setVisibility(VISIBLE);
        // Scale and fade both last 500 ms and start together, so they stay in step: when the scale
        // reaches 3.0, halfway from 1 to 5, the alpha is 0.5.
        final ValueAnimator largeAnimator = ValueAnimator.ofFloat(1.0f, 5.0f).setDuration(500);
        largeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                bubbleView.setScaleX(value);
                bubbleView.setScaleY(value);
            }
        });


        final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, 0f).setDuration(500);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bubbleView.setAlpha((float)animation.getAnimatedValue());
            }
        });
        topAnimator.playTogether(animatorX,animatorY);
        topAnimator.start();
        // The bubble's grow and fade start only after the pulse ends, about 500 ms after the tap.
        topAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet.playTogether(largeAnimator,alphaAnimator);
                animatorSet.start();
            }
        });
    }

    /**
     * 显示当前收起结果
     * @param animated true:显示时播放动画；false：直接显示
     */
    public final void showResult(boolean animated) {
        // Resets both texts to visible and opaque and hides the tick, undoing what the boost
        // sequence changed.
        targetPercent = ConfigManager.getInstance().getUsedPercent();
        percentText.setVisibility(VISIBLE);
        percentText.setAlpha(1.0f);

        contentText.setVisibility(VISIBLE);
        contentText.setAlpha(1.0f);

        appIconTick.setVisibility(GONE);
        LogUtil.print(StringHelper.decode(""), StringHelper.decode(""), targetPercent);
        // A duration of 1000 ms counts the percent up when animated is true and 0 sets it at once;
        // the ring below is set without animation in both cases.
        percentText.setPercent(targetPercent, animated ? 1000 : 0, true);
        // Opaque white in ARGB.
        percentText.setTextColor(0xffffffff);
        percentText.setTypeface(FontManager.getNumberTypeface());

        contentText.setTypeface(FontManager.getTextTypeface());
        contentText.setText(R.string.bar_boost);
        // 12 sp restores the normal label size after the 10 sp used while boosting.
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        circleProgress.setProgress(targetPercent, 0, false);
    }
}
