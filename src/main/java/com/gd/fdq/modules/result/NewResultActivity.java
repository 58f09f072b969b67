/*
 * Builds the completion screen shown after a cleaning or optimisation feature finishes, choosing
 * its texts, two suggestion rows, a native ad and an optional coin reward from the integer "type"
 * extra of the launching intent. initData caches the reward switch and the shared native-ad map
 * and reads the type, then showResultPage runs one switch case that sets the header texts, shows
 * an ad, fills functionItem1 and functionItem2 through the show…Notice helpers and logs analytics
 * events. Most helpers read a static figure from NewMainFragment or a device utility and reveal
 * their row only when that figure calls for action. The coin flow chains checkCoinReward,
 * showCoinReward, the grant callback and showRedPacketDialog, while recordDailyGoldCount keeps a
 * per-day counter in PreferenceStore. The countdown timer started for type 1 is held in a field so
 * onDestroy can cancel it.
 */
package com.gd.fdq.modules.result;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gd.fdq.MyApp;
import com.gd.fdq.bean.CoinBean;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.mvpbase.BaseActivity;
import com.gd.fdq.view.ResultFunctionItem;
import com.belvino.niuniu.clean.R;
import com.common.ActivityUtil;
import com.common.AdConfig;
import com.common.AdEntry;
import com.common.AdCallback;
import com.common.AdManager;
import com.common.Analytics;
import com.common.AppInfo;
import com.common.BatteryInfo;
import com.common.CoinManager;
import com.common.CoinRequest;
import com.common.DateUtil;
import com.common.DebugLog;
import com.common.DeviceStateUtil;
import com.common.FeatureSwitch;
import com.common.FrequencyLimiter;
import com.common.InterstitialDialog;
import com.common.MemoryMonitor;
import com.common.NoticeManager;
import com.common.PageNavigator;
import com.common.PreferenceStore;
import com.common.RewardResult;
import com.common.ScreenUtil;
import com.common.SizeFormatter;
import com.common.TemperatureSensor;
import com.common.ThreatScanner;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.android.NativeAd;

import org.jetbrains.annotations.NotNull;

public class NewResultActivity extends BaseActivity {

    /**
     * The two ResultFunctionItem rows are the only suggestion slots; each switch case fills
     * functionItem1 from one helper and functionItem2 from another, so a helper that writes a slot
     * replaces whatever an earlier call put there.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.function_item1)
    public ResultFunctionItem functionItem1;
    @BindView(R.id.function_item2)
    public ResultFunctionItem functionItem2;
    @BindView(R.id.adView)
    public RelativeLayout adView;

    /**
     * The plain and the "_1" sets of title, description and picture are alternatives: type 8 hides
     * the plain set and shows the "_1" set, every other type leaves the layout's visibility as it
     * is.
     */
    @BindView(R.id.tv_main_title)
    public TextView tvMainTip;
    @BindView(R.id.tv_description)
    public TextView tvSubTip;
    @BindView(R.id.img_pic)
    public ImageView imgPic;
    @BindView(R.id.tv_main_title_1)
    public TextView tvMainTip_1;
    @BindView(R.id.tv_description_1)
    public TextView tvSubTip_1;
    @BindView(R.id.img_pic_1)
    public ImageView imgPic_1;
    @BindView(R.id.viewGroup)
    public RelativeLayout viewGroup;

    /**
     * Read once from the "type" extra in initData, defaulting to 0; every helper uses it to choose
     * analytics event names and to pass to setShowType, so it must be set before showResultPage
     * runs.
     */
    public int resultType;

    /**
     * Kept so onDestroy can cancel the running countdown; it stays null for every type except 1.
     */
    public CountDownTimer countDownTimer;

    /**
     * Snapshot of the reward switch taken in initData; recordDailyGoldCount reads this cached
     * value, while checkCoinReward queries AdConfig again each time.
     */
    public boolean rewardEnabled;

    public final void initRewardEnabled() {
        rewardEnabled = AdConfig.isRewardEnabled();
    }

    /**
     * Holds the same map object as AdManager.nativeAds, keyed by ad slot id; showNativeAd shows a
     * response from it directly instead of loading a new ad.
     */
    public Map<String, NativerAdResponse> nativeAdCache;

