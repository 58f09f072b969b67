/*
 * A clickable home-screen tile reads its title, icon, item type and layout style from XML
 * attributes, inflates a thin or wide layout, and on click opens one of many feature screens
 * chosen by itemType. Item types 1 to 3 branch on the status field: when it equals activeStatus
 * the feature screen opens, otherwise a CleanAnimActivity is started with extras. Several launches
 * go through startWithPermission, which starts the activity only inside PermissionRequester's
 * granted callback; the other launches call startActivity directly. The tile also reads and writes
 * static state on NewMainFragment and MyApp.
 */
package com.belvino.cleaner.view.floatingview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.sdk.ProcessCleaner;
import android.text.sdk.EventLogger;
import android.text.sdk.PermissionRequester;
import android.text.sdk.ToastUtil;
import android.text.sdk.StringHelper;
import android.text.sdk.AppInstallChecker;
import android.text.sdk.NotificationAccessHelper;
import android.text.sdk.JunkScanResult;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.AppItem;
import android.text.sdk.ClickGuard;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.nnclean.MyApp;
import com.belvino.cleaner.modules.CleanAnimActivity;
import com.belvino.cleaner.modules.NotificationFuncRelevant.NotificationListActivity;
import com.belvino.cleaner.modules.bigfile.BigFileActivity;
import com.belvino.cleaner.modules.cpuCooling.CoolActivity;
import com.belvino.cleaner.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.main.netspeedtest.NetSpeedTestActivity;
import com.belvino.cleaner.modules.main.wechatclean.qq.QQCleanActivity;
import com.belvino.cleaner.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.cleaner.modules.phoneBoost.NewBoostActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.cleaner.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.cleaner.modules.softmanage.SoftManageActivity;
import com.belvino.cleaner.modules.videocompress.VideoCompressAct;
import com.belvino.cleaner.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.clean.R;

import java.util.List;

public class NewMainSmallItem_1 extends RelativeLayout implements View.OnClickListener{

    /**
     * Static, so one value is shared by every tile; onClick compares it with each tile's own
     * status for item types 1 to 3.
     */
    public static int activeStatus = 0x2;

    public int layoutStyle;
    public int itemType;
    public String titleText;
    public Drawable icon;
    /**
     * Starts at 0, which differs from activeStatus (2), so until setStatus(2) is called types 1 to
     * 3 take the CleanAnimActivity branch.
     */
    public int status = 0x0;


    public TextView titleView;
    public ImageView iconView;
    public TextView msgView;
    public TextView actionView;
    /**
     * Filled lazily by ensureDataSource; buildDescription reads its size parts.
     */
    public JunkScanResult dataSource;
    /**
     * Passed unchanged to PermissionRequester on every startWithPermission call.
     */
    public String[] permissions = new String[]{
            StringHelper.decode("")
    };


    public NewMainSmallItem_1(Context context) {
        this(context, null);
    }

    public NewMainSmallItem_1(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NewMainSmallItem_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Index 0 is the icon, 1 the title, 2 itemType (default 0) and 3 layoutStyle (default 1);
        // these indexes must match the order of the NewMainSmallItem_1 styleable.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                com.belvino.cleaner.R.styleable.NewMainSmallItem_1, defStyleAttr, 0);

        titleText = a.getString(1);
        icon = a.getDrawable(0);
        itemType = a.getInt(2, 0x0);

        layoutStyle = a.getInt(3, 0x1);
        // The TypedArray is recycled only after every value has been copied into a field, because
        // it cannot be read afterwards.
        a.recycle();

        //set on click
        setOnClickListener(this);
    }

    /**
     * Static wrapper so the anonymous permission callback in startWithPermission can reach
     * openDetailList on this tile.
     */
    public static void callOpenDetailList(NewMainSmallItem_1 item) {
        item.openDetailList();
    }

    public int getStatus(){
        return status;
    }

    public void setStatus(int status){
        this.status = status;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Any layoutStyle other than 2, including the default 1 and unexpected values, keeps the
        // thin layout.
        int layoutId = R.layout.layout_item_newmain_thin;
        if(layoutStyle == 1){
            layoutId = R.layout.layout_item_newmain_thin;
        }else if(layoutStyle == 2){
            layoutId = R.layout.layout_item_newmain_wide;
        }

        // The chosen layout is attached as children of this view, so it must happen before
        // bindViews, whose findViewById calls search those children.
        inflate(getContext(), layoutId, this);

        bindViews();
        // The XML icon and title only override the inflated layout's defaults when present; an
        // empty title leaves the layout text as is.
        if(icon != null) {
            iconView.setImageDrawable(icon);
        }
        if(!TextUtils.isEmpty(titleText)){
            titleView.setText(titleText);
        }
    }

