/*
 * A home-screen tile view that reads its icon, title, feature type and layout style from XML
 * attributes, inflates one of two item layouts when inflation finishes, and on click branches on
 * the type to open a feature screen. Some types open their screen only after PermissionHelper
 * grants external-storage write access. For types 1 to 3, the status field decides between two
 * paths: the feature screen opens directly, or a CleanAnimActivity run starts, with the
 * running-app list shown first when there is one. Click handling also logs analytics events and
 * updates shared flags on NewMainFragment, MyApp and PreferenceStore.
 */
package com.gd.fdq.view.floatingview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.fdq.MyApp;
import com.gd.fdq.modules.CleanAnimActivity;
import com.gd.fdq.modules.NotificationFuncRelevant.NotificationListActivity;
import com.gd.fdq.modules.bigfile.BigFileActivity;
import com.gd.fdq.modules.cpuCooling.CoolActivity;
import com.gd.fdq.modules.main.deepclean.DeepCleanManagerAct2;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.modules.main.netspeedtest.NetSpeedTestActivity;
import com.gd.fdq.modules.main.wechatclean.qq.QQCleanActivity;
import com.gd.fdq.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.gd.fdq.modules.phoneBoost.NewBoostActivity;
import com.gd.fdq.modules.powerOptimize.activities.BatteryActivity;
import com.gd.fdq.modules.shortvideo.ShortVideoCleanAct;
import com.gd.fdq.modules.softmanage.SoftManageActivity;
import com.gd.fdq.modules.videocompress.VideoCompressAct;
import com.gd.fdq.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.clean.R;
import com.common.PermissionHelper;
import com.common.AppInstallChecker;
import com.common.Analytics;
import com.common.AppListHelper;
import com.common.NotificationPermissionHelper;
import com.common.ToastUtil;
import com.common.PreferenceStore;
import com.common.ClickGuard;
import com.common.AppInfo;
import com.common.BatteryModel;

import java.util.List;

/**
 * 新版main itemview
 */
public class NewMainSmallItem_1 extends RelativeLayout implements View.OnClickListener {

    /**
     * Status value that makes types 1 to 3 open their feature screen directly; being static, one
     * assignment changes the rule for every item.
     */
    public static int expectedStatus = 2;

    /**
     * Feature code set in XML; onClick and findViews branch on it, and a value no case matches
     * leaves a click with no effect.
     */
    public int type;
    public Drawable icon;

    /**
     * 1 selects the thin layout and 2 the wide one; any other value falls back to thin in
     * onFinishInflate.
     */
    public int layoutStyle;

    /**
     * Compared with expectedStatus on each click of types 1 to 3; it starts at 0, so until
     * setStatus changes it those types take the CleanAnimActivity path.
     */
    public int status = 0;

    /**
     * Permissions requested before any screen launched through startWithPermission.
     */
    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public String title;

    public TextView messageView;
    public TextView titleView;
    public ImageView iconView;
    /**
     * Looked up only for layoutStyle 2; stays null with the thin layout.
     */
    public TextView actionView;
    /**
     * Battery data filled lazily by initModel and read by formatDuration.
     */
    public BatteryModel model;

    public NewMainSmallItem_1(Context context) {
        this(context, null);
    }