    /**
     * Dispatches on the result type; each case shows the result-page ad, sets the headline and
     * sub-headline, fills the two suggestion rows and logs events, and most cases end with
     * recordDailyGoldCount. A value with no case, such as 2, leaves the layout defaults and no
     * rows.
     */
    public final void showResultPage(int type) {
        // One timestamp is taken up front so the value stored under the feature's key matches the
        // moment the page was shown.
        long now = System.currentTimeMillis();
        switch (type) {
            // A non-empty "result_tip" extra replaces the headline; when it is missing or empty
            // the layout's text stays.
            case 0:  // 省电
                showNativeAd(AdConfig.AdSlot.RESULT_PAGE);
                tvMainTip.setTextSize(20);
                tvSubTip.setText("电池已达最佳状态");
                String title = getIntent().getStringExtra("result_tip");
                if(!TextUtils.isEmpty(title)) {
                    tvMainTip.setText(title);
                }
                // Stores when this feature last completed under its own preference key; types 1
                // and 7 do the same under "cpu_time" and "phone_boost_time".
                PreferenceStore.putLong("battery_time", now);
                Analytics.logEvent("electric_finish_page_show");//省电结果页展示
                showTemperatureNotice();
                showMemoryNotice();
                recordDailyGoldCount();

                Analytics.logEvent("page_show", Pair.create("electric", "省电结果页"));//进入结果页展示
                break;
            case 1:  // 降温
                showNativeAd(AdConfig.AdSlot.RESULT_PAGE);
                String tip = getIntent().getStringExtra("result_tip");
                if(!TextUtils.isEmpty(tip)) {
                    tvMainTip.setText(tip);
                }
                // Runs a 60 second countdown whose ticks rewrite the sub-headline; see
                // startCountdown.
                startCountdown(60000);
                PreferenceStore.putLong("cpu_time", now);
                Analytics.logEvent("temperature_finish_page_show");//进入结果页展示
                showBatteryNotice();
                showBlockedNotice();
                recordDailyGoldCount();

                Analytics.logEvent("page_show", Pair.create("temperature", "降温结果页"));//进入结果页展示
                break;
            case 3:  // 通知栏清理
                showNativeAd(AdConfig.AdSlot.RESULT_PAGE);
                tvSubTip.setText("实时拦截骚扰通知");
                // The "count" extra is joined straight into the headline, so the headline shows
                // whatever string the caller supplied.
                String floats = getIntent().getStringExtra("count");
                tvMainTip.setText("已拦截" + floats + "条通知");
                Analytics.logEvent("notice_finish_page_show");//通知栏结果页展示
                showTemperatureNotice();
                showMemoryNotice();
                recordDailyGoldCount();
                break;
            case 4:  // 垃圾清理
                showNativeAd(AdConfig.AdSlot.RESULT_PAGE);
                // Types 4, 5, 6, 9 and 11 take their headline from the "typeData" extra through
                // setTitleFromIntent and share a fixed sub-headline.
                setTitleFromIntent();
                showSpaceNoticeDepth();
                showWechatJunkNotice();

                Analytics.logEvent("page_show", Pair.create("reuse", "垃圾清理清理结果页"));
                recordDailyGoldCount();
                break;
            case 5:  // 微信清理
                showNativeAd(AdConfig.AdSlot.RESULT_PAGE);
                setTitleFromIntent();
                showSpaceNoticeDepth();
                showWechatSpaceNotice();

                Analytics.logEvent("page_show", Pair.create("wechat", "微信结果页"));
                recordDailyGoldCount();
                break;
            case 6:  // QQ清理
                showNativeAd(AdConfig.AdSlot.RESULT_PAGE);
                setTitleFromIntent();
                showSpaceNoticeDepth();
                showWechatJunkNotice();

                Analytics.logEvent("page_show", Pair.create("qq", "QQ结果页"));
                recordDailyGoldCount();
                break;
            case 7:  // 手机加速
                showNativeAd(AdConfig.AdSlot.RESULT_PAGE);
                tvSubTip.setText("强力释放运行内存");
                String tip1 = getIntent().getStringExtra("result_tip");
                if(!TextUtils.isEmpty(tip1)) {
                    tvMainTip.setText("运行速度提升" + tip1);
                }
                PreferenceStore.putLong("phone_boost_time", now);
                showTemperatureNotice();
                showThreatNotice();
                Analytics.logEvent("page_show", Pair.create("speed", "手机加速加速结果页"));
                recordDailyGoldCount();
                break;
            case 8:  // 杀毒
                // For type 8 the coin check runs here only when the scan reports completion, since
                // initData skips it for this type; the daily counter is also only bumped in that
                // case.
                if (getIntent().getBooleanExtra("virus_Complete", false)) {
                    checkCoinReward();
                    recordDailyGoldCount();
                }
                showNativeAd(AdConfig.AdSlot.RESULT_PAGE);
                // Swaps the header to the "_1" views so the scan result uses its own headline,
                // sub-headline and picture.
                tvMainTip.setVisibility(View.GONE);
                imgPic.setVisibility(View.GONE);
                tvSubTip.setVisibility(View.GONE);
                imgPic_1.setVisibility(View.VISIBLE);
                tvMainTip_1.setVisibility(View.VISIBLE);
                tvSubTip_1.setVisibility(View.VISIBLE);
                String noTip = getIntent().getStringExtra("result_tip");
                if(!TextUtils.isEmpty(noTip)) {
                    tvMainTip_1.setText(noTip);
                }
                tvSubTip_1.setText("安全");
                showUnusedAppNotice();
                Analytics.logEvent("page_show", Pair.create("antivirus", "杀毒结果页"));
                break;
            case 9:  // 抖音清理
                showNativeAd(AdConfig.AdSlot.RESULT_PAGE);
                setTitleFromIntent();
                showLargeFileNotice();
                showVideoCompressNotice();
                Analytics.logEvent("page_show", Pair.create("shake", "抖音结果页"));
                recordDailyGoldCount();
                break;
            case 10:  // 深度清理
                showNativeAd(AdConfig.AdSlot.RESULT_PAGE);
                String tipA = getIntent().getStringExtra("result_tip");
                if(!TextUtils.isEmpty(tipA)) {
                    tvMainTip.setText(tipA);
                }
                tvSubTip.setText("垃圾文件被清理");
                showLargeFileNotice();
                showWechatJunkShortNotice();

                Analytics.logEvent("depth_finish_page_show");//深度清理结果页展示
                recordDailyGoldCount();
                break;
            case 11:  // 快手清理
                showNativeAd(AdConfig.AdSlot.RESULT_PAGE);
                setTitleFromIntent();
                showLargeFileNotice();
                showVideoCompressNotice();
                Analytics.logEvent("page_show", Pair.create("fast", "快手结果页"));
                recordDailyGoldCount();
                break;
            case 12:    // 视频压缩
                showNativeAd(AdConfig.AdSlot.RESULT_PAGE);
                // Type 12 reads "typeData" as the saved size, e.g. "120MB" gives a sub-headline
                // saying that much space was saved.
                String tipS = getIntent().getStringExtra("typeData");
                if(!TextUtils.isEmpty(tipS)) {
                    tvSubTip.setText("已为您节省" + tipS + "空间");
                }
                tvMainTip.setText("视频压缩成功");
                showVideoSpaceNotice();
                showJunkSpaceNotice();
                recordDailyGoldCount();
                break;
        }
    }

