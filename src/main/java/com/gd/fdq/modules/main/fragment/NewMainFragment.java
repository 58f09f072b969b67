/*
 * Drives the home screen: it measures junk and per-category cache sizes, shows the money, sign-in,
 * countdown and function reward controls, requests native and interstitial ads, and routes taps to
 * feature screens. Scanning is chained: startScanFlow runs the size task and six scans that fill
 * wechatCleanBean, and only when all six have reported does checkAllSizeScanned start six more
 * scans that fill qqCleanBean. Results and running totals sit in static fields, so they outlive
 * any one instance, and onInitView resets them before scanning. Event-bus messages trigger ads,
 * the torch and the red-packet popup, while the countdown reward stores its start and last-tick
 * times in PreferenceStore so a later onInitView can resume it.
 */
package com.gd.fdq.modules.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.Pair;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.core.ActivityUtil;
import com.core.AdConfig;
import com.core.AdConfigItem;
import com.core.AdManager;
import com.core.AdPreloader;
import com.core.Analytics;
import com.core.ApiClient;
import com.core.AppChecker;
import com.core.AppConfig2;
import com.core.BusHelper;
import com.core.CacheScanner;
import com.core.CleanFile;
import com.core.ClickGuard;
import com.core.ConfigHelper;
import com.core.DataStore;
import com.core.DateUtil;
import com.core.DebugLog;
import com.core.DeviceStateUtil;
import com.core.EventMessage;
import com.core.FeatureGate;
import com.core.FeatureSwitch;
import com.core.InterstitialHelper;
import com.core.JunkItem;
import com.core.JunkLists;
import com.core.MainScheduler;
import com.core.MemoryUtil;
import com.core.MoneyChangeListener;
import com.core.MoneyFormatter;
import com.core.NetworkUtil;
import com.core.NewMainPresenter;
import com.core.NewMainView;
import com.core.NotificationHelper;
import com.core.OnFeatureCallback;
import com.core.PermissionHelper;
import com.core.PopupHelper;
import com.core.PreferenceStore;
import com.core.PrefsStore;
import com.core.ResultCallback;
import com.core.RewardHelper;
import com.core.RewardRequest;
import com.core.RewardResult;
import com.core.ScanCallback;
import com.core.ScreenUtil;
import com.core.SignManager;
import com.core.SizeCalcTask;
import com.core.SizeFormatter;
import com.core.SizeScanner;
import com.core.TimeFormatter;
import com.core.ToastUtil;
import com.core.WalletInfo;
import com.core.WorkScheduler;
import com.gd.fdq.MyApp;
import com.gd.fdq.bean.CurrentTimeStampBean;
import com.gd.fdq.bean.QQCleanBean;
import com.gd.fdq.bean.SvCleanBean;
import com.gd.fdq.bean.WechatCleanBean;
import com.gd.fdq.modules.NotificationFuncRelevant.NotificationListActivity;
import com.gd.fdq.modules.bigfile.BigFileActivity;
import com.gd.fdq.modules.cpuCooling.CoolActivity;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.activity.MeActivity;
import com.gd.fdq.modules.main.deepclean.DeepCleanManagerAct2;
import com.gd.fdq.modules.main.netspeedtest.NetSpeedTestActivity;
import com.gd.fdq.modules.main.view.MainFunctionItemView2;
import com.gd.fdq.modules.main.wechatclean.qq.QQCleanActivity;
import com.gd.fdq.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.gd.fdq.modules.phoneBoost.NewBoostActivity;
import com.gd.fdq.modules.powerOptimize.activities.BatteryActivity;
import com.gd.fdq.modules.shortvideo.ShortVideoCleanAct;
import com.gd.fdq.modules.softmanage.SoftManageActivity;
import com.gd.fdq.modules.storage.ScanJunkActivity;
import com.gd.fdq.modules.viruskillnew.VirusKillActivity;
import com.gd.fdq.mvpbase.BaseFragment;
import com.gd.fdq.view.TopCleanView;
import com.belvino.niuniu.clean.R;
import com.seltalia.coin.view.EarnCountRedView;
import com.seltalia.coin.wallet.TXAct;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.InterstitialAdListener;
import com.zyt.mediation.InterstitialAdResponse;
import com.zyt.mediation.MediationAdShowListener;
import com.zyt.mediation.nativer.MediationNativerAdResponse;
import com.zyt.mediation.nativer.NativeLoadListener;

import java.util.ArrayList;
import java.util.List;

import mobi.android.InterstitialAd;
import mobi.android.mediation.ZytNativeAd;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Besides the NewMainView contract used by its presenter, the fragment is topCleanView's click
 * listener, which calls back onFunctionClick and onCountDownClick; the lint suppression covers the
 * switch over resource ids in onViewClicked.
 */
@SuppressLint("NonConstantResourceId")
public class NewMainFragment extends BaseFragment<NewMainPresenter> implements NewMainView, TopCleanView.ClickListener {

