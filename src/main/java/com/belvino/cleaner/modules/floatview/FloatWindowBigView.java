/*
 * Builds the expanded floating cleaner panel. It inflates a layout of feature tiles and sets each
 * tile's look from shared scan results, memory use, battery level and config flags. It also loads
 * a native ad into a container and wires the title, close and background clicks. The constructor
 * does all setup in order: coin support is checked before the coin views get their visibility, and
 * the tiles are found before updateItems reads them. Tapping the title either opens MainActivity
 * or adds a FloatMenu overlay through FloatWindowManager's WindowManager, keeping that menu and
 * its layout params in fields.
 */
package com.belvino.cleaner.modules.floatview;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.text.sdk.AdConfig;
import android.text.sdk.AppContext;
import android.text.sdk.AppState;
import android.text.sdk.BatteryInfo;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.ConfigManager;
import android.text.sdk.DensityUtil;
import android.text.sdk.EventLogger;
import android.text.sdk.FloatWindowManager;
import android.text.sdk.MemoryUtil;
import android.text.sdk.NotificationHelper;
import android.text.sdk.PrefsHelper;
import android.text.sdk.RandomUtil;
import android.text.sdk.ScreenUtil;
import android.text.sdk.SizeFormatter;
import android.text.sdk.StringHelper;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.nnclean.MyApp;
import com.belvino.cleaner.modules.FloatBall.FloatMenu;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.view.FloatItem;
import com.belvino.niuniu.clean.R;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import mobi.android.NativeAd;

public class FloatWindowBigView extends LinearLayout {

    /**
     * Tile views assigned in the constructor; updateItems switches each between a plain icon and a
     * highlighted state.
     */
    public FloatItem junkItem;

    public FloatItem wechatItem;

    public FloatItem deepCleanItem;

    public FloatItem speedItem;

    public FloatItem coolItem;

    public FloatItem batteryItem;

    public FloatItem virusItem;

    public RelativeLayout titleLayout;

    public ImageView closeImage;

    /**
     * Overlay params for the FloatMenu, built on the first show and reused afterwards, so later
     * menus keep the same size and position.
     */
    public WindowManager.LayoutParams layoutParams;

    /**
     * Menu currently attached, or null; removeFloatMenu clears it, so a second remove does
     * nothing.
     */
    public FloatMenu floatMenu;

    /**
     * Starts true and is cleared only by checkCoinSupport; the constructor reads it once to show
     * or hide the coin views.
     */
    public boolean coinEnabled = true;
    public TextView titleText;
    public TextView coinText;
    public ImageView coinImage;
    public RelativeLayout adView;

    public final void showFloatMenu() {
        // Detaches any menu already shown, so repeated taps never stack two overlays.
        removeFloatMenu();
        // The menu's own remove callback goes through removeFloatMenu, so the field is cleared
        // along with the window.
        floatMenu = new FloatMenu(getContext(), new FloatMenu.OnRemoveListener() {
            @Override
            public void onRemove() {
                removeFloatMenu();
            }
        });
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = ScreenUtil.dpToPx(300);
            layoutParams.height = ScreenUtil.dpToPx(410);
            // Centres the window: if dpToPx(300) gives 900 on a 1080-wide screen, x = (1080 - 900)
            // / 2 = 90.
            layoutParams.x = (DensityUtil.getScreenWidth() - layoutParams.width) / 2;
            layoutParams.y = (DensityUtil.getScreenHeight() - layoutParams.height) / 2;
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            // NOT_TOUCH_MODAL lets touches outside the menu reach the windows behind it, and
            // NOT_FOCUSABLE keeps key input away from it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.RGBA_8888;
            // From Android O onward apps must use TYPE_APPLICATION_OVERLAY for overlays; older
            // versions use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }
        FloatWindowManager.getWindowManager(getContext()).addView(floatMenu, layoutParams);
    }

    public void removeFloatMenu() {
        if (floatMenu != null) {
            FloatWindowManager.getWindowManager(getContext()).removeView(floatMenu);
            floatMenu = null;
        }
    }

    public FloatWindowBigView(final Context context) {
        super(context);
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_big_floatview ,this);
        // Taps not consumed by a child hide this panel and show the cleaner panel instead.
        setOnClickListener((v)->{
            FloatWindowManager.hideFloatWindow(context);
            FloatWindowManager.showCleanerPanel(context);
        });
        // Must run before coinEnabled is read further down.
        checkCoinSupport();
        junkItem = (FloatItem) findViewById(R.id.float_junk);

        wechatItem = (FloatItem) findViewById(R.id.float_wechat);

