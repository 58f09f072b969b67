/*
 * Application settings screen. It shows the version and cache size and offers rows for the group
 * number, update check, cache clearing and the about and privacy pages. onCreate inflates the
 * layout and calls adjustStatusBar, which sizes a top spacer to the status bar height and then
 * binds the views and listeners. Only after that does refreshInfo fill in the text. Every tap goes
 * through one shared listener that dispatches on the view id. Most branches also record an
 * analytics event.
 */
package com.gd.fdq.modules.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.common.Analytics;
import com.common.AppConfig2;
import com.common.ChannelUtil;
import com.common.DebugLog;
import com.common.ToastUtil;
import com.common.ClipboardUtil;
import com.common.CacheUtil;
import com.common.EventPrefix;

import java.util.Arrays;

/**
 * 应用设置
 */

public class SettingsAct extends AbstractBaseActivity {

    /**
     * Set to this activity in adjustStatusBar and null until then.
     */
    public Context context;
    public Toolbar reportToolbar;
    public TextView pageTitleView;
    public NestedScrollView scrollView;
    //头部状态栏
    public View fragTop;

    /**
     * Twelve of these views get clickListener in bindViews, counting copyQqGroupView from the next
     * line.
     */
    public LinearLayout bindMobileLayout, bindWechatLayout, qqGroupLayout, feedbackLayout, privacyLayout, userPrivacyLayout,
            clearCacheLayout, checkUpdateLayout, logoutLayout, myInfoLayout, aboutUsLayout;
    public TextView cacheSizeView, checkUpdateView, bindMobileView, bindWechatView, qqGroupView, copyQqGroupView;

    /**
     * 点击监听器(统一处理)
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        // Dispatches on the view id. The bind-wechat and feedback rows have listeners but no case,
        // so taps on them do nothing. The mobile-binding case only records an event.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_to_my_info:   // 个人信息
                    startActivity(new Intent(SettingsAct.this, PersonalInfoAct.class));
                    break;
                // The group row and its copy text share one case, so tapping either copies the
                // number.
                case R.id.ll_qq_group:
                case R.id.tv_copy_qq_group: // 复制QQ群号
                    Analytics.onEvent("szgfqq_clicked");
                    // Copies the displayed group number, or a fixed fallback when the text view is
                    // empty.
                    String qqNumStr = TextUtils.isEmpty(qqGroupView.getText().toString()) ? "123456789" : qqGroupView.getText().toString();
                    ClipboardUtil.copy(SettingsAct.this, qqNumStr);
                    ToastUtil.showToast("QQ号已经复制，快去添加官方QQ群吧~");
                    break;
                // Logout only records the event, and refreshInfo hides this row anyway.
                case R.id.ll_logout:
                    Analytics.onEvent("tuichudenglu_clicked");
                    break;
                case R.id.ll_check_update:   // 检查更新
                    Analytics.onEvent("jianchagengxin_clicked");
                    showLatestVersionToast(SettingsAct.this);
                    break;
                case R.id.ll_clear_cache:
                    Analytics.onEvent("qingchuhuancun_clicked");
                    clearCache(SettingsAct.this);
                    break;
                case R.id.ll_bind_mobile:   // 绑定手机号
                    Analytics.onEvent("szsjh_clicked");
                    break;
                case R.id.ll_to_about_us:
                    startActivity(new Intent(SettingsAct.this, AboutUsAct.class)); // 关于我们
                    break;
                case R.id.ll_privacy:
                    // The type extra selects which fixed page PrivacyActivity loads: 2 here and 1
                    // in the next case. It overrides any url extra.
                    startActivity(new Intent(SettingsAct.this, PrivacyActivity.class).putExtra("type", 2));
                    break;
                case R.id.ll_userprivacy:
                    startActivity(new Intent(SettingsAct.this, PrivacyActivity.class).putExtra("type", 1));
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        // adjustStatusBar also calls bindViews, so it must run before refreshInfo, which writes to
        // the bound views.
        adjustStatusBar(savedInstanceState);

        refreshInfo();
    }

    /**
     * Always returns true and reads no device or configuration state.
     */
    public static boolean isSupported() {
        return true;
    }

