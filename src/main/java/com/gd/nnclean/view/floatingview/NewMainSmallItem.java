/*
 * Acts as a tappable tile configured from XML attributes for title, icon and item type; when
 * tapped it opens a feature screen chosen by that type and by its status. The constructor reads
 * the attributes, and onFinishInflate then inflates the tile layout into itself, binds its text
 * views and applies the title and icon. For types 1 to 3, a status equal to statusDone opens the
 * feature screen directly, and any other status opens CleanAnimActivity with a mode extra. Types 1
 * to 4 start their screen through launchWithPermission, which waits for PermissionDialog to report
 * the permissions granted; types 5 and 6 start directly after setting
 * NewMainFragment.scanFinished. Nothing happens on a tap while FeatureGate is disabled.
 */
package com.gd.nnclean.view.floatingview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.AppDelegate;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.FeatureGate;
import com.ads.mediation.bridge.PathItem;
import com.ads.mediation.bridge.PermissionDialog;
import com.ads.mediation.bridge.StringResolver;
import com.gd.nnclean.MyApp;
import com.gd.nnclean.modules.CleanAnimActivity;
import com.gd.nnclean.modules.cpuCooling.CoolActivity;
import com.gd.nnclean.modules.main.deepclean.DeepCleanManagerAct2;
import com.gd.nnclean.modules.main.fragment.NewMainFragment;
import com.gd.nnclean.modules.phoneBoost.NewBoostActivity;
import com.gd.nnclean.modules.powerOptimize.activities.BatteryActivity;
import com.gd.nnclean.modules.shortvideo.ShortVideoCleanAct;
import com.gd.nnclean.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.clean.R;

import java.util.List;

public class NewMainSmallItem extends RelativeLayout implements View.OnClickListener {

    public TextView titleTv, middleTv, bottomTv;
    /**
     * Starts at 0; callers set it through setStatus, and onClick compares it with statusDone.
     */
    public int status = 0;
    public static int statusDone = 2;
    public String titleText;
    public Drawable icon;
    public int itemType;
    /**
     * Permissions requested through PermissionDialog before each guarded launch.
     */
    public String[] permissions = {StringResolver.decode("")};   //需要的权限
    public AppDelegate appConfig;

    public NewMainSmallItem(Context context) {
        this(context, null);
    }