        FloatItem qqItem = (FloatItem) findViewById(R.id.float_qq);

        deepCleanItem = (FloatItem) findViewById(R.id.float_deepclean);

        speedItem = (FloatItem) findViewById(R.id.float_speed);

        coolItem = (FloatItem) findViewById(R.id.float_cool);

        batteryItem = (FloatItem) findViewById(R.id.float_battary);

        virusItem = (FloatItem) findViewById(R.id.float_virus);
        adView = (RelativeLayout) findViewById(R.id.adView);
        titleText = (TextView) findViewById(R.id.title_tv);
        coinText = (TextView) findViewById(R.id.coin_tv);
        coinImage = (ImageView) findViewById(R.id.coin_img);
        if(coinEnabled){
            coinText.setVisibility(VISIBLE);
            coinImage.setVisibility(VISIBLE);
        }else{
            coinText.setVisibility(GONE);
            coinImage.setVisibility(GONE);
        }
        // The ad callback writes into adView, which is already assigned above.
        loadNativeAd(AdConfig.Scene.FLOAT_BIG_SCENE,context);
        // Relies on every tile field being assigned first.
        updateItems();

        closeImage = (ImageView) findViewById(R.id.float_close_img);

        titleLayout = (RelativeLayout) findViewById(R.id.title_rlt);

