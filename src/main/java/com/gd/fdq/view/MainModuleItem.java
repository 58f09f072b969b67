/*
 * Implements one feature tile on the main screen; its integer type, icon, label icon and title
 * come from XML attributes. onFinishInflate inflates main_module_item into the tile, binds the
 * child views, sets the action text for the type and applies the attribute values. Taps on the
 * tile or its action text go to onClick, which passes them through ClickGuard and then branches on
 * type. For types 1, 2 and 4 the status decides between a result activity (STATUS_DONE) and
 * CleanAnimActivity with a type extra; type 5 opens VirusKillActivity. Type 3 handles
 * notifications and type 6 asks for one of three permissions. Most activity launches go through
 * startWithPermission, which requests storage write permission first.
 */
package com.gd.fdq.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gd.fdq.MyApp;
import com.gd.fdq.modules.CleanAnimActivity;
import com.gd.fdq.modules.NotificationFuncRelevant.NotificationListActivity;
import com.gd.fdq.modules.cpuCooling.CoolActivity;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.modules.phoneBoost.NewBoostActivity;
import com.gd.fdq.modules.powerOptimize.activities.BatteryActivity;
import com.gd.fdq.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.clean.R;
import com.common.PermissionRequester;
import com.common.Analytics;
import com.common.NotificationMonitor;
import com.common.PreferenceStore;
import com.common.ClickGuard;
import com.common.AppInfo;
import com.common.ActivityUtil;
import com.common.BatteryInfo;
import com.common.NotificationAccessChecker;
import com.common.FloatWindowChecker;

import java.util.List;

public class MainModuleItem extends FrameLayout implements View.OnClickListener {
    /**
     * A status equal to this value makes onClick open the result activities and makes setStatus
     * hide the action text; the field is static but not final.
     */
    public static int STATUS_DONE = 2;
    /**
     * Holds 0 until setStatus is called, and any value other than STATUS_DONE is treated as not
     * done.
     */
    public int status = 0;
    /**
     * Read from attribute index 3 with a default of 0; only the values 1 to 6 do anything in
     * onClick and updateActionText.
     */
    public int type;
    public Drawable icon;
    public Drawable labelIcon;
    public String title;
    public ImageView imgHead;
    public TextView tvTitle;
    public ImageView imgLabel;
    public TextView tvAction;
    public TextView tvMainTitle;
    public TextView tvSubTitle;
    public ImageView imgPermission;
    public LinearLayout llPermission;
    /**
     * Used only by type 6: 1 asks for the floating-window permission, 2 for notification access, 3
     * for usage access, and any other value does nothing.
     */
    public int permissionType = 1;
    public TextView tvUsage;
    /**
     * The permission list that startWithPermission passes to PermissionRequester before each
     * launch.
     */
    public String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    public MainModuleItem(Context context) {
        this(context, null);
    }

    public MainModuleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainModuleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The indices follow the styleable order: 0 icon, 1 label icon, 2 title, 3 type. The
        // TypedArray is recycled as soon as they are read.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attrs, com.gd.fdq.R.styleable.MainModuleItem, defStyleAttr, 0);
        title = obtainStyledAttributes.getString(2);
        icon = obtainStyledAttributes.getDrawable(0);
        labelIcon = obtainStyledAttributes.getDrawable(1);
        type = obtainStyledAttributes.getInt(3, 0);
        obtainStyledAttributes.recycle();