    public final void bindViews() {
        iconView = findViewById(R.id.item_iv_icon);
        titleView = findViewById(R.id.item_tv_title);
        msgView = findViewById(R.id.item_tv_msg);

        // The action label is only looked up in the wide layout; in the thin layout actionView
        // stays null and only msgView may receive text.
        if(layoutStyle == 0x2){
            actionView = findViewById(R.id.item_tv_action);
            if(itemType == 0x3){
                actionView.setText(StringHelper.decode(""));
            }else if(itemType == 0xa){
                actionView.setText(StringHelper.decode(""));
            }else if(itemType == 13){
                actionView.setText(StringHelper.decode(""));
                msgView.setText(StringHelper.decode(""));
            }else if(itemType == 0x64){
                actionView.setText(StringHelper.decode(""));
                msgView.setText(StringHelper.decode(""));
            }else if(itemType == 0x65){
                actionView.setText(StringHelper.decode(""));
                msgView.setText(StringHelper.decode(""));
            }else if(itemType == 0x66){
                actionView.setText(StringHelper.decode(""));
                msgView.setText(StringHelper.decode(""));
            }
        }else{
            // In the thin layout only item type 13 sets a message; other types keep the inflated
            // message text.
            if(itemType == 13){
                msgView.setText(StringHelper.decode(""));
            }
        }

    }