    /**
     * The timer is cancelled before the activity is torn down so onTick and onFinish do not keep
     * firing against a finished screen.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Order matters: the reward flag and ad map must be ready and resultType read before
     * showResultPage, because the page's helpers and recordDailyGoldCount depend on all three.
     */
    @Override
    public void initData() {
        initRewardEnabled();
        nativeAdCache = AdManager.nativeAds;

        resultType = getIntent().getIntExtra("type", 0);
        setStatusBarTranslucent(this, false);
        setupToolbar(toolbar, true);

        // Type 8 defers the coin check to showResultPage, which runs it only when the
        // "virus_Complete" extra is true.
        if (resultType != 8) {
            checkCoinReward();  // 杀毒结果页在扫描完成后再检查金币奖励
        }

        showResultPage(resultType);
        // Raises the static flag on MainActivity after the page has been built.
        MainActivity.canShowFullReward = true;
    }

    /**
     * Shown only when DeviceStateUtil reports memory as not healthy; the row text wraps the usage
     * percentage in a red font tag, e.g. 82 becomes "<font color=#E42D15>82%</font>" inside the
     * sentence.
     */
    public final void showMemoryNotice() {
        if (!DeviceStateUtil.isMemoryHealthy()) {
            functionItem2.setVisibility(View.VISIBLE);
            functionItem2.setShowType(resultType);
            int usedPercent = MemoryMonitor.getUsagePercent(this);
            StringBuffer sb = new StringBuffer()
                    .append("运行内存已使用")
                    .append("<font color=#E42D15>")
                    .append(usedPercent + "%")
                    .append("</font>，请给手机加速");
            functionItem2.bind(2, sb.toString());

            if (resultType == 0) {
                Analytics.logEvent("electric_finish_speed_show");// 省电结果页 手机运行内存展示
            }
            if (resultType == 3) {
                Analytics.logEvent("notice_finish_speed_show");// 通知栏结果页 手机运行内存展示
            }
        }
    }

