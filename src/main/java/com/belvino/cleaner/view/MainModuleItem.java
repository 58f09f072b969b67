/*
 * Builds one tappable card on the main screen whose behaviour depends on an itemType read from XML
 * attributes. The constructor reads the title, the icons and the type. onFinishInflate then
 * inflates the card layout, binds its child views and applies those attributes, and
 * updateActionLabel adapts the action text and permission hint to the type. A click on the card or
 * on its action button runs onClick, which opens a feature screen or a settings or permission
 * request depending on itemType, status and permissionType. Feature screens go through
 * launchWithPermission, which starts the activity only after the permission dialog helper reports
 * the permissions field as granted.
 */
package com.belvino.cleaner.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.sdk.EventLogger;
import android.text.sdk.PermissionDialogHelper;
import android.text.sdk.PermissionRequestHelper;
import android.text.sdk.StringHelper;
import android.text.sdk.NotificationAccess;
import android.text.sdk.UsageInfo;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.AppItem;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.SettingsPermissionHelper;
import android.text.sdk.ClickGuard;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gd.nnclean.MyApp;
import com.belvino.cleaner.modules.CleanAnimActivity;
import com.belvino.cleaner.modules.NotificationFuncRelevant.NotificationListActivity;
import com.belvino.cleaner.modules.cpuCooling.CoolActivity;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.phoneBoost.NewBoostActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.cleaner.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.clean.R;

import java.util.List;

/**
 * Card view whose children come from its own layout rather than from the XML that declares it.
 */
public class MainModuleItem extends FrameLayout implements View.OnClickListener {
    public TextView titleView;
    public TextView tvUsage;
    public TextView actionView;
    public TextView mainTitleView;
    public TextView subTitleView;
    public ImageView headImage;
    public LinearLayout permissionLayout;
    public ImageView labelImage;
    public ImageView permissionImage;
    public String title;
    public Drawable icon;
    public Drawable labelIcon;
    /**
     * When this equals STATUS_READY (2), the card has its ready look and clicks for types 1, 2 and
     * 4 go straight to the feature screen instead of the animation screen.
     */
    public int status = 0;
    public static int STATUS_READY = 2;
    /**
     * Card behaviour, 1 to 6, read from attribute index 3 with a default of 0. For 0 or any other
     * value outside that range, onClick does nothing and updateActionLabel changes nothing.
     */
    public int itemType;

    /**
     * Only read for itemType 6, where 1, 2 or 3 selects which permission or access setting a click
     * checks and requests.
     */
    public int permissionType = 1;
    /**
     * Permission list passed to the permission dialog before any feature screen is started.
     */
    public String[] permissions = new String[]{StringHelper.decode("")};
    /**
     * Filled lazily by loadStats and read by formatUsage; it stays null until loadStats succeeds.
     */
    public UsageInfo storageStats;

    public MainModuleItem(Context context) {
        this(context, null);
    }

