/*
 * Runs a screen that binds its layout's views, sends tile taps to feature screens (many of them
 * through a permission dialog), keeps a sign-in button in step with a server timestamp, and loads
 * native, interstitial and reward ads around a top clean panel with a countdown. initView starts
 * the work in this order: EventBus registration, torch camera lookup, reset of the static WeChat
 * and QQ result holders, then a media size scan and six WeChat category scans. Each WeChat
 * callback sets its done flag and calls checkWechatScanDone, which launches the six QQ category
 * scans once all six flags are set. Scan totals and result beans are static, so they belong to the
 * class rather than to one fragment instance, while the done flags and media sums are per
 * instance. onDestroy tears down the timers and the EventBus registration.
 */
package com.gd.nnclean.modules.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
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

import com.gd.nnclean.MyApp;
import com.gd.nnclean.bean.CurrentTimeStampBean;
import com.gd.nnclean.bean.QQCleanBean;
import com.gd.nnclean.bean.SvCleanBean;
import com.gd.nnclean.bean.WechatCleanBean;
import com.gd.nnclean.modules.NotificationFuncRelevant.NotificationListActivity;
import com.gd.nnclean.modules.bigfile.BigFileActivity;
import com.gd.nnclean.modules.cpuCooling.CoolActivity;
import com.gd.nnclean.modules.main.MainActivity;
import com.gd.nnclean.modules.main.activity.MeActivity;
import com.gd.nnclean.modules.main.deepclean.DeepCleanManagerAct2;
import com.gd.nnclean.modules.main.netspeedtest.NetSpeedTestActivity;
import com.gd.nnclean.modules.main.view.MainFunctionItemView2;
import com.gd.nnclean.modules.main.wechatclean.qq.QQCleanActivity;
import com.gd.nnclean.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.gd.nnclean.modules.phoneBoost.NewBoostActivity;
import com.gd.nnclean.modules.powerOptimize.activities.BatteryActivity;
import com.gd.nnclean.modules.shortvideo.ShortVideoCleanAct;
import com.gd.nnclean.modules.softmanage.SoftManageActivity;
import com.gd.nnclean.modules.storage.ScanJunkActivity;
import com.gd.nnclean.modules.viruskillnew.VirusKillActivity;
import com.gd.nnclean.mvpbase.BaseFragment;
import com.gd.nnclean.view.TopCleanView;
import com.belvino.niuniu.clean.R;
import com.seltalia.coin.view.EarnCountRedView;
import com.seltalia.coin.wallet.TXAct;
import com.ads.mediation.bridge.ActivityChecker;
import com.ads.mediation.bridge.ActivityProvider;
import com.common.AdConfig;
import com.common.AdConfigManager;
import com.common.AdGate;
import com.ads.mediation.bridge.AdLoadListener;
import com.ads.mediation.bridge.Analytics;
import com.common.ApiClient;
import com.ads.mediation.bridge.AppStrings;
import com.ads.mediation.bridge.CleanItem;
import com.common.ClickUtil;
import com.ads.mediation.bridge.DensityUtil2;
import com.common.EventBusHelper;
import com.ads.mediation.bridge.EventData;
import com.ads.mediation.bridge.EventMessage2;
import com.ads.mediation.bridge.FileSizeFormatter;
import com.ads.mediation.bridge.Logger3;
import com.common.MainPresenter;
import com.common.MainScheduler;
import com.common.MainView;
import com.ads.mediation.bridge.MediaItem;
import com.common.MediaScanTask;
import com.common.MemoryUtil;
import com.common.NetworkUtil;
import com.ads.mediation.bridge.NotificationAccessHelper;
import com.ads.mediation.bridge.PendingCache;
import com.ads.mediation.bridge.PermissionChecker;
import com.ads.mediation.bridge.PermissionManager;
import com.ads.mediation.bridge.PopupDialog;
import com.common.PopupHelper;
import com.common.PrefUtil;
import com.common.QQScanner;
import com.common.RemoteConfig;
import com.ads.mediation.bridge.ResultGroups;
import com.ads.mediation.bridge.RewardDialog;
import com.common.RewardInfo;
import com.common.RulesActivity;
import com.common.ScanResultCallback;
import com.common.SchedulerProvider;
import com.ads.mediation.bridge.ShortVideoHelper;
import com.common.SignManager;
import com.common.SpHelper;
import com.common.StringDecoder;
import com.common.StringUtils;
import com.common.ThemeUtil;
import com.common.TimeCallback;
import com.common.TimeFormatter;
import com.ads.mediation.bridge.ToastUtil;
import com.common.WechatScanner;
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
 * Serves as the MainView for a MainPresenter and as the TopCleanView click listener.
 * onTopCleanClicked and onCountDownClicked come from that listener and both lead into
 * loadInterstitialAdOf.
 */
@SuppressLint("NonConstantResourceId")
public class NewMainFragment extends BaseFragment<MainPresenter> implements MainView, TopCleanView.ClickListener {

    /**
     * Class-level scan results that outlive a single fragment instance. initView resets only the
     * three beans and qqTotalSize, wechatTotalSize and wechatHandTotalSize. totalCleanSize is
     * overwritten by each media scan completion, not reset.
     */
    public static long cacheSizeBase;
    public static long picSizeBase;
    public static QQCleanBean qqCleanBean;
    public static long audioSizeBase;
    public static long qqTotalSize;
    public static boolean hasScanned;
    public static long emojiSizeBase;
    public static long wechatTotalSize;
    public static long picSize;
    public static long emojiSize;
    public static WechatCleanBean wechatCleanBean;
    public static long wechatHandTotalSize;
    public static long fileSize;
    public static SvCleanBean svCleanBean;
    public static long totalCleanSize;
    public static long pendingSize;
    // 闪光灯是否已打开
    public static boolean isFlashOn;
    public static ResultGroups resultGroups;
    /**
     * Filled once in the static initializer and later formatted by refreshCleanSize.
     */
    public static long memorySize;
    public static long lastCheckTime;
    public static int permissionRequestCode;