    /**
     * Returns early for premium users; otherwise the reward flow starts only if rewards are
     * enabled and a non-blocked ad entry exists for id "10003".
     */
    public final void checkCoinReward() {
        if (CoinManager.isPremium()) {
            return;
        }

        // A null entry means no ad is configured for this id, which stops the flow.
        AdEntry ad = FeatureSwitch.getAd("10003");
        if (AdConfig.isRewardEnabled() && ad != null && !FeatureSwitch.isBlocked(ad.getAdId())) {
            showCoinReward();
        }
    }

    /**
     * Loads the "10003" reward; on success the coin amount from the result is granted with a
     * request tagged "10003" and 100, and only after the grant reports back is the red packet
     * dialog opened. Errors are only logged.
     */
    public final void showCoinReward() {
        FeatureSwitch.loadAd("10003", new AdCallback() {
            @Override
            public void onSuccess(@NotNull RewardResult result) {
                // CoinBean is built from the reward payload, and its coin value is what gets
                // granted.
                CoinBean coinBean = new CoinBean(result.getData());

                CoinManager.grantCoin(NewResultActivity.this, new CoinRequest(coinBean.getCoin(), "10003", 100), new CoinManager.GrantCallback() {
                    @Override
                    public void onGranted() {
                        openRedPacketDialog(NewResultActivity.this);
                    }
                });
            }

            @Override
            public void onError(int code, @NotNull String msg) {
                DebugLog.error("NewResultActivity", msg);
            }
        });
    }

    /**
     * Second step of the reward flow: needs a non-blocked "10005" ad entry and a pass from
     * FrequencyLimiter.allow(2) before the dialog may appear; confirming opens page 2 through
     * PageNavigator, closing does nothing.
     */
    public final void showRedPacketDialog() {
        AdEntry ad = FeatureSwitch.getAd("10005");
        if (ad == null || FeatureSwitch.isBlocked(ad.getAdId())) {
            return;
        }
        if (!FrequencyLimiter.allow(2)) {
            return;
        }
        InterstitialDialog.show(this, new InterstitialDialog.Listener() {
            @Override
            public void onConfirm() {
                PageNavigator.open(NewResultActivity.this, 2);
            }

            @Override
            public void onClose() {
            }
        });

        // The event is logged after InterstitialDialog.show is called, once both checks above have
        // passed.
        Analytics.logEvent("window_show", Pair.create("features_refuse_window_show", "结果页现金红包前弹窗"));

    }

    /**
     * Fills row 1 when the temperature is not normal, showing the sensor reading in red with a
     * degree sign, e.g. 45 becomes "45℃"; events are tagged for types 0, 3 and 7, the three
     * callers.
     */
    public final void showTemperatureNotice() {
        if (!DeviceStateUtil.isTemperatureNormal()) {
            functionItem1.setVisibility(View.VISIBLE);
            functionItem1.setShowType(resultType);
            int tem = TemperatureSensor.getTemperature();
            StringBuffer sb = new StringBuffer()
                    .append("CPU温度")
                    .append("<font color=#E42D15>")
                    .append(tem+"℃")
                    .append("</font>，温度过高");
            functionItem1.bind(1, sb.toString());

            if (resultType == 0) {
                Analytics.logEvent("electric_finish_temperature_show");// 省电结果页 CPU温度展示
            }
            if (resultType == 3) {
                Analytics.logEvent("notice_finish_temperature_show");// 通知栏结果页 CPU温度展示
            }
            if (resultType == 7) {
                Analytics.logEvent("speed_finish_temperature_show");// 手机加速结果页 CPU温度展示
            }
        }
    }