        titleLayout.setOnClickListener((view) ->  {
                // Title taps are ignored until AppState reports ready.
                if (AppState.isReady()) {
                    // When the popup-permission check fails on a matched manufacturer, the
                    // in-window menu is shown instead of launching an activity.
                    if (!hasPopupPermission(context) && isTargetManufacturer()) {
                        showFloatMenu();
                    } else {
                        EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));

                        Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
                        intent.putExtra(StringHelper.decode(""), StringHelper.decode(""));
                        // NEW_TASK is required because the activity is started from a non-activity
                        // context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getContext().startActivity(intent);

                    }
                }
        });

        closeImage.setOnClickListener((view) -> {
            // Logs the close, then hides this panel and shows the cleaner panel, the same as a
            // background tap.
            EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));

            FloatWindowManager.hideFloatWindow(context);
            FloatWindowManager.showCleanerPanel(context);
        });

        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(StringHelper.decode(""));
        String nowHms = formatter.format(currentTime);
        // parseInt throws if the formatted text is not a plain integer.
        int datetime = Integer.parseInt(nowHms);
        // The value is bucketed like an hour: 6–11 picks the first title, 12–17 the second, and
        // anything else, including 0–5, the third.
        if (datetime >= 6 && datetime < 12) {
            titleText.setText(StringHelper.decode(""));
        }else if (datetime >= 12 && datetime < 18) {
            titleText.setText(StringHelper.decode(""));
        }else {
            titleText.setText(StringHelper.decode(""));
        }
        coinText.setText(StringHelper.decode("") + NotificationHelper.retryDelay + StringHelper.decode(""));
    }

    public final void updateItems() {

        // Highlights the junk tile only when the feature is enabled and lastScanTime is both above
        // scanSizeLimit and at least 6 GiB; the L suffixes keep 6 × 1024³ = 6442450944 in long
        // range, which int cannot hold.
        if (ConfigManager.isJunkDisabled()) {
            junkItem.applyIconOnlyStyle(false, R.drawable.float_junk);
        } else if (NewMainFragment.scanSizeLimit >= NewMainFragment.lastScanTime) {
            junkItem.applyIconOnlyStyle(false, R.drawable.float_junk);
        } else if (NewMainFragment.lastScanTime < (1024L *1024L *1024L *6L)) {
            junkItem.applyIconOnlyStyle(false, R.drawable.float_junk);
        }else {
            // The first two parts returned by SizeFormatter.split are joined to form the tile
            // text.
            String[] strings = SizeFormatter.split(NewMainFragment.lastScanTime);
            junkItem.showJunkSize(true, strings[0] + strings[1]);
        }

        // 50 × 1024 × 1024 = 52428800, which fits in an int; smaller totals keep the plain icon.
        if (ConfigManager.isWechatDisabled() || NewMainFragment.wechatTotalSize < 50* 1024 * 1024) {
            wechatItem.applyIconOnlyStyle(false, R.drawable.float_wechat);
        }else {
            String[] strings = SizeFormatter.split(NewMainFragment.wechatTotalSize);
            wechatItem.showJunkSize(true, strings[0] + strings[1]);
        }

        if (ConfigManager.isDeepCleanDisabled() || NewMainFragment.scanTotalSize < 50* 1024 * 1024) {
            deepCleanItem.applyIconOnlyStyle(false, R.drawable.float_deepclean);
        }else {
            String[] strings = SizeFormatter.split(NewMainFragment.scanTotalSize);
            deepCleanItem.showJunkSize(true, strings[0] + strings[1]);
        }

        // Used-memory percent is read twice, so the shown number may differ from the one that
        // passed the 60 threshold.
        if (ConfigManager.isSpeedDisabled() || MemoryUtil.getUsedPercent(getContext()) < 60) {
            speedItem.applyIconOnlyStyle(false, R.drawable.float_speed);
        }else {
            speedItem.showJunkSize(true, MemoryUtil.getUsedPercent(getContext()) + StringHelper.decode(""));
        }

        // The red icon depends on RandomUtil.randomPercent returning 20 or more, so this tile can
        // change between refreshes.
        if (ConfigManager.isCoolDisabled() || RandomUtil.randomPercent() < 20) {
            coolItem.applyIconOnlyStyle(false, R.drawable.float_cool);
        }else {
            coolItem.applyIconOnlyStyle(true, R.drawable.float_cool_red);
        }

        BatteryInfo info = MyApp.getBatteryInfo();
        // Missing battery info falls back to 10, which is not above 50, so the tile goes red
        // unless the feature is disabled.
        int percent = info != null ? info.getLevel() : 10;

        if (ConfigManager.isBatteryDisabled() || percent > 50) {
            batteryItem.applyIconOnlyStyle(false, R.drawable.float_battary);
        }else {
            batteryItem.applyIconOnlyStyle(true, R.drawable.float_battary_red);
        }

        String lastCleanTime = CleanRecordUtil.get(StringHelper.decode(""), null);
        String lastVirusTime = PrefsHelper.getString(PrefsHelper.KEY_LAST_VIRUS_SCAN);
        // Plain only when the feature is disabled or the clean record is non-empty and equal to
        // the last virus-scan string; a null record leads to red.
        if (ConfigManager.isVirusDisabled() || (!TextUtils.isEmpty(lastCleanTime) && lastCleanTime.equals(lastVirusTime))) {
            virusItem.applyIconOnlyStyle(false, R.drawable.float_virus);
        }else {
            virusItem.applyIconOnlyStyle(true, R.drawable.float_virus_red);
        }
    }

    /**
     * Only ever sets coinEnabled to false, never back to true.
     */
    public final void checkCoinSupport() {
            if(!AdConfig.isAdEnabled()) {
                coinEnabled = false;
            }
    }

    /**
     * 手机检测类型
     */
    public static boolean isTargetManufacturer() {
        String manu = Build.MANUFACTURER;
        // equalsIgnoreCase returns false for a null manufacturer, so the method returns false
        // then.
        if (StringHelper.decode("").equalsIgnoreCase(manu)) {
            return true;
        }
        return false;
    }

    /**
     * 通过 AppOpsManager 反射检查权限项 10021 是否已允许
     */
    public final boolean hasPopupPermission(Context context) {
        // If this is null, getClass below throws a NullPointerException, which the catch turns
        // into false.
        AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(StringHelper.decode(""));
        try {
            Class<?> appOpsCls = appOpsMgr.getClass();
            // Looks up, by reflection, a method taking (int, int, String), then calls it with op
            // 10021 and this app's uid and package name.
            Method checkOpMethod = appOpsCls.getMethod(StringHelper.decode(""), int.class, int.class, String.class);
            // The reflective result comes back boxed and is unboxed by the cast.
            int result = (int) checkOpMethod.invoke(appOpsMgr, 10021, Process.myUid(), context.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any reflection failure falls through to false, treating the permission as not
            // granted.
            e.printStackTrace();
        }

        return false;
    }

    public final void loadNativeAd(String sence,Context context) {

        // Requests an ad width of the screen width in dp minus 60.
        NativeAd.loadAd(sence, AdParam.create().setSize(
                DensityUtil.pxToDp(context, DensityUtil.getScreenWidth(context)) - 60,
                -2.0F
        ).build(),new NativerAdListener() {
            @Override
            public void onAdLoaded(String sence , NativerAdResponse npResponse) {
                // Skips the ad if the container is not set.
                if(adView == null) {
                    return;
                }
                // Clears the previous ad, so a reload replaces it rather than adding to it.
                if(adView.getChildCount() > 0) {
                    adView.removeAllViews();
                }
                npResponse.show(adView);
            }

            @Override
            public void onAdClicked(String Scence) {

            }

            @Override
            public void onAdClosed(String Scence) {

            }

            @Override
            public void onError(String sence, String errMsg) {
            }
        });
    }

}