    @Override
    public void onClick(View view) {

        // Clicks that ClickGuard.isValidClick rejects are dropped before any navigation or event
        // logging.
        if(!ClickGuard.isValidClick()){
            return;
        }

        // Unlisted item types, including the attribute default 0, fall through to default and do
        // nothing.
        switch (itemType){
            case 0x1:
                // When the tile is active the boost screen opens via the permission path without
                // cleaning; otherwise the animation screen opens and the scanned app list is
                // cleaned first.
                if(getStatus() == activeStatus){
                   launchIntent(new Intent(getContext(), NewBoostActivity.class));
                }else{
                    startWithPermission( new Intent(getContext(), CleanAnimActivity.class)
                            .putExtra(StringHelper.decode(""), 0x7), true);
                }
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), ""));
                break;
            case 0x2:
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""),
                        StringHelper.decode("")));
                if(getStatus() == activeStatus){
                    launchIntent(new Intent(getContext(), CoolActivity.class));
                }else{
                    startWithPermission( new Intent(getContext(), CleanAnimActivity.class)
                            .putExtra(StringHelper.decode(""), 0x1), true);
                }
                break;
            case 0x3:
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), ""));

                if(getStatus() == activeStatus){
                    launchIntent(new Intent(getContext(), BatteryActivity.class));
                }else{
                    ensureDataSource();
                    // The count defaults to 1 when the scanner list is null or empty; with 5
                    // scanned apps the extra carries 5.
                    List<AppItem> collect = NewMainFragment.appScanner.getAppList();
                    int count = 1;
                    if(collect != null && collect.size() > 0){
                        count = collect.size();
                    }
                    // buildDescription here depends on dataSource, which ensureDataSource has just
                    // tried to fill.
                    startWithPermission( new Intent(getContext(), CleanAnimActivity.class)
                            .putExtra(StringHelper.decode(""),0x0)
                            .putExtra(StringHelper.decode(""),count)
                            .putExtra(StringHelper.decode(""),buildDescription()), true);
                }
                break;
            case 0x4:
                launchIntent(VirusKillActivity.createIntent(getContext()));
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), ""));
                break;
            case 0x5:
                // The static flag on NewMainFragment is set before the deep-clean screen starts;
                // types 6, 14 and 15 set it the same way.
                NewMainFragment.wechatScanDoneFlag = true;
                Intent intent_wc = new Intent(getContext(), DeepCleanManagerAct2.class);
                this.getContext().startActivity(intent_wc);
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""),
                        StringHelper.decode("")));
                break;
            case 0x6:
                NewMainFragment.wechatScanDoneFlag = true;
                Intent intent_dy = new Intent(getContext(), ShortVideoCleanAct.class);
                this.getContext().startActivity(intent_dy);
                EventLogger.logAction(StringHelper.decode(""));
                break;
            case 0x7:
                // A toast replaces navigation when the app check fails; the event is logged in
                // both cases.
                if( AppInstallChecker.isWeChatInstalled()){
                    Intent intent_wechat = new Intent(getContext(), WeChatCleanActivity.class);
                    this.getContext().startActivity(intent_wechat);
                }else{
                    ToastUtil.show(StringHelper.decode(""));
                }
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), ""));
                break;
            case 0x8:
                if( AppInstallChecker.isQQInstalled()){
                    Intent intent_qq = new Intent(getContext(), QQCleanActivity.class);
                    this.getContext().startActivity(intent_qq);
                }else{
                    ToastUtil.show(StringHelper.decode(""));
                }
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), ""));
                break;
            case 0x9:
                Intent intent_big = new Intent(getContext(), BigFileActivity.class);
                this.getContext().startActivity(intent_big);
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""),
                        StringHelper.decode("")));
                break;
            case 0xa:
                Intent intent_video_compress = new Intent(getContext(), VideoCompressAct.class);
                this.getContext().startActivity(intent_video_compress);
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""),
                        StringHelper.decode("")));
                break;
            case 0xb:
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""),
                        StringHelper.decode("")));
                // Without notification access a system screen is opened from an action string and
                // MyApp.showSplashOnReturn is cleared; with access the list opens through the
                // permission path.
                if(!NotificationAccessHelper.Holder.getInstance().isPermissionGranted(getContext())){
                    MyApp.showSplashOnReturn = false;
                    this.getContext().startActivity( new Intent(StringHelper.decode("")));
                }else{
                    launchIntent(new Intent(getContext(), NotificationListActivity.class));
                }

                // Written as false on every click of this type, whichever branch ran above.
                CleanRecordUtil.putBoolean(StringHelper.decode(""), false);
                EventLogger.logPageEvent(StringHelper.decode(""));
                break;
            case 0xc:
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""),
                        StringHelper.decode("")));
                this.getContext().startActivity( new Intent(getContext(), SoftManageActivity.class));
                break;
            case 0xd:
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""),
                        StringHelper.decode("")));
                this.getContext().startActivity( new Intent(getContext(), NetSpeedTestActivity.class));
                break;
            case 0x0e:
                if(AppInstallChecker.isVideoAppInstalled()) {
                    NewMainFragment.wechatScanDoneFlag = true;
                    Intent intent_dy14 = new Intent(getContext(), ShortVideoCleanAct.class).putExtra(StringHelper.decode(""), 11011);
                    this.getContext().startActivity(intent_dy14);
                }else{
                    ToastUtil.show(StringHelper.decode(""));
                }
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""),
                        StringHelper.decode("")));
                break;
            case 0x0f:
                if(AppInstallChecker.isOtherVideoAppInstalled()) {
                    NewMainFragment.wechatScanDoneFlag = true;
                    Intent intent_dy15 = new Intent(getContext(), ShortVideoCleanAct.class).putExtra(StringHelper.decode(""), 11012);
                    this.getContext().startActivity(intent_dy15);
                }else{
                    ToastUtil.show(StringHelper.decode(""));
                }
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""),
                        StringHelper.decode("")));
                break;

            default:

                break;
        }

    }

    // Falls back to the shared instance when cloning fails.
    public final void ensureDataSource(){
        // Only the first call does work; later calls keep whatever object was stored, copied or
        // shared.
        if(dataSource == null){
            try {
                dataSource = (JunkScanResult) MyApp.getJunkScanResult().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    dataSource = MyApp.getJunkScanResult();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }

        // The returned description is discarded here; onClick calls buildDescription again to
        // build the extra.
        if(dataSource != null){
            buildDescription();
        }
    }

    public final void openDetailList(){
        // Cleaning is skipped when the scanner list is null or empty; otherwise the whole list
        // goes to ProcessCleaner.clean with a null third argument.
        List<AppItem> collect = NewMainFragment.appScanner.getAppList();
        if(collect != null && collect.size() > 0){
            ProcessCleaner.clean(getContext(), collect, null);
        }
    }

    public final String buildDescription(){
        // The first size part is cast to int and checked: for parts [0, 512] only the second part
        // plus a suffix is used, for [2, 300] both parts are joined with separator strings.
        List list = dataSource.getSizeParts();
        String des = null;
        if((int)list.get(0) == 0){
            des=list.get(1)+StringHelper.decode("");
        }else {
            des=list.get(0)+StringHelper.decode("")+list.get(1)+ StringHelper.decode("");
        }
        return des;
    }


    /**
     * Null or empty text leaves the message unchanged; other text is parsed as HTML before
     * display.
     */
    private void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            msgView.setText(Html.fromHtml(text));
        }
    }






    /**
     * Only a granted callback is supplied, so the intent is started only after PermissionRequester
     * reports the permissions granted; the remaining arguments are the dialog's title, message,
     * button and icon resources.
     */
    public final void startWithPermission(final Intent intent, final boolean openDetail) {
        PermissionRequester.getInstance().request(getContext(),
                permissions,
                new PermissionRequester.Callback() {
                    @Override
                    public void onGranted() {
                        // The app list is cleaned before the activity starts, so the cleaning call
                        // comes first; two extras are then added to the caller's intent.
                        if (openDetail) {
                            callOpenDetailList(NewMainSmallItem_1.this);
                        }
                        getContext().startActivity(intent.putExtra(StringHelper.decode(""), StringHelper.decode(""))
                                .putExtra(StringHelper.decode(""), true));
                    }
                },
                R.string.dialog_permission_titles,
                R.string.dialog_permission_messages,
                R.string.dialog_permission_button,
                R.drawable.ic_permission_dialog);
    }

    /**
     * Same permission path as startWithPermission but never cleans the app list.
     */
    public void launchIntent(final Intent intent) {
        startWithPermission(intent, false);
    }
}