    /**
     * Only request code 1 is inspected, and within it only the external-storage write entry. A
     * grant or a denial is logged and sent as an event named with a prefix built for this
     * activity. The full result for any code is then written to the debug log.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 0 and -1 are the platform's granted and denied values. Any other value logs
                    // nothing.
                    if (paramArrayOfInt[i] == 0) {
                        Log.i("quanxian====", "存储同意");
                        Analytics.onEvent(EventPrefix.of(this) + "存储同意");
                    } else if (paramArrayOfInt[i] == -1) {
                        Log.i("quanxian====", "存储拒绝");
                        Analytics.onEvent(EventPrefix.of(this) + "存储拒绝");
                    }
                }
            }
        }
        DebugLog.d("quanxian====**" + "requestCode= " + requestCode + ", permissions= " + Arrays.toString(permissions) + ", paramArrayOfInt= " + Arrays.toString(paramArrayOfInt));
    }

    /**
     * 绑定View
     */
    public final void bindViews() {
        reportToolbar = (Toolbar) findViewById(R.id.toolbar_report);
        pageTitleView = (TextView) findViewById(R.id.tv_page_title);

        scrollView = (NestedScrollView) findViewById(R.id.ll_normal_data);

        bindMobileLayout = (LinearLayout) findViewById(R.id.ll_bind_mobile);
        bindMobileView = (TextView) findViewById(R.id.tv_to_bind_mobile);

        bindWechatLayout = (LinearLayout) findViewById(R.id.ll_bind_wechat);
        bindWechatView = (TextView) findViewById(R.id.tv_to_bind_wechat);

        qqGroupLayout = (LinearLayout) findViewById(R.id.ll_qq_group);
        qqGroupView = (TextView) findViewById(R.id.tv_qq_group);
        copyQqGroupView = (TextView) findViewById(R.id.tv_copy_qq_group);

        feedbackLayout = (LinearLayout) findViewById(R.id.ll_feedback);

        privacyLayout = (LinearLayout) findViewById(R.id.ll_privacy);
        userPrivacyLayout = (LinearLayout) findViewById(R.id.ll_userprivacy);

        clearCacheLayout = (LinearLayout) findViewById(R.id.ll_clear_cache);
        cacheSizeView = (TextView) findViewById(R.id.tv_to_clear_cache);

        checkUpdateLayout = (LinearLayout) findViewById(R.id.ll_check_update);
        checkUpdateView = (TextView) findViewById(R.id.tv_check_update);

        logoutLayout = (LinearLayout) findViewById(R.id.ll_logout);
        myInfoLayout = (LinearLayout) findViewById(R.id.ll_to_my_info);
        aboutUsLayout = (LinearLayout) findViewById(R.id.ll_to_about_us);

        //事件监听
        if (null != reportToolbar) {
            reportToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingsAct.this.finish();
                }
            });
        }

        bindMobileLayout.setOnClickListener(clickListener);
        bindWechatLayout.setOnClickListener(clickListener);
        qqGroupLayout.setOnClickListener(clickListener);
        copyQqGroupView.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        privacyLayout.setOnClickListener(clickListener);
        userPrivacyLayout.setOnClickListener(clickListener);
        clearCacheLayout.setOnClickListener(clickListener);
        checkUpdateLayout.setOnClickListener(clickListener);
        logoutLayout.setOnClickListener(clickListener);
        myInfoLayout.setOnClickListener(clickListener);
        aboutUsLayout.setOnClickListener(clickListener);

    }

    /**
     * Always shows the same up-to-date message and makes no version lookup.
     */
    public static void showLatestVersionToast(Context context) {
        DebugLog.d("======检查版本...");
        Toast.makeText(context, "当前是最新版本", Toast.LENGTH_SHORT).show();
    }

    /**
     * Static entry used by the click listener. It only forwards to the instance method on the
     * given activity.
     */
    public static void clearCache(SettingsAct act) {
        act.onCacheCleared();
    }

    //清理缓存
    public final void onCacheCleared() {
        boolean isSuccess = CacheUtil.clearCache(this);
        if (isSuccess) {
            String cacheSizeStr = CacheUtil.getCacheSize(this);
            cacheSizeView.setText(TextUtils.isEmpty(cacheSizeStr) ? "0.0" : cacheSizeStr);
            ToastUtil.showToast("清理缓存成功");
        } else {
            ToastUtil.showToast("清理缓存失败");
        }
    }

    /**
     * Requires bindViews to have run first. The version name gets a v prefix, so 1.2.0 shows as
     * v1.2.0. The logout row is always hidden.
     */
    public void refreshInfo() {
        //显示版本号
        String mVersionStr = ChannelUtil.getVersionName(AppConfig2.getContext());
        checkUpdateView.setText("v" + mVersionStr);

        String cacheSizeStr = CacheUtil.getCacheSize(this);
        cacheSizeView.setText(TextUtils.isEmpty(cacheSizeStr) ? "0.0" : cacheSizeStr);

        logoutLayout.setVisibility(View.GONE);
    }


    public  void adjustStatusBar(Bundle savedInstanceState) {
        context = SettingsAct.this;
        // Looks up the platform's status bar height dimension by name. getIdentifier returns 0
        // when no such resource is found.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Fallback height in pixels. When resId is 0, the spacer is set to 25 px.
        int result = 25;
        if (resId > 0) {
            result = getResources().getDimensionPixelSize(resId);
        }
        // Sizes the top spacer to the status bar height so that the content below starts under the
        // bar.
        fragTop = (View) findViewById(R.id.frag_top);
        ViewGroup.LayoutParams params = fragTop.getLayoutParams();
        params.height = result;
        fragTop.setLayoutParams(params);
        // Views are bound last, after the spacer is sized. This call also attaches every click
        // listener.
        bindViews();
    }


}