    /**
     * Fills row 1 when battery health is not reported as good; the level comes from the app's
     * battery info and falls back to 20 when none is available.
     */
    public final void showBatteryNotice() {
        if (!DeviceStateUtil.isBatteryHealthy()) {
            functionItem1.setVisibility(View.VISIBLE);
            functionItem1.setShowType(resultType);
            BatteryInfo info = MyApp.getBatteryInfo();
            int level = info != null ? info.getLevel() : 20;

            StringBuffer sb = new StringBuffer()
                    .append("电量剩余")
                    .append("<font color=#E42D15>")
                    .append(level+"%")
                    .append("</font>，建议关闭高温应用");
            functionItem1.bind(3, sb.toString());

            if (resultType == 1) {
                Analytics.logEvent("temperature_finish_electric_show");// 降温结果页 手机电量展示
            }
        }
    }

    /**
     * Row 2 appears only when the stored junk size is positive; the size is turned into readable
     * text by SizeFormatter.format.
     */
    public final void showJunkSpaceNotice() {
        long junkSpaceSizeNew = NewMainFragment.junkSpaceSize;
        if (junkSpaceSizeNew > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer= new StringBuffer()
                    .append("<font color=#E42D15>")
                    .append(SizeFormatter.format(junkSpaceSizeNew))
                    .append("</font>空间待释放");
            functionItem2.bind(14, stringBuffer.toString());
        }

    }

    /**
     * Row 1 for type 12, shown only when the stored video space size is positive.
     */
    public final void showVideoSpaceNotice() {
        long space = NewMainFragment.videoSpaceSize;
        if (space > 0) {
            functionItem1.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer()
                    .append("<font color=#E42D15>")
                    .append(SizeFormatter.format(space))
                    .append("</font>空间待释放");
            functionItem1.bind(13, sb.toString());
        }
    }

    /**
     * Fills row 2 for type 5 from NewMainFragment.videoSpaceSize, using the same item kind 13 as
     * showVideoSpaceNotice.
     */
    public final void showWechatSpaceNotice() {
        long space = NewMainFragment.videoSpaceSize;
        if (space > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer()
                    .append("<font color=#E42D15>")
                    .append(SizeFormatter.format(space))
                    .append("</font>空间待释放");
            functionItem2.bind(13, sb.toString());
        }
    }

    /**
     * Row 2 for types 4 and 6, shown only for a positive wechatJunkSize; the event name depends on
     * which of the two types called it.
     */
    public final void showWechatJunkNotice() {
        long junkSpaceSizeNew = NewMainFragment.wechatJunkSize;
        if (junkSpaceSizeNew > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer()
                    .append("<font color=#E42D15>")
                    .append(SizeFormatter.format(junkSpaceSizeNew))
                    .append("</font>垃圾可清理（不含聊天记录）");
            functionItem2.bind(6, stringBuffer.toString());

            if (resultType == 4) {
                Analytics.logEvent("rubbish_clear_finish_wechat_show");// 垃圾清理结果页 微信垃圾展示
            }
            if (resultType == 6) {
                Analytics.logEvent("qq_clear_finish_wechat_show");// QQ清理结果页 微信垃圾展示
            }
        }
    }

    /**
     * Row 2 for type 10 from wechatJunkShortSize; it also has an event branch for type 5, which no
     * case in showResultPage sends here.
     */
    public final void showWechatJunkShortNotice() {
        long junkSpaceSizeNew = NewMainFragment.wechatJunkShortSize;
        if (junkSpaceSizeNew > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer()
                    .append("<font color=#E42D15>")
                    .append(SizeFormatter.format(junkSpaceSizeNew))
                    .append("</font>垃圾可清理");
            functionItem2.bind(7, stringBuffer.toString());

            if (resultType == 5) {
                Analytics.logEvent("wechat_finish_short_show");// 微信结果页 垃圾展示
            }
            if (resultType == 10) {
                Analytics.logEvent("depth_clear_finish_compression_show");// 深度清理结果页 垃圾展示
            }
        }
    }

