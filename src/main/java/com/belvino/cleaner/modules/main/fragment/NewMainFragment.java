/*
 * Drives the cleaner home screen: it runs several background storage scans, shows a cleanable-size
 * figure, loads native and interstitial ads, switches the flashlight and routes taps to the
 * feature screens. initData starts everything. It registers for EventBus events, resets the shared
 * result beans and totals, and starts two scan chains. The first six MediaScanner results fill
 * wechatCleanBean and set six flags. When all six are set, canFinishScan starts six JunkScanner
 * scans that fill qqCleanBean. Most results are kept in static fields, so other screens can read
 * them and a later fragment instance overwrites them.
 */
package com.belvino.cleaner.modules.main.fragment;

import android.annotation.SuppressLint;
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
import android.text.sdk.MainPageCallback;
import android.text.sdk.NotificationHelper;
import android.text.sdk.EventLogger;
import android.text.sdk.PermissionChecker;
import android.text.sdk.DeepScanTask;
import android.text.sdk.ToastUtil;
import android.text.sdk.EventBus;
import android.text.sdk.StringHelper;
import android.text.sdk.ConfigManager;
import android.text.sdk.AppInstallChecker;
import android.text.sdk.JunkScanner;
import android.text.sdk.NotificationAccess;
import android.text.sdk.RandomUtil;
import android.text.sdk.AppContext;
import android.text.sdk.DensityUtil;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.FeatureFlags;
import android.text.sdk.CacheEntry;
import android.text.sdk.MainPresenter;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.PrefsHelper;
import android.text.sdk.MediaScanner;
import android.text.sdk.SharedHelper;
import android.text.sdk.AppListHolder;
import android.text.sdk.ScanResultCallback;
import android.text.sdk.CleanEvent;
import android.text.sdk.ScanResultCache;
import android.text.sdk.SizeFormatter;
import com.ads.mediation.bridge.FileItem;
import android.text.sdk.DebugLogger;
import android.text.sdk.PermissionDialog;
import android.text.sdk.ClickGuard;
import android.text.sdk.UsageAccessHelper;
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
import com.seltalia.coin.wallet.TXAct;
import com.belvino.cleaner.bean.QQCleanBean;
import com.belvino.cleaner.bean.SvCleanBean;
import com.belvino.cleaner.bean.WechatCleanBean;
import com.belvino.cleaner.modules.NotificationFuncRelevant.NotificationListActivity;
import com.belvino.cleaner.modules.bigfile.BigFileActivity;
import com.belvino.cleaner.modules.cpuCooling.CoolActivity;
import com.belvino.cleaner.modules.main.activity.MeActivity;
import com.belvino.cleaner.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.cleaner.modules.main.netspeedtest.NetSpeedTestActivity;
import com.belvino.cleaner.modules.main.view.MainFunctionItemView2;
import com.belvino.cleaner.modules.main.wechatclean.qq.QQCleanActivity;
import com.belvino.cleaner.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.cleaner.modules.phoneBoost.NewBoostActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.cleaner.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.cleaner.modules.softmanage.SoftManageActivity;
import com.belvino.cleaner.modules.storage.ScanJunkActivity;
import com.belvino.cleaner.modules.viruskillnew.VirusKillActivity;
import com.belvino.cleaner.mvpbase.BaseFragment;
import com.belvino.cleaner.view.TopCleanView;
import com.belvino.niuniu.clean.R;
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

/**
 * 首页面
 */
@SuppressLint("NonConstantResourceId")
public class NewMainFragment extends BaseFragment<MainPresenter> implements MainPageCallback, TopCleanView.ClickListener {
    /**
     * Request code passed to ActivityCompat.requestPermissions when a code 80029 event arrives and
     * the permission is not yet held.
     */
    public int permissionRequestCode = 17;
    /**
     * Static totals shared by every instance: scanTotalSize is written by the DeepScanTask
     * completion, while pendingSize and lastCleanSize are only declared here.
     */
    public static long scanTotalSize ,pendingSize, lastCleanSize;

    @BindView(R.id.main_page_top_clean_btn)
    public TextView tvCleanBtn;
    @BindView(R.id.main_center_clean_number_desc)
    public TextView tvCleanDesc;
    @BindView(R.id.main_center_clean_number_tv)
    public TextView tvCleanSize;