    @BindView(R.id.con_title)
    public RelativeLayout con_title;
    @BindView(R.id.con_withdraw)
    public LinearLayout con_withdraw;
    @BindView(R.id.tv_money)
    public TextView tv_money;//提现金额
    @BindView(R.id.tv_withdraw)
    public TextView tv_withdraw;
    @BindView(R.id.tv_sign)
    public TextView tvSign;
    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.viewGroup_bottom)
    public RelativeLayout viewGroupBottom;
    @BindView(R.id.viewGroup4)
    public RelativeLayout viewGroup4;
    @BindView(R.id.adView4)
    public RelativeLayout adView4;
    @BindView(R.id.frag_new_main_earn_red_view)
    public EarnCountRedView earnCountRedView;

    @BindView(R.id.main_center_bg_line)
    public ImageView ivCenterBgLine;
    @BindView(R.id.main_center_bg_desc)
    public ImageView ivCenterBgDesc;
    @BindView(R.id.main_clean_net_speed)
    public MainFunctionItemView2 netSpeed;
    @BindView(R.id.main_center_clean_number_tv)
    public TextView tvCleanSize;
    @BindView(R.id.main_center_clean_number_desc)
    public TextView tvCleanDesc;
    @BindView(R.id.main_page_top_clean_btn)
    public TextView tvCleanBtn;
    @BindView(R.id.view_topClean)
    public TopCleanView topCleanView;

    @BindView(R.id.adView_bottom)
    public RelativeLayout adViewBottom;
    /**
     * Request code sent with the camera permission request in onMessageEvent.
     */
    public int cameraRequestCode = 17;
    /**
     * Cancelled and cleared in onDestroy together with cleanTimer and redPacketTimer.
     */
    public CountDownTimer scanTimer;
    /**
     * Timer of the countdown reward; startCountDown cancels any earlier one before creating it, so
     * at most one runs per instance.
     */
    public CountDownTimer cleanTimer;
    /**
     * Id of the first camera reported by cameraManager, used with setTorchMode on API 23 and
     * later; it stays null when the id list cannot be read.
     */
    public String cameraId;
    /**
     * Static, so the torch state is shared by all instances; onInitView resets it to false and
     * toggleFlash flips it only after the on or off step succeeds.
     */
    public static boolean torchOn;// 摄像头是否照亮,默认不照亮
    public String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Legacy camera handle, opened only by toggleFlash below API 23 and released when the torch is
     * turned off or in onDestroy.
     */
    public Camera camera;
    public CameraManager cameraManager;
    public CountDownTimer redPacketTimer;
    public static DataStore dataStore = new DataStore();

    /**
     * Sum of the four junk list sizes, written by computeTotalSize once its task completes while
     * the activity is still available.
     */
    public static long totalCleanSize;
    /**
     * Per-list byte sums added to in computeTotalSize; they start at zero for each instance and
     * are not reset afterwards.
     */
    public long cacheSize;
    public long picSize;
    public long videoSize;
    public long fileSize;


    /**
     * Set by the six qqCleanBean scan callbacks in scanQqCaches; allScanned is true only once all
     * six are set.
     */
    public boolean cacheScanned = false;
    public boolean picScanned = false;
    public boolean videoScanned = false;
    public boolean emojiScanned = false;
    public boolean audioScanned = false;
    public boolean fileScanned = false;
    /**
     * Running byte total of the qqCleanBean scans; static, and set back to zero in onInitView
     * before any scan starts.
     */
    public static long totalSize = 0;

    public static QQCleanBean qqCleanBean;
    public static boolean pendingShow;
    public SizeCalcTask scanTask;
    public boolean isResumed;
    public boolean userVisible;
    public static WechatCleanBean wechatCleanBean;
    /**
     * Set by the six scan callbacks in scanWechatCaches; checkAllSizeScanned needs all six before
     * it starts the qqCleanBean chain.
     */
    public boolean cacheSizeScanned = false;
    public boolean picSizeScanned = false;
    public boolean videoSizeScanned = false;
    public boolean emojiSizeScanned = false;
    public boolean audioSizeScanned = false;
    public boolean fileSizeScanned = false;

    /**
     * Sums the picture, video, emoji, audio and file categories of the wechatCleanBean scans but
     * not the cache one, while totalSizeWechat sums all six; both are static and zeroed in
     * onInitView.
     */
    public static long handTotalSize = 0;
    public static long totalSizeWechat = 0;
    public static long totalQqPicSize;
    public static long totalPicSize;
    public static long totalVoiceSize;
    public static long totalVideoSize;
    public static long totalCacheSize;
    public static long totalEmojiSize;
    public static long totalFileSize;
    public static long totalApkSize;
    public static SvCleanBean svCleanBean;
    /**
     * Length of the countdown reward in milliseconds: 3 × 60 × 1000 = 180000, that is three
     * minutes.
     */
    public long countdownDuration = 3 * 60 * 1000;

    /**
     * Computed once when the class loads, scaling MemoryUtil.getMaxMemoryMb() from megabytes to
     * bytes; for example 512 gives 512 × 1024 × 1024 = 536870912, the figure updateCleanSummary
     * shows while cleaning is not done.
     */
    public static long maxMemory = MemoryUtil.getMaxMemoryMb() * 1024L * 1024L;
    public static long scannedBytes = 0;
    public static int  refreshCount = 0;


    /**
     * Runs the screen set-up in order: reset the torch flag, register for bus events, find the
     * camera, create fresh result beans and zero the static totals before startScanFlow, because
     * the scan callbacks add onto those totals; then wire the top view, refresh the header state,
     * request the native ad and start the ring animation.
     */
    @Override
    public void onInitView() {
        torchOn = false;
        // The check avoids registering the same instance twice on the event bus.
        if (!BusHelper.getDefault().isRegistered(this)) {
            BusHelper.getDefault().register(this);
        }
        // cameraId stays unset when the service is missing or no camera id can be read; the
        // exception is only printed, so set-up carries on.
        cameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            if (cameraManager != null) {
                cameraId = cameraManager.getCameraIdList()[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // New beans for each set-up, so results from an earlier instance are not mixed into this
        // run's totals.
        wechatCleanBean = new WechatCleanBean();
        qqCleanBean = new QQCleanBean();
        svCleanBean = new SvCleanBean();
        totalSize = 0;
        totalSizeWechat = 0;
        handTotalSize = 0;
        startScanFlow();
        new ArrayList<Integer>();
        topCleanView.setClickListener(this);
        // Updates the money, sign button, any remaining countdown and the stored gold limit shown
        // at the top.
        refreshAll();
        loadBannerAd();
        setupTopClean();
        startRotateAnimation();
    }

    /**
     * Picks one of two looks for the centre circle. When DeviceStateUtil.isCleanDone() is true it
     * shows the finished text at size 26 with the plain resources. Otherwise it shows maxMemory,
     * formatted into two parts that are shown joined, with the pending-junk text at size 18 and
     * the _red resource variants. It runs on every resume, so the look follows the latest clean.
     */
    @SuppressLint("SetTextI18n")
    public final void updateCleanSummary() {
        String[] ss = SizeFormatter.formatParts(maxMemory);
        if (DeviceStateUtil.isCleanDone()) {
            tvCleanSize.setText("清理");
            tvCleanDesc.setText("完成");
            tvCleanDesc.setTextSize(26);
            ivCenterBgLine.setImageResource(R.mipmap.main_page_center_line_bg);
            ivCenterBgDesc.setImageResource(R.mipmap.main_page_center_circle_bg);
            tvCleanBtn.setBackgroundResource(R.drawable.shape_main_button_bg);
        } else {
            tvCleanSize.setText(ss[0] + ss[1]);
            tvCleanDesc.setText("垃圾待清理");
            tvCleanDesc.setTextSize(18);
            ivCenterBgLine.setImageResource(R.mipmap.main_page_center_line_bg_red);
            ivCenterBgDesc.setImageResource(R.mipmap.main_page_center_circle_bg_red);
            tvCleanBtn.setBackgroundResource(R.drawable.shape_main_button_bg_red);
        }
    }

    /**
     * Plays the rotation animation resource on the centre ring image; the cast assumes the
     * resource's root element is an animation set.
     */
    public final void startRotateAnimation() {
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.main_top_clean_rotate_animation);
        ivCenterBgLine.startAnimation(animationSet);
    }


    /**
     * Hides the withdraw area for a logged-out user. Otherwise it shows the current wallet money
     * and registers a listener, keyed by the two strings, that rewrites tv_money on each change;
     * onDestroy removes it with the same two keys, so changes stop reaching this fragment once it
     * is destroyed.
     */
    @SuppressLint("SetTextI18n")
    public final void updateMoney() {
        if (!AdConfig.isLoggedIn()) {
            con_withdraw.setVisibility(View.INVISIBLE);
            return;
        }
        WalletInfo wallet = FeatureSwitch.Companion.getWallet();
        FeatureSwitch.Companion.addListener(new MoneyChangeListener("user_money_change", "new_main_f_g") {
            @Override
            public void onChanged() {
                WalletInfo wallet = FeatureSwitch.Companion.getWallet();
                tv_money.setText(MoneyFormatter.format(wallet.getMoney()));
            }
        });
        tv_money.setVisibility(View.VISIBLE);
        tv_money.setText(MoneyFormatter.format(wallet.getMoney()));
        tv_withdraw.setText(" 提现");
        con_withdraw.setVisibility(View.VISIBLE);
    }

    /**
     * Decides the sign button, mostly after an interstitial closes, fails or cannot be shown. It
     * is hidden when logged out, hidden by config or with zero check-ins. A stored last date other
     * than today runs checkSign(true) against server time; a date of today that isSignedToday()
     * does not confirm gets the other text and is hidden. A confirmed check-in today changes
     * nothing.
     */
    public final void refreshSign() {
        if (!AdConfig.isLoggedIn() || ConfigHelper.isSignHidden()) {
            tvSign.setVisibility(View.GONE);
            return;
        }
        // No check-in has been made yet
        if (SignManager.INSTANCE.getSignCount(MyApp.context) == 0) {
            tvSign.setVisibility(View.GONE);
            return;
        }
        // The last check-in was not today
        if (!SignManager.INSTANCE.getLastSignDate(MyApp.context).equals(DateUtil.today())) {
            checkSign(true);
        } else if (!SignManager.INSTANCE.isSignedToday()) {
            tvSign.setText("翻倍");
            tvSign.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the sign button only for a logged-in user whose sign-in is not hidden by config and
     * whose check-in count is zero; in every other case its visibility is left as it is.
     */
    public final void hideSignIfSigned() {
        if (AdConfig.isLoggedIn() && !ConfigHelper.isSignHidden()
                && SignManager.INSTANCE.getSignCount(MyApp.context) == 0) {
            tvSign.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the limit of config "10006" under function_gold_limit when the user is logged in and
     * that config exists and is not blocked; any other case stores 0.
     */
    public final void updateGoldLimit() {
        AdConfigItem config = FeatureSwitch.Companion.getConfig("10006");
        if (AdConfig.isLoggedIn() && config != null && !FeatureSwitch.isBlocked(config.getId())) {
            PreferenceStore.put("function_gold_limit", config.getLimit());
        } else {
            PreferenceStore.put("function_gold_limit", 0);
        }
    }

    /**
     * Logged-out users lose the title bar, the net-speed entry and the earn view. For logged-in
     * users the earn view's reward callback opens the reward flow with the result's ad id, only
     * while the activity is still usable, and does nothing when that flow ends.
     */
    public final void setupTopClean() {
        if (!AdConfig.isLoggedIn()) {
            con_title.setVisibility(View.GONE);
            netSpeed.setVisibility(View.GONE);
            earnCountRedView.setVisibility(View.GONE);
        } else {
            earnCountRedView.setRewardListener(new EarnCountRedView.RewardListener() {
                @Override
                public void onReward(String adSource, RewardResult result) {
                    if (ActivityUtil.isUsable((Context) getActivity())) {
                        RewardHelper.show(getActivity(), new RewardRequest(result.getAdId(), true, 1), () -> {
                        });
                    }
                }
            });
        }
    }

    /**
     * Starts the junk size task and the first of the two chained scans; the second chain starts
     * from checkAllSizeScanned.
     */
    public final void startScanFlow() {
        computeTotalSize();
        scanWechatCaches();
    }

    /**
     * True only when all six qqCleanBean scan callbacks have reported; each callback calls it
     * after storing its result.
     */
    public final boolean allScanned() {
        if (cacheScanned && picScanned &&
                videoScanned && emojiScanned &&
                audioScanned && fileScanned) {
            return true;
        }
        return false;
    }

    /**
     * Header refresh used at set-up: money, sign button, a countdown left from a previous run, and
     * the stored gold limit.
     */
    public final void refreshAll() {
        updateMoney();
        hideSignIfSigned();
        updateCountDownUi();
        updateGoldLimit();
    }

    /**
     * Starts six CacheScanner scans, one per category value 32, 1, 4, 16, 2 and 8, each only if
     * FeatureGate is enabled at that moment. Each callback that arrives while the activity is
     * available marks its category done, adds its size to the static totalSize and stores items,
     * size and the new running total in qqCleanBean. For example, cache 10 and picture 5 arriving
     * in that order leave totalSize at 15 after the second callback.
     */
    public final void scanQqCaches() {
        if (FeatureGate.isEnabled()) {
            CacheScanner.scan(getActivity(), 32, new ScanCallback() {
                @Override
                public void onResult(int type, long size, List<CleanFile> items) {
                    // A result arriving after the activity is gone is dropped and its flag stays
                    // false, so allScanned stays false too.
                    if (ActivityUtil.isUnavailable(getActivity())) {
                        return;
                    }
                    cacheScanned = true;
                    totalSize += size;

                    qqCleanBean.setCacheItems(items);
                    qqCleanBean.setCacheSize(size);
                    qqCleanBean.setTotalSize(totalSize);
                    allScanned();
                }
            });
        }
        if (FeatureGate.isEnabled()) {
            CacheScanner.scan(getActivity(), 1, new ScanCallback() {
                @Override
                public void onResult(int type, long size, List<CleanFile> items) {
                    if (ActivityUtil.isUnavailable(getActivity())) {
                        return;
                    }
                    picScanned = true;
                    totalSize += size;

                    qqCleanBean.setPicItems(items);
                    qqCleanBean.setPicSize(size);
                    qqCleanBean.setTotalSize(totalSize);
                    allScanned();
                }
            });
        }
        if (FeatureGate.isEnabled()) {
            CacheScanner.scan(getActivity(), 4, new ScanCallback() {
                @Override
                public void onResult(int type, long size, List<CleanFile> items) {
                    if (ActivityUtil.isUnavailable(getActivity())) {
                        return;
                    }
                    videoScanned = true;
                    totalSize += size;

                    qqCleanBean.setVideoItems(items);
                    qqCleanBean.setVideoSize(size);
                    qqCleanBean.setTotalSize(totalSize);
                    allScanned();
                }
            });
        }
        if (FeatureGate.isEnabled()) {
            CacheScanner.scan(getActivity(), 16, new ScanCallback() {
                @Override
                public void onResult(int type, long size, List<CleanFile> items) {
                    if (ActivityUtil.isUnavailable(getActivity())) {
                        return;
                    }
                    emojiScanned = true;
                    totalSize += size;

                    qqCleanBean.setEmojiItems(items);
                    qqCleanBean.setEmojiSize(size);
                    qqCleanBean.setTotalSize(totalSize);
                    allScanned();
                }
            });
        }
        if (FeatureGate.isEnabled()) {
            CacheScanner.scan(getActivity(), 2, new ScanCallback() {
                @Override
                public void onResult(int type, long size, List<CleanFile> items) {
                    if (ActivityUtil.isUnavailable(getActivity())) {
                        return;
                    }
                    audioScanned = true;
                    totalSize += size;

                    qqCleanBean.setAudioItems(items);
                    qqCleanBean.setAudioSize(size);
                    qqCleanBean.setTotalSize(totalSize);
                    allScanned();
                }
            });
        }
        if (FeatureGate.isEnabled()) {
            CacheScanner.scan(getActivity(), 8, new ScanCallback() {
                @Override
                public void onResult(int type, long size, List<CleanFile> items) {
                    if (ActivityUtil.isUnavailable(getActivity())) {
                        return;
                    }
                    fileScanned = true;
                    totalSize += size;

                    qqCleanBean.setFileItems(items);
                    qqCleanBean.setFileSize(size);
                    qqCleanBean.setTotalSize(totalSize);
                    allScanned();
                }
            });
        }
    }

    @Override
    public NewMainPresenter createPresenter() {
        return new NewMainPresenter();
    }

    @Override
    public int getLayoutResId() {

        return R.layout.layout_fragment_new_main2;
    }

    /**
     * Cancels all three timers so none tick into a destroyed view, releases the legacy camera and
     * marks the torch off, releases the earn view, and drops both the bus registration and the
     * money listener added in updateMoney.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (redPacketTimer != null) {
            redPacketTimer.cancel();
            redPacketTimer = null;
        }
        if (cleanTimer != null) {
            cleanTimer.cancel();
            cleanTimer = null;
        }
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            torchOn = false;
        }
        if (earnCountRedView != null) {
            earnCountRedView.release();
        }

        if (BusHelper.getDefault().isRegistered(this)) {
            BusHelper.getDefault().unregister(this);
        }
        FeatureSwitch.Companion.removeListener("user_money_change", "new_main_f_g");
    }

    /**
     * Handles non-sticky bus messages on the main thread, as the subscription mode requires: type
     * 80028 requests the native ad with the hot-start tag 3, type 80029 toggles the torch, and
     * type 80020 logs and runs the interstitial flow with source 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (message.getType() == 80028) {
            showNativeAd(viewGroup4, adView4, AdConfig.AdSlot.mainNative, 3);
        } else if (message.getType() == 80029) {
            // The torch is toggled only when camera permission is already granted; otherwise
            // permission is requested with cameraRequestCode and this message toggles nothing.
            if (ContextCompat.checkSelfPermission(AppConfig2.getAppContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                toggleFlash();
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, cameraRequestCode);
            }
        } else if (message.getType() == 80020) {
            Analytics.logEvent("ad_request",
                    Pair.create("app_inside_ad_request", "热启动插屏广告接收到广播"));
            showAd(3);
        }
    }

    /**
     * Sticky subscription, so a type 80030 message posted before the registration in onInitView is
     * still delivered once registered. Logged-out users get nothing. Otherwise, if
     * newer_redpacket_received is stored as true the cold-start interstitial flow runs at once; if
     * not, the red-packet popup is shown first and its action runs that flow.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveMessage(EventMessage message) {
        if (message.getType() == 80030) {
            if (!AdConfig.isLoggedIn()) {
                return;
            }
            boolean isClicked = PreferenceStore.get("newer_redpacket_received", false);
            if (isClicked) {
                showAd(2);
            } else {
                showRedPacketPopup();
            }
        }
    }

    @Override
    public void onPause() {
        // isResumed is cleared before the superclass call, and a debug record marks the pause.
        isResumed = false;
        DebugLog.record("M_MAIN_ACT", "NewMainFragment_onPause");

        super.onPause();
    }

    /**
     * Re-checks the countdown and function reward state, which can change while the screen is
     * away, marks the fragment resumed, preloads ads while the activity is usable, syncs the sign
     * text with today's stored check-in, refreshes the earn view and redraws the clean summary.
     */
    @Override
    public void onResume() {
       super.onResume();
        Analytics.logEvent("page_show",
                Pair.create("page_show", "首页"));
        checkCountDownConfig();
        updateFunctionRewardState();
        isResumed = true;
        boolean intoPerson = userVisible;
        if (!ActivityUtil.isUnavailable(getActivity())) {
            AdPreloader.Holder.get().load(getActivity());
        }
        // Applies only when the stored last check-in date equals today: a confirmed check-in shows
        // the signed text, otherwise the button gets the other text and is hidden. Any other date
        // leaves the button alone here; refreshSign and checkSign handle that case.
        if (SignManager.INSTANCE.getLastSignDate(MyApp.context).equals(DateUtil.today())) {
            if (SignManager.INSTANCE.isSignedToday()) {
                tvSign.setText("已签到");
            } else {
                tvSign.setText("翻倍");
                tvSign.setVisibility(View.GONE);
            }
        }
        earnCountRedView.refresh();
        updateCleanSummary();
    }

    @Override
    public void onStop() {
        DebugLog.record("M_MAIN_ACT", "NewMainFragment_onStop");
        super.onStop();
    }

    @OnClick({R.id.main_fun_item_setting, R.id.con_withdraw, R.id.tv_sign, R.id.main_page_top_clean_root, R.id.main_page_top_clean_btn,
            R.id.main_clean_wechat, R.id.main_clean_qq, R.id.main_clean_douyin,
            R.id.main_clean_shipin, R.id.main_clean_kuaishou, R.id.main_clean_yinpin, R.id.main_clean_picture,
            R.id.main_clean_super_battery, R.id.main_clean_net_speed, R.id.main_clean_rb_super, R.id.main_clean_phone_speed, R.id.main_clean_big_file,
            R.id.main_clean_phone_cool, R.id.main_clean_software,R.id.main_clean_notification,R.id.main_clean_virus

    })
    public void onViewClicked(View view) {
        // One handler for every entry on the screen, dispatched by view id. Screens that touch
        // storage go through startWithPermission, which adds the source and clearbar extras once
        // storage permission is granted; the big-file, net-speed and software entries, and the
        // entries that first check an installed app, start their activities directly.
        switch (view.getId()) {
            case R.id.main_fun_item_setting: {
                MeActivity.start(getActivity());
            }
            break;
            case R.id.con_withdraw: {// 提现
                // The withdraw screen receives the withdraw ad slot under the adId extra, and the
                // tap is logged.
                startActivity(new Intent(getActivity(), TXAct.class).putExtra("adId", AdConfig.AdSlot.withdrawAd));
                Analytics.logEvent("page_bnt_click",
                        Pair.create("home_bnt_click", "提现"));
            }
            break;
            case R.id.tv_sign: {// 签到
                // A check-in already recorded today either refreshes the activity's reward state
                // or, if not confirmed, shows prompt 2. Any other stored date goes through
                // checkSign(false), whose callback shows a toast when the server date shows today
                // was already signed.
                if (SignManager.INSTANCE.getLastSignDate(MyApp.context).equals(DateUtil.today())) {
                    if (SignManager.INSTANCE.isSignedToday()) {
                        ((MainActivity) getActivity()).updateFunctionRewardState();
                    } else {
                        PopupHelper.showPrompt(getActivity(), 2);
                    }
                } else {
                    checkSign(false);
                }
            }
            break;
            // Three ids share the junk scan entry.
            case R.id.main_page_top_clean_btn:
            case R.id.main_page_top_clean_root:
            case R.id.main_clean_rb_super://超级加速
                startWithPermission(new Intent(getContext(), ScanJunkActivity.class));
                break;
            case R.id.main_clean_super_battery://电池
                startWithPermission(new Intent(getContext(), BatteryActivity.class));
                break;
            case R.id.main_clean_phone_speed://手机加速
                startWithPermission(new Intent(getContext(), NewBoostActivity.class));
                break;
            case R.id.main_clean_big_file: {//大文件清理
                Intent intent = new Intent(getContext(), BigFileActivity.class);
                getContext().startActivity(intent);
                break;
            }
            case R.id.main_clean_phone_cool://手机降温
                startWithPermission(new Intent(getContext(), CoolActivity.class));
                break;
            case R.id.main_clean_net_speed:
                getContext().startActivity(new Intent(getContext(), NetSpeedTestActivity.class));
                break;
            case R.id.main_clean_software:
                getContext().startActivity(new Intent(getContext(), SoftManageActivity.class));
                break;
            case R.id.main_clean_notification: {
                //判断是否有通知使用权
                boolean enabled = NotificationHelper.Holder.get().isEnabled(getContext());
                // Without listener access, API 22 and later open the system notification-listener
                // settings and stop there; older versions open the list screen, as does the path
                // where access is already granted.
                if (!enabled){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // 进入设置系统应用权限界面
                        getContext().startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                        return;
                    }else{
                        //进入有开关的界面，需要自己去处理
                        startWithPermission(new Intent(getContext(), NotificationListActivity.class));
                        return;
                    }
                }
                startWithPermission(new Intent(getContext(), NotificationListActivity.class));
                break;
            }
            case R.id.main_clean_virus:
                startWithPermission(VirusKillActivity.createIntent(getContext()));
                break;
            case R.id.main_clean_wechat: {//清理微信
                // The clean screen opens only if AppChecker reports the app as installed;
                // otherwise a toast is shown. The two sv_clean_type entries below follow the same
                // pattern, passing 11012 or 11011 to the same short-video screen.
                if (AppChecker.isWeChatInstalled()) {
                    Intent intent = new Intent(getContext(), WeChatCleanActivity.class);
                    getContext().startActivity(intent);
                } else ToastUtil.show("您未安装此应用");

                break;
            }
            case R.id.main_clean_qq: {//清理qq
                if (AppChecker.isQqInstalled()) {
                    Intent intent = new Intent(getContext(), QQCleanActivity.class);
                    getContext().startActivity(intent);
                } else ToastUtil.show("您未安装此应用");


                break;
            }
            // Three media entries share the deep-clean screen; the return leaves the switch just
            // as break would.
            case R.id.main_clean_shipin:
            case R.id.main_clean_picture:
            case R.id.main_clean_yinpin:
                startWithPermission(new Intent(getContext(), DeepCleanManagerAct2.class));
                return;
            case R.id.main_clean_kuaishou://清理快手
                if (AppChecker.isKuaishouInstalled()) {
                    getContext().startActivity(new Intent(getContext(), ShortVideoCleanAct.class).putExtra("sv_clean_type", 11012));
                } else ToastUtil.show("您未安装此应用");
                break;
            case R.id.main_clean_douyin://清理抖音
                if (AppChecker.isDouyinInstalled()) {
                    getContext().startActivity(new Intent(getContext(), ShortVideoCleanAct.class).putExtra("sv_clean_type", 11011));
                } else ToastUtil.show("您未安装此应用");
                break;
        }
    }


    /**
     * Checks today's check-in against server time rather than the device clock. With no network it
     * shows a toast and stops. Otherwise the timestamp request is observed on MainScheduler; the
     * callback returns if the activity is gone or tvSign is unbound, and hides the button on an
     * error or empty response. isClicked only controls the toast below.
     */
    public final void checkSign(boolean isClicked) {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showText("网络异常");
            return;
        }
        ApiClient.getInstance().getService().getTimeStamp()
                .subscribeOn(WorkScheduler.io())
                .observeOn(MainScheduler.get())
                .subscribe(new ResultCallback<CurrentTimeStampBean, Throwable>() {

                    @Override
                    public void accept(CurrentTimeStampBean currentTimeStampBean, Throwable throwable) throws Exception {
                        if (ActivityUtil.isUnavailable(getActivity())) {
                            return;
                        }
                        if (tvSign == null) {
                            return;
                        }
                        if (throwable != null || currentTimeStampBean == null) {
                            tvSign.setVisibility(View.GONE);
                            return;
                        }
                        String sign = SignManager.INSTANCE.getLastSignDate(MyApp.context);
                        // The server value is multiplied by 1000 before DateUtil.format, so 86400
                        // becomes 86400000, and the formatted date is compared with the stored
                        // last date.
                        String today = DateUtil.format(currentTimeStampBean.getData() * 1000L);
                        // Has it already been signed today?
                        if (sign.equals(today)) {
                            // A date already matching today only updates the text; the toast
                            // appears only when isClicked is false, which is the call made from
                            // the tap in onViewClicked.
                            if (!isClicked) {
                                ToastUtil.showText("今日已签到了");
                            }
                            tvSign.setText("已签到");
                            return;
                        }
                        // A new day records the check-in, refreshes the activity's reward state
                        // and then saves today as the last date, so a later call on the same day
                        // takes the branch above.
                        SignManager.INSTANCE.checkIn(getActivity());
                        ((MainActivity)getActivity()).updateFunctionRewardState();
                        SignManager.INSTANCE.saveLastSignDate(MyApp.context, today);
                        tvSign.setVisibility(View.GONE);
                        tvSign.setText("翻倍");
                    }
                });
    }


    public final void loadBannerAd() {
        // Cold-start request of the native ad into adView4, tagged with type 2 for analytics.
        showNativeAd(viewGroup4, adView4, AdConfig.AdSlot.mainNative,2);
    }


    /**
     * Requests a native ad sized to the screen width minus 24 with height -2.0F and shows it in
     * adContainer. type only chooses analytics labels: 2 for cold start, 3 for hot start, and any
     * other value logs no request or show event. A null container skips the request entirely.
     */
    public final void showNativeAd(final RelativeLayout adLayout, RelativeLayout adContainer, String adId,int type) {
        if (adContainer == null) {
            return;
        }
        //发起原生广告请求
        DebugLog.log("请求首页信息流 start");
        if (type == 2) {
            Analytics.logEvent("ad_request",
                    Pair.create("app_inside_ad_request", "冷启动首页原生广告请求"));
        } else if (type == 3) {
            Analytics.logEvent("ad_request",
                    Pair.create("app_inside_ad_request", "热启动首页原生广告请求"));
        }
        int screenWidth = ScreenUtil.getScreenWidth(ScreenUtil.getDensity());
        AdParam adParam = AdParam.create().setSize(screenWidth - 24, -2.0F).build();
        ZytNativeAd.loadAd(adId, adParam, new NativeLoadListener() {
            @Override
            public void onAdLoaded(String s, MediationNativerAdResponse response) {
                DebugLog.log("请求首页信息流 onAdLoaded ");
                // The outer layout is made visible only when it was GONE, and old children are
                // removed first, so a repeated request replaces the ad instead of stacking it.
                if (adLayout.getVisibility() == View.GONE) {
                    adLayout.setVisibility(View.VISIBLE);
                }
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                response.show(adContainer, new MediationAdShowListener() {
                    @Override
                    public void onAdShow(String s) {
                        DebugLog.log("请求首页信息流 onAdShow ");
                        if (type == 2) {
                            Analytics.logEvent("ad_request",
                                    Pair.create("app_inside_ad_show", "冷启动首页原生广告展示"));
                        } else if (type == 3) {
                            Analytics.logEvent("ad_request",
                                    Pair.create("app_inside_ad_show", "热启动首页原生广告展示"));
                        }
                    }

                    @Override
                    public void onAdClicked(String s) {
                    }

                    @Override
                    public void onClose(String s) {
                    }
                });
            }

            @Override
            public void onError(String s, String s1) {
                // Failures are only recorded and logged, with the error text appended to the event
                // name; the layout's visibility is not changed.
                DebugLog.record("mjyLog", "Main" + s1);
                Analytics.logEvent("MainShowAdError" + s1, new Pair[0]);
            }
        });
    }

    @Override
    public void onFunctionClick() {
        // ClickGuard filters rapid repeat taps. The function button is disabled before the reward
        // request for config "10006" with source 14; requestInterstitialReward re-enables it on
        // failure or marks the function done on success.
        if (!ClickGuard.isAllowed()) {
            return;
        }
        topCleanView.setFunctionClickable(false);
        requestInterstitialReward("10006", 14);

        Analytics.logEvent("page_bnt_click",
                Pair.create("home_bnt_click", "功能金币"));
    }

    @Override
    public void onCountDownClick() {
        // Same guard for the countdown button, which is disabled before the request for config
        // "10004" with source 13; on success the countdown keeps it disabled until onFinish.
        if (!ClickGuard.isAllowed()) {
            return;
        }
        topCleanView.setCountDownClickable(false);
        requestInterstitialReward("10004", 13);

        Analytics.logEvent("page_bnt_click",
                Pair.create("home_bnt_click", "倒计时金币"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Tracks visibility in userVisible and logs the page-show events each time the fragment
        // becomes visible; the barrage event is added only when the stored IsOpen flag is true.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Analytics.logEvent("page_show",
                    Pair.create("page_show", "首页"));
            userVisible = true;
            boolean resumed = isResumed;
            Analytics.logEvent("home_page_show");

            Analytics.logEvent("home_depth_show");
            Analytics.logEvent("home_qq_show");
            Analytics.logEvent("home_app_management_show");
            boolean isOpen = (boolean) PrefsStore.get(AppConfig2.getAppContext(), "IsOpen", false);
            if (isOpen) {
                Analytics.logEvent("home_barrage_show");
            }
        }else{
            userVisible = false;
        }

    }

    public final void showRedPacketPopup() {

        // Shows the red-packet popup; its action runs the interstitial flow with the cold-start
        // source 2.
        PopupHelper.show(getActivity(), new PopupHelper.Action() {
            @Override
            public void onAction() {
                showAd(2);
            }
        });
    }

    /**
     * Starts the QQ scan once every WeChat scan has finished.
     */
    public final boolean checkAllSizeScanned() {
        // All six flags must be set; with FeatureGate disabled or a result dropped after the
        // activity was gone, the flags stay false and the qqCleanBean chain never starts.
        if (cacheSizeScanned && picSizeScanned && videoSizeScanned
                && emojiSizeScanned && audioSizeScanned && fileSizeScanned) {
            scanQqCaches();
            return true;
        }

        return false;
    }

    /**
     * Runs six SizeScanner scans with category values 32, 1, 4, 16, 2 and 8, each gated by
     * FeatureGate. Every callback arriving while the activity is available sets its flag, stores
     * size and items in wechatCleanBean, adds to the totals and calls checkAllSizeScanned, so the
     * callback that completes the set starts scanQqCaches. Worked case: cache 10 MB, picture 5 MB
     * and video 3 MB give totalSizeWechat 18 MB and handTotalSize 8 MB.
     */
    public final void scanWechatCaches() {
        if (FeatureGate.isEnabled()) {
            SizeScanner.scan(getActivity(), 32, new ScanCallback() {
                @Override
                public void onResult(int type, long size, List<CleanFile> items) {
                    if (ActivityUtil.isUnavailable(getActivity())) {
                        return;
                    }
                    // The cache category adds only to totalSizeWechat, not to handTotalSize.
                    cacheSizeScanned = true;
                    wechatCleanBean.setCacheSize(size);
                    wechatCleanBean.setCacheItems(items);
                    totalSizeWechat += size;
                    wechatCleanBean.setTotalSize(totalSizeWechat);
                    checkAllSizeScanned();
                }
            });
        }
        if (FeatureGate.isEnabled()) {
            SizeScanner.scan(getActivity(), 1, new ScanCallback() {
                @Override
                public void onResult(int type, long size, List<CleanFile> items) {
                    if (ActivityUtil.isUnavailable(getActivity())) {
                        return;
                    }
                    picSizeScanned = true;
                    wechatCleanBean.setPicSize(size);
                    wechatCleanBean.setPicItems(items);
                    totalSizeWechat += size;
                    handTotalSize += size;
                    wechatCleanBean.setHandTotalSize(handTotalSize);
                    wechatCleanBean.setTotalSize(totalSizeWechat);
                    checkAllSizeScanned();
                }
            });
        }
        if (FeatureGate.isEnabled()) {
            SizeScanner.scan(getActivity(), 4, new ScanCallback() {
                @Override
                public void onResult(int type, long size, List<CleanFile> items) {
                    if (ActivityUtil.isUnavailable(getActivity())) {
                        return;
                    }
                    videoSizeScanned = true;
                    wechatCleanBean.setVideoSize(size);
                    wechatCleanBean.setVideoItems(items);
                    totalSizeWechat += size;
                    handTotalSize += size;
                    wechatCleanBean.setHandTotalSize(handTotalSize);
                    wechatCleanBean.setTotalSize(totalSizeWechat);
                    checkAllSizeScanned();
                }
            });
        }
        if (FeatureGate.isEnabled()) {
            SizeScanner.scan(getActivity(), 16, new ScanCallback() {
                @Override
                public void onResult(int type, long size, List<CleanFile> items) {
                    if (ActivityUtil.isUnavailable(getActivity())) {
                        return;
                    }
                    emojiSizeScanned = true;
                    wechatCleanBean.setEmojiSize(size);
                    wechatCleanBean.setEmojiItems(items);
                    totalSizeWechat += size;
                    handTotalSize += size;
                    wechatCleanBean.setHandTotalSize(handTotalSize);
                    wechatCleanBean.setTotalSize(totalSizeWechat);
                    checkAllSizeScanned();
                }
            });
        }
        if (FeatureGate.isEnabled()) {
            SizeScanner.scan(getActivity(), 2, new ScanCallback() {
                @Override
                public void onResult(int type, long size, List<CleanFile> items) {
                    if (ActivityUtil.isUnavailable(getActivity())) {
                        return;
                    }
                    audioSizeScanned = true;
                    wechatCleanBean.setAudioSize(size);
                    wechatCleanBean.setAudioItems(items);
                    totalSizeWechat += size;
                    handTotalSize += size;
                    wechatCleanBean.setHandTotalSize(handTotalSize);
                    wechatCleanBean.setTotalSize(totalSizeWechat);
                    checkAllSizeScanned();
                }
            });
        }
        if (FeatureGate.isEnabled()) {
            SizeScanner.scan(getActivity(), 8, new ScanCallback() {
                @Override
                public void onResult(int type, long size, List<CleanFile> items) {
                    if (ActivityUtil.isUnavailable(getActivity())) {
                        return;
                    }
                    fileSizeScanned = true;
                    wechatCleanBean.setFileSize(size);
                    wechatCleanBean.setFileItems(items);
                    totalSizeWechat += size;
                    handTotalSize += size;
                    wechatCleanBean.setHandTotalSize(handTotalSize);
                    wechatCleanBean.setTotalSize(totalSizeWechat);
                    checkAllSizeScanned();
                }
            });
        }
    }

    /**
     * For a logged-in user with config "10005" present and not blocked: when RewardHelper reports
     * the daily limit reached, 0 is stored under function_gold_num and the view is left as it is;
     * otherwise the function reward is shown. Every other case marks the function done.
     */
    public final void updateFunctionRewardState() {
        AdConfigItem config = FeatureSwitch.getConfig("10005");
        if (AdConfig.isLoggedIn()
                && config != null
                && !FeatureSwitch.isBlocked(config.getId())) {
            if (RewardHelper.isDailyLimitReached()) {
                PreferenceStore.put("function_gold_num", 0);
                return;
            }
            topCleanView.showFunction();
            return;
        }
        topCleanView.onFunctionDone();
    }

    /**
     * Runs the size task at most once per instance, because scanTask is created only while null,
     * and only when FeatureGate is enabled. On completion it adds up the item sizes of the cache,
     * picture, video and file lists in JunkLists; the sums are kept even if the activity is gone,
     * but totalCleanSize is written only while it is available. Example: lists of 4, 3, 2 and 1 MB
     * give 10 MB.
     */
    public final void computeTotalSize() {
        if (!FeatureGate.isEnabled()) return;
        if (scanTask == null) {
            scanTask = new SizeCalcTask(getActivity());
            scanTask.setListener(new SizeCalcTask.Listener() {
                @Override
                public void onCompleted() {
                    for (JunkItem item : JunkLists.cacheList) {
                        cacheSize += item.getSize();
                    }
                    for (JunkItem item : JunkLists.picList) {
                        picSize += item.getSize();
                    }
                    for (JunkItem item : JunkLists.videoList) {
                        videoSize += item.getSize();
                    }
                    for (JunkItem item : JunkLists.fileList) {
                        fileSize += item.getSize();
                    }

                    if (ActivityUtil.isUnavailable(getActivity())) {
                        return;
                    }
                    totalCleanSize = fileSize + videoSize + picSize + cacheSize;
                }

                @Override
                public void onStarted() {
                }

                @Override
                public void onCancelled() {
                }
            });
            scanTask.execute();
        }
    }

    /**
     * Can only hide the countdown view: a logged-out user, a missing config "10004" or a blocked
     * config hides it, and otherwise visibility is left to updateCountDownUi and the reward flow.
     */
    public final void checkCountDownConfig() {
        AdConfigItem config = FeatureSwitch.getConfig("10004");
        if (!AdConfig.isLoggedIn()
                || config == null
                || FeatureSwitch.isBlocked(config.getId())) {
            topCleanView.setCleanVisible(false);
        }
    }

    /**
     * Resumes a countdown left from a previous run. With the config usable, an AdManager code of
     * 601 hides the view. Otherwise both stored times must be non-zero; start 1000 and last tick
     * 61000 give elapsed 60000 and leftTime 180000 − 60000 = 120000, so a two-minute countdown
     * restarts. Once elapsed reaches 180000 nothing starts. The last tick time is used, not the
     * current time.
     */
    public final void updateCountDownUi() {
        AdConfigItem config = FeatureSwitch.getConfig("10004");
        if (AdConfig.isLoggedIn()
                && config != null
                && !FeatureSwitch.isBlocked(config.getId())) {
            if (AdManager.INSTANCE.getConfig("10004").getCode() == 601) {
                topCleanView.setCleanVisible(false);
                return;
            }
            long startTime = PreferenceStore.get("start_count_time", 0L);
            long updateTime = PreferenceStore.get("update_count_time", 0L);
            if (startTime != 0L && updateTime != 0L) {
                long elapsed = updateTime - startTime;
                long leftTime = countdownDuration - elapsed;
                // Resume the countdown if it had not finished yet
                if (elapsed < countdownDuration) {
                    topCleanView.setCleanVisible(true);
                    startCountDown(leftTime);
                }
            }
        }
    }

    /**
     * Asks FeatureSwitch for the reward of adId and, on success, updates the top view for its
     * source before showing the reward. Source 13 hides the countdown when the daily limit is
     * reached or code 601 is set, and otherwise stores the current time as start_count_time and
     * starts a full three-minute countdown; source 14 counts one more function receipt and marks
     * the function done.
     */
    public final void requestInterstitialReward(String adId, int source) {
        FeatureSwitch.requestReward(adId, new OnFeatureCallback() {
            @Override
            public void onSuccess(@NotNull RewardResult result) {
                if (source == 13) {
                    if (RewardHelper.isDailyLimitReached()) {
                        if (topCleanView != null) {
                            topCleanView.setCleanVisible(false);
                        }
                    } else if (AdManager.INSTANCE.getConfig("10004").getCode() == 601) {
                        topCleanView.setCleanVisible(false);
                    } else {
                        PreferenceStore.put("start_count_time", System.currentTimeMillis());
                        startCountDown(countdownDuration);
                    }
                } else if (source == 14) {
                    // Read, increment, write: a stored 2 becomes 3.
                    int current = PreferenceStore.get("function_receive_num", 0);
                    PreferenceStore.put("function_receive_num", ++current);
                    if (topCleanView != null) {
                        topCleanView.onFunctionDone();
                    }
                }
                // The reward is shown for either source; for source 14 its done callback
                // re-evaluates the function reward state, which can show the button again.
                RewardHelper.show(getActivity(), new RewardRequest(result.getAdId(), adId, source), new RewardHelper.OnDone() {
                    @Override
                    public void onDone() {
                        if (source == 14) {
                            updateFunctionRewardState();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int i1, @NotNull String s) {
                // A failure re-enables the countdown button only for a countdown request; the
                // function button is always re-enabled.
                if (source == 13) {
                    topCleanView.setCountDownClickable(true);
                }
                topCleanView.setFunctionClickable(true);
            }
        });
    }

    /**
     * Replaces any running countdown with a new one that ticks each second. Each tick shows the
     * formatted remaining time and stores the tick time as update_count_time, which
     * updateCountDownUi later subtracts from start_count_time. The button stays disabled while
     * counting.
     */
    public final void startCountDown(long duration) {
        topCleanView.setCountDownClickable(false);
        if (cleanTimer != null) {
            cleanTimer.cancel();
            cleanTimer = null;
        }
        cleanTimer = new CountDownTimer(duration, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                topCleanView.setCountDownData(TimeFormatter.format(millisUntilFinished));
                PreferenceStore.put("update_count_time", System.currentTimeMillis());
            }

            @Override
            public void onFinish() {
                // Removing the start time makes updateCountDownUi read 0, so a finished countdown
                // is not restarted; the button is re-enabled for the next reward.
                PreferenceStore.remove("start_count_time");
                topCleanView.setCountDownData("惊喜红包");
                topCleanView.setCountDownClickable(true);
            }
        }.start();
    }

    /**
     * Source 2 selects the cold-start label and any other value the hot-start label. The
     * interstitial helper is loaded first, and only a ready helper leads to loadInterstitial;
     * otherwise the sign button is refreshed at once and the failure is logged with the source
     * appended.
     */
    public final void showAd(int source) {
        String adSource = "热启动";
        if (source == 2) {
            adSource = "冷启动";
        }

        InterstitialHelper.load(getActivity());
        if (InterstitialHelper.isReady(getActivity())) {
            loadInterstitial(AdConfig.AdSlot.mainInterstitial,source);
        } else {
            refreshSign();
            Analytics.logEvent("ad_request",
                    Pair.create("app_inside_ad_request", adSource + "插屏广告发起失败次数超限" + source));

        }
    }

    /**
     * Loads an interstitial sized to the screen width minus 100 and shows it as soon as it loads.
     * refreshSign runs when the ad closes or fails, so the sign button is re-evaluated whichever
     * way the ad ends.
     */
    public final void loadInterstitial(final String adId,int source) {

        int width = ScreenUtil.getScreenWidth(MyApp.context) - 100;
        AdParam adParam = AdParam.create().setSize(width, -2.0F).build();
        if (source == 2) {
            Analytics.logEvent("ad_request",
                    Pair.create("app_inside_ad_request", "冷启动插屏广告请求"));
        } else if (source == 3) {
            Analytics.logEvent("ad_request",
                    Pair.create("app_inside_ad_request", "热启动插屏广告请求"));
        }
        InterstitialAd.loadAd(adId, adParam, new InterstitialAdListener() {

            @Override
            public void onAdClicked(String adId) {

            }

            @Override
            public void onAdClosed(String adId) {
                refreshSign();
            }

            @Override
            public void onAdLoaded(String adId, InterstitialAdResponse interstitialAdResponse) {

                // A load that finishes after the activity is gone is neither shown nor counted,
                // and refreshSign does not run for it.
                if(ActivityUtil.isUnavailable(getActivity()))return;

                interstitialAdResponse.show();

                // Each shown ad adds one to the stored MainAdTimes counter, so a stored 4 becomes
                // 5.
                int count = (int) PrefsStore.get(getActivity(), "MainAdTimes", 0);
                PrefsStore.put(getActivity(), "MainAdTimes", ++count);
                if (source == 2) {
                    Analytics.logEvent("ad_show",
                            Pair.create("app_inside_ad_show", "冷启动插屏广告展示"));
                } else if (source == 3) {
                    Analytics.logEvent("ad_show",
                            Pair.create("app_inside_ad_show", "热启动插屏广告展示"));
                }
            }

            @Override
            public void onError(String adId, String error) {
                DebugLog.record("插屏", adId + "----" + error);
                refreshSign();

            }
        });
    }

    public void startWithPermission(Intent intent) {

        // Shows the permission dialog with the given texts for WRITE_EXTERNAL_STORAGE and starts
        // the intent only from onGranted, adding source "Main" and clearbar false.
        PermissionHelper.getInstance().requestWithDialog(getContext(), storagePermissions, new PermissionHelper.OnGrantedListener() {
            @Override
            public void onGranted() {
                getContext().startActivity(intent.putExtra("source", "Main")
                        .putExtra("clearbar", false));
            }
        }, R.string.dialog_permission_titles2, R.string.dialog_permission_messages_photo, R.string.dialog_permission_button, R.drawable.ic_permission_dialog);
    }


    //打开或关闭手电筒
    public final void toggleFlash() {
        // Flips the torch according to torchOn. On API 23 and later it is switched through
        // cameraManager with the cameraId found in onInitView, and a thrown exception is printed
        // and leaves torchOn unchanged. Older versions use the legacy camera, and turning off
        // stops the preview and releases it.
        if (torchOn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    cameraManager.setTorchMode(cameraId, false);
                    torchOn = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Close the flashlight
                if (camera != null) {
                    camera.stopPreview();//停止预览，释放资源
                    camera.release();
                    camera = null;
                    //闪关灯关闭
                    torchOn = false;
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Turn on the flashlight
                try {
                    cameraManager.setTorchMode(cameraId, true);
                    torchOn = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Below API 23 the torch turns on only if the system lists the flash feature: the
                // camera is opened if not yet open, and an open failure returns with torchOn still
                // false; then torch mode is set and the preview started.
                PackageManager pm = getActivity().getPackageManager();
                final FeatureInfo[] features = pm.getSystemAvailableFeatures();
                for (final FeatureInfo f : features) {
                    if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) { // 判断设备是否支持闪光灯
                        if (null == camera) {
                            try {
                                camera = Camera.open();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                        camera.startPreview();//开始预览，打开闪光灯
                        torchOn = true;
                    }
                }
            }
        }
    }
}