    /**
     * Row 1 for types 4, 5 and 6 from depthSpaceSize, with one event per calling type when the
     * size is positive.
     */
    public final void showSpaceNoticeDepth() {
        long junkSpaceSizeNew = NewMainFragment.depthSpaceSize;
        if (junkSpaceSizeNew > 0) {
            functionItem1.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer()
                    .append("<font color=#E42D15>")
                    .append(SizeFormatter.format(junkSpaceSizeNew))
                    .append("</font>空间待释放");
            functionItem1.bind(5, stringBuffer.toString());

            if (resultType == 4) {
                Analytics.logEvent("rubbish_clear_finish_depth_show");// 垃圾清理结果页 待释放空间展示
            }
            if (resultType == 5) {
                Analytics.logEvent("wechat_finish_depth_show");// 微信结果页 待释放空间展示
            }
            if (resultType == 6) {
                Analytics.logEvent("qq_clear_finish_depth_show");// QQ结果页 待释放空间展示
            }
        }
    }

    /**
     * Row 2 for types 9 and 11 when at least one video can be compressed, e.g. 3 becomes "3个" in
     * red.
     */
    public final void showVideoCompressNotice() {
        int compressCount = NewMainFragment.videoCompressCount;
        if (compressCount > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            functionItem2.setShowType(resultType);
            StringBuffer sb = new StringBuffer()
                    .append("<font color=#E42D15>")
                    .append(compressCount + "个")
                    .append("</font>视频可压缩");
            functionItem2.bind(10, sb.toString());

            if (resultType == 9) {
                Analytics.logEvent("short_clear_finish_compression_show");// 抖音清理结果页 视频压缩展示
            }
        }
    }

    /**
     * Row 1 for types 9 and 10 and also 11; only 9 and 10 log an event.
     */
    public final void showLargeFileNotice() {
        long largeFileSize = NewMainFragment.largeFileSize;
        if (largeFileSize > 0) {
            functionItem1.setVisibility(View.VISIBLE);
            functionItem1.setShowType(resultType);
            // 数值与单位分开返回
            String[] sizeParts = SizeFormatter.formatParts(largeFileSize);
            // Joins value and unit with no space, e.g. parts "1.2" and "GB" give "1.2GB".
            String sizeText = sizeParts[0] + sizeParts[1];
            StringBuffer sb = new StringBuffer()
                    .append("<font color=#E42D15>")
                    .append(sizeText)
                    .append("</font>大文件待处理");
            functionItem1.bind(9, sb.toString());

            if (resultType == 9) {
                Analytics.logEvent("short_clear_finish_management_show");// 抖音清理结果页 大文件展示
            }
            if (resultType == 10) {
                Analytics.logEvent("depth_clear_finish_management_show");// 深度清理结果页 大文件展示
            }
        }
    }

    /**
     * Fills both rows for type 8 independently: row 1 from unused apps, row 2 from unused install
     * packages, so either, both or neither may appear.
     */
    public final void showUnusedAppNotice() {
        List<AppInfo> notUsedList = NewMainFragment.appScanner.getUnusedApps();
        if (notUsedList != null && notUsedList.size() > 0) {
            List<AppInfo> notTop10List = new ArrayList<>();
            for (AppInfo info : notUsedList) {
                // Only apps whose last used time is exactly 0 are counted; for example 5 unused
                // apps with 2 at zero give "2款" in the row.
                if (info.getLastUsedTime() == 0) {
                    notTop10List.add(info);
                }
            }
            if (notTop10List.size() > 0) {
                functionItem1.setVisibility(View.VISIBLE);
                functionItem1.setShowType(resultType);
                StringBuffer sb = new StringBuffer()
                        .append("发现")
                        .append("<font color=#E42D15>")
                        .append(notTop10List.size() + "款")
                        .append("</font>应用近4周未使用");
                functionItem1.bind(11, sb.toString());

                if (resultType == 8) {
                    Analytics.logEvent("antivirus_finish_app_show");// 杀毒结果页 不常用APP展示
                }
            }
        }
        // This check runs even when row 1 stayed hidden, since it does not depend on the app list.
        List unUsedApkList = NewMainFragment.appScanner.getUnusedPackages();
        if (unUsedApkList != null && unUsedApkList.size() > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            functionItem2.setShowType(resultType);
            StringBuffer sb = new StringBuffer()
                    .append("<font color=#E42D15>")
                    .append(unUsedApkList.size()+"个")
                    .append("</font>无用安装包");
            functionItem2.bind(12, sb.toString());

            if (resultType == 8) {
                Analytics.logEvent("antivirus_finish_pack_show");// 杀毒结果页 无用安装包展示
            }
        }
    }

