/*
 * A clickable frame for one function of the desktop floating ball. Its XML attributes supply a
 * title, an icon and an integer function type, and on inflation it fills a child layout with those
 * values. A click is first throttled by ClickUtil. When the reflective app-op check fails on a
 * device whose manufacturer matches, a FloatMenu overlay window is shown instead. Otherwise the
 * function type picks an event to log and an activity to launch through startActivityIfPermitted,
 * and floatMenu holds the one overlay this item currently has added.
 */
package com.belvino.cleaner.view;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.sdk.AppContext;
import android.text.sdk.ClickUtil;
import android.text.sdk.DensityUtil;
import android.text.sdk.DpUtil;
import android.text.sdk.EventLogger;
import android.text.sdk.StringHelper;
import android.text.sdk.WindowUtil;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.cleaner.modules.FloatBall.FloatMenu;
import com.belvino.cleaner.modules.cpuCooling.CoolActivity;
import com.belvino.cleaner.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.cleaner.modules.main.netspeedtest.NetSpeedTestActivity;
import com.belvino.cleaner.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.cleaner.modules.phoneBoost.NewBoostActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.cleaner.modules.storage.ScanJunkActivity;
import com.belvino.cleaner.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.clean.R;

/**
 * description：桌面悬浮球每个功能item
 */

public class FloatItem extends FrameLayout implements View.OnClickListener {

    /**
     * Overlay currently added to the window manager, or null; showMenu removes any previous one
     * before adding a new one, so this item keeps at most one added.
     */
    public FloatMenu floatMenu;
    /**
     * Created on the first showMenu and reused afterwards, so the centered position is computed
     * from the screen size at that first call only.
     */
    public WindowManager.LayoutParams winParams;
    /**
     * The four child views stay null until onFinishInflate binds them, so setIcon and setTitle
     * only store their value before then, while applyIconOnlyStyle and showJunkSize must only be
     * called after inflation.
     */
    public ImageView iconView;
    public ImageView iconBackgroundView;
    public TextView titleView;
    public TextView junkSizeView;

    /**
     * Selects the action in onClick: values 1 to 8 each launch one activity, and any other value,
     * including the default 0, does nothing past the throttle and menu checks.
     */
    public int functionType;

    public Drawable icon;

    public String title;

    /**
     * Each entry is checked in startActivityIfPermitted, and a single one not granted cancels the
     * launch.
     */
    public String[] requiredPermissions = {StringHelper.decode("")};


    public FloatItem(Context context) {
        this(context, null);
    }

    public FloatItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index (0 icon, 1 function type, 3 title), so they follow the
        // order declared for the FloatModuleItem styleable; a missing function type yields 0.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, com.belvino.cleaner.R.styleable.FloatModuleItem, defStyle, 0);
        title = ta.getString(3);
        icon = ta.getDrawable(0);
        functionType = ta.getInt(1, 0);
        // The TypedArray must be recycled once all values are read.
        ta.recycle();

        // The item is its own listener, so a tap anywhere on the frame reaches onClick.
        setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the item layout into this frame, so the children exist only from here on; the
        // icon and title read in the constructor are applied just after binding.
        inflate(getContext(), R.layout.layout_float_item, this);
        bindViews();