    public NewMainSmallItem_1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewMainSmallItem_1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        // Values are read by raw index into the styleable array, so indices 0 to 3 must match the
        // declared attribute order: icon, title, type (default 0), layout style (default 1).
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, com.gd.fdq.R.styleable.NewMainSmallItem_1, defStyle, 0);

        title = a.getString(1);
        icon = a.getDrawable(0);
        type = a.getInt(2, 0);
        layoutStyle = a.getInt(3, 1);
        // The TypedArray must be recycled once read, which is why every value is read into fields
        // first.
        a.recycle();

        // The view is its own click listener, so a tap anywhere on the tile reaches onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Returns before the switch when ClickGuard refuses, so a rejected click starts nothing
        // and logs nothing.
        if (!ClickGuard.canClick()) return;

        switch (type) {
            case 1:
                //手机加速

                if (getStatus() == expectedStatus) {
                    startActivity2(new Intent(getContext(), NewBoostActivity.class));
                } else {
                    // For any other status the click goes through CleanAnimActivity with type 7;
                    // isFirst true shows the running-app list after permission is granted and
                    // before the launch.
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra("type", 7), true);
                }
                Analytics.onEvent("page_click_btn",
                        Pair.create("speed", ""));

                break;
            case 2:
                //手机降温

                Analytics.onEvent("page_click_btn",
                        Pair.create("home_page_btn_click", "手机降温"));

                if (getStatus() == expectedStatus) {
                    startActivity2(new Intent(getContext(), CoolActivity.class));
                } else {
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra("type", 1), true);
                }

                break;
            case 3:
                //省电大师
                Analytics.onEvent("page_click_btn",
                        Pair.create("electric", ""));

                if (getStatus() == expectedStatus) {
                    startActivity2(new Intent(getContext(), BatteryActivity.class));
                } else {
                    // Loads the battery model so formatDuration can build the text passed as the
                    // tip extra.
                    initModel();
                    List<AppInfo> nodes = NewMainFragment.appScanner.getRunningApps();

                    // app_num is never below 1: with 5 running apps it is 5, and with a null or
                    // empty list it is 1.
                    int appNum = 1;
                    if (nodes != null && nodes.size() > 0) {
                        appNum = nodes.size();
                    }
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra("type", 0).putExtra("app_num", appNum).putExtra("tip", formatDuration()), true);
                }


                break;
            case 4:
                //病毒查杀
                startActivity2(VirusKillActivity.createIntent(getContext()));
                Analytics.onEvent("page_click_btn",
                        Pair.create("antivirus", ""));
                break;
            case 5:
                //深度清理
                NewMainFragment.hasOpenedFeature = true;
                // This and the later direct startActivity calls open their screens without the
                // storage permission request.
                Intent intent = new Intent(getContext(), DeepCleanManagerAct2.class);
                getContext().startActivity(intent);
                Analytics.onEvent("page_click_btn",
                        Pair.create("home_page_btn_click", "深度清理"));
                break;
            case 6: {
                //视频删除管理
                NewMainFragment.hasOpenedFeature = true;
                Intent intent2 = new Intent(getContext(), com.gd.fdq.modules.shortvideo.ShortVideoCleanAct.class);
                getContext().startActivity(intent2);
                Analytics.logEvent("home_video_clear_click");
                break;
            }
            case 7:
                //微信清理
                if (AppInstallChecker.isWeChatInstalled()) {
                    //wx
                    Intent intent1 = new Intent(getContext(), WeChatCleanActivity.class);
                    getContext().startActivity(intent1);
                } else {
                    // Shown when the target app is not installed; the analytics event below is
                    // still logged either way.
                    ToastUtil.show("您未安装此应用");
                }
                Analytics.onEvent("page_click_btn",
                        Pair.create("wechat", ""));
                break;
            case 8:
                //qq清理
                if (AppInstallChecker.isQQInstalled()) {
                    //qq
                    Intent intent1 = new Intent(getContext(), QQCleanActivity.class);
                    getContext().startActivity(intent1);
                } else {
                    ToastUtil.show("您未安装此应用");
                }

                Analytics.onEvent("page_click_btn",
                        Pair.create("qq", ""));
                break;
            case 9:
                //大文件
                Intent intent1 = new Intent(getContext(), BigFileActivity.class);
                getContext().startActivity(intent1);
                Analytics.onEvent("page_click_btn",
                        Pair.create("home_page_btn_click", "大文件管理"));

                break;
            case 10:
                //视频压缩
                Intent intent11 = new Intent(getContext(), VideoCompressAct.class);
                getContext().startActivity(intent11);
                Analytics.onEvent("page_click_btn",
                        Pair.create("home_page_btn_click", "视频压缩"));
                break;


            case 11:
                //通知栏管理
                Analytics.onEvent("page_click_btn",
                        Pair.create("home_page_btn_click", "通知栏清理"));
                // Without notification-listener access, MyApp.resumeFlag is cleared and the system
                // settings screen for that access is opened by its action string; with access, the
                // list screen opens after the storage permission request.
                if (!NotificationPermissionHelper.Holder.getInstance().isEnabled(getContext())) {
                    //没有开启通知栏功能
                    MyApp.resumeFlag = false;
                    getContext().startActivity(new Intent(
                            "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                } else {
                    //有通知栏权限
                    startActivity2(new Intent(getContext(), NotificationListActivity.class));
                }
                // Runs on every click of this type, whichever branch ran above.
                PreferenceStore.putBoolean("notification_main_point", false);
                Analytics.trackEvent("HomeNotiMToolCli");
                break;

            case 12:
                //软件管理
                Analytics.onEvent("page_click_btn",
                        Pair.create("home_page_btn_click", "软件管理"));

                getContext().startActivity(new Intent(getContext(), SoftManageActivity.class));
                break;

            case 13:
                //网络提速
                Analytics.onEvent("page_click_btn",
                        Pair.create("home_page_btn_click", "网络提速"));
                getContext().startActivity(new Intent(getContext(),
                        com.gd.fdq.modules.main.netspeedtest.NetSpeedTestActivity.class));
                break;
            case 14:
                //抖音专清
                if (AppInstallChecker.isDouyinInstalled()) {
                    // hasOpenedFeature is set only when the app is installed and the screen
                    // actually opens; the sv_clean_type value is the only difference from the type
                    // 15 launch.
                    NewMainFragment.hasOpenedFeature = true;
                    getContext().startActivity(new Intent(getContext(), ShortVideoCleanAct.class)
                            .putExtra("sv_clean_type", 11011));
                } else {
                    ToastUtil.show("您未安装此应用");
                }
                Analytics.onEvent("page_click_btn",
                        Pair.create("home_page_btn_click", "抖音专清"));
                break;
            case 15:
                //快手专清
                if (AppInstallChecker.isKuaishouInstalled()) {
                    NewMainFragment.hasOpenedFeature = true;
                    getContext().startActivity(new Intent(getContext(), ShortVideoCleanAct.class)
                            .putExtra("sv_clean_type", 11012));
                } else {
                    ToastUtil.show("您未安装此应用");
                }
                Analytics.onEvent("page_click_btn",
                        Pair.create("home_page_btn_click", "快手专清"));
                break;

        }
    }

    @Override
    public void onFinishInflate() {
        // Inflation happens here rather than in the constructor, after the attributes are read, so
        // layoutStyle is known when the layout is chosen.
        super.onFinishInflate();
        //inflate layout
        int style = R.layout.layout_item_newmain_thin;
        switch (layoutStyle) {
            case 1:
                style = R.layout.layout_item_newmain_thin;
                break;
            case 2:
                style = R.layout.layout_item_newmain_wide;

                break;
        }

        // Inflates into this view as parent; findViews must follow, because the child views exist
        // only after this call.
        inflate(getContext(), style, this);
        findViews();

        //set icon value
        if (icon != null) iconView.setImageDrawable(icon);
        //set title value
        if (!TextUtils.isEmpty(title)) {
            // An empty or missing title attribute leaves the layout's own text in place, as a null
            // icon leaves its image.
            titleView.setText(title);
        }


    }

    public final void findViews() {
        iconView = (ImageView) findViewById(R.id.item_iv_icon);
        titleView = (TextView) findViewById(R.id.item_tv_title);
        messageView = (TextView) findViewById(R.id.item_tv_msg);

        // Only the wide layout has an action label, so actionView is looked up and labelled here
        // by type; types 13, 100, 101 and 102 also set the message text.
        if (layoutStyle == 2) {
            actionView = (TextView) findViewById(R.id.item_tv_action);

            if (type == 3) {
                //省电
                actionView.setText("立即省电");
            } else if (type == 10) {
                //视频压缩
                actionView.setText("立即压缩");
            } else if (type == 13) {
                //网络提速
                actionView.setText("立即优化");
                messageView.setText("快来优化一下网络速度吧");
            } else if (type == 100) {
                //返利
                actionView.setText("立即返利");
                messageView.setText("吃喝玩乐，样样省钱");
            } else if (type == 101) {
                //刮卡
                actionView.setText("立即刮卡");
                messageView.setText("刮中即得，最高可得888元");
            } else if (type == 102) {
                //答题
                actionView.setText("立即答题");
                messageView.setText("冲顶答题瓜分100万金币");
            }


        } else if (type == 13) {
            // In the thin layout, type 13 shows its action wording in the message view instead.
            messageView.setText("立即优化");

        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {

        this.status = status;
    }

    /**
     * Fills model only once. It first tries a clone of MyApp's battery model and, if that throws,
     * falls back to the shared instance itself. If that also throws, model stays null and the
     * exception is only printed.
     */
    public final void initModel() {
        if (model == null) {
            try {
                model = (BatteryModel) MyApp.getBatteryModel().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    model = MyApp.getBatteryModel();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }

        if (model != null) {
            formatDuration();
        }
    }

    /**
     * Builds the remaining-time text from model, so initModel must have set model first, and
     * element 0 must be an Integer for the cast. A zero hour count gives minutes only, e.g. [0,
     * 45] becomes "45 分钟", while [2, 10] becomes "2 小时 10 分钟".
     */
    public final String formatDuration() {
        // element 0 holds the hours, element 1 the minutes
        List pairs = model.getRemainingTime();
        Object id = pairs.get(0);
        String showString;
        if (((Integer) id).intValue() == 0) {
            Object capacity = pairs.get(1);
            showString = capacity + " 分钟";
        } else {
            Object capacity = pairs.get(0);
            Object quantity = pairs.get(1);
            showString = capacity + " 小时 " + quantity + " 分钟";
        }
        return showString;

    }

    private void setText(String str) {
        if (!TextUtils.isEmpty(str)) {
            messageView.setText(Html.fromHtml(str));
        }
    }


    public final void openAppList() {

        // Shows the running-app dialog only when the scanner reports at least one app; otherwise
        // nothing is shown.
        List<AppInfo> nodes = NewMainFragment.appScanner.getRunningApps();
        if (nodes != null && nodes.size() > 0) {
            AppListHelper.show(getContext(), nodes, null);
        }
    }

    /**
     * Launches through the permission request without the app-list step.
     */
    public void startActivity2(final Intent intent) {
        startWithPermission(intent, false);
    }

    /**
     * Requests permissions using the dialog title, message, button and icon resources below. The
     * callback overrides only onGranted, which shows the app list when isFirst is true and then
     * starts the intent.
     */
    public final void startWithPermission(final Intent intent, final boolean isFirst) {
        PermissionHelper.getInstance().requestPermissions(getContext(), permissions,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (isFirst) {
                            openAppList();
                        }
                        // Both extras are added to the caller's own intent object before it is
                        // started.
                        getContext().startActivity(intent
                                .putExtra("source", "Main").putExtra("clearbar", true));

                    }
                }, R.string.dialog_permission_titles, R.string.dialog_permission_messages,
                R.string.dialog_permission_button, R.drawable.ic_permission_dialog);
    }


}