    /**
     * Row 2 for type 7, shown only when ThreatScanner reports at least one threat.
     */
    public final void showThreatNotice() {
        int threatCount = ThreatScanner.getThreatCount();
        if (threatCount > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer()
                    .append("发现")
                    .append("<font color=#E42D15>")
                    .append(threatCount+"项")
                    .append("</font>威胁，请及时处理");
            functionItem2.bind(8, sb.toString());

            if (resultType == 7) {
                Analytics.logEvent("speed_finish_antivirus_show");// 手机加速结果页 病毒威胁展示
            }
        }
    }

    /**
     * Row 2 for type 1 has three outcomes: blocked notices with a positive count show that count,
     * blocked notices with a count of 0 show nothing, and no blocked notices show a fixed prompt
     * in orange.
     */
    public final void showBlockedNotice() {
        if (NoticeManager.Companion.getInstance().hasBlockedNotice(this)) {
            long blockedCount = NoticeManager.Companion.getInstance().getBlockedCount();
            if (blockedCount > 0) {
                functionItem2.setVisibility(View.VISIBLE);
                functionItem2.setShowType(resultType);
                StringBuffer sb = new StringBuffer()
                        .append("已拦截")
                        .append("<font color=#E42D15>")
                        .append(blockedCount + "")
                        .append("</font>")
                        .append("条无用通知，建议清理");
                functionItem2.bind(4, sb.toString());

                if (resultType == 1) {
                    Analytics.logEvent("temperature_finish_notice_show");// 降温结果页 通知栏展示
                }
            }
        } else {
            // This branch always shows the row, using bindItem with an explicit colour instead of
            // a markup string.
            functionItem2.setVisibility(View.VISIBLE);
            functionItem2.setShowType(resultType);
            String text = "整理通知，避免打扰";
            String color = "#FFA117";
            functionItem2.bindItem(4, text, color);

            if (resultType == 1) {
                Analytics.logEvent("temperature_finish_notice_show");// 降温结果页 通知栏展示
            }
        }
    }

    /**
     * Per-day counter of rewarded feature completions, skipped when the cached reward flag is off
     * or the user is premium.
     */
    public final void recordDailyGoldCount() {
        if (!rewardEnabled) {
            return;
        }
        if (CoinManager.isPremium()) {
            return;
        }

        // Dates are compared as formatted strings, so a day change is any difference in the
        // DATE_PATTERN text.
        String dateNow = DateUtil.format(DateUtil.DATE_PATTERN);
        String dateCache = PreferenceStore.getString("function_gold_date", null);
        // On first use the date is seeded with today so the same-day branch below runs.
        if (TextUtils.isEmpty(dateCache)) {
            PreferenceStore.putString("function_gold_date", dateNow);
            dateCache = dateNow;
        }

        int limit = PreferenceStore.getInt("function_gold_limit", 0);
        int num = PreferenceStore.getInt("function_gold_num", 0);

        // Same day: the count rises only while below the stored limit, e.g. limit 3 and count 2
        // become 3, and a later call leaves it at 3; with the default limit 0 it never rises on
        // the same day.
        if (dateNow.equals(dateCache)) {
            if (limit > num) {
                PreferenceStore.putInt("function_gold_num", num + 1);
            }
        } else {
            // New day: the date is replaced and the count restarts at 1 without checking the
            // limit.
            PreferenceStore.putString("function_gold_date", dateNow);
            PreferenceStore.putInt("function_gold_num", 1);
        }
    }

    /**
     * Sets a fixed sub-headline and replaces the headline with the "typeData" extra only when it
     * is non-empty.
     */
    public final void setTitleFromIntent() {
        String ff = "垃圾文件被清理";
        tvSubTip.setText(ff);
        String typeData = getIntent().getStringExtra("typeData");
        if(!TextUtils.isEmpty(typeData)) {
            tvMainTip.setText(typeData);
        }
    }

