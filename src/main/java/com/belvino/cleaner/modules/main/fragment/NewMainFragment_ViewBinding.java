/*
 * Connects NewMainFragment's inflated layout to the fragment. The constructor looks up each view
 * by resource id inside the root view and stores seventeen of them in the fragment's fields. It
 * also gives twenty-one views a click listener, and every one of those listeners forwards to the
 * fragment's single onViewClicked handler. The clickable views are kept in this object's own
 * fields so that unbind can later detach their listeners. Build this object on the UI thread after
 * the layout is inflated. Call unbind once when the fragment's view is torn down, because a second
 * call throws since target is already cleared.
 */
package com.belvino.cleaner.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.text.sdk.OoO00u30078;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvino.cleaner.modules.main.view.MainFunctionItemView2;
import com.belvino.cleaner.view.TopCleanView;
import com.belvino.niuniu.clean.R;

public class NewMainFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. The constructor sets it, and unbind sets it to null, which serves
     * as the marker that the binding is still active.
     */
    public NewMainFragment target;
    /**
     * Each of the View fields below holds one view that received a click listener, so that unbind
     * can remove that listener and drop the reference. Apart from that, these fields are not read
     * anywhere in this class.
     */
    public View conWithdrawView;
    public View tvSignView;
    public View netSpeedView;
    public View topCleanBtnView;
    /**
     * topCleanRootView and every field after it have no matching field on the fragment. The
     * fragment only learns about these views when onViewClicked is called with one of them.
     */
    public View topCleanRootView;
    public View settingView;
    public View pictureView;
    public View shipinView;
    public View yinpinView;
    public View rbSuperView;
    public View bigFileView;
    public View wechatView;
    public View phoneCoolView;
    public View phoneSpeedView;
    public View superBatteryView;
    public View douyinView;
    public View kuaishouView;
    public View notificationView;
    public View qqView;
    public View virusView;
    public View softwareView;

    @UiThread
    public NewMainFragment_ViewBinding(final NewMainFragment newMainFragment, View view) {
        // Stored before any lookup so that the binding is tied to this fragment from the start.
        this.target = newMainFragment;
        // Display-only views are looked up and cast to their expected class in one step. If the
        // view found under the id is of another class, this call throws.
        newMainFragment.topCleanView = Utils.findRequiredViewAsType(view, R.id.view_topClean, OoO00u30078.O8〇oO8〇88(""), TopCleanView.class);
        newMainFragment.viewGroup4 = Utils.findRequiredViewAsType(view, R.id.viewGroup4, OoO00u30078.O8〇oO8〇88(""), RelativeLayout.class);
        newMainFragment.adView4 = Utils.findRequiredViewAsType(view, R.id.adView4, OoO00u30078.O8〇oO8〇88(""), RelativeLayout.class);
        newMainFragment.viewGroupBottom = Utils.findRequiredViewAsType(view, R.id.viewGroup_bottom, OoO00u30078.O8〇oO8〇88(""), RelativeLayout.class);
        newMainFragment.adViewBottom = Utils.findRequiredViewAsType(view, R.id.adView_bottom, OoO00u30078.O8〇oO8〇88(""), RelativeLayout.class);
        newMainFragment.con_title = Utils.findRequiredViewAsType(view, R.id.con_title, OoO00u30078.O8〇oO8〇88(""), RelativeLayout.class);
        newMainFragment.nestedScrollView = Utils.findRequiredViewAsType(view, R.id.nestedScrollView, OoO00u30078.O8〇oO8〇88(""), NestedScrollView.class);
        newMainFragment.tv_money = Utils.findRequiredViewAsType(view, R.id.tv_money, OoO00u30078.O8〇oO8〇88(""), TextView.class);
        newMainFragment.tv_withdraw = Utils.findRequiredViewAsType(view, R.id.tv_withdraw, OoO00u30078.O8〇oO8〇88(""), TextView.class);
        // Clickable views are first fetched as a plain View. That one reference can then be cast
        // for the fragment field, saved here for unbind, and given a listener.
        View conWithdraw = Utils.findRequiredView(view, R.id.con_withdraw, OoO00u30078.O8〇oO8〇88(""));
        newMainFragment.con_withdraw = Utils.castView(conWithdraw, R.id.con_withdraw, OoO00u30078.O8〇oO8〇88(""), LinearLayout.class);
        this.conWithdrawView = conWithdraw;
        // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
        // clicks after the previous one. Quick repeated taps therefore reach onViewClicked only
        // once.
        conWithdraw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // Every listener in this constructor calls the same handler with the clicked view,
                // so onViewClicked has to branch on the view's id to tell these controls apart.
                newMainFragment.onViewClicked(view2);
            }
        });
        View tvSign = Utils.findRequiredView(view, R.id.tv_sign, OoO00u30078.O8〇oO8〇88(""));
        newMainFragment.tvSign = Utils.castView(tvSign, R.id.tv_sign, OoO00u30078.O8〇oO8〇88(""), TextView.class);
        this.tvSignView = tvSign;
        tvSign.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        // These two image views get no listener, so the fragment receives them but this class
        // keeps no field for them.
        newMainFragment.ivCenterBgLine = Utils.findRequiredViewAsType(view, R.id.main_center_bg_line, OoO00u30078.O8〇oO8〇88(""), ImageView.class);
        newMainFragment.ivCenterBgDesc = Utils.findRequiredViewAsType(view, R.id.main_center_bg_desc, OoO00u30078.O8〇oO8〇88(""), ImageView.class);
        // netSpeed is both stored on the fragment as a MainFunctionItemView2 and made clickable.
        View netSpeed = Utils.findRequiredView(view, R.id.main_clean_net_speed, OoO00u30078.O8〇oO8〇88(""));
        newMainFragment.netSpeed = Utils.castView(netSpeed, R.id.main_clean_net_speed, OoO00u30078.O8〇oO8〇88(""), MainFunctionItemView2.class);
        this.netSpeedView = netSpeed;
        netSpeed.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        // The clean size and description labels are display-only, like the images above.
        newMainFragment.tvCleanSize = Utils.findRequiredViewAsType(view, R.id.main_center_clean_number_tv, OoO00u30078.O8〇oO8〇88(""), TextView.class);
        newMainFragment.tvCleanDesc = Utils.findRequiredViewAsType(view, R.id.main_center_clean_number_desc, OoO00u30078.O8〇oO8〇88(""), TextView.class);
        // The top clean button and the separate top clean root view each get their own listener,
        // so onViewClicked can receive either of these two views.
        View topCleanBtn = Utils.findRequiredView(view, R.id.main_page_top_clean_btn, OoO00u30078.O8〇oO8〇88(""));
        newMainFragment.tvCleanBtn = Utils.castView(topCleanBtn, R.id.main_page_top_clean_btn, OoO00u30078.O8〇oO8〇88(""), TextView.class);
        this.topCleanBtnView = topCleanBtn;
        topCleanBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        // Found without a cast because the fragment keeps no field for this view; only this
        // binding holds the reference.
        View topCleanRoot = Utils.findRequiredView(view, R.id.main_page_top_clean_root, OoO00u30078.O8〇oO8〇88(""));
        this.topCleanRootView = topCleanRoot;
        topCleanRoot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        // The settings entry and each feature entry below follow the same pattern. Each is looked
        // up, kept only in this object, and wired to onViewClicked.
        View setting = Utils.findRequiredView(view, R.id.main_fun_item_setting, OoO00u30078.O8〇oO8〇88(""));
        this.settingView = setting;
        setting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        View picture = Utils.findRequiredView(view, R.id.main_clean_picture, OoO00u30078.O8〇oO8〇88(""));
        this.pictureView = picture;
        picture.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        View shipin = Utils.findRequiredView(view, R.id.main_clean_shipin, OoO00u30078.O8〇oO8〇88(""));
        this.shipinView = shipin;
        shipin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        View yinpin = Utils.findRequiredView(view, R.id.main_clean_yinpin, OoO00u30078.O8〇oO8〇88(""));
        this.yinpinView = yinpin;
        yinpin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        // Looked up, kept here and wired to onViewClicked in the same way as the entries before
        // it.
        View rbSuper = Utils.findRequiredView(view, R.id.main_clean_rb_super, OoO00u30078.O8〇oO8〇88(""));
        this.rbSuperView = rbSuper;
        rbSuper.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        View bigFile = Utils.findRequiredView(view, R.id.main_clean_big_file, OoO00u30078.O8〇oO8〇88(""));
        this.bigFileView = bigFile;
        bigFile.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        View wechat = Utils.findRequiredView(view, R.id.main_clean_wechat, OoO00u30078.O8〇oO8〇88(""));
        this.wechatView = wechat;
        wechat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        View phoneCool = Utils.findRequiredView(view, R.id.main_clean_phone_cool, OoO00u30078.O8〇oO8〇88(""));
        this.phoneCoolView = phoneCool;
        phoneCool.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        View phoneSpeed = Utils.findRequiredView(view, R.id.main_clean_phone_speed, OoO00u30078.O8〇oO8〇88(""));
        this.phoneSpeedView = phoneSpeed;
        phoneSpeed.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        // Like the other feature entries, the fragment gets no field for this view and receives it
        // only through onViewClicked.
        View superBattery = Utils.findRequiredView(view, R.id.main_clean_super_battery, OoO00u30078.O8〇oO8〇88(""));
        this.superBatteryView = superBattery;
        superBattery.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        View douyin = Utils.findRequiredView(view, R.id.main_clean_douyin, OoO00u30078.O8〇oO8〇88(""));
        this.douyinView = douyin;
        douyin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        View kuaishou = Utils.findRequiredView(view, R.id.main_clean_kuaishou, OoO00u30078.O8〇oO8〇88(""));
        this.kuaishouView = kuaishou;
        kuaishou.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        View notification = Utils.findRequiredView(view, R.id.main_clean_notification, OoO00u30078.O8〇oO8〇88(""));
        this.notificationView = notification;
        notification.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        View qq = Utils.findRequiredView(view, R.id.main_clean_qq, OoO00u30078.O8〇oO8〇88(""));
        this.qqView = qq;
        qq.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        View virus = Utils.findRequiredView(view, R.id.main_clean_virus, OoO00u30078.O8〇oO8〇88(""));
        this.virusView = virus;
        virus.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        // Last listener set up. unbind detaches the listeners in the same order they are attached
        // here.
        View software = Utils.findRequiredView(view, R.id.main_clean_software, OoO00u30078.O8〇oO8〇88(""));
        this.softwareView = software;
        software.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
    }

    /**
     * Clears the fragment's view fields first. It then detaches the listener from each stored
     * clickable view and forgets that view. After this, neither the fragment nor the listeners
     * keep the destroyed layout's views reachable through these references.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local because target is nulled before the fragment's fields are cleared
        // through this reference.
        NewMainFragment newMainFragment = this.target;
        if (newMainFragment != null) {
            // Cleared up front so that a repeated call falls through to the exception at the end
            // instead of clearing everything again.
            this.target = null;
            // Nulls exactly the seventeen fragment fields the constructor assigned. The fragment
            // must not touch these views after unbind.
            newMainFragment.topCleanView = null;
            newMainFragment.viewGroup4 = null;
            newMainFragment.adView4 = null;
            newMainFragment.viewGroupBottom = null;
            newMainFragment.adViewBottom = null;
            newMainFragment.con_title = null;
            newMainFragment.nestedScrollView = null;
            newMainFragment.tv_money = null;
            newMainFragment.tv_withdraw = null;
            newMainFragment.con_withdraw = null;
            newMainFragment.tvSign = null;
            newMainFragment.ivCenterBgLine = null;
            newMainFragment.ivCenterBgDesc = null;
            newMainFragment.netSpeed = null;
            newMainFragment.tvCleanSize = null;
            newMainFragment.tvCleanDesc = null;
            newMainFragment.tvCleanBtn = null;
            // Removing the listener detaches the anonymous listener, which holds the fragment,
            // from the view. Nulling the field then releases the view from this object.
            this.conWithdrawView.setOnClickListener(null);
            this.conWithdrawView = null;
            this.tvSignView.setOnClickListener(null);
            this.tvSignView = null;
            this.netSpeedView.setOnClickListener(null);
            this.netSpeedView = null;
            this.topCleanBtnView.setOnClickListener(null);
            this.topCleanBtnView = null;
            this.topCleanRootView.setOnClickListener(null);
            this.topCleanRootView = null;
            this.settingView.setOnClickListener(null);
            this.settingView = null;
            this.pictureView.setOnClickListener(null);
            this.pictureView = null;
            this.shipinView.setOnClickListener(null);
            this.shipinView = null;
            this.yinpinView.setOnClickListener(null);
            this.yinpinView = null;
            this.rbSuperView.setOnClickListener(null);
            this.rbSuperView = null;
            this.bigFileView.setOnClickListener(null);
            this.bigFileView = null;
            this.wechatView.setOnClickListener(null);
            this.wechatView = null;
            this.phoneCoolView.setOnClickListener(null);
            this.phoneCoolView = null;
            this.phoneSpeedView.setOnClickListener(null);
            this.phoneSpeedView = null;
            this.superBatteryView.setOnClickListener(null);
            this.superBatteryView = null;
            this.douyinView.setOnClickListener(null);
            this.douyinView = null;
            this.kuaishouView.setOnClickListener(null);
            this.kuaishouView = null;
            this.notificationView.setOnClickListener(null);
            this.notificationView = null;
            this.qqView.setOnClickListener(null);
            this.qqView = null;
            this.virusView.setOnClickListener(null);
            this.virusView = null;
            this.softwareView.setOnClickListener(null);
            this.softwareView = null;
            return;
        }
        // Reached only when target is already null, meaning unbind is being called again on the
        // same binding.
        throw new IllegalStateException(OoO00u30078.O8〇oO8〇88(""));
    }
}