    /**
     * Obtained in initData and used by toggleFlashlight on API 23 and up; cameraId is the first id
     * from getCameraIdList and stays null if that lookup throws.
     */
    public CameraManager cameraManager;
    public String cameraId;
    /**
     * Static, so the on or off state is shared across instances; initData resets it to false, and
     * onDestroy resets it only when a legacy Camera was open.
     */
    public static boolean torchOn = false;
    @BindView(R.id.main_center_bg_line)
    public ImageView ivCenterBgLine;
    @BindView(R.id.main_center_bg_desc)
    public ImageView ivCenterBgDesc;
    @BindView(R.id.con_title)
    public RelativeLayout con_title;
    @BindView(R.id.main_clean_net_speed)
    public MainFunctionItemView2 netSpeed;
    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.adView4)
    public RelativeLayout adView4;
    @BindView(R.id.viewGroup4)
    public RelativeLayout viewGroup4;
    @BindView(R.id.adView_bottom)
    public RelativeLayout adViewBottom;
    @BindView(R.id.viewGroup_bottom)
    public RelativeLayout viewGroupBottom;
    @BindView(R.id.con_withdraw)
    public LinearLayout con_withdraw;
    @BindView(R.id.tv_withdraw)
    public TextView tv_withdraw;
    @BindView(R.id.tv_money)
    public TextView tv_money;
    @BindView(R.id.view_topClean)
    public TopCleanView topCleanView;
    @BindView(R.id.tv_sign)
    public TextView tvSign;
    /**
     * Cancelled and cleared in onDestroy if they were set.
     */
    public CountDownTimer animTimer;
    public CountDownTimer torchTimer = null;
    public CountDownTimer scanTimer = null;
    public Camera camera = null;
    /**
     * resumed is true between onResume and onPause, and visibleToUser follows setUserVisibleHint;
     * neither flag is read in this class.
     */
    public boolean visibleToUser = false;
    public boolean resumed = false;

    /**
     * Completion flags, each set once by one scan callback. The first six gate canFinishScan and
     * the MediaScanner phase. picScanDone through shortVideoScanDone gate allScansDone and the
     * JunkScanner phase. None is reset, so they stay true for the fragment's lifetime.
     */
    public boolean wechatScanDone = false;
    public boolean mediaScanDone = false;
    public boolean photoScanDone = false;
    public boolean chatScanDone = false;
    public boolean audioScanDone = false;
    public boolean cacheScanDone = false;
    public boolean picScanDone = false;
    public boolean videoScanDone = false;
    public boolean emojiScanDone = false;
    public boolean docScanDone = false;
    public boolean fileScanDone = false;
    public boolean shortVideoScanDone = false;
    /**
     * Sums filled by the DeepScanTask completion loops; they only accumulate and are never reset.
     */
    public long appCacheSize;
    /**
     * Static result holders that other screens can read. initData replaces each bean with a new
     * instance, and the scan callbacks fill them in.
     */
    public static WechatCleanBean wechatCleanBean ;
    public static long wechatTotalSize;
    public static long handTotalSize;
    public static long videoSizeAll;
    public static QQCleanBean qqCleanBean;
    /**
     * Running sum of the six JunkScanner result sizes, copied into qqCleanBean after each result;
     * initData zeroes it.
     */
    public static long cleanTotalSize;
    public static long emojiSize;
    public static long audioSize;
    public static long fileSize;
    public static long shortVideoSize;
    public static long docSize;
    public static SvCleanBean svCleanBean;
    public DeepScanTask junkScanTask;
    public static boolean wechatScanDoneFlag = false;
    /**
     * appScanner refers to the same SharedHelper object as sharedHelper, not a second instance.
     */
    public static SharedHelper sharedHelper = new SharedHelper();
    public static SharedHelper appScanner = sharedHelper;
    public static AppListHolder appCache = new AppListHolder();
    public static long trashCleanSize, vx_last_clean_size;
    /**
     * Fixed once when the class loads, so every instance and every onResume shows the same figure
     * until the process restarts. The 1024L operand makes the product a long, so values of 2048 MB
     * or more do not overflow int. For example, 300 becomes 300 * 1048576 = 314572800 bytes.
     * updateCleanButton displays this value rather than any scan total.
     */
    public static long scanSizeLimit = RandomUtil.randomMb() * 1024L * 1024L;
    public static long lastScanTime = 0;
    public static int pendingScanCount = 0;
    public long fileScanSize;
    public long musicSize;
    public long qqSizeSum;
    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fragment_new_main2;
    }


    //权限
    public void startActivityWithPermission(Intent intent) {
        // Starts nothing until the user confirms the dialog. Then the target activity is launched
        // from the fragment's context with two extra entries added to the intent.
        PermissionDialog.getInstance().show(
                getContext(),
                permissionsRequired,
                new PermissionDialog.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                getContext().startActivity(intent.putExtra(StringHelper.get(""), StringHelper.get("")).putExtra(StringHelper.get(""), false));
                            }
                        },
                R.string.dialog_permission_titles2,
                R.string.dialog_permission_messages_photo,
                R.string.dialog_permission_button,
                R.drawable.ic_permission_dialog);
    }

    /**
     * The permission list handed to PermissionDialog by startActivityWithPermission.
     */
    public String[] permissionsRequired = new String[]
            {StringHelper.get("")};


    /**
     * Static bridge that anonymous scan callbacks call; the boolean it returns is ignored by every
     * caller shown.
     */
    private static boolean isScanAllDone(NewMainFragment fragment) {
        return fragment.allScansDone();
    }



    /**
     * Checks only the six JunkScanner-phase flags, so it can turn true only after canFinishScan
     * has started that phase.
     */
    public final boolean allScansDone() {
        return shortVideoScanDone && picScanDone && videoScanDone && emojiScanDone && docScanDone && fileScanDone;
    }

    /**
     * Refreshes the withdraw entry first, then calls onCleanFinished, which has an empty body.
     */
    public final void refreshCleanUi() {
        updateWithdrawView();
        onCleanFinished();
    }


    @Override
    public void onFunctionClick() {
        // ClickGuard returns early on taps it rejects, so repeated taps do not disable the control
        // again or log twice.
        if (!ClickGuard.canClick()) {
            return;
        }
        // Disables the TopCleanView function button after the first accepted tap; nothing in this
        // class turns it back on.
        topCleanView.setFunctionClickable(false);
        EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get("")));
    }


    @SuppressLint("")
    public final void updateWithdrawView() {
        // INVISIBLE keeps the layout space of the withdraw row, unlike the GONE used in
        // hideUnavailableViews.
        if (!FeatureFlags.isEnabled()) {
            con_withdraw.setVisibility(View.INVISIBLE);
            return;
        }
        tv_withdraw.setText(StringHelper.get(""));

        con_withdraw.setVisibility(View.VISIBLE);
    }

    public final void playCenterAnimation() {
        // The cast assumes the animation resource's root element is a set; a single-animation root
        // would throw ClassCastException here.
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.main_top_clean_rotate_animation);

        ivCenterBgLine.startAnimation(animationSet);
    }

    /**
     * Type 2 selects the event-log branches used for the first load on screen setup; code 80028
     * events reload the same slot with type 3.
     */
    public final void loadTopBannerAd() {
        loadNativeAd(viewGroup4, adView4, FeatureFlags.AdPlacements.NATIVE_AD, 2);
    }

    public final void startWechatScan() {
        // Without the permission no deep scan starts, and scanTotalSize keeps its previous static
        // value.
        if (!PermissionChecker.isGranted()) {
            return;
        }

        // Only one DeepScanTask is ever created per fragment instance; later calls return here
        // even after the task has finished.
        if (junkScanTask != null) {
            return;
        }

        junkScanTask = new DeepScanTask(getActivity());
        junkScanTask.setListener(new DeepScanTask.ScanListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                // Adds the four cached result lists from ScanResultCache into instance fields.
                // These fields are never zeroed, so a second completion would add on top of the
                // first. For example, items of 3 MB and 5 MB give appCacheSize 8 MB.
                for (FileItem item : ScanResultCache.appCacheItems) {
                    appCacheSize += item.getSize();
                }
                for (FileItem item : ScanResultCache.qqItems) {
                    qqSizeSum += item.getSize();
                }

                for (FileItem item : ScanResultCache.fileItems) {
                    fileScanSize += item.getSize();
                }
                for (FileItem item : ScanResultCache.musicItems) {
                    musicSize += item.getSize();
                }
                // The sums above are still accumulated, but the shared static total is left
                // untouched once the host activity has finished.
                if (ActivityStateChecker.isFinished(getActivity())) {
                    return;
                }
                // The total is the sum of the four categories. For example, music 10 MB + files 40
                // MB + QQ 5 MB + app cache 8 MB = 63 MB.
                scanTotalSize = musicSize + fileScanSize + qqSizeSum + appCacheSize;
            }

            @Override
            public void onCancel() {
            }
        });
        // Started with no arguments; results arrive through the listener above rather than a
        // return value.
        junkScanTask.execute(new Void[0]);
    }

    private static boolean canFinishScanStatic(NewMainFragment fragment) {
        return fragment.canFinishScan();
    }

    /**
     * Static setters used from the anonymous callbacks. Each writes one flag on the given fragment
     * and returns the value written, which the callers ignore.
     */
    private static boolean setPhotoScanDone(NewMainFragment fragment, boolean z) {
        fragment.photoScanDone = z;
        return z;
    }

    private static boolean setWechatScanDone(NewMainFragment fragment, boolean z) {
        fragment.wechatScanDone = z;
        return z;
    }

    private static boolean setMediaScanDone(NewMainFragment fragment, boolean z) {
        fragment.mediaScanDone = z;
        return z;
    }

    private static boolean setChatScanDone(NewMainFragment fragment, boolean z) {
        fragment.chatScanDone = z;
        return z;
    }

    private static boolean setCacheScanDone(NewMainFragment fragment, boolean z) {
        fragment.cacheScanDone = z;
        return z;
    }

    private static boolean setPicScanDone(NewMainFragment fragment, boolean z) {
        fragment.picScanDone = z;
        return z;
    }

    private static boolean setVideoScanDone(NewMainFragment fragment, boolean z) {
        fragment.videoScanDone = z;
        return z;
    }

    private static boolean setEmojiScanDone(NewMainFragment fragment, boolean z) {
        fragment.emojiScanDone = z;
        return z;
    }

    private static boolean setDocScanDone(NewMainFragment fragment, boolean z) {
        fragment.docScanDone = z;
        return z;
    }

    /**
     * Called after each first-phase MediaScanner result; it returns false until all six flags are
     * true.
     */
    public final boolean canFinishScan() {
        if (wechatScanDone && mediaScanDone && photoScanDone && chatScanDone && audioScanDone && cacheScanDone) {
            // Starts the JunkScanner phase. Because the flags are never cleared, any further call
            // after all six are set would start that phase again.
            startMediaScans();
            return true;
        }
        return false;
    }

    private static boolean setShortVideoScanDone(NewMainFragment fragment, boolean z) {
        fragment.shortVideoScanDone = z;
        return z;
    }



    public final void startMediaScans() {
        // Each of the six scans checks the permission on its own, so a permission lost midway
        // leaves some flags false. In that case allScansDone never becomes true.
        if (PermissionChecker.isGranted()) {
            // Each callback first checks that the activity is still alive and returns without
            // touching state if it has finished. Otherwise it sets its flag, adds the size to
            // cleanTotalSize, stores the list and size in qqCleanBean, and writes the new running
            // total.
            JunkScanner.scan(getActivity(), 32, new ScanResultCallback() {
                public void onResult(int i, long j, List<CacheEntry> list) {
                    if (ActivityStateChecker.isFinished(getActivity())) {
                        return;
                    }
                    setShortVideoScanDone(NewMainFragment.this, true);
                    // Accumulating totals: if results of 4 MB and 6 MB arrive in that order, the
                    // bean's total reads 4 MB after the first and 10 MB after the second.
                    cleanTotalSize += j;
                    qqCleanBean.setCacheItems(list);
                    qqCleanBean.setCacheSize(j);
                    qqCleanBean.setTotalSize(cleanTotalSize);
                    // Checked after every result, but the returned value is not acted on here.
                    isScanAllDone(NewMainFragment.this);
                }
            });
        }
        if (PermissionChecker.isGranted()) {
            JunkScanner.scan(getActivity(), 1, new ScanResultCallback() {
                public void onResult(int resultType, long size, List<CacheEntry> itemsList) {
                    if (ActivityStateChecker.isFinished(getActivity())) {
                        return;
                    }
                    setPicScanDone(NewMainFragment.this, true);
                    cleanTotalSize += size;
                    qqCleanBean.setPicItems(itemsList);
                    qqCleanBean.setPicSize(size);
                    qqCleanBean.setTotalSize(cleanTotalSize);
                    isScanAllDone(NewMainFragment.this);
                }
            });
        }

        if (PermissionChecker.isGranted()) {
            JunkScanner.scan(getActivity(), 4, new ScanResultCallback() {
                public void onResult(int i, long j, List<CacheEntry> list) {
                    if (ActivityStateChecker.isFinished(getActivity())) {
                        return;
                    }
                    setVideoScanDone(NewMainFragment.this, true);
                    cleanTotalSize += j;
                    qqCleanBean.setVideoItems(list);
                    qqCleanBean.setVideoSize(j);
                    qqCleanBean.setTotalSize(cleanTotalSize);
                    isScanAllDone(NewMainFragment.this);
                }
            });
        }
        if (PermissionChecker.isGranted()) {
            JunkScanner.scan(getActivity(), 16, new ScanResultCallback() {
                public void onResult(int i, long j, List<CacheEntry> list) {
                    if (ActivityStateChecker.isFinished(getActivity())) {
                        return;
                    }
                    setEmojiScanDone(NewMainFragment.this, true);
                    cleanTotalSize += j;
                    qqCleanBean.setEmojiItems(list);
                    qqCleanBean.setEmojiSize(j);
                    qqCleanBean.setTotalSize(cleanTotalSize);
                    isScanAllDone(NewMainFragment.this);
                }
            });
        }
        if (PermissionChecker.isGranted()) {
            // The type 2 result marks docScanDone and is stored in qqCleanBean's audio items and
            // audio size.
            JunkScanner.scan(getActivity(), 2, new ScanResultCallback() {
                public void onResult(int i, long j, List<CacheEntry> list) {
                    if (ActivityStateChecker.isFinished(getActivity())) {
                        return;
                    }
                    setDocScanDone(NewMainFragment.this, true);
                    cleanTotalSize += j;
                    qqCleanBean.setAudioItems(list);
                    qqCleanBean.setAudioSize(j);
                    qqCleanBean.setTotalSize(cleanTotalSize);
                    isScanAllDone(NewMainFragment.this);
                }
            });
        }
        if (PermissionChecker.isGranted()) {
            JunkScanner.scan(getActivity(), 8, new ScanResultCallback() {
                public void onResult(int i, long j, List<CacheEntry> list) {
                    if (ActivityStateChecker.isFinished(getActivity())) {
                        return;
                    }
                    setFileScanDone(NewMainFragment.this, true);
                    cleanTotalSize += j;
                    qqCleanBean.setFileItems(list);
                    qqCleanBean.setFileSize(j);
                    qqCleanBean.setTotalSize(cleanTotalSize);
                    isScanAllDone(NewMainFragment.this);
                }
            });
        }
    }

    /**
     * Flag setters used by the file-scan callback in the JunkScanner phase and the audio-scan
     * callback in the MediaScanner phase; they return the value written.
     */
    private static boolean setFileScanDone(NewMainFragment fragment, boolean aBoolean) {
        fragment.fileScanDone = aBoolean;
        return aBoolean;
    }


    private static boolean setAudioScanDone(NewMainFragment fragment, boolean aBoolean) {
        fragment.audioScanDone = aBoolean;
        return aBoolean;
    }

    /**
     * Runs on the main thread for each posted CleanEvent and branches on its integer code; other
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CleanEvent cleanEvent) {
        // Code 80028 reloads the top native ad slot with type 3, which picks the second set of
        // event-log branches in loadNativeAd.
        if (cleanEvent.getCode() == 80028) {
            loadNativeAd(viewGroup4, adView4, FeatureFlags.AdPlacements.NATIVE_AD, 3);
        } else if (cleanEvent.getCode() == 80029) {
            // With the permission held the flashlight toggles at once; otherwise the system
            // permission prompt is shown using permissionRequestCode.
            if (ContextCompat.checkSelfPermission(AppContext.getContext(), StringHelper.get("")) == PackageManager.PERMISSION_GRANTED) {
                toggleFlashlight();
            } else {
		//请求权限
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{StringHelper.get("")},
                        permissionRequestCode);
            }
        }else if (cleanEvent.getCode() == 80020) {
            // Code 80020 logs an event and then runs the scene-3 interstitial path.
            EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get("")));
            showAdForScene(3);
        }
    }

    @Override
    public void onPause() {
        // Cleared before the superclass call; onResume sets it back.
        resumed = false;
        DebugLogger.log(StringHelper.get(""), StringHelper.get(""));
        super.onPause();
    }

    @Override
    public void onStop() {
        DebugLogger.log(StringHelper.get(""), StringHelper.get(""));
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each timer is cancelled and then set to null, so no countdown fires into a destroyed
        // fragment.
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
        if (torchTimer != null) {
            torchTimer.cancel();
            torchTimer = null;
        }
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
        // Only the pre-API-23 path keeps a Camera open; it is released here and the shared torch
        // flag cleared. The CameraManager torch mode is not changed here.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            torchOn = false;
        }
        // Pairs with the register call in initData; the isRegistered check keeps a second
        // unregister from being attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public final void loadNativeAd(RelativeLayout viewGroup, RelativeLayout frameLayout, String placeId, int type) {
        // Returns early when the ad container is null, for example before views are bound.
        // viewGroup itself is not null-checked.
        if (frameLayout == null) {
            return;
        }
        DebugLogger.logArgs(StringHelper.get(""));
        if (type == 2) {
            EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get("")));
        } else if (type == 3) {
            EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get("")));
        }
        // Requests an ad 24 dp narrower than the screen width in dp, with -2.0F passed as the
        // height. The listener fills frameLayout and reveals viewGroup.
        ZytNativeAd.loadAd(placeId,AdParam.create().setSize(DensityUtil.pxToDp(DensityUtil.getScreenWidthPx()) - 24, -2.0F).build()
            , new NativeLoadListener() {
                @Override
                public void onAdLoaded(String placeId, MediationNativerAdResponse response) {
                    DebugLogger.logArgs(StringHelper.get(""));
                    // The outer group may have been hidden with GONE; it is made visible only once
                    // an ad has actually loaded.
                    if (viewGroup.getVisibility() == View.GONE) {
                        viewGroup.setVisibility(View.VISIBLE);
                    }
                    // Clears any previous ad so that reloads, for example through code 80028,
                    // replace the old view instead of stacking a second one.
                    if (frameLayout.getChildCount() > 0) {
                        frameLayout.removeAllViews();
                    }
                    // The type argument from the outer call is kept by the listener, so the show
                    // event is logged under the same branch as the load request.
                    response.show(frameLayout, new MediationAdShowListener() {
                        @Override
                        public void onAdShow(String placeId) {
                            DebugLogger.logArgs(StringHelper.get(""));
                            if (type == 2) {
                                EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get("")));
                            } else if (type== 3) {
                                EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get("")));
                            }
                        }

                        @Override
                        public void onAdClicked(String placeId) {

                        }

                        @Override
                        public void onClose(String placeId) {

                        }
                    });
                }

                @Override
                public void onError(String placeId, String errorMessage) {
                    // On failure the ad views are left as they were; the error text is appended to
                    // both log messages.
                    DebugLogger.log(StringHelper.get(""), StringHelper.get("") + errorMessage);
                    EventLogger.logEvent( StringHelper.get("") + errorMessage );
                }
            });

    }

    /**
     * Sticky subscriber: besides regular posts, it also receives the most recent sticky CleanEvent
     * as soon as initData registers the fragment.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveMessage(CleanEvent cleanEvent) {
        // Only code 80030 passes; the feature flag and a stored boolean flag must also be true
        // before the scene-2 interstitial path runs.
        if (cleanEvent.getCode() != 80030) {
            return;
        }
        if (!FeatureFlags.isEnabled()) {
            return;
        }

        if (CleanRecordUtil.getFlag(StringHelper.get(""), false)) {
            showAdForScene(2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""),StringHelper.get("")));
        // Set after the superclass call and the resume log event.
        resumed = true;
        // The notification helper is only set up while the host activity is alive, and it is
        // initialised again on every resume.
        if (!ActivityStateChecker.isFinished(getActivity())) {
            NotificationHelper.InstanceHolder.getInstance().init(getActivity());
        }
        // Refreshed on each resume so that a change in ConfigManager's plain mode is picked up
        // when the user returns.
        updateCleanButton();
    }
    @SuppressLint("")
    public final void updateCleanButton() {
        // The formatter returns a two-part array that is only used in the non-plain branch, where
        // its first and second parts are joined.
        String[] split = SizeFormatter.split(scanSizeLimit);
        // The two branches differ in text, text size (26 vs 18) and the normal vs red center
        // images and button background.
        if (ConfigManager.isPlainMode()) {
            tvCleanSize.setText(StringHelper.get(""));
            tvCleanDesc.setText(StringHelper.get(""));
            tvCleanDesc.setTextSize(26.0f);
            ivCenterBgLine.setImageResource(R.mipmap.main_page_center_line_bg);
            ivCenterBgDesc.setImageResource(R.mipmap.main_page_center_circle_bg);
            tvCleanBtn.setBackgroundResource(R.drawable.shape_main_button_bg);
        } else {
            // Shows the number derived from scanSizeLimit, not from the scan totals gathered by
            // the scan callbacks.
            tvCleanSize.setText(split[0] + split[1]);
            tvCleanDesc.setText(StringHelper.get(""));
            tvCleanDesc.setTextSize(18.0f);
            ivCenterBgLine.setImageResource(R.mipmap.main_page_center_line_bg_red);
            ivCenterBgDesc.setImageResource(R.mipmap.main_page_center_circle_bg_red);
            tvCleanBtn.setBackgroundResource(R.drawable.shape_main_button_bg_red);
        }
    }

    /**
     * 按闪光灯
     */
    public final void toggleFlashlight() {
        // torchOn picks the direction, and the SDK level picks between CameraManager torch mode
        // and the legacy Camera API.
        if (torchOn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // A null cameraId or an unavailable camera throws here; the exception is
                    // printed and torchOn keeps its old value.
                    cameraManager.setTorchMode(cameraId, false);
                    torchOn = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Legacy off path: stopping the preview and releasing the camera turns the light
                // off, and camera is reset so the next on-path opens it again.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    torchOn = false;
                }
            }
        } else {
            // On API 23 and up the light changes without opening the camera; torchOn changes only
            // if the call succeeds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    cameraManager.setTorchMode(cameraId, true);
                    torchOn = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Looks through the system feature list for one entry name; only a matching
                // feature turns the light on, so with no match nothing happens and torchOn stays
                // false.
                FeatureInfo[] fs = getActivity().getPackageManager().getSystemAvailableFeatures();
                for (FeatureInfo f : fs) {
                    if (StringHelper.get("").equals(f.name)) {
                        //闪光灯
                        if (camera == null) {
                            try {
                                // The camera is opened lazily and reused while it stays open. If
                                // another app holds it, open throws, and the method returns with
                                // torchOn unchanged.
                                camera = Camera.open();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        // The flash mode takes effect when the preview starts, so parameters must
                        // be set before startPreview.
                        Camera.Parameters parameters = camera.getParameters();
						//开灯
                        parameters.setFlashMode(StringHelper.get(""));
                        camera.setParameters(parameters);
                        camera.startPreview();
                        torchOn = true;
                    }
                }
            }
        }
    }

    public final void showAdForScene(final int type) {
        // Picks a label string that differs for type 2; it is used only in the fallback log entry.
        String str = StringHelper.get("");
        if (type == 2) {
            str = StringHelper.get("");
        }
        // The access request runs on every call, before the check, whether or not access is
        // already granted.
        UsageAccessHelper.requestAccess(getActivity());
        // With access, an interstitial is loaded and the method returns; without it,
        // onScanFinished runs and a log entry records the label and the type.
        if (UsageAccessHelper.hasAccess(getActivity())) {
            loadInterstitialAd(FeatureFlags.AdPlacements.INTERSTITIAL_AD, type);
            return;
        }
        onScanFinished();
        EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), str +  StringHelper.get("")+type));
    }

    /**
     * Empty body; it is the shared hook reached from showAdForScene and from the interstitial
     * error and close callbacks.
     */
    public final void onScanFinished() {

    }

    public final void loadInterstitialAd(String unitId, final int type ) {
        // Requests an ad 100 dp narrower than the screen width in dp, measured from the
        // application instance rather than the fragment.
        int b = DensityUtil.getScreenWidthDp(MyApp.instance) - 100;
        AdParam build = AdParam.create().setSize(b, -2.0F).build();
        if (type == 2) {
            EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get("")));
        } else if (type == 3) {
            EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get("")));
        }
        // Load-time logging uses the same type 2 and type 3 branches as at show time; other types
        // log nothing.
        InterstitialAd.loadAd(unitId, build, new InterstitialAdListener() {
            @Override
            public void onAdLoaded(String placeId, InterstitialAdResponse response) {
                // The ad is dropped if the activity finished while it was loading, so it is never
                // shown over a closed screen and the counter is not raised.
                if (ActivityStateChecker.isFinished(getActivity())) {
                    return;
                }
                response.show();
                // Reads a stored counter with default 0 and saves it plus one, so it counts each
                // shown interstitial. For example, 4 stored becomes 5.
                int adCount = (int) PrefsHelper.get(getActivity(), StringHelper.get(""), 0);
                PrefsHelper.put(getActivity(), StringHelper.get(""), ++adCount);
                if (type == 2) {
                    EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get("")));
                } else if (type == 3) {
                    EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get("")));
                }
            }

            @Override
            public void onError(String placeId, String msg) {
                DebugLogger.log(StringHelper.get(""), placeId + StringHelper.get("") + msg);
                // Errors and closing both end at onScanFinished, so every path through an
                // interstitial load except an ad click ends there.
                onScanFinished();
            }

            @Override
            public void onAdClosed(String placeId) {
                onScanFinished();
            }

            @Override
            public void onAdClicked(String placeId) {
            }
        });

    }

    @Override
    public void onAdClicked() {
        // Same tap guard as onFunctionClick; the accepted tap disables the countdown control of
        // TopCleanView.
        if (!ClickGuard.canClick()) {
            return;
        }
        topCleanView.setCountDownClickable(false);
        EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get("")));

    }

    @Override
    public void initData() {
        // Resets the shared flag because a previous instance may have left it true.
        torchOn = false;
        // Registration here enables both subscribers and triggers delivery of any pending sticky
        // CleanEvent to receiveMessage.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The service name comes from StringHelper and is cast to CameraManager.
        cameraManager = (CameraManager) getActivity().getSystemService(StringHelper.get(""));
        try {
            // Takes the first camera id; if the list is empty or access fails, the exception is
            // printed and cameraId stays null.
            cameraId = cameraManager.getCameraIdList()[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // New beans replace any left by an earlier instance, and the three static totals are
        // zeroed before any scan callback adds to them.
        wechatCleanBean = new WechatCleanBean();
        qqCleanBean = new QQCleanBean();
        svCleanBean = new SvCleanBean();
        cleanTotalSize = 0;
        wechatTotalSize = 0;
        handTotalSize = 0;
        // Scans must start after the beans exist, because the callbacks write straight into them.
        startScans();
        ArrayList arrayList = new ArrayList();
        topCleanView.setClickListener(this);
        // Runs after the TopCleanView listener is set, then the ad, the view hiding and the center
        // animation follow.
        refreshCleanUi();

        loadTopBannerAd();
        hideUnavailableViews();
        playCenterAnimation();
    }

    public final void hideUnavailableViews() {
        // GONE removes the title bar and net-speed item from layout when the feature flag is off.
        if (!FeatureFlags.isEnabled()) {
            con_title.setVisibility(View.GONE);
            netSpeed.setVisibility(View.GONE);
        }
    }
    /**
     * Empty body; refreshCleanUi calls it after updating the withdraw view.
     */
    public final void onCleanFinished() {

    }

    /**
     * The numeric ids are listed in the annotation, and the switch below maps the matching R.id
     * values to screens.
     */
    @OnClick({2131230921, 2131231417, 2131231418, 2131231989, 2131231416, 2131231404, 2131231407, 2131231412,
            2131231406, 2131231396, 2131231411, 2131231402, 2131231403, 2131231409, 2131231397, 2131231398, 2131231401,
            2131231405, 2131231410, 2131231400, 2131231408})
    public void onViewClicked(View view) {
        Intent intent;
        // Feature screens that go through startActivityWithPermission wait for the dialog's
        // confirm; the rest start directly.
        switch (view.getId()) {
            case R.id.con_withdraw:
                startActivity(new Intent(getActivity(), TXAct.class));
                break;
            case R.id.main_clean_big_file:
                intent = new Intent(getContext(), BigFileActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.main_clean_kuaishou:
                // The app-specific cleaners first check whether the target app is installed and
                // show a toast instead when it is not.
                if (!AppInstallChecker.isKuaishouInstalled()) {
                    ToastUtil.showToast(StringHelper.get(""));
                } else {
                    getContext().startActivity(new Intent(getContext(), ShortVideoCleanAct.class).putExtra(StringHelper.get(""), 11012));

                }
                break;
            case R.id.main_clean_rb_super:
            case R.id.main_page_top_clean_btn:
            case R.id.main_page_top_clean_root:
                // Three different views lead to the same junk-scan screen.
                startActivityWithPermission(new Intent(getContext(), ScanJunkActivity.class));
                break;
            case R.id.main_clean_phone_speed:
                startActivityWithPermission(new Intent(getContext(), NewBoostActivity.class));
                break;
            case R.id.main_clean_net_speed:
                getContext().startActivity(new Intent(getContext(), NetSpeedTestActivity.class));
                break;
            case R.id.main_clean_notification: //notification
                // When notification access is off and the device is on API 22 or later, an intent
                // built from a StringHelper action is started instead of the list screen.
                if (!NotificationAccess.Holder.getInstance().isEnabled(getContext())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        getContext().startActivity(new Intent(StringHelper.get("")));
                    } else {
                        startActivityWithPermission(new Intent(getContext(), NotificationListActivity.class));
                    }

                } else {
                    startActivityWithPermission(new Intent(getContext(), NotificationListActivity.class));
                }
                break;
            case R.id.main_clean_picture:
            case R.id.main_clean_shipin:
            case R.id.main_clean_yinpin:
                // Picture, video and audio entries all open the same deep-clean screen.
                startActivityWithPermission(new Intent(getContext(), DeepCleanManagerAct2.class));

                break;
            case R.id.main_clean_qq:
                if (!AppInstallChecker.isQqInstalled()) {
                    ToastUtil.showToast(StringHelper.get(""));
                } else {
                    intent = new Intent(getContext(), QQCleanActivity.class);
                    getContext().startActivity(intent);
                }
                break;
            case R.id.main_clean_wechat:
                if (!AppInstallChecker.isWechatInstalled()) {
                    ToastUtil.showToast(StringHelper.get(""));
                } else {
                    intent = new Intent(getContext(), WeChatCleanActivity.class);
                    getContext().startActivity(intent);
                }
                break;
            case R.id.main_clean_douyin:
                if (!AppInstallChecker.isDouyinInstalled()) {
                    ToastUtil.showToast(StringHelper.get(""));
                } else {
                    getContext().startActivity(new Intent(getContext(), ShortVideoCleanAct.class).putExtra(StringHelper.get(""), 11011));

                }
                break;
            case R.id.main_clean_software:
                getContext().startActivity(new Intent(getContext(), SoftManageActivity.class));
                break;
            case R.id.main_clean_phone_cool:
                startActivityWithPermission(new Intent(getContext(), CoolActivity.class));
                break;
            case R.id.main_clean_super_battery:
                startActivityWithPermission(new Intent(getContext(), BatteryActivity.class));
                break;
            case R.id.main_clean_virus:
                startActivityWithPermission(VirusKillActivity.createIntent(getContext()));
                break;
            case R.id.main_fun_item_setting:
                MeActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible transition logs one event, four actions and a fifth action only when a stored
        // boolean preference is true.
        if (isVisibleToUser) {
            EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get("")));
            visibleToUser = true;
            EventLogger.logAction(StringHelper.get(""));
            EventLogger.logAction(StringHelper.get(""));
            EventLogger.logAction(StringHelper.get(""));
            EventLogger.logAction(StringHelper.get(""));
            // The stored value is read with a false default and cast to Boolean, so it must have
            // been saved as a boolean.
            if (((Boolean) PrefsHelper.get(AppContext.getContext(), StringHelper.get(""), Boolean.valueOf(false))).booleanValue()) {
                EventLogger.logAction(StringHelper.get(""));
            }
            return;
        }
        // Only a hidden transition clears the flag; the visible branch returns before this line.
        visibleToUser = false;
    }


    public final void startScans() {
        // The DeepScanTask and the six MediaScanner scans run alongside each other; the
        // JunkScanner phase starts later, from canFinishScan.
        startWechatScan();
        startChatMediaScans();

    }

    public final void startChatMediaScans() {
        // Same pattern as the JunkScanner phase. Each callback checks the activity, sets its flag,
        // stores the size and list in wechatCleanBean, updates the static totals and calls
        // canFinishScan.
        if (PermissionChecker.isGranted()) {
            // The type 32 result adds to wechatTotalSize but not to handTotalSize, unlike the
            // other five.
            MediaScanner.scan(getActivity(), 32, new ScanResultCallback() {
                public void onResult(int resultType, long size, List<CacheEntry> itemsList) {
                    // A finished activity leaves this flag false, so canFinishScan can never
                    // succeed and the JunkScanner phase never starts.
                    if (ActivityStateChecker.isFinished(getActivity())) {
                        return;
                    }
                    // Marks the wechat flag, one of the six checked by canFinishScan.
                    setWechatScanDone(NewMainFragment.this, true);
                    wechatCleanBean.setCacheSize(size);
                    wechatCleanBean.setCacheItems(itemsList);
                    wechatTotalSize += size;
                    wechatCleanBean.setTotalSize(wechatTotalSize);
                    // The sixth result to arrive, whichever type it is, finds all flags true and
                    // starts the next phase.
                    canFinishScanStatic(NewMainFragment.this);
                }
            });
        }

        if (PermissionChecker.isGranted()) {
            MediaScanner.scan(getActivity(), 1, new ScanResultCallback() {
                public void onResult(int i, long j, List<CacheEntry> list) {
                    if (ActivityStateChecker.isFinished(getActivity())) {
                        return;
                    }
                    setMediaScanDone(NewMainFragment.this, true);

                    wechatCleanBean.setPicSize(j);
                    wechatCleanBean.setPicItems(list);
                    wechatTotalSize += j;
                    // handTotalSize sums types 1, 4, 16, 2 and 8. For example, sizes 32:5, 1:10,
                    // 4:20, 16:1, 2:3 and 8:4 MB give wechatTotalSize 43 MB and handTotalSize 38
                    // MB.
                    handTotalSize += j;
                    wechatCleanBean.setHandTotalSize(handTotalSize);
                    wechatCleanBean.setTotalSize(wechatTotalSize);
                    canFinishScanStatic(NewMainFragment.this);
                }
            });
        }
        if (PermissionChecker.isGranted()) {
            MediaScanner.scan(getActivity(), 4, new ScanResultCallback() {
                public void onResult(int i, long j, List<CacheEntry> list) {
                    if (ActivityStateChecker.isFinished(getActivity())) {
                        return;
                    }
                    setPhotoScanDone(NewMainFragment.this, true);
                    wechatCleanBean.setVideoSize(j);
                    wechatCleanBean.setVideoItems(list);
                    wechatTotalSize += j;
                    handTotalSize += j;
                    wechatCleanBean.setHandTotalSize(handTotalSize);
                    wechatCleanBean.setTotalSize(wechatTotalSize);
                    canFinishScanStatic(NewMainFragment.this);
                }
            });
        }

        if (PermissionChecker.isGranted()) {
            MediaScanner.scan(getActivity(), 16, new ScanResultCallback() {
                public void onResult(int resultType, long size, List<CacheEntry> itemsList) {
                    if (ActivityStateChecker.isFinished(getActivity())) {
                        return;
                    }
                    setChatScanDone(NewMainFragment.this, true);
                    wechatCleanBean.setEmojiSize(size);
                    wechatCleanBean.setEmojiItems(itemsList);
                    wechatTotalSize += size;
                    handTotalSize += size;
                    wechatCleanBean.setHandTotalSize(handTotalSize);
                    wechatCleanBean.setTotalSize(wechatTotalSize);
                    canFinishScanStatic(NewMainFragment.this);
                }
            });
        }
        if (PermissionChecker.isGranted()) {
            MediaScanner.scan(getActivity(), 2, new ScanResultCallback() {
                public void onResult(int i, long j, List<CacheEntry> list) {
                    if (ActivityStateChecker.isFinished(getActivity())) {
                        return;
                    }
                    setAudioScanDone(NewMainFragment.this, true);
                    wechatCleanBean.setAudioSize(j);
                    wechatCleanBean.setAudioItems(list);
                    wechatTotalSize += j;
                    handTotalSize += j;
                    wechatCleanBean.setHandTotalSize(handTotalSize);
                    wechatCleanBean.setTotalSize(wechatTotalSize);
                    canFinishScanStatic(NewMainFragment.this);
                }
            });
        }
        if (PermissionChecker.isGranted()) {
            MediaScanner.scan(getActivity(), 8, new ScanResultCallback() {
                public void onResult(int resultType, long size, List<CacheEntry> itemsList) {
                    if (ActivityStateChecker.isFinished(getActivity())) {
                        return;
                    }
                    // The type 8 result sets cacheScanDone and fills the bean's file items and
                    // file size.
                    setCacheScanDone(NewMainFragment.this, true);
                    wechatCleanBean.setFileSize(size);
                    wechatCleanBean.setFileItems(itemsList);
                    wechatTotalSize += size;
                    handTotalSize += size;
                    wechatCleanBean.setHandTotalSize(handTotalSize);
                    wechatCleanBean.setTotalSize(wechatTotalSize);
                    // Like the other five callbacks, this may be the one that completes the set
                    // and starts startMediaScans.
                    canFinishScanStatic(NewMainFragment.this);
                }
            });
        }
    }
}