    /**
     * Ticks every second for the given span; the timer is stored so onDestroy can cancel it.
     */
    public final void startCountdown(long millis) {
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long l) {
                // Whole seconds come from integer division, e.g. 59,900 ms left shows 59; the text
                // is markup, so it goes through Html.fromHtml.
                String str = "CPU温度将在 <font color=\"#000000\">" + l / 1000 + "</font> 秒后达到最佳";
                if (tvSubTip != null) {
                    tvSubTip.setText(Html.fromHtml(str));
                }
            }

            @Override
            public void onFinish() {
                // The null checks guard against ticks arriving when the view binding is gone.
                if (tvSubTip != null) {
                    tvSubTip.setText("让手机静静，TA会更凉快");
                }
            }
        }.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_result;
    }

    /**
     * Loads a native ad whose requested width is the screen width in dp less 30.
     */
    public final void loadNativeAd(String adId) {
        NativeAd.loadAd(adId, AdParam.create()
                        .setSize(ScreenUtil.px2dp(this, ScreenUtil.getScreenWidth(this)) - 30, -2.0F)
                        .build(),
                new NativerAdListener() {
                    @Override
                    public void onAdLoaded(String s, NativerAdResponse nativerAdResponse) {
                        // The ad is placed only while the activity is still valid and the
                        // container exists; older children are removed first so a second load does
                        // not stack ads.
                        if (!ActivityUtil.isInvalid(NewResultActivity.this)) {
                            if (adView != null) {
                                if (adView.getChildCount() > 0) {
                                    adView.removeAllViews();
                                }

                                nativerAdResponse.show(adView);
                                // The wrapping viewGroup is revealed only once an ad has been
                                // placed, in both this path and the cached path.
                                viewGroup.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(String s) {

                    }

                    @Override
                    public void onAdClosed(String s) {

                    }

                    @Override
                    public void onError(String s, String s1) {

                    }
                });
    }

    /**
     * Does nothing when ads are blocked; otherwise shows the cached response for this slot or
     * falls back to loading one.
     */
    public final void showNativeAd(String adId) {
        if (AdConfig.isAdBlocked()) {
            return;
        }
        try {
            if (nativeAdCache.containsKey(adId)) {
                nativeAdCache.get(adId).show(adView);
                viewGroup.setVisibility(View.VISIBLE);
            } else {
                loadNativeAd(adId);
            }
        } catch (Exception e) {
            // Any exception from the cache lookup or show is printed and swallowed, so the rest of
            // the page setup still runs.
            e.printStackTrace();
        }
    }

    /**
     * When MainActivity is not running, it is started first so leaving this page lands on the main
     * screen; the click is then logged and this activity finished.
     */
    @Override
    public void onBackPressed() {
        if (!MainActivity.isRunning) {
            startActivity(new Intent(this, MainActivity.class));
        }
        reportReturnClick();
        finish();
    }

    /**
     * Logs one event per type for the back button; types 1, 3, 10 and 12 log nothing.
     */
    public final void reportReturnClick() {
        if (resultType == 4) {
            Analytics.logEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "refuse_clear_return"));//垃圾清理结果页 返回按钮点击
        } else if (resultType == 7) {
            Analytics.logEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "speed_return"));//手机加速页 返回按钮点击
        } else if (resultType == 8) {
            Analytics.logEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "antivirus_app_pack"));//杀毒结果页 返回按钮点击
        } else if (resultType == 0) {
            Analytics.logEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "electric_return"));//省电结果页 返回按钮点击
        } else if (resultType == 5) {
            Analytics.logEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "wechat_shake_sound"));//微信结果页 返回按钮点击
        } else if (resultType == 6) {
            Analytics.logEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "qq_return"));//QQ结果页 返回按钮点击
        } else if (resultType == 9) {
            Analytics.logEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "shake_sound_return"));//抖音清理结果页
        } else if (resultType == 11) {
            Analytics.logEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "fast_hand_return"));//快手清理结果页
        }
    }

    /**
     * Static bridge used by the coin grant callback to reach showRedPacketDialog on the given
     * activity.
     */
    public static void openRedPacketDialog(NewResultActivity activity) {
        activity.showRedPacketDialog();
    }
}