        // A null icon or empty title leaves the layout's own defaults in place.
        if (icon != null) {
            iconView.setImageDrawable(icon);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public final void bindViews() {
        iconView = (ImageView) findViewById(R.id.icon_function);
        iconBackgroundView = (ImageView) findViewById(R.id.icon_txt_bg);
        titleView = (TextView) findViewById(R.id.tv_fun_name);
        junkSizeView = (TextView) findViewById(R.id.tv_junk_size);
    }

    @Override
    public void onClick(View view) {

        // A click rejected by the throttle does nothing at all, not even the menu check.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }


        // 没有权限且是指定厂商的机型时，先弹出菜单
        if (!hasUsageStatsPermission(view.getContext()) && isMatchingManufacturer()) {
            // The menu replaces the launch, so the function is not started on this click.
            showMenu();
            return;
        }

        // Each case logs one event and then hands an intent to startActivityIfPermitted, which
        // adds the shared extras and flags and may still skip the launch.
        switch (functionType) {


            //垃圾清理
            case 1:
                // 垃圾清理日志上报
                EventLogger.logEvent(StringHelper.decode(""),
                        Pair.create(StringHelper.decode(""),
                                StringHelper.decode("")
                        ));
                startActivityIfPermitted(new Intent(AppContext.get(), ScanJunkActivity.class));
                break;
            //微信助手
            case 2:
                // 微信助手日志上报
                EventLogger.logEvent(StringHelper.decode(""),
                        Pair.create(StringHelper.decode(""),
                                StringHelper.decode("")
                        ));
                startActivityIfPermitted(new Intent(AppContext.get(), WeChatCleanActivity.class));
                break;
            //网络测速
            case 3:
                // 网络测速日志上报
                EventLogger.logEvent(StringHelper.decode(""),
                        Pair.create(StringHelper.decode(""),
                                StringHelper.decode("")
                        ));
                startActivityIfPermitted(new Intent(AppContext.get(), NetSpeedTestActivity.class));
                break;
            //深度清理
            case 4:
                // 深度清理日志上报
                EventLogger.logEvent(StringHelper.decode(""),
                        Pair.create(StringHelper.decode(""),
                                StringHelper.decode("")
                        ));
                startActivityIfPermitted(new Intent(AppContext.get(), DeepCleanManagerAct2.class));
                break;
            //手机加速
            case 5:
                // 手机加速日志上报
                EventLogger.logEvent(StringHelper.decode(""),
                        Pair.create(StringHelper.decode(""),
                                StringHelper.decode("")
                        ));
                startActivityIfPermitted(new Intent(AppContext.get(), NewBoostActivity.class));
                break;
            //手机降温
            case 6:
                // 手机降温日志上报
                EventLogger.logEvent(StringHelper.decode(""),
                        Pair.create(StringHelper.decode(""),
                                StringHelper.decode("")
                        ));
                startActivityIfPermitted(new Intent(AppContext.get(), CoolActivity.class));
                break;
            //省电
            case 7:
                // 省电日志上报
                EventLogger.logEvent(StringHelper.decode(""),
                        Pair.create(StringHelper.decode(""),
                                StringHelper.decode("")
                        ));
                startActivityIfPermitted(new Intent(AppContext.get(), BatteryActivity.class));
                break;
            //病毒查杀
            case 8:
                // 病毒查杀日志上报
                EventLogger.logEvent(StringHelper.decode(""),
                        Pair.create(StringHelper.decode(""),
                                StringHelper.decode("")
                        ));
                // This case takes its intent from VirusKillActivity.createIntent instead of naming
                // the class, but still gets the same extras and flags.
                startActivityIfPermitted(VirusKillActivity.createIntent(AppContext.get()));
                break;

        }


    }



    /**
     * The resource is resolved through getResources().getDrawable, which throws
     * Resources.NotFoundException for an unknown id.
     */
    public void setIcon(int resId) {
        setIcon(getResources().getDrawable(resId));
    }

    /**
     * Stores the drawable even before inflation so onFinishInflate can apply it; after inflation
     * it also updates the icon view directly.
     */
    public void setIcon(Drawable drawable) {
        this.icon = drawable;
        if (iconView != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    /**
     * Unlike onFinishInflate, this sets the text even when the title is empty, clearing what the
     * view showed.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 只显示图标：隐藏垃圾大小及其背景，标题设为白色
     *
     * @param isBigPicture 未使用
     * @param iconRes      选择的图片
     */
    public void applyIconOnlyStyle(boolean isBigPicture, @DrawableRes int iconRes) {
        // Hides the two views that showJunkSize makes visible again, so the two methods switch one
        // item between its styles.
        titleView.setTextColor(Color.WHITE);
        iconBackgroundView.setVisibility(GONE);
        junkSizeView.setVisibility(GONE);
        iconView.setImageResource(iconRes);
    }

    /**
     * 用于悬浮球需要显示手机垃圾大小的类型
     * isRed为true时显示红字，否则显示白字
     */
    public void showJunkSize(boolean isRed, String junkSize) {
        // Besides showing both views, this swaps in the green background, and the junk text color
        // is set on every call, so an earlier red state is cleared.
        iconBackgroundView.setVisibility(VISIBLE);
        junkSizeView.setVisibility(VISIBLE);
        if (isRed)
            junkSizeView.setTextColor(Color.RED);
        else
            junkSizeView.setTextColor(Color.WHITE);
        iconBackgroundView.setImageResource(R.drawable.tv_bg_green);
        titleView.setTextColor(Color.WHITE);
        junkSizeView.setText(junkSize);
    }


    /**
     * Returns silently at the first permission not granted; with all granted it starts the intent
     * from AppContext.get() with two extras, a new task and no animation.
     */
    public void startActivityIfPermitted(Intent intent) {
        // 开启界面的时候再次判断权限
        for (String permission : requiredPermissions) {
            boolean granted = ContextCompat.checkSelfPermission(getContext(), permission)
                    == PackageManager.PERMISSION_GRANTED;
            if (!granted) return;
        }

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context; putExtra and addFlags change and return the same intent passed in.
        AppContext.get().startActivity(intent
                .putExtra(StringHelper.decode(""), StringHelper.decode(""))
                .putExtra(StringHelper.decode(""), false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    /**
     * 判断设备厂商是否为需要通过AppOpsManager单独判断权限的机型
     */
    public static boolean isMatchingManufacturer() {
        // Only one manufacturer, compared case-insensitively, returns true; a null
        // Build.MANUFACTURER gives false because equalsIgnoreCase(null) is false.
        String manufacturer = Build.MANUFACTURER;
        if (StringHelper.decode("").equalsIgnoreCase(manufacturer)) {
            return true;
        }

        return false;
    }

    //获取对应包名的状态
    public final boolean hasUsageStatsPermission(Context context) {
        // Calls a method taking (int, int, String) on AppOpsManager by reflection with op code
        // 10021, this process's uid and package name, and returns true only when the returned mode
        // equals MODE_ALLOWED.
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringHelper.decode(""));
        try {
            return ((Integer) appOpsManager.getClass().getMethod(StringHelper.decode(""), int.class, int.class, String.class)
                    .invoke(appOpsManager,
                            10021,
                            android.os.Process.myUid(),
                            context.getPackageName()))
                    == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any failure, such as a missing method or a null service, is printed and counted as
            // not allowed, which sends matching devices to the menu.
            e.printStackTrace();
        }


        return false;
    }


    // 显示
    public final void showMenu() {
        // Removing any menu already shown keeps repeated calls from stacking overlay windows.
        hideMenu();
        // 注意这个地方创建了一个FloatMenu对象
        floatMenu = new FloatMenu(getContext(), new FloatMenu.OnCloseListener() {
            @Override
            public void onCloseRequested() {
                hideMenu();
            }
        });

        // 设置LayoutParams(全局变量）相关参数
        if (winParams == null) {
            winParams = new WindowManager.LayoutParams();
            winParams.width = DpUtil.dp2px(300);
            winParams.height = DpUtil.dp2px(410);
            // Centers the window; for example, if dp2px(300) gives 900 px on a 1080 px wide
            // screen, x = (1080 - 900) / 2 = 90.
            winParams.x = (DensityUtil.getScreenWidth() - winParams.width) / 2;
            winParams.y = (DensityUtil.getScreenHeight() - winParams.height) / 2;
            winParams.gravity = Gravity.START | Gravity.TOP;
            // Not focusable and not touch-modal, so keys and touches outside the menu still reach
            // the windows behind it.
            int limitShowFlag = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            winParams.flags = limitShowFlag;
            winParams.format = PixelFormat.RGBA_8888;      // 设置图片格式，效果为背景透明
            // From API 26 on, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                winParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                winParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }

        // Adding a window of these types requires the draw-over-other-apps permission, and without
        // it addView throws.
        WindowUtil.getWindowManager(getContext()).addView(floatMenu, winParams);
    }

    // 隐藏
    public void hideMenu() {
        // Does nothing when no menu is shown; clearing the field lets the next showMenu skip the
        // removal.
        if (floatMenu != null) {
            WindowUtil.getWindowManager(getContext()).removeView(floatMenu);
            floatMenu = null;
        }
    }
}