    public NewMainSmallItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewMainSmallItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index: 0 is the icon, 1 the title, 2 the item type, which
        // defaults to 0 and matches no click case. The TypedArray must be recycled once read.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.gd.nnclean.R.styleable.NewMainSmallItem, defStyleAttr, 0);
        titleText = typedArray.getString(1);
        icon = typedArray.getDrawable(0);
        itemType = typedArray.getInt(2, 0);
        typedArray.recycle();
        setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflating here appends the layout's children after any declared in XML; bindViews must
        // run after it, or the text views stay null.
        inflate(getContext(), R.layout.layout_item_newmain, this);
        bindViews();
        if (icon != null) {
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized
            // to its minimum dimensions.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            titleTv.setCompoundDrawables(icon, null, null, null);
        }
        // A missing or empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(titleText)) {
            titleTv.setText(titleText);
        }

    }

    public final void bindViews() {
        titleTv = (TextView) findViewById(R.id.item_title_tv);
        middleTv = (TextView) findViewById(R.id.item_middle_tv);
        bottomTv = (TextView) findViewById(R.id.item_bottom_tv);
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Shows the bottom line and parses the text as HTML; it needs onFinishInflate to have bound
     * bottomTv.
     */
    public void setBottomTv(String hintSize) {
        bottomTv.setVisibility(VISIBLE);
        bottomTv.setText(Html.fromHtml(hintSize));
    }

    @Override
    public void onClick(View v) {
        if (!FeatureGate.isEnabled()) {
            return;
        }
        switch (itemType) {
            //手机加速
            case 1:
                if (getStatus() == statusDone) {
                    launchWithPermission(new Intent(getContext(), NewBoostActivity.class));
                } else {
                    // Not yet done: runs the cleaning animation screen with mode 7; the CPU case
                    // below uses mode 1, and the clean case uses mode 0.
                    launchWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra(StringResolver.decode(""), 7));
                }
                Analytics.onEvent(StringResolver.decode(""));
                break;
            //CPU降温
            case 2:
                if (getStatus() == statusDone) {
                    launchWithPermission(new Intent(getContext(), CoolActivity.class));
                } else {
                    launchWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra(StringResolver.decode(""), 1));
                }
                Analytics.onEvent(StringResolver.decode(""));
                break;
            //一键清理
            case 3:
                // This case logs its analytics event before branching; the others log after
                // launching.
                Analytics.onEvent(StringResolver.decode(""));
                if (getStatus() == statusDone) {
                    launchWithPermission(new Intent(getContext(), BatteryActivity.class));
                } else {
                    ensureAppConfig();
                    // Defaults to 1 when the shared helper returns null or an empty list.
                    int count = 1;
                    List<PathItem> list = NewMainFragment.sharedHelper.getPathItems();
                    if (list != null && list.size() > 0) {
                        count = list.size();
                    }
                    // Depends on ensureAppConfig having filled appConfig just above.
                    String summary = formatSummary();
                    //提交全部文件
                    launchWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra(StringResolver.decode(""), 0).putExtra(StringResolver.decode(""), count).putExtra(StringResolver.decode(""), summary));
                }
                break;
            //病毒查杀
            case 4:
                launchWithPermission(VirusKillActivity.createIntent(getContext()));
                Analytics.onEvent(StringResolver.decode(""));
                break;
            //系统清理
            case 5:
                // Opens without the permission dialog; the static scan flag is set first.
                NewMainFragment.scanFinished = true;
                Intent intent = new Intent(getContext(), DeepCleanManagerAct2.class);
                getContext().startActivity(intent);
                Analytics.onEvent(StringResolver.decode(""));
                break;
            //视频清理
            case 6:
                NewMainFragment.scanFinished = true;
                intent = new Intent(getContext(), ShortVideoCleanAct.class);
                getContext().startActivity(intent);
                Analytics.onEvent(StringResolver.decode(""));
                break;
            default:
                break;
        }
    }

    //包装
    public final String formatSummary() {
        // Element 0 must be an Integer count; when it is zero only element 1 plus a suffix is
        // returned, otherwise both elements, each followed by its own suffix.
        List datas = appConfig.getSummaryParts();
        int number = (Integer) datas.get(0);
        if (number == 0) {
            return datas.get(1) + StringResolver.decode("");
        }
        //文件
        String sumary = datas.get(0) + StringResolver.decode("");
        sumary = sumary + datas.get(1) + StringResolver.decode("");
        return sumary;
    }

    public final void ensureAppConfig() {
        if (appConfig == null) {
            try {
                // Prefers a clone of the app delegate, falling back to the shared delegate itself
                // if cloning throws.
                appConfig = (AppDelegate) MyApp.getDelegate().clone();
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    appConfig = MyApp.getDelegate();
                } catch (Exception exe) {
                    exe.printStackTrace();
                }
            }
        }
        if (appConfig == null)
            return;
        formatSummary();
    }

    /**
     * 启动页面
     */
    public void launchWithPermission(final Intent intent) {
        // The three string resources and the drawable set the dialog's title, message, button and
        // icon; on grant, two extras are added to the intent before the activity starts.
        PermissionDialog.getInstance().requestPermissions(getContext(), permissions, new PermissionDialog.OnGrantedListener() {
            @Override
            public void onGranted() {
                NewMainSmallItem.this.getContext().startActivity(intent.putExtra(StringResolver.decode(""), StringResolver.decode("")).putExtra(StringResolver.decode(""), true));
            }
        }, R.string.dialog_permission_titles, R.string.dialog_permission_messages, R.string.dialog_permission_button, R.drawable.ic_permission_dialog);
    }

}
