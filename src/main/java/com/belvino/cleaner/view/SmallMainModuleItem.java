/*
 * A feature tile that inflates its own layout, shows a title, icon and label read from styled
 * attributes, and opens a feature screen on click. moduleType picks both the action text set in
 * updateActionText and the branch taken in onClick. status, set through setStatus, switches a tile
 * between its scanning and finished forms and, for several types, between a result screen and an
 * animation screen. Activity classes are launched through startActivityWithPermission, which
 * starts the intent only from PermissionDialogHelper's granted callback. View lookups happen in
 * onFinishInflate, so setters that use those views without null checks must be called afterwards.
 */
package com.belvino.cleaner.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.Group;
import android.text.Html;
import android.text.TextUtils;
import android.text.sdk.EventLogger;
import android.text.sdk.PermissionDialogHelper;
import android.text.sdk.PermissionHelper;
import android.text.sdk.StringHelper;
import android.text.sdk.NotificationAccess;
import android.text.sdk.UsageTimeInfo;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.SettingsPermissionHelper;
import android.text.sdk.ClickGuard;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class SmallMainModuleItem extends FrameLayout implements View.OnClickListener {

    public ImageView iconView;
    public TextView titleView;
    public ImageView labelView;
    /**
     * Permission names handed to the dialog helper before every launch made by
     * startActivityWithPermission.
     */
    public String[] permissions = {StringHelper.decode("")};

    public String title;
    public Drawable icon;
    public Drawable labelIcon;
    /**
     * Status value that marks a tile as finished; setStatus and onClick compare against it.
     */
    public static int finishedStatus = 2;
    public TextView actionView;
    public TextView mainTitleView;
    public TextView subTitleView;
    public TextView subTextView;
    public TextView remindView;
    /**
     * Selects which branch a type 6 tile takes in onClick: 1, 2 or 3; any other value makes such a
     * click do nothing past the guard.
     */
    public int permissionType = 1;
    public int moduleType;
    public UsageTimeInfo appConfig;
    public TextView usageView;
    /**
     * Only the value 10 triggers the extra event log in types 2 and 3.
     */
    public int analyticsType;
    /**
     * Starts at 0, so a tile counts as not finished until setStatus passes finishedStatus.
     */
    public int status = 0;

    public SmallMainModuleItem(Context context) {
        this(context, null);
    }

    public SmallMainModuleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallMainModuleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by raw index 0 to 3, so these positions must match the entry order
        // of the MainModuleItem styleable.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                com.belvino.cleaner.R.styleable.MainModuleItem, defStyleAttr, 0);
        title = a.getString(2);
        icon = a.getDrawable(0);
        labelIcon = a.getDrawable(1);
        moduleType = a.getInt(3, 0);
        // recycle hands the TypedArray back to the framework; the values already read stay valid.
        a.recycle();
        setOnClickListener(this);
    }

    public final void initViews() {
        // These lookups only succeed after onFinishInflate has inflated the child layout into this
        // frame.
        iconView = (ImageView) findViewById(R.id.img_head);
        titleView = (TextView) findViewById(R.id.tem_title);
        labelView = (ImageView) findViewById(R.id.img_label);
        actionView = (TextView) findViewById(R.id.tv_action);
        mainTitleView = (TextView) findViewById(R.id.tv_main_title);
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        TextView finish_main_tip1 = (TextView) findViewById(R.id.tv_finish_main_tip);
        Group startGroup = (Group) findViewById(R.id.scan_group);
        Group finishGroup = (Group) findViewById(R.id.finish_group);
        finish_main_tip1 = (TextView) findViewById(R.id.tv_finish_main_tip);
        subTextView = (TextView) findViewById(R.id.tv_finish_sub_tip);
        remindView = (TextView) findViewById(R.id.tem_remind);
        usageView = (TextView) findViewById(R.id.tv_usage);

        // updateActionText uses actionView, labelView, mainTitleView, subTitleView and usageView
        // found above, so it must run after the lookups.
        updateActionText();
        actionView.setOnClickListener(this);
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onClick(View view) {

        // When ClickGuard refuses, the click is ignored entirely: no launch and no event.
        if (!ClickGuard.canClick()) {
            return;
        }

        // Both the tile and actionView use this listener, so a click on either behaves the same.
        switch (moduleType) {
            case 1:
                // A finished tile opens the result screen directly; otherwise the animation screen
                // opens with an int extra that differs per type: 1 here, 0 for type 2, 7 for type
                // 4.
                if (getStatus() == finishedStatus) {
                    startActivityWithPermission(new Intent(getContext(), CoolActivity.class));
                } else {
                    startActivityWithPermission(new Intent(getContext(), CleanAnimActivity.class)
                            .putExtra(StringHelper.decode(""), 1));
                }
                EventLogger.logEvent(StringHelper.decode(""));
                break;
            case 2:
                if (analyticsType == 10) {
                    EventLogger.logEvent(StringHelper.decode(""));
                }

                if (getStatus() == finishedStatus) {
                    startActivityWithPermission(new Intent(getContext(), BatteryActivity.class));
                } else {
                    // loadAppConfig must come first because buildUsageText reads appConfig without
                    // a null check.
                    loadAppConfig();
                    // The app count comes from the helper held statically by NewMainFragment, so
                    // that helper must be set up before a type 2 tile is clicked.
                    int appCount = NewMainFragment.sharedHelper.getAppList().size();
                    startActivityWithPermission(new Intent(getContext(), CleanAnimActivity.class)
                            .putExtra(StringHelper.decode(""), 0)
                            .putExtra(StringHelper.decode(""), appCount)
                            .putExtra(StringHelper.decode(""), buildUsageText()));
                }
                break;
            case 3:
                if (analyticsType == 10) {
                    EventLogger.logEvent(StringHelper.decode(""));
                }

                // Without notification access the tile starts an action intent directly, bypassing
                // the permission dialog; with access it opens the notification list.
                if (!NotificationAccess.Holder.getInstance().isGranted(getContext())) {
                    getContext().startActivity(new Intent(StringHelper.decode("")));
                } else {
                    startActivityWithPermission(new Intent(getContext(), NotificationListActivity.class));
                }
                // The flag and report are written on every type 3 click, whichever branch ran.
                CleanRecordUtil.putBoolean(StringHelper.decode(""), false);
                EventLogger.reportEvent(StringHelper.decode(""));
                break;
            case 4:
                if (getStatus() == finishedStatus) {
                    startActivityWithPermission(new Intent(getContext(), NewBoostActivity.class));
                } else {
                    startActivityWithPermission(new Intent(getContext(), CleanAnimActivity.class)
                            .putExtra(StringHelper.decode(""), 7));
                }
                EventLogger.logEvent(StringHelper.decode(""));
                break;
            case 5:
                startActivityWithPermission(VirusKillActivity.createIntent(getContext()));
                EventLogger.logEvent(StringHelper.decode(""));
                break;
            case 6: {
                // Type 6 only acts when its check fails; if the permission or state is already
                // present, the click does nothing more.
                if (permissionType == 1) {
                    if (!PermissionHelper.getInstance().hasPermission(getContext())) {
                        PermissionHelper.getInstance().requestPermission(getContext(), 105);
                        EventLogger.logEvent(StringHelper.decode(""));
                    }
                } else if (permissionType == 2) {
                    if (!SettingsPermissionHelper.getInstance().hasPermission(getContext())) {
                        SettingsPermissionHelper.getInstance().requestPermission(getContext(), 1003);
                        EventLogger.logEvent(StringHelper.decode(""));
                    }
                } else if (permissionType == 3) {
                    if (!ActivityStateChecker.isEnabled()) {
                        Intent intent = new Intent(StringHelper.decode(""));
                        getContext().startActivity(intent);
                        EventLogger.logEvent(StringHelper.decode(""));
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child layout is inflated here, after the XML children are done, so initViews can
        // find its views.
        inflate(getContext(), R.layout.main_smallmodule_item, this);
        initViews();

        // Attribute values are applied only when present, leaving the layout's own defaults
        // otherwise.
        if (icon != null) {
            iconView.setImageDrawable(icon);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (labelIcon != null) {
            labelView.setImageDrawable(labelIcon);
        }
    }

    public void setAnalyticsType(int type) {
        this.analyticsType = type;
    }

    public void setCpuSubTv(String s) {
        if (subTextView != null) {
            // The string is parsed as HTML, so markup in it renders styled, unlike setSubTv.
            subTextView.setText(Html.fromHtml(s));
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        // Before inflation only the field is stored; onFinishInflate applies it later.
        if (iconView != null)
            iconView.setImageDrawable(icon);
    }

    public void setIcon(int id) {
        setIcon(getResources().getDrawable(id));
    }

    public void setRemindBg(int resId) {
        // remindView is used without a null check, so this and setRemindTv need initViews to have
        // run.
        remindView.setBackgroundResource(resId);
    }

    public void setRemindTv(String text) {
        remindView.setText(text);
    }

    public void setStatus(int status) {
        this.status = status;
        // Finished tiles hide the action and label and recolor both titles; any other status only
        // shows the action again, leaving the label hidden and the title colors as they were.
        if (status == finishedStatus) {
            actionView.setVisibility(GONE);
            labelView.setVisibility(GONE);
            mainTitleView.setTextColor(Color.parseColor(StringHelper.decode("")));
            subTitleView.setTextColor(Color.parseColor(StringHelper.decode("")));
        } else {
            actionView.setVisibility(VISIBLE);
        }
    }

    public void setSubTv(String s) {
        if (subTextView != null) {
            subTextView.setText(s);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTvUsageContent(String str) {
        // A null or empty string leaves the current text in place.
        if (!TextUtils.isEmpty(str))
            usageView.setText(str);
    }

    public void setTvUsageVisible(int visible) {
        usageView.setVisibility(visible);
    }

    public final void updateActionText() {
        // Type 3 also hides the label and titles when notification access is missing; type 6 only
        // hides the usage line and keeps the inflated action text.
        if (moduleType == 1) {
            actionView.setText(StringHelper.decode(""));
        } else if (moduleType == 2) {
            actionView.setText(StringHelper.decode(""));
        } else if (moduleType == 3) {
            if (!NotificationAccess.Holder.getInstance().isGranted(getContext())) {
                actionView.setText(StringHelper.decode(""));
                labelView.setVisibility(INVISIBLE);
                mainTitleView.setVisibility(GONE);
                subTitleView.setVisibility(GONE);
            } else {
                actionView.setText(StringHelper.decode(""));
            }
        } else if (moduleType == 4) {
            actionView.setText(StringHelper.decode(""));
        } else if (moduleType == 5) {
            actionView.setText(StringHelper.decode(""));
        } else if (moduleType == 6) {
            usageView.setVisibility(GONE);
        }
    }

    public final void loadAppConfig() {
        // appConfig is loaded once and reused; a clone is tried first, and if that throws, the
        // object from MyApp is used directly.
        if (appConfig == null) {
            try {
                appConfig = (UsageTimeInfo) MyApp.getUsageTimeInfo().clone();
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    appConfig = MyApp.getUsageTimeInfo();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        if (appConfig != null) {
            buildUsageText();
        }
    }

    public final String buildUsageText() {
        String text = "";
        List<Integer> listCurrentUsageTime = appConfig.getCurrentUsageTime();
        // The list needs at least two numbers. When the first is 0 only the second is shown with
        // one suffix, e.g. [0, 25] gives 25 and a suffix, while [2, 25] gives 2, a suffix, 25 and
        // another suffix.
        if (listCurrentUsageTime.get(0) == 0) {
            text = listCurrentUsageTime.get(1) + StringHelper.decode("");
        } else {
            text = listCurrentUsageTime.get(0) + StringHelper.decode("") + listCurrentUsageTime.get(1) + StringHelper.decode("");
        }

        return text;
    }

    public void startActivityWithPermission(final Intent intent) {
        PermissionDialogHelper.getInstance().checkPermissions(getContext(), permissions, new PermissionDialogHelper.OnGrantedListener() {
            @Override
            public void onGranted() {
                // Two extras are added to every intent launched here just before it starts, so
                // callers need not set them.
                getContext().startActivity(intent
                        .putExtra(StringHelper.decode(""), StringHelper.decode(""))
                        .putExtra(StringHelper.decode(""), true));
            }
        }, R.string.dialog_permission_titles, R.string.dialog_permission_messages, R
                .string.dialog_permission_button, R.drawable.ic_permission_dialog);
    }
}