        // The whole tile is clickable, and bindViews also gives tvAction this listener, so both
        // routes reach the same onClick.
        setOnClickListener(this);
    }

    public final void bindViews() {
        imgHead = (ImageView) findViewById(R.id.img_head);
        tvTitle = (TextView) findViewById(R.id.tem_title);
        imgLabel = (ImageView) findViewById(R.id.img_label);
        tvAction = (TextView) findViewById(R.id.tv_action);

        tvMainTitle = (TextView) findViewById(R.id.tv_main_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        imgPermission = (ImageView) findViewById(R.id.img_permission);
        llPermission = (LinearLayout) findViewById(R.id.ll_permission);
        tvUsage = (TextView) findViewById(R.id.tv_usage);

        // This must run after every findViewById above, because type 3 changes imgPermission,
        // llPermission, imgLabel and both title views.
        updateActionText();

        tvAction.setOnClickListener(this);
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onClick(View v) {

        // When ClickGuard.allowClick returns false the tap is dropped before any launch or
        // analytics event.
        if (!ClickGuard.allowClick()) {
            return;
        }

        switch (type) {
            case 5://杀毒
                startWithPermission(VirusKillActivity.createIntent(getContext()));
                Analytics.logEvent("home_antivirus_click");
                break;

            case 1://降温
                // Once the tile is done it opens the result screen directly; otherwise it runs the
                // animation screen with type extra 1.
                if (getStatus() == STATUS_DONE) {
                    startWithPermission(new Intent(getContext(), CoolActivity.class));
                } else {
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class)
                            .putExtra("type", 1));
                }

                Analytics.logEvent("home_temperature_click");
                break;
            case 2://省电
                Analytics.logEvent("home_electric_click");
                if (getStatus() == STATUS_DONE) {
                    startWithPermission(new Intent(getContext(), BatteryActivity.class));
                } else {
                    // timeStat must be loaded before formatTime builds the "tip" extra. appNum
                    // falls back to 1 when the scanner's list is null or empty, so a list of 0
                    // apps still sends 1.
                    loadTimeStat();
                    int appNum = 1;
                    List<AppInfo> appList = NewMainFragment.appScanner.getAppList();
                    if (appList != null && appList.size() > 0) {
                        appNum = appList.size();
                    }
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class)
                            .putExtra("type", 0).putExtra("app_num", appNum)
                            .putExtra("tip", formatTime()));
                }
                break;
            case 4:
                if (getStatus() == STATUS_DONE) {
                    startWithPermission(new Intent(getContext(), NewBoostActivity.class));
                } else {
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class)
                            .putExtra("type", 7));
                }

                Analytics.logEvent("home_speed_click");
                break;

            case 3: // notification
                Analytics.logEvent("home_notice_click");
                // Without the listener permission the system settings screen opens directly,
                // skipping the storage request in startWithPermission.
                if (!NotificationMonitor.Holder.getInstance().hasPermission(getContext())) {
                    MyApp.checkOnResume = false;
                    getContext().startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                } else {
                    startWithPermission(new Intent(getContext(), NotificationListActivity.class));
                }
                // The notification_main_point flag is set to false on every type 3 click,
                // whichever branch ran.
                PreferenceStore.putBoolean("notification_main_point", false);

                Analytics.reportEvent("HomeNotiMToolCli");
                break;

            case 6:
                // Each branch acts only when its permission is missing. The request codes 105 and
                // 1003 are passed to the checker's requestPermission.
                if (permissionType == 1) {
                    if (!FloatWindowChecker.getInstance().hasPermission(getContext())) {
                        MyApp.checkOnResume = false;
                        FloatWindowChecker.getInstance().requestPermission(getContext(), 105);
                        Analytics.logEvent("home_authorit_suspension_open_click");
                    }
                } else if (permissionType == 2) {
                    if (!NotificationAccessChecker.getInstance().hasPermission(getContext())) {
                        MyApp.checkOnResume = false;
                        NotificationAccessChecker.getInstance().requestPermission(getContext(), 1003);
                        Analytics.logEvent("home_authorit_notice_open_click");
                    }
                } else if (permissionType == 3) {
                    if (!ActivityUtil.hasUsageAccess()) {
                        MyApp.checkOnResume = false;
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        getContext().startActivity(intent);
                        Analytics.logEvent("home_authorit_use_open_click");
                    }
                }
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The layout is inflated as a child of this FrameLayout here, so the child views do not
        // exist before onFinishInflate. setStatus, setTvUsageVisible and setTvUsageContent use
        // them without a null check, while setIcon and setTitle only store their value until then.
        FrameLayout.inflate(getContext(), R.layout.main_module_item, this);
        bindViews();

        // Attribute values replace the layout's defaults only when they were given in XML.
        if (icon != null) {
            imgHead.setImageDrawable(icon);
        }

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (labelIcon != null) {
            imgLabel.setImageDrawable(labelIcon);
        }

    }

    public void setIcon(int iconResId) {
        setIcon(getResources().getDrawable(iconResId));
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (this.imgHead != null) {
            this.imgHead.setImageDrawable(icon);
        }
    }

    public void setStatus(int status) {
        this.status = status;

        // The done branch hides the action and restyles both titles. The other branch only shows
        // the action again, so colors and sizes set here stay after status leaves STATUS_DONE.
        if (status == STATUS_DONE) {
            tvAction.setVisibility(View.GONE);
            tvMainTitle.setTextColor(Color.parseColor("#1EC37B"));
            tvMainTitle.setTextSize(20);
            tvSubTitle.setTextColor(Color.parseColor("#6B6B6B"));
            tvSubTitle.setTextSize(12);
        } else {
            tvAction.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (this.tvTitle != null) {
            this.tvTitle.setText(title);
        }
    }

    public void setAnalyticsType(int type) {
    }

    public void setTvUsageVisible(int visible) {
        tvUsage.setVisibility(visible);
    }

    public void setTvUsageContent(String content) {
        // A null or empty string leaves the current usage text unchanged.
        if (TextUtils.isEmpty(content)) return;
        tvUsage.setText(content);
    }

    public void startWithPermission(final Intent intent) {
        // The intent starts only inside onGranted and gets the extras source "Main" and clearbar
        // true.
        MyApp.checkOnResume = false;
        PermissionRequester.getInstance().request(getContext(),
                permissions, new PermissionRequester.Callback() {
                    @Override
                    public void onGranted() {

                        getContext().startActivity(intent.putExtra("source", "Main").putExtra("clearbar", true));

                    }
                }, R.string.dialog_permission_titles, R.string.dialog_permission_messages,
                R.string.dialog_permission_button, R.drawable.ic_permission_dialog);

    }

    public final void updateActionText() {
        if (type == 1) {
            tvAction.setText("立即降温");
        } else if (type == 2) {
            tvAction.setText("立即省电");
        } else if (type == 3) {
            // Without notification-listener permission the tile switches to a permission prompt:
            // "继续" as the action, the permission row shown, and the label and both titles hidden.
            if (!NotificationMonitor.Holder.getInstance().hasPermission(getContext())) {
                tvAction.setText("继续");
                imgPermission.setImageResource(R.drawable.module_notification_no_permission);
                llPermission.setVisibility(View.VISIBLE);
                imgLabel.setVisibility(View.INVISIBLE);
                tvMainTitle.setVisibility(View.GONE);
                tvSubTitle.setVisibility(View.GONE);
            } else {
                tvAction.setText("查看并清理");
            }
        } else if (type == 4) {
            tvAction.setText("立即加速");
        } else if (type == 5) {
            tvAction.setText("立即修复");
        } else if (type == 6) {
            tvUsage.setVisibility(View.INVISIBLE);
        }
    }

    public BatteryInfo timeStat;

    public final void loadTimeStat() {
        // The battery info is loaded once and cached. The method tries clone() first and, if that
        // throws, uses the object returned by MyApp.getBatteryInfo directly; timeStat stays null
        // if both throw.
        if (timeStat == null) {
            try {
                timeStat = (BatteryInfo) MyApp.getBatteryInfo().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    timeStat = MyApp.getBatteryInfo();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        if (timeStat !=  null) {
            formatTime();
        }
    }

    /**
     * format 耗时
     */
    public final String formatTime() {

        // Index 0 is printed as hours and index 1 as minutes: [0, 35] gives "35 分钟", and [2, 5]
        // gives "2 小时 5 分钟".
        List<Integer> timeParts = timeStat.getRemainingTime();
        if (timeParts.get(0).intValue() == 0) {
            return timeParts.get(1) + " 分钟";
        } else {
            return timeParts.get(0) + " 小时 " + timeParts.get(1) + " 分钟";
        }
    }

}
