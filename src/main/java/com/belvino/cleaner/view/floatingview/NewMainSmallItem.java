/*
 * A home-screen tile whose theme attributes supply its title, icon and action type, and whose
 * click opens the feature that action type selects. The constructor reads the attributes,
 * onFinishInflate builds the child views from them, and onClick routes by actionType, choosing
 * between a feature screen and CleanAnimActivity by comparing the tile's status with the shared
 * targetStatus. Most routes pass through startWithPermission, which opens the intent from the
 * permission dialog's confirm callback.
 */
package com.belvino.cleaner.view.floatingview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.sdk.EventLogger;
import android.text.sdk.PermissionDialog;
import android.text.sdk.OoO00u30078;
import android.text.sdk.BatteryUseTime;
import android.text.sdk.AppInfo;
import android.text.sdk.ClickGuard;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.nnclean.MyApp;
import com.belvino.cleaner.modules.CleanAnimActivity;
import com.belvino.cleaner.modules.cpuCooling.CoolActivity;
import com.belvino.cleaner.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.phoneBoost.NewBoostActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.cleaner.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.cleaner.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.clean.R;

import java.util.List;

public class NewMainSmallItem extends RelativeLayout implements View.OnClickListener {
    /**
     * Static, so one value is compared against the status of every tile; a tile whose status
     * equals it opens its feature screen directly.
     */
    public static int targetStatus = 2;

    public int actionType;
    public String title;
    public Drawable icon;
    public TextView titleView;
    public TextView bottomView;
    public int status = 0;
    public BatteryUseTime appInstance;
    public String[] permissions = new String[]{OoO00u30078.O8〇oO8〇88("")};

    public final void initViews() {
        titleView = (TextView) findViewById(R.id.item_title_tv);
        TextView middleView = (TextView) findViewById(R.id.item_middle_tv);
        bottomView = (TextView) findViewById(R.id.item_bottom_tv);
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickGuard refuses the click; action types outside 1 to 6, including
        // the default 0, do nothing.
        if (!ClickGuard.canClick()) {
            return;
        }

        switch (actionType) {
            case 1:
                if (getStatus() == targetStatus) {
                    startWithPermission(new Intent(getContext(), NewBoostActivity.class));
                } else {
                    // A non-matching status goes to CleanAnimActivity with a different int extra
                    // per route: 7 here, 1 in case 2 and 0 in case 3.
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra(OoO00u30078.O8〇oO8〇88(""), 7));
                }
                EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
                break;
            case 2:
                if (getStatus() == targetStatus) {
                    startWithPermission(new Intent(getContext(), CoolActivity.class));
                } else {
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra(OoO00u30078.O8〇oO8〇88(""), 1));
                }
                EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
                break;

            case 3:
                EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
                if (getStatus() == targetStatus) {
                    Intent intent11 = new Intent(getContext(), BatteryActivity.class);
                    startWithPermission(intent11);
                } else {
                    // Loads appInstance before formatCount below reads it.
                    ensureAppInstance();
                    List<AppInfo> selected = NewMainFragment.sharedHelper.getItems();
                    // Count falls back to 1 when the shared helper returns null or an empty list,
                    // so the extra is never 0; e.g. three items give 3.
                    int count = 1;
                    if (selected != null && selected.size() > 0) {
                        count = selected.size();
                    }
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra(OoO00u30078.O8〇oO8〇88(""), 0).putExtra(OoO00u30078.O8〇oO8〇88(""), count).putExtra(OoO00u30078.O8〇oO8〇88(""), formatCount()));
                }
                break;

            case 4:
                startWithPermission(VirusKillActivity.createIntent(getContext()));
                EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
                break;

            case 5:
                // Cases 5 and 6 set this shared fragment flag and start their screen directly,
                // without the permission dialog.
                NewMainFragment.wechatScanDoneFlag = true;
                Intent intent1 = new Intent(getContext(), DeepCleanManagerAct2.class);
                getContext().startActivity(intent1);
                EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
                break;

            case 6:
                NewMainFragment.wechatScanDoneFlag = true;

                Intent intent = new Intent(getContext(), ShortVideoCleanAct.class);
                getContext().startActivity(intent);
                EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the item layout into this view itself, so the child views exist only after this
        // call; setBottomTv before it would find bottomView null.
        inflate(getContext(), R.layout.layout_item_newmain, this);
        initViews();
        if (null != icon) {
            // A compound drawable needs explicit bounds to be drawn; these use the drawable's
            // minimum size.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            titleView.setCompoundDrawables(icon, null, null, null);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setBottomTv(String text) {
        bottomView.setVisibility(View.VISIBLE);
        // Text is parsed as HTML, so tags in it style the bottom line.
        bottomView.setText(Html.fromHtml(text));
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public final String formatCount() {
        // Needs appInstance set and at least two entries: if the first is 0 only the second is
        // shown with its suffix, e.g. [0, 45] gives 45 plus one suffix, while [2, 45] gives both
        // numbers, each followed by its own text.
        List<Integer> displayParts = appInstance.getUseTimeLeft();
        if(displayParts.get(0) == 0) {
            return displayParts.get(1) + OoO00u30078.O8〇oO8〇88("");
        } else {
            return displayParts.get(0) + OoO00u30078.O8〇oO8〇88("") + displayParts.get(1) + OoO00u30078.O8〇oO8〇88("");
        }
    }

    public final void ensureAppInstance() {
        if (appInstance == null) {
            try {
                // Prefers a clone of the app instance; if cloning or the cast throws it falls back
                // to the shared instance itself, and stays null only if that also throws.
                appInstance = (BatteryUseTime) MyApp.getInstance().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    appInstance = MyApp.getInstance();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        if (appInstance != null) {
            formatCount();
        }
    }

    public NewMainSmallItem(Context context) {
        this(context, null);
    }

    public NewMainSmallItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewMainSmallItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute indices: 1 is the title, 0 the icon and 2 the action type, which defaults to 0
        // and so maps to no action in onClick.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.belvino.cleaner.R.styleable.NewMainSmallItem, defStyleAttr, 0);
        title = a.getString(1);
        icon = a.getDrawable(0);
        actionType = a.getInt(2, 0);
        a.recycle();
        setOnClickListener(this);
    }

    public void startWithPermission(final Intent intent) {


        // Only the confirm callback starts the intent, adding two extras to it first.
        PermissionDialog.getInstance().show(getContext(), permissions, new PermissionDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                NewMainSmallItem.this.getContext().startActivity(intent.putExtra(OoO00u30078.O8〇oO8〇88(""), OoO00u30078.O8〇oO8〇88("")).putExtra(OoO00u30078.O8〇oO8〇88(""), true));
            }
        }, R.string.dialog_permission_titles, R.string.dialog_permission_messages, R.string.dialog_permission_button, R.drawable.ic_permission_dialog);
    }
}