    /**
     * The four item-size sums are added to with +=, so they are correct only because calcuSize
     * creates at most one MediaScanTask per fragment instance.
     */
    public long picItemsSize;
    public long pendingItemsSize;
    /**
     * Per-category done flags. A scan callback sets its flag, and isQqScanDone and
     * checkWechatScanDone read the flags. A category skipped for lack of permission keeps its flag
     * false.
     */
    public boolean qqPicDone;
    /**
     * Cancelled and cleared in onDestroy together with the other two timers.
     */
    public CountDownTimer signTimer;
    public boolean qqVideoDone;
    public long audioItemsSize;
    public boolean qqEmojiDone;
    public boolean wechatCacheDone;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed;
    public boolean wechatPicDone;

    /**
     * ButterKnife fills these fields from the layout returned by getLayoutId. adView4 is the
     * container that loadNativeAd fills, and viewGroup4 is its parent, which is made visible when
     * an ad loads.
     */
    @BindView(R.id.adView4)
    public RelativeLayout adView4;
    @BindView(R.id.adView_bottom)
    public RelativeLayout adViewBottom;
    @BindView(R.id.main_bottom_function)
    public View bottomFunction;
    @BindView(R.id.con_title)
    public RelativeLayout con_title;
    @BindView(R.id.con_withdraw)
    public LinearLayout con_withdraw;
    @BindView(R.id.rlt_mian)
    public RelativeLayout contentRootBg;
    @BindView(R.id.frag_new_main_earn_red_view)
    public EarnCountRedView earnCountRedView;
    @BindView(R.id.main_center_bg_line)
    public ImageView ivCenterBgLine;
    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.main_clean_net_speed)
    public MainFunctionItemView2 netSpeed;

    /**
     * Stays null until the first calcuSize call that has permission. Once it is set, later
     * calcuSize calls do not start another scan.
     */
    public MediaScanTask mediaScanTask;
    public boolean wechatFileDone;
    public long cacheItemsSize;
    public boolean qqCacheDone;

    @BindView(R.id.view_topClean)
    public TopCleanView topCleanView;
    @BindView(R.id.main_page_top_clean_btn)
    public TextView tvCleanBtn;
    @BindView(R.id.main_center_clean_number_desc)
    public TextView tvCleanDesc;
    @BindView(R.id.main_center_clean_number_tv)
    public TextView tvCleanSize;
    @BindView(R.id.tv_sign)
    public TextView tvSign;
    @BindView(R.id.tv_money)
    public TextView tv_money;
    @BindView(R.id.tv_withdraw)
    public TextView tv_withdraw;
    @BindView(R.id.viewGroup4)
    public RelativeLayout viewGroup4;
    @BindView(R.id.viewGroup_bottom)
    public RelativeLayout viewGroupBottom;
    @BindView(R.id.zanwei)
    public View zanWeiView;

    /**
     * Owned by startCountDown, which cancels any previous timer first, so at most one countdown
     * runs at a time.
     */
    public CountDownTimer countDownTimer;
    public boolean wechatVideoDone;
    // Flag for whether the user is currently in the visible screen.
    public boolean visibleToUser;
    /**
     * Used only on API 23 and above. cameraId holds the first id from getCameraIdList and stays
     * null if that call throws.
     */
    public CameraManager cameraManager;
    public boolean wechatEmojiDone;
    public boolean qqAudioDone;
    public boolean qqFileDone;
    public CountDownTimer refreshTimer;
    public boolean wechatAudioDone;
    public String cameraId;
    /**
     * The legacy Camera used below API 23. It stays open while the flash is on and is released and
     * cleared when the flash is switched off.
     */
    public Camera camera;
    /**
     * Request code passed to requestPermissions when the flash permission is missing.
     */
    public int permissionRequestId = 17;
    /**
     * Countdown length after a type 13 reward ad: 180000 ms is 180 seconds, or three minutes.
     */
    public long countDownMillis = 180000L;
    /**
     * A one-element array built in the constructor and handed to PermissionManager by
     * startWithPermission.
     */
    public String[] permissions;

    static {
        // Runs once when the class loads, so the flash flag, ResultGroups and memorySize are
        // shared by every instance created afterwards.
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        isFlashOn = false;
        resultGroups = new ResultGroups();
        // The L suffixes make the product a long. A limit of 4096 gives 4096 × 1048576 =
        // 4294967296, which would overflow an int.
        memorySize = MemoryUtil.getMemoryLimit() * 1024L * 1024L;
        lastCheckTime = 0L;
        permissionRequestCode = 0;
    }

    /**
     * Builds the permissions array per instance, before initView can call startWithPermission.
     */
    public NewMainFragment() {
        StringDecoder.decode("");
        permissions = new String[]{StringDecoder.decode("")};
    }

    // QQ 各类扫描是否全部完成
    public final boolean isQqScanDone() {
        // Returns true only after all six QQ callbacks have run with a valid activity. A callback
        // that arrives after the activity became invalid returns early without setting its flag.
        return qqCacheDone && qqPicDone && qqVideoDone && qqEmojiDone && qqAudioDone && qqFileDone;
    }

    //签到状态刷新-签到按钮
    public final void refreshSignState() {
        // Outside shop review, or while a PopupDialog is showing, the button is hidden. Inside
        // shop review, a sign count of 0 hides it. A last sign date other than the local today
        // asks the server through requestSignIn(true), which suppresses the "already signed"
        // toast. A today date that is not signed in hides the button, and a signed-in today leaves
        // it untouched.
        if (AppStrings.isInShopReview() && !PopupDialog.isShowing()) {
            if (SignManager.instance.getSignCount(MyApp.instance) == 0) {
                tvSign.setVisibility(View.GONE);
            } else {
                if (!SignManager.instance.getLastSignDate(MyApp.instance).equals(StringUtils.today())) {
                    requestSignIn(true);
                } else {
                    if (!SignManager.instance.isSignedIn()) {
                        tvSign.setText(StringDecoder.decode(""));
                        tvSign.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            tvSign.setVisibility(View.GONE);
        }
    }

    @SuppressLint("")
    public final void refreshCleanSize() {
        // formatSize splits the byte count into parts. The day branch joins part 0 and part 1
        // without a separator, while the night branch shows fixed text instead of the size.
        String[] cleanSize = FileSizeFormatter.formatSize(memorySize);

        // Re-run on every resume, so a theme change takes effect the next time the screen comes
        // back. The two branches differ in texts, description size (26 vs 18), the rotating line
        // image and the backgrounds.
        boolean ifNightMode = ThemeUtil.isNightMode();
        if (ifNightMode) {
            tvCleanSize.setText(StringDecoder.decode(""));
            tvCleanDesc.setText(StringDecoder.decode(""));
            tvCleanDesc.setTextSize(26.0F);
            ivCenterBgLine.setImageResource(R.mipmap.main_page_center_line_bg);
            contentRootBg.setBackgroundResource(R.mipmap.main_page_top_bg);
            zanWeiView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        } else {
            tvCleanSize.setText(cleanSize[0] + cleanSize[1]);
            tvCleanDesc.setText(StringDecoder.decode(""));
            tvCleanDesc.setTextSize(18.0F);
            ivCenterBgLine.setImageResource(R.mipmap.main_page_center_line_bg_red);
            contentRootBg.setBackgroundResource(R.mipmap.main_page_top_bg_red);
            zanWeiView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        }
    }

    /**
     * Starts the media size scan and the WeChat scans. The QQ scans are not started here; they
     * begin from checkWechatScanDone once every WeChat category has reported.
     */
    public final void startScanAll() {
        calcuSize();
        scanWechat();
    }

    /**
     * On API 23 and above, the torch is toggled through CameraManager.setTorchMode on cameraId.
     * Below that, a legacy Camera is opened and configured. Any exception from setTorchMode is
     * caught and printed, and isFlashOn keeps its old value.
     */
    public final void switchFlash() {
        if (isFlashOn) {
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    cameraManager.setTorchMode(cameraId, false);
                    isFlashOn = false;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                // Switching off below API 23 does anything only if a Camera is held. It is stopped
                // and released, then cleared so the next switch-on reopens it.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    isFlashOn = false;
                }
            }

        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    cameraManager.setTorchMode(cameraId, true);
                    isFlashOn = true;
                } catch (Exception e11) {
                    e11.printStackTrace();
                }
            } else {
                // Looks for a matching system feature name and, for that feature, opens the camera
                // if none is held, sets the flash mode and starts the preview. If Camera.open
                // throws, the method returns and the flag stays false.
                FeatureInfo[] features = getActivity().getPackageManager().getSystemAvailableFeatures();
                for (FeatureInfo f : features) {
                    if (StringDecoder.decode("").equals(f.name)) {
                        if (null == camera) {
                            try {
                                camera = Camera.open();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        // The preview is started here and kept running. The switch-off path stops
                        // it before releasing the camera.
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(StringDecoder.decode(""));
                        camera.setParameters(parameters);
                        camera.startPreview();
                        isFlashOn = true;
                    }
                }
            }
        }
    }

    /**
     * 获取存储空间大小
     */
    public final void calcuSize() {
        // Without permission nothing is scanned and totalCleanSize is left as it was. The null
        // check on mediaScanTask limits this to one scan per fragment instance, even though
        // startScanAll may be called again.
        if (!PermissionChecker.hasPermission()) {
            return;
        }
        if (mediaScanTask == null) {
            mediaScanTask = new MediaScanTask(getActivity());
            mediaScanTask.setListener(new MediaScanTask.ScanListener() {
                @Override
                public void onComplete() {
                    // Sums the item sizes from the four PendingCache lists into the instance
                    // fields. The sums are added even if the activity has gone invalid; only the
                    // static total below is skipped in that case.
                    for (CleanItem k : PendingCache.picItems) {
                        picItemsSize += k.getSize();
                    }
                    for (CleanItem k : PendingCache.cacheItems) {
                        cacheItemsSize += k.getSize();
                    }
                    for (CleanItem k : PendingCache.audioItems) {
                        audioItemsSize += k.getSize();
                    }
                    for (CleanItem k : PendingCache.pendingItems) {
                        pendingItemsSize += k.getSize();
                    }

                    if (ActivityChecker.isInvalid(getActivity())) {
                        return;
                    }

                    // With pics 100, cache 50, audio 0 and pending 25 bytes, totalCleanSize
                    // becomes 175.
                    totalCleanSize = pendingItemsSize + audioItemsSize + cacheItemsSize + picItemsSize;
                }

                @Override
                public void onCancelled() {
                }

                @Override
                public void onStart() {
                }
            });
            mediaScanTask.execute();
        }
    }

    // 微信各类扫描全部完成后开始 QQ 扫描
    public final boolean checkWechatScanDone() {
        // Every WeChat callback calls this method, and a call that finds all six flags set starts
        // scanQq. If a WeChat category was skipped for missing permission, its flag stays false
        // and the QQ scans are never started from here.
        if (wechatCacheDone && wechatPicDone && wechatVideoDone && wechatEmojiDone && wechatAudioDone
                && wechatFileDone) {
            scanQq();
            return true;
        }
        return false;
    }

    public final void updateTopCleanState() {
        // The top view shows the pre-ad state only in shop review with a configured, non-blank ad
        // id and no ready reward dialog. If the reward dialog is ready, a stored value is reset to
        // 0 and the view is left unchanged. Every other case shows the default state.
        AdConfig config = AdConfigManager.getConfig(String.valueOf(StringDecoder.decode("")));
        if (AppStrings.isInShopReview() && config != null && !AdConfigManager.isBlank(config.getAdId())) {
            if (RewardDialog.isReady()) {
                PrefUtil.put(StringDecoder.decode(""), 0);
                return;
            }
            topCleanView.showPreAdState();
            return;
        }
        topCleanView.showDefaultState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (signTimer != null) {
            signTimer.cancel();
            signTimer = null;
        }

        if (earnCountRedView != null) {
            earnCountRedView.release();
        }

        // Unregisters only when initView actually registered this instance.
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }

        AdConfigManager.INSTANCE.report(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage2 revealEvent) {
        if (revealEvent.getCode() == 80028) {
            loadNativeAd(viewGroup4, adView4, AppStrings.Keys.CODE_9, 3);
        } else if (revealEvent.getCode() == 80029) {
            // The permission is checked against ActivityProvider's current activity but requested
            // through this fragment's activity with permissionRequestId 17. This method does not
            // toggle the flash after the grant.
            if (ContextCompat.checkSelfPermission(ActivityProvider.getCurrent(), StringDecoder.decode(""))
                    == PackageManager.PERMISSION_GRANTED) {
                switchFlash();
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{StringDecoder.decode("")},
                        permissionRequestId);
            }
        } else if (revealEvent.getCode() == 80020) {
            Analytics.logEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                    StringDecoder.decode("")));

            showSignAdByType(3);
        }
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so that anything reading resumed during pause already sees
        // false.
        resumed = false;
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));

        super.onPause();
    }

    @Override
    public void onResume() {
        // The top button availability and the top state are refreshed before resumed is set. The
        // popup is shown only when the activity is still valid.
        super.onResume();
        Analytics.logEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                StringDecoder.decode("")));
        refreshTopCleanButton();
        updateTopCleanState();
        resumed = true;
        boolean visible = visibleToUser;
        if (!ActivityChecker.isInvalid(getActivity())) {
            PopupHelper.Holder.get().show(getActivity());
        }

        //签到逻辑
        String date = SignManager.instance.getLastSignDate(MyApp.instance);
        // Acts only when the stored last sign date equals the local today. Otherwise the button
        // keeps whatever refreshSignState or requestSignIn last set.
        if (date.equals(StringUtils.today())) {
            if (SignManager.instance.isSignedIn()) {
                tvSign.setText(StringDecoder.decode(""));
            } else {
                tvSign.setText(StringDecoder.decode(""));
                tvSign.setVisibility(View.GONE);
            }
        }

        // The red view and the clean size are refreshed on every resume, not just on creation.
        earnCountRedView.refresh();
        refreshCleanSize();
    }

    @Override
    public void onStop() {
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onStop();
    }

    /**
     * ButterKnife wires the numeric view ids listed in the annotation, so a case in the switch
     * fires only if its view's id appears in that list. Adding a case means adding its id to the
     * annotation as well.
     */
    @OnClick({2131230962, 2131232220, 2131232221, 2131233139, 2131232219, 2131232207, 2131232210, 2131232215,
            2131232209, 2131232199, 2131232214, 2131232205, 2131232206, 2131232212, 2131232200, 2131232201, 2131232204,
            2131232208, 2131232213, 2131232203, 2131232211})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.con_withdraw:
                // Opens TXAct with AppStrings.Keys.CODE_12 under TXAct.EXTRA_KEY, then logs an
                // analytics event.
                startActivity(new Intent(getActivity(), TXAct.class)
                        .putExtra(TXAct.EXTRA_KEY, AppStrings.Keys.CODE_12));
                Analytics.logEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                        StringDecoder.decode("")));
                break;
            case R.id.tv_sign:
                // If the last sign date is the local today and the user is not signed in,
                // RulesActivity opens with 2. If signed in, the host's permission dialog is shown,
                // and the cast requires the host to be MainActivity. An older date goes to the
                // server check with fromLoadAd false, so a same-day answer shows a toast.
                if (SignManager.instance.getLastSignDate(MyApp.instance).equals(StringUtils.today())) {
                    if (!SignManager.instance.isSignedIn()) {
                        RulesActivity.start(getActivity(), 2);
                    } else {
                        ((MainActivity) getActivity()).showPermissionDialog();
                    }
                } else {
                    requestSignIn(false);
                }
                break;
            case R.id.main_clean_big_file:
                intent = new Intent(getContext(), BigFileActivity.class);
                getContext().startActivity(intent);
                break;
            // The three media tiles open the same DeepCleanManagerAct2 screen through the
            // permission dialog.
            case R.id.main_clean_picture:
            case R.id.main_clean_shipin:
            case R.id.main_clean_yinpin:
                startWithPermission(new Intent(getContext(), DeepCleanManagerAct2.class));
                break;
            case R.id.main_clean_phone_speed:
                startWithPermission(new Intent(getContext(), NewBoostActivity.class));
                break;
            case R.id.main_clean_wechat:
                // If the helper reports that WeChat is not ready, a toast is shown and the screen
                // is not opened. The QQ case below works the same way.
                if (!ShortVideoHelper.isWechatReady()) {
                    ToastUtil.show(StringDecoder.decode(""));
                    break;
                }
                intent = new Intent(getContext(), WeChatCleanActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.main_clean_qq:
                if (!ShortVideoHelper.isQqReady()) {
                    ToastUtil.show(StringDecoder.decode(""));
                    break;
                }
                intent = new Intent(getContext(), QQCleanActivity.class);
                getContext().startActivity(intent);
                break;
            // The super tile, the top clean root and its button all lead to ScanJunkActivity.
            case R.id.main_clean_rb_super:
            case R.id.main_page_top_clean_root:
            case R.id.main_page_top_clean_btn:
                startWithPermission(new Intent(getContext(), ScanJunkActivity.class));
                break;
            case R.id.main_clean_virus:
                startWithPermission(VirusKillActivity.createIntent(getContext()));
                break;
            case R.id.main_clean_super_battery:
                startWithPermission(new Intent(getContext(), BatteryActivity.class));
                break;
            case R.id.main_clean_notification:
                // Without notification access on API 22 and above, a system intent is started
                // directly, bypassing the permission dialog. Below API 22, or once access is
                // granted, NotificationListActivity opens through startWithPermission.
                if (!NotificationAccessHelper.Holder.get().isGranted(getContext())) {
                    if (Build.VERSION.SDK_INT >= 22) {
                        getContext().startActivity(new Intent(StringDecoder.decode("")));
                    } else {
                        startWithPermission(new Intent(getContext(), NotificationListActivity.class));
                    }
                } else {
                    startWithPermission(new Intent(getContext(), NotificationListActivity.class));
                }
                break;
            case R.id.main_fun_item_setting:
                MeActivity.start(getActivity());
                break;
            case R.id.main_clean_software:
                getContext().startActivity(new Intent(getContext(), SoftManageActivity.class));
                break;
            case R.id.main_clean_phone_cool:
                startWithPermission(new Intent(getContext(), CoolActivity.class));
                break;
            // Both short-video tiles open ShortVideoCleanAct under the same extra key:
            // main_clean_douyin passes 11011 and main_clean_kuaishou passes 11012.
            case R.id.main_clean_douyin: {
                if (ShortVideoHelper.isDouyinReady()) {
                    intent = new Intent(getContext(), ShortVideoCleanAct.class)
                            .putExtra(StringDecoder.decode(""), 11011);
                    getContext().startActivity(intent);
                } else {
                    ToastUtil.show(StringDecoder.decode(""));
                }
            }
            break;
            case R.id.main_clean_kuaishou:
                if (ShortVideoHelper.isKuaishouReady()) {
                    intent = new Intent(getContext(), ShortVideoCleanAct.class)
                            .putExtra(StringDecoder.decode(""), 11012);
                    getContext().startActivity(intent);
                } else {
                    ToastUtil.show(StringDecoder.decode(""));
                }
                break;
            case R.id.main_clean_net_speed:
                getContext().startActivity(new Intent(getContext(), NetSpeedTestActivity.class));
                break;
            default:
                break;
        }
    }

    //广告
    public final void startAdLoadNative() {
        // The first native load, from initView, uses statistics type 2. Event 80028 reloads the
        // same slot with type 3.
        loadNativeAd(viewGroup4, adView4, AppStrings.Keys.CODE_9, 2);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveMessage(EventMessage2 eventMessage) {
        if (eventMessage.getCode() == 80030) {
            if (!AppStrings.isInShopReview()) {
                return;
            }
            showSignAdByType(2);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Analytics.logEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                    StringDecoder.decode("")));
            visibleToUser = true;
            boolean wasResumed = resumed;
        } else {
            visibleToUser = false;
        }
    }

    // QQ：缓存/图片/视频/表情/语音/文件 分类扫描
    public final void scanQq() {
        // Starts six independent QQ requests, each re-checking permission. By the setters used,
        // type 32 results become cache items, 1 pictures, 4 videos, 16 emoji, 2 audio and 8 files.
        // Each result adds its size to the static qqTotalSize; cache 10 and pictures 5 give 15
        // after two callbacks. qqCleanBean must already exist, which initView ensures before
        // startScanAll.
        if (PermissionChecker.hasPermission()) {
            QQScanner.scan(getActivity(), 32, new ScanResultCallback() {
                @Override
                public void onResult(int type, long size, List<MediaItem> list) {
                    if (ActivityChecker.isInvalid(getActivity())) {
                        return;
                    }
                    // A callback that passes the validity check marks its category done, then
                    // writes both the list and the size into the bean before updating the running
                    // total.
                    qqCacheDone = true;
                    qqTotalSize += size;
                    qqCleanBean.setCacheItems(list);
                    qqCleanBean.setCacheSize(size);
                    qqCleanBean.setTotalSize(qqTotalSize);
                    isQqScanDone();
                }
            });
        }
        if (PermissionChecker.hasPermission()) {
            QQScanner.scan(getActivity(), 1, new ScanResultCallback() {
                @Override
                public void onResult(int type, long size, List<MediaItem> list) {
                    if (ActivityChecker.isInvalid(getActivity())) {
                        return;
                    }
                    qqPicDone = true;
                    qqTotalSize += size;
                    qqCleanBean.setPicItems(list);
                    qqCleanBean.setPicSize(size);
                    qqCleanBean.setTotalSize(qqTotalSize);
                    isQqScanDone();
                }
            });
        }
        if (PermissionChecker.hasPermission()) {
            QQScanner.scan(getActivity(), 4, new ScanResultCallback() {
                @Override
                public void onResult(int type, long size, List<MediaItem> list) {
                    if (ActivityChecker.isInvalid(getActivity())) {
                        return;
                    }
                    qqVideoDone = true;
                    qqTotalSize += size;
                    qqCleanBean.setVideoItems(list);
                    qqCleanBean.setVideoSize(size);
                    qqCleanBean.setTotalSize(qqTotalSize);
                    isQqScanDone();
                }
            });
        }
        if (PermissionChecker.hasPermission()) {
            QQScanner.scan(getActivity(), 16, new ScanResultCallback() {
                @Override
                public void onResult(int type, long size, List<MediaItem> list) {
                    if (ActivityChecker.isInvalid(getActivity())) {
                        return;
                    }
                    qqEmojiDone = true;
                    qqTotalSize += size;
                    qqCleanBean.setEmojiItems(list);
                    qqCleanBean.setEmojiSize(size);
                    qqCleanBean.setTotalSize(qqTotalSize);
                    isQqScanDone();
                }
            });
        }
        if (PermissionChecker.hasPermission()) {
            QQScanner.scan(getActivity(), 2, new ScanResultCallback() {
                @Override
                public void onResult(int type, long size, List<MediaItem> list) {
                    if (ActivityChecker.isInvalid(getActivity())) {
                        return;
                    }
                    qqAudioDone = true;
                    qqTotalSize += size;
                    qqCleanBean.setAudioItems(list);
                    qqCleanBean.setAudioSize(size);
                    qqCleanBean.setTotalSize(qqTotalSize);
                    isQqScanDone();
                }
            });
        }
        if (PermissionChecker.hasPermission()) {
            QQScanner.scan(getActivity(), 8, new ScanResultCallback() {
                @Override
                public void onResult(int type, long size, List<MediaItem> list) {
                    if (ActivityChecker.isInvalid(getActivity())) {
                        return;
                    }
                    qqFileDone = true;
                    qqTotalSize += size;
                    qqCleanBean.setFileItems(list);
                    qqCleanBean.setFileSize(size);
                    qqCleanBean.setTotalSize(qqTotalSize);
                    isQqScanDone();
                }
            });
        }
    }

    // 微信：缓存/图片/视频/表情/语音/文件 分类扫描
    public final void scanWechat() {
        // Uses the same six type codes and setters as scanQq. Cache sizes go only into
        // wechatTotalSize, while the other five categories also go into wechatHandTotalSize. With
        // cache 40, pictures 10, video 30 and the rest 0, the total is 80 and the hand total is
        // 40.
        if (PermissionChecker.hasPermission()) {
            WechatScanner.scan(getActivity(), 32, new ScanResultCallback() {
                @Override
                public void onResult(int type, long size, List<MediaItem> list) {
                    if (ActivityChecker.isInvalid(getActivity())) {
                        return;
                    }
                    wechatCacheDone = true;
                    wechatCleanBean.setCacheSize(size);
                    wechatCleanBean.setCacheItems(list);
                    wechatTotalSize += size;
                    wechatCleanBean.setTotalSize(wechatTotalSize);
                    checkWechatScanDone();
                }
            });
        }
        if (PermissionChecker.hasPermission()) {
            WechatScanner.scan(getActivity(), 1, new ScanResultCallback() {
                @Override
                public void onResult(int type, long size, List<MediaItem> list) {
                    if (ActivityChecker.isInvalid(getActivity())) {
                        return;
                    }
                    wechatPicDone = true;
                    wechatCleanBean.setPicSize(size);
                    wechatCleanBean.setPicItems(list);
                    wechatTotalSize += size;
                    // From here on, every non-cache category adds to both running totals, and both
                    // totals are written into the bean before checkWechatScanDone.
                    wechatHandTotalSize += size;
                    wechatCleanBean.setHandTotalSize(wechatHandTotalSize);
                    wechatCleanBean.setTotalSize(wechatTotalSize);
                    checkWechatScanDone();
                }
            });
        }
        if (PermissionChecker.hasPermission()) {
            WechatScanner.scan(getActivity(), 4, new ScanResultCallback() {
                @Override
                public void onResult(int type, long size, List<MediaItem> list) {
                    if (ActivityChecker.isInvalid(getActivity())) {
                        return;
                    }
                    wechatVideoDone = true;
                    wechatCleanBean.setVideoSize(size);
                    wechatCleanBean.setVideoItems(list);
                    wechatTotalSize += size;
                    wechatHandTotalSize += size;
                    wechatCleanBean.setHandTotalSize(wechatHandTotalSize);
                    wechatCleanBean.setTotalSize(wechatTotalSize);
                    checkWechatScanDone();
                }
            });
        }
        if (PermissionChecker.hasPermission()) {
            WechatScanner.scan(getActivity(), 16, new ScanResultCallback() {
                @Override
                public void onResult(int type, long size, List<MediaItem> list) {
                    if (ActivityChecker.isInvalid(getActivity())) {
                        return;
                    }
                    wechatEmojiDone = true;
                    wechatCleanBean.setEmojiSize(size);
                    wechatCleanBean.setEmojiItems(list);
                    wechatTotalSize += size;
                    wechatHandTotalSize += size;
                    wechatCleanBean.setHandTotalSize(wechatHandTotalSize);
                    wechatCleanBean.setTotalSize(wechatTotalSize);
                    checkWechatScanDone();
                }
            });
        }
        if (PermissionChecker.hasPermission()) {
            WechatScanner.scan(getActivity(), 2, new ScanResultCallback() {
                @Override
                public void onResult(int type, long size, List<MediaItem> list) {
                    if (ActivityChecker.isInvalid(getActivity())) {
                        return;
                    }
                    wechatAudioDone = true;
                    wechatCleanBean.setAudioSize(size);
                    wechatCleanBean.setAudioItems(list);
                    wechatTotalSize += size;
                    wechatHandTotalSize += size;
                    wechatCleanBean.setHandTotalSize(wechatHandTotalSize);
                    wechatCleanBean.setTotalSize(wechatTotalSize);
                    checkWechatScanDone();
                }
            });
        }
        if (PermissionChecker.hasPermission()) {
            WechatScanner.scan(getActivity(), 8, new ScanResultCallback() {
                @Override
                public void onResult(int type, long size, List<MediaItem> list) {
                    if (ActivityChecker.isInvalid(getActivity())) {
                        return;
                    }
                    wechatFileDone = true;
                    wechatCleanBean.setFileSize(size);
                    wechatCleanBean.setFileItems(list);
                    wechatTotalSize += size;
                    wechatHandTotalSize += size;
                    wechatCleanBean.setHandTotalSize(wechatHandTotalSize);
                    wechatCleanBean.setTotalSize(wechatTotalSize);
                    checkWechatScanDone();
                }
            });
        }
    }

    public final void initEarnRewardView() {
        // Outside shop review, the title, net speed tile, red view and bottom function area are
        // hidden. Inside shop review, a reward from the red view opens RewardDialog with the ad's
        // value, true and 1, and its completion callback is empty.
        if (!AppStrings.isInShopReview()) {
            con_title.setVisibility(View.GONE);
            netSpeed.setVisibility(View.GONE);
            earnCountRedView.setVisibility(View.GONE);
            bottomFunction.setVisibility(View.GONE);
        } else {
            earnCountRedView.setRewardListener(new EarnCountRedView.RewardListener() {
                @Override
                public void onReward(String url, EventData ad) {
                    if (!ActivityChecker.isInvalid((Context) getActivity())) {
                        RewardDialog.show(getActivity(), new RewardInfo(ad.getValue(), true, 1), () -> {
                        });
                    }
                }
            });
        }
    }

    public final void initCenterCleanAnim() {
        // The cast requires the animation resource's root element to be a set, which loadAnimation
        // then returns as an AnimationSet.
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim
                .main_top_clean_rotate_animation);
        ivCenterBgLine.startAnimation(animationSet);
    }

    public final void refreshTopCleanButton() {
        AdConfig config = AdConfigManager.getConfig(String.valueOf(StringDecoder.decode("")));
        // Only ever disables the top view, when outside shop review, with no config, or with a
        // blank ad id. Nothing in this method re-enables it.
        if (!AppStrings.isInShopReview() || config == null || AdConfigManager.isBlank(config.getAdId())) {
            topCleanView.setAvailable(false);
        }
    }

    @Override
    public void initView() {
        // EventBus registration comes first, so a pending sticky 80030 message can be delivered
        // during register, before the scans and the ad load below start.
        isFlashOn = false;
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
        cameraManager = (CameraManager) getActivity().getSystemService(StringDecoder.decode(""));
        try {
            // An empty id list throws on index 0. The exception is caught and cameraId stays null,
            // so later API 23+ torch calls fail inside switchFlash's catch.
            cameraId = cameraManager.getCameraIdList()[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        //初始化数据
        wechatCleanBean = new WechatCleanBean();
        // The beans and totals must be reset before startScanAll, because the scan callbacks write
        // into them.
        qqCleanBean = new QQCleanBean();
        svCleanBean = new SvCleanBean();
        qqTotalSize = 0;
        wechatTotalSize = 0;
        wechatHandTotalSize = 0;
        startScanAll();

        ArrayList<String> chaoPlist = new ArrayList<>();
        topCleanView.setClickListener(this);
        initExtraViews();
        startAdLoadNative();
        initEarnRewardView();
        initCenterCleanAnim();
    }

    //点击签到-与服务器日期核对是否同一天
    public final void requestSignIn(final boolean fromLoadAd) {
        // With no network, a long toast is shown and no request is made. Otherwise the timestamp
        // is fetched on the io scheduler and handled on the main one.
        if (!NetworkUtil.isConnected(getActivity())) {
            ToastUtil.showLong(StringDecoder.decode(""));
            return;
        }
        ApiClient.getInstance().getApi().getTimestamp()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(MainScheduler.main())
                .subscribe(new TimeCallback<CurrentTimeStampBean, Throwable>() {
                    @Override
                    public void accept(CurrentTimeStampBean currentTimeStampBean,
                                       Throwable throwable) throws Exception {
                        // A late answer is dropped if the activity is gone or the button was never
                        // bound.
                        if (ActivityChecker.isInvalid(getActivity()) || tvSign == null) {
                            return;
                        }
                        if (throwable == null && currentTimeStampBean != null) {
                            String sp_lastSignDate = SignManager.instance.getLastSignDate(MyApp.instance);

                            // The server value is in seconds and is multiplied into milliseconds
                            // before formatting as a date string; a value of 60 becomes 60000 ms.
                            String today = StringUtils.format(currentTimeStampBean.getData() * 1000L);
                            // If the stored date matches the server's date, the button text is
                            // updated, with a toast only on a user tap. On a new day, the sign is
                            // cleared, the host's permission dialog is shown, the server date is
                            // stored and the button is hidden. An error or empty answer also hides
                            // the button.
                            if (sp_lastSignDate.equals(today)) {
                                if (!fromLoadAd) {
                                    ToastUtil.showLong(StringDecoder.decode(""));
                                }
                                tvSign.setText(StringDecoder.decode(""));
                            } else {
                                SignManager.instance.clearSign(getActivity());
                                ((MainActivity) getActivity()).showPermissionDialog();
                                SignManager.instance.setLastSignDate(MyApp.instance, today);
                                tvSign.setVisibility(View.GONE);
                                tvSign.setText(StringDecoder.decode(""));
                            }
                        } else {
                            tvSign.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onTopCleanClicked() {
        // ClickUtil drops rapid repeats. Function clicks stay disabled until loadInterstitialAdOf
        // either loads an ad, which restores the default state for type 14, or fails, which
        // re-enables both clickables.
        if (!ClickUtil.canClick()) {
            return;
        }
        topCleanView.setFunctionClickable(false);

        loadInterstitialAdOf(StringDecoder.decode(""), 14);

        Analytics.logEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                StringDecoder.decode("")));
    }

    //点击签到按钮到打开签到页面-加广
    public final void showSignAdByType(int type) {
        // signId is used only in the analytics event logged when no ad can be shown. Type 2 picks
        // the alternative id.
        String signId = StringDecoder.decode("");
        if (type == 2) {
            signId = StringDecoder.decode("");
        }
        // The gate is initialised before it is asked. If it is ready, the interstitial's close or
        // error callback later runs refreshSignState. If it is not ready, refreshSignState runs at
        // once, so the button is updated on both paths.
        AdGate.init(getActivity());
        if (AdGate.isReady(getActivity())) {
            loadInterstitialAd(AppStrings.Keys.CODE_6, type);
        } else {
            refreshSignState();
            Analytics.logEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                    signId + StringDecoder.decode("") + type));
        }
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    // 申请权限后再打开目标页面
    public void startWithPermission(final Intent target) {
        PermissionManager.getInstance().requestWithDialog(getContext(), permissions, new PermissionManager.Callback() {
            @Override
            public void onGranted() {
                getContext().startActivity(target.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putExtra(StringDecoder.decode(""), false));
            }
        }, R.string.dialog_permission_titles2, R.string.dialog_permission_messages_photo,
                R.string.dialog_permission_button, R.drawable.ic_permission_dialog);
    }

    //加载激励广告
    public final void loadInterstitialAdOf(final String adkey, final int type) {
        AdConfigManager.loadAd(adkey, new AdLoadListener() {
            @Override
            public void onLoaded(@NotNull EventData ad) {
                // Type 13 comes from the countdown. A ready reward dialog or a remote value of 601
                // disables the top view. Otherwise the current time is stored and a three-minute
                // countdown starts.
                if (type == 13) {
                    if (RewardDialog.isReady()) {
                        if (topCleanView != null) {
                            topCleanView.setAvailable(false);
                        }
                    } else if (RemoteConfig.INSTANCE.getValue(StringDecoder.decode("")).getInt() == 601) {
                        topCleanView.setAvailable(false);
                    } else {
                        PrefUtil.put(StringDecoder.decode(""), System.currentTimeMillis());
                        startCountDown(countDownMillis);
                    }
                } else if (type == 14) {
                    // Type 14 comes from the top clean button. It increments a stored counter, for
                    // example from 2 to 3, and restores the default state.
                    int ttk = PrefUtil.getInt(StringDecoder.decode(""), 0);
                    PrefUtil.put(StringDecoder.decode(""), ttk + 1);
                    if (topCleanView != null) {
                        topCleanView.showDefaultState();
                    }
                }
                // The reward dialog is shown for both types after the branch above has run. Its
                // completion callback recomputes the top state only for type 14.
                RewardDialog.show(getActivity(), new RewardInfo(ad.getValue(), adkey, type),
                        new RewardDialog.Callback() {
                            @Override
                            public void onDone() {
                                if (type == 14) {
                                    updateTopCleanState();
                                }
                            }
                        });
            }

            @Override
            public void onFailed(int code, @NotNull String msg) {
                // A failed load re-enables both clickables, undoing whichever one the click
                // handler disabled.
                topCleanView.setCountDownClickable(true);
                topCleanView.setFunctionClickable(true);
            }
        });
    }

    public final void loadInterstitialAd(String adkey, final int type) {
        // Width is the screen width minus 100. Analytics events for types 2 and 3 are logged both
        // before loading and again after a load succeeds.
        int width = DensityUtil2.getScreenWidth(MyApp.instance) - 100;
        final AdParam adParam = AdParam.create()
                .setSize(width, -2.0F)
                .build();
        if (type == 2) {
            Analytics.logEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                    StringDecoder.decode("")));
        } else if (type == 3) {
            Analytics.logEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                    StringDecoder.decode("")));
        }
        InterstitialAd.loadAd(adkey, adParam, new InterstitialAdListener() {

            @Override
            public void onAdClosed(String placementId) {
                refreshSignState();
            }

            @Override
            public void onAdLoaded(String placementId, InterstitialAdResponse response) {
                if (ActivityChecker.isInvalid(getActivity())) {
                    return;
                }
                // The ad is shown as soon as it loads, provided the activity is still valid. A
                // stored counter is then incremented, for example from 4 to 5.
                response.show();
                int clickCount = (int) SpHelper.get(getActivity(), StringDecoder.decode(""), 0) + 1;
                SpHelper.put(getActivity(), StringDecoder.decode(""), clickCount);
                if (type == 2) {
                    Analytics.logEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                            StringDecoder.decode("")));
                } else if (type == 3) {
                    Analytics.logEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                            StringDecoder.decode("")));
                }
            }

            @Override
            public void onError(String placementId, String errorCode) {
                Logger3.log(StringDecoder.decode(""), placementId + StringDecoder.decode("") + errorCode);
                // Closing the ad or failing to load it both refresh the sign button, so it
                // reflects the current state whether or not an ad appeared.
                refreshSignState();
            }

            @Override
            public void onAdClicked(String placementId) {
            }
        });
    }

    /**
     * 加载原生广告
     *
     * @param rlAd        包裹 广告容器的父控件
     * @param adContainer 广告容器
     * @param adKey       广告位
     * @param type        统计类型
     */
    public final void loadNativeAd(final RelativeLayout rlAd, final RelativeLayout adContainer,
                                   String adKey, final int type) {
        // A null container skips loading entirely. rlAd is dereferenced on load, so it must be
        // non-null as well.
        if (adContainer == null) {
            return;
        }

        Logger3.trace(new Object[]{StringDecoder.decode("")});
        if (type == 2) {
            Analytics.logEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                    StringDecoder.decode("")));
        } else if (type == 3) {
            Analytics.logEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                    StringDecoder.decode("")));
        }
        // The width is the screen width converted to dip minus 24. At 1080 px and density 3, that
        // is 360 − 24 = 336.
        ZytNativeAd.loadAd(adKey,
                AdParam.create().setSize(DensityUtil2.px2dip(DensityUtil2.getScreenWidthPx()) - 24,
                        -2.0F).build(), new NativeLoadListener() {

                    @Override
                    public void onAdLoaded(String adNetworkModel, MediationNativerAdResponse mediationNativeAdResponse) {
                        Logger3.trace(new Object[]{StringDecoder.decode("")});
                        // The parent is made visible and any earlier ad views are removed, so only
                        // the newest ad sits in the container.
                        if (rlAd.getVisibility() == View.GONE) {
                            rlAd.setVisibility(View.VISIBLE);
                        }
                        if (adContainer.getChildCount() > 0) {
                            adContainer.removeAllViews();
                        }

                        mediationNativeAdResponse.show(adContainer, new MediationAdShowListener() {

                            @Override
                            public void onAdShow(String adNetworkModel) {
                                Logger3.trace(new Object[]{StringDecoder.decode("")});
                                if (type == 2) {
                                    Analytics.logEvent(StringDecoder.decode(""), Pair
                                            .create(StringDecoder.decode(""), StringDecoder.decode("")));
                                } else if (type == 3) {
                                    Analytics.logEvent(StringDecoder.decode(""), Pair
                                            .create(StringDecoder.decode(""), StringDecoder.decode("")));
                                }
                            }

                            @Override
                            public void onAdClicked(String adNetworkModel) {
                            }

                            @Override
                            public void onClose(String adNetworkModel) {
                            }
                        });
                    }

                    @Override
                    public void onError(String adNetworkModel, String errorCode) {
                        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + errorCode);
                        // The error code is appended to the event name, so each code is logged as
                        // a separate event.
                        Analytics.logEvent(StringDecoder.decode("") + errorCode, new Pair[0]);
                    }
                });
    }

    @Override
    public void onCountDownClicked() {
        // Disables only the countdown click here. startCountDown, or the onFailed callback,
        // decides when it becomes clickable again.
        if (!ClickUtil.canClick()) {
            return;
        }
        topCleanView.setCountDownClickable(false);

        loadInterstitialAdOf(StringDecoder.decode(""), 13);

        Analytics.logEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                StringDecoder.decode("")));
    }

    public final void startCountDown(long millis) {
        // Any running timer is cancelled first, so repeated calls restart the countdown instead of
        // stacking timers.
        topCleanView.setCountDownClickable(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onFinish() {
                // When the countdown finishes, the stored timestamp is removed, the label is reset
                // and the countdown becomes clickable again.
                PrefUtil.remove(StringDecoder.decode(""));
                topCleanView.setCountDownData(StringDecoder.decode(""));
                topCleanView.setCountDownClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Roughly once per second, the remaining time is shown and the current time is
                // stored, so a 180000 ms countdown updates about 180 times.
                topCleanView.setCountDownData(TimeFormatter.formatCountDown(millisUntilFinished));
                PrefUtil.put(StringDecoder.decode(""), System.currentTimeMillis());
            }
        };
        countDownTimer.start();
    }

    public final void initExtraViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fragment_new_main2;
    }
}