    public MainModuleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainModuleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The indices follow the styleable array: 0 is the icon, 1 the label icon, 2 the title and
        // 3 the item type. The TypedArray is recycled straight after reading, so nothing may be
        // read from it later.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.belvino.cleaner.R.styleable.MainModuleItem, defStyleAttr, 0);
        title = typedArray.getString(2);
        icon = typedArray.getDrawable(0);
        labelIcon = typedArray.getDrawable(1);
        itemType = typedArray.getInt(3, 0);
        typedArray.recycle();
        // The card itself is clickable; initViews later sends the action button to this same
        // handler.
        setOnClickListener(this);
    }

    /**
     * Binds children of the inflated layout, so it must run after inflation. Every method that
     * touches these fields, apart from setIcon and setTitle, depends on them being set.
     */
    public final void initViews() {
        headImage = (ImageView) findViewById(R.id.img_head);
        titleView = (TextView) findViewById(R.id.tem_title);
        labelImage = (ImageView) findViewById(R.id.img_label);
        actionView = (TextView) findViewById(R.id.tv_action);
        mainTitleView = (TextView) findViewById(R.id.tv_main_title);
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        permissionImage = (ImageView) findViewById(R.id.img_permission);
        permissionLayout = (LinearLayout) findViewById(R.id.ll_permission);
        tvUsage = (TextView) findViewById(R.id.tv_usage);
        // The label depends on itemType, which the constructor has already read.
        updateActionLabel();
        actionView.setOnClickListener(this);
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickGuard rejects stop here, so none of the routing, logging or permission
        // requests below run.
        if (!ClickGuard.isClickAllowed()) {
            return;
        }
        switch (this.itemType) {
            case 1:
                // A ready card opens the cooling screen directly; otherwise the animation screen
                // opens with an integer extra of 1.
                if (getStatus() == STATUS_READY) {
                    launchWithPermission(new Intent(getContext(), CoolActivity.class));
                } else {
                    launchWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra(StringHelper.decode(""), 1));
                }
                EventLogger.logEvent(StringHelper.decode(""));
                break;
            case 2:
                int size;
                // Unlike types 1 and 4, this is logged before the branch, so it is recorded
                // whether or not the card is ready.
                EventLogger.logEvent(StringHelper.decode(""));
                if (getStatus() == STATUS_READY) {
                    launchWithPermission(new Intent(getContext(), BatteryActivity.class));
                    return;
                }
                // Fills storageStats for formatUsage below. formatUsage dereferences storageStats
                // and needs its first value to be an Integer.
                loadStats();
                List<AppItem> appMemory = NewMainFragment.sharedHelper.getAppList();
                // A null or empty list counts as one app, so the extra is never 0: no apps gives
                // 1, and seven apps give 7.
                if (appMemory == null || appMemory.size() <= 0) {
                    size = 1;
                } else {
                    size = appMemory.size();
                }
                launchWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra(StringHelper.decode(""), 0).putExtra(StringHelper.decode(""), size).putExtra(StringHelper.decode(""), formatUsage()));
                return;
            case 3:
                EventLogger.logEvent(StringHelper.decode(""));
                // With notification access, the list screen opens through the permission dialog.
                // Without it, a settings intent starts directly, and resume checks are switched
                // off first.
                if (NotificationAccess.Checker.getInstance().isEnabled(getContext())) {
                    launchWithPermission(new Intent(getContext(), NotificationListActivity.class));
                } else {
                    MyApp.resumeCheckEnabled = false;
                    getContext().startActivity(new Intent(StringHelper.decode("")));
                }
                // This runs on both branches, so the stored flag is cleared whenever this card is
                // tapped.
                CleanRecordUtil.putBoolean(StringHelper.decode(""), false);
                EventLogger.reportEvent(StringHelper.decode(""));
                return;
            case 4:
                if (getStatus() == STATUS_READY) {
                    launchWithPermission(new Intent(getContext(), NewBoostActivity.class));
                } else {
                    launchWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra(StringHelper.decode(""), 7));
                }
                EventLogger.logEvent(StringHelper.decode(""));
                break;
            case 5:
                // Always goes through the permission dialog; status is not consulted for this
                // type.
                launchWithPermission(VirusKillActivity.createIntent(getContext()));
                EventLogger.logEvent(StringHelper.decode(""));
                return;
            case 6:
                // Each permissionType checks its own grant and, only when it is missing, clears
                // MyApp.resumeCheckEnabled and asks for it. Type 1 uses PermissionRequestHelper
                // with request code 105, type 2 uses SettingsPermissionHelper with 1003, and type
                // 3 starts a settings intent when ActivityStateChecker reports it disabled. If the
                // grant is already present, or permissionType is anything else, the click does
                // nothing.
                if (this.permissionType != 1) {
                    if (this.permissionType != 2) {
                        if (this.permissionType == 3 && !ActivityStateChecker.isEnabled()) {
                            MyApp.resumeCheckEnabled = false;
                            getContext().startActivity(new Intent(StringHelper.decode("")));
                            EventLogger.logEvent(StringHelper.decode(""));
                            break;
                        }
                    } else if (!SettingsPermissionHelper.getInstance().isGranted(getContext())) {
                        MyApp.resumeCheckEnabled = false;
                        SettingsPermissionHelper.getInstance().request(getContext(), 1003);
                        EventLogger.logEvent(StringHelper.decode(""));
                    }
                } else if (!PermissionRequestHelper.getInstance().isGranted(getContext())) {
                    MyApp.resumeCheckEnabled = false;
                    PermissionRequestHelper.getInstance().request(getContext(), 105);
                    EventLogger.logEvent(StringHelper.decode(""));
                    break;
                }
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after this call, which is why initViews follows it.
        inflate(getContext(), R.layout.main_module_item, this);
        initViews();
        // XML attributes are applied only when present; otherwise the layout's own icon, title and
        // label stay in place.
        if (icon != null) {
            headImage.setImageDrawable(icon);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (labelIcon != null) {
            labelImage.setImageDrawable(labelIcon);
        }
    }

    public void setIcon(int resId) {
        setIcon(getResources().getDrawable(resId));
    }

    /**
     * The drawable is also kept in the field, so a call made before inflation is still applied by
     * onFinishInflate.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (headImage != null) {
            headImage.setImageDrawable(icon);
        }
    }

    /**
     * Needs initViews to have run, because it touches actionView and both title views without null
     * checks. Ready status hides the action button and restyles the titles at 20 and 12 sp. Any
     * other status only shows the action button again and leaves the ready colours and sizes as
     * they were.
     */
    public void setStatus(int status) {
        this.status = status;
        if (status == STATUS_READY) {
            actionView.setVisibility(GONE);
            mainTitleView.setTextColor(Color.parseColor(StringHelper.decode("")));
            mainTitleView.setTextSize(20);
            subTitleView.setTextColor(Color.parseColor(StringHelper.decode("")));
            subTitleView.setTextSize(12);
            return;
        }
        actionView.setVisibility(VISIBLE);
    }

    /**
     * The title is stored as well, so a call made before inflation is still applied by
     * onFinishInflate.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }


    /**
     * Every feature screen opened from onClick passes through here. Resume checks are switched off
     * before the dialog, and the activity starts only from the onGranted callback, with two extras
     * added to the intent; this code starts nothing if the grant never comes.
     */
    public void launchWithPermission(final Intent intent) {
        MyApp.resumeCheckEnabled = false;
        PermissionDialogHelper.getInstance().requestPermissions(getContext(), this.permissions, new PermissionDialogHelper.Callback() {
            @Override
            public void onGranted() {
                MainModuleItem.this.getContext().startActivity(intent.putExtra(StringHelper.decode(""), StringHelper.decode("")).putExtra(StringHelper.decode(""), true));
            }
        }, R.string.dialog_permission_titles, R.string.dialog_permission_messages, R.string.dialog_permission_button, R.drawable.ic_permission_dialog);
    }

    public void setAnalyticsType(int itemType) {
    }

    /**
     * Only type 3 changes more than the label. When notification access is missing, it shows the
     * permission row with its icon and hides the label image and both title views; when access is
     * present, it only sets the text. Type 6 keeps its action text and hides the usage view
     * instead.
     */
    public final void updateActionLabel() {
        if (this.itemType == 1) {
            actionView.setText(StringHelper.decode(""));
        } else if (this.itemType == 2) {
            actionView.setText(StringHelper.decode(""));
        } else if (this.itemType == 3) {
            if (NotificationAccess.Checker.getInstance().isEnabled(getContext())) {
                actionView.setText(StringHelper.decode(""));
                return;
            }
            actionView.setText(StringHelper.decode(""));
            permissionImage.setImageResource(R.drawable.module_notification_no_permission);
            permissionLayout.setVisibility(View.VISIBLE);
            labelImage.setVisibility(View.INVISIBLE);
            mainTitleView.setVisibility(View.GONE);
            subTitleView.setVisibility(View.GONE);
        } else if (this.itemType == 4) {
            actionView.setText(StringHelper.decode(""));
        } else if (this.itemType == 5) {
            actionView.setText(StringHelper.decode(""));
        } else if (this.itemType == 6) {
            tvUsage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keeps a clone of the shared usage info, taken only while storageStats is null. If cloning
     * throws, the shared object itself is used; if that also throws, storageStats stays null.
     */
    public final void loadStats() {
        if (this.storageStats == null) {
            try {
                this.storageStats = (UsageInfo) MyApp.getUsageInfo().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    this.storageStats = MyApp.getUsageInfo();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        if (this.storageStats != null) {
            formatUsage();
        }
    }

    /**
     * Builds the text from the first two values. When the first is 0, the result is the second
     * value plus a suffix; otherwise it is the first value, a separator, the second value and a
     * suffix. For example, [0, 512] gives "512" plus the suffix, while [2, 512] gives "2", the
     * separator, "512" and the suffix.
     */
    public final String formatUsage() {
        List<Object> stats = this.storageStats.getValues();
        if (((Integer) stats.get(0)).intValue() == 0) {
            return stats.get(1) + StringHelper.decode("");
        }
        return stats.get(0) + StringHelper.decode("") + stats.get(1) + StringHelper.decode("");
    }


    public void setTvUsageVisible(int visibility) {
        tvUsage.setVisibility(View.INVISIBLE);
    }

    public void setTvUsageContent(String uaveContent) {
        // Null or empty text leaves the previous usage text in place.
        if (!TextUtils.isEmpty(uaveContent)) {
            tvUsage.setText(uaveContent);
        }
    }
}
