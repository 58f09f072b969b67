/*
 * Settings screen: onCreate sets the layout, sizes a top filler view from a dimension resource
 * looked up by name, wires every row to one shared click listener, then fills the version and
 * cache-size labels. Row clicks log an event and then copy the group text, clear the cache and
 * redraw its size, show an update toast, or open another activity. Permission results for request
 * code 1 are logged for each matching permission. The view fields are only assigned in initViews,
 * so refreshSettingsInfo and updateCacheState depend on it having run first.
 */
package com.belvino.cleaner.modules.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.sdk.EventLogger;
import android.text.sdk.CacheHelper;
import android.text.sdk.PermissionMessages;
import android.text.sdk.ToastUtil;
import android.text.sdk.StringHelper;
import android.text.sdk.AppContext;
import android.text.sdk.VersionFormatter;
import android.text.sdk.DebugLogger;
import android.text.sdk.ClipboardHelper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

import java.util.Arrays;

/**
 * 设置页面
 *
 */
public class SettingsAct extends AbstractBaseActivity {
    public View fragTopView;
    public Toolbar toolbar;
    /**
     * Shows the current cache size; written by refreshSettingsInfo and again by updateCacheState
     * after a successful clear.
     */
    public TextView clearCacheText;
    public TextView checkUpdateText;
    /**
     * Its text is what a group click copies to the clipboard; when it is empty a fixed fallback
     * string is copied instead.
     */
    public TextView qqGroupText;
    public TextView copyQqGroupText;
    public LinearLayout feedbackLayout;
    public LinearLayout bindMobileLayout;
    public LinearLayout bindWechatLayout;
    public LinearLayout qqGroupLayout;
    public LinearLayout privacyLayout;
    public LinearLayout userPrivacyLayout;
    public LinearLayout clearCacheLayout;
    public LinearLayout checkUpdateLayout;
    /**
     * Hidden by refreshSettingsInfo, though it still has a click case that logs an event.
     */
    public LinearLayout logoutLayout;
    public LinearLayout myInfoLayout;
    public LinearLayout aboutUsLayout;

    public SettingsAct() {
        // 返回值未使用
        StringHelper.decode("");
    }

    /**
     * Order matters: initTopFragment calls initViews, which assigns the TextView fields that
     * refreshSettingsInfo writes to, so swapping these two calls would throw a
     * NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initTopFragment(savedInstanceState);
        refreshSettingsInfo();
    }

    public void initTopFragment(Bundle savedInstanceState) {
        // Default of 25 pixels, kept when the named resource cannot be found.
        int fillHeight = 25;
        // 获得填充块高度
        int resourceId = this.getResources().getIdentifier(
                StringHelper.decode(""), StringHelper.decode(""),
                StringHelper.decode(""));
        // getIdentifier returns 0 when no resource matches, so only a positive id is read as a
        // pixel size.
        if (resourceId > 0) {
            fillHeight = this.getResources().getDimensionPixelSize(
                    resourceId);
        }

        fragTopView = findViewById(R.id.frag_top);
        /* 给填充块设置高度 */
        ViewGroup.LayoutParams lp = fragTopView.getLayoutParams();
        // The existing params object is changed and then set again with setLayoutParams so the
        // next layout pass uses the new height.
        lp.height = fillHeight;
        fragTopView.setLayoutParams(lp);

        // The views are looked up only after the layout is set, since findViewById needs the
        // inflated content.
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 1 is inspected; any other code goes straight to the debug log below.
        switch (requestCode) {
            case 1:
                // permissions and grantResults are parallel arrays, so index i pairs each
                // permission with its result; every matching entry logs one event, chosen by
                // granted or denied.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(StringHelper.decode(
                            ""))) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.i(StringHelper.decode(""),
                                    StringHelper.decode(""));
                            EventLogger.onEvent(PermissionMessages.getMessage(SettingsAct.this) + StringHelper.decode(""));
                        } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            Log.i(StringHelper.decode(""),
                                    StringHelper.decode(""));
                            EventLogger.onEvent(PermissionMessages.getMessage(SettingsAct.this) + StringHelper.decode(""));
                        }
                    }
                }
                break;
        }
        // Runs for every request code, including ones the switch does not handle.
        DebugLogger.log(StringHelper.decode("")
                + requestCode
                + StringHelper.decode("")
                + Arrays.toString(permissions) + StringHelper.decode(
                "") + Arrays.toString(grantResults));
    }

    /**
     * Looks up each row and label, then attaches clickListener to each row. The toolbar is
     * null-checked before its back arrow is wired to finish, but every other row must exist in
     * activity_settings or setOnClickListener throws.
     */
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_report);
        TextView tv_page_title = (TextView) findViewById(R.id.tv_page_title);
        NestedScrollView ll_normal_data = (NestedScrollView) this.findViewById(R.id.ll_normal_data);
        bindMobileLayout = (LinearLayout) this.findViewById(R.id.ll_bind_mobile);
        TextView tv_to_bind_mobile = (TextView) this.findViewById(R.id.tv_to_bind_mobile);
        bindWechatLayout = (LinearLayout) this.findViewById(R.id.ll_bind_wechat);
        TextView tv_to_bind_wechat = (TextView) this.findViewById(R.id.tv_to_bind_wechat);
        qqGroupLayout = (LinearLayout) this.findViewById(R.id.ll_qq_group);
        qqGroupText = (TextView) this.findViewById(R.id.tv_qq_group);
        copyQqGroupText = (TextView) this.findViewById(R.id.tv_copy_qq_group);
        feedbackLayout = (LinearLayout) this.findViewById(R.id.ll_feedback);
        privacyLayout = (LinearLayout) this.findViewById(R.id.ll_privacy);
        userPrivacyLayout = (LinearLayout) this.findViewById(R.id.ll_userprivacy);
        clearCacheLayout = (LinearLayout) this.findViewById(R.id.ll_clear_cache);
        clearCacheText = (TextView) this.findViewById(R.id.tv_to_clear_cache);
        checkUpdateLayout = (LinearLayout) this.findViewById(R.id.ll_check_update);
        checkUpdateText = (TextView) this.findViewById(R.id.tv_check_update);
        logoutLayout = (LinearLayout) this.findViewById(R.id.ll_logout);
        myInfoLayout = (LinearLayout) this.findViewById(R.id.ll_to_my_info);
        aboutUsLayout = (LinearLayout) this.findViewById(R.id.ll_to_about_us);

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // All rows share one listener, which branches on the clicked view's id.
        bindMobileLayout.setOnClickListener(clickListener);
        bindWechatLayout.setOnClickListener(clickListener);
        qqGroupLayout.setOnClickListener(clickListener);
        copyQqGroupText.setOnClickListener(clickListener);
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
     * Dispatches on view id: the group row and its copy label fall through to the same case, the
     * bind-mobile and logout cases only record an event, and bindWechatLayout has no case of its
     * own, so its clicks reach default and do nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_bind_mobile:
                    EventLogger.onEvent(StringHelper.decode(""));
                    break;
                case R.id.ll_qq_group:
                case R.id.tv_copy_qq_group:
                    EventLogger.onEvent(StringHelper.decode(""));
                    // Copies the group text shown on screen, or the fixed fallback when that label
                    // is empty, then confirms with a toast.
                    ClipboardHelper.copy(SettingsAct.this, TextUtils.isEmpty(qqGroupText.getText().toString()) ?
                            StringHelper.decode("") :
                            qqGroupText.getText().toString());
                    ToastUtil.show(StringHelper.decode(""));
                    break;
                case R.id.ll_clear_cache:
                    EventLogger.onEvent(StringHelper.decode(""));
                    // Clears the cache and refreshes the size label in one step; see
                    // updateCacheState.
                    updateCacheState();
                    break;
                case R.id.ll_check_update:
                    EventLogger.onEvent(StringHelper.decode(""));
                    checkUpdate(SettingsAct.this);
                    break;
                case R.id.ll_logout:
                    EventLogger.onEvent(StringHelper.decode(""));
                    break;
                case R.id.ll_to_my_info:
                    startActivity(new Intent(SettingsAct.this, PersonalInfoAct.class));
                    break;
                case R.id.ll_to_about_us:
                    startActivity(new Intent(SettingsAct.this, AboutUsAct.class));
                    break;
                case R.id.ll_privacy:
                    // Both privacy rows open PrivacyActivity with the same extra key and differ
                    // only in the integer value: 2 for this row, 1 for the user-privacy row.
                    startActivity(new Intent(SettingsAct.this, PrivacyActivity.class).putExtra(StringHelper.decode(""), 2));
                    break;
                case R.id.ll_userprivacy:
                    startActivity(new Intent(SettingsAct.this, PrivacyActivity.class).putExtra(StringHelper.decode(""), 1));
                    break;
                default:
                    break;
            }
        }
    };

    public static boolean isFeatureEnabled() {
        return true;
    }

    /**
     * 检测更新
     *
     * @param context
     */
    public static void checkUpdate(Context context) {
        // Static and taking a Context, so it can be called from outside this activity; it only
        // writes a debug log and shows a short toast, with no other work done here.
        DebugLogger.log(StringHelper.decode(""));
        Toast.makeText(context, StringHelper.decode(""), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * 刷新设置中列出的各类基础信息
     */
    public void refreshSettingsInfo() {
        // The label is a fixed prefix followed by the app version, formatted from the
        // application-wide context.
        checkUpdateText.setText(StringHelper.decode("")
                + VersionFormatter.format(AppContext.get()));
        String cacheSize = CacheHelper.getCacheSize(this);
        // TextUtils.isEmpty treats both null and "" as empty, so either result from CacheHelper
        // shows the fixed fallback text.
        clearCacheText.setText(TextUtils.isEmpty(cacheSize) ? StringHelper.decode("") : cacheSize);
        logoutLayout.setVisibility(View.GONE);
    }

    /**
     * 清除缓存，更新缓存大小显示的View
     */
    public final void updateCacheState() {
        // The size is read again only after a successful clear, so when clearing fails the label
        // keeps the old value; each branch shows its own toast.
        if (CacheHelper.clearCache(SettingsAct.this)) {
            String cacheSize = CacheHelper.getCacheSize(this);
            clearCacheText.setText(TextUtils.isEmpty(cacheSize) ? StringHelper.decode("") : cacheSize);
            ToastUtil.show(StringHelper.decode(""));
        } else {
            ToastUtil.show(StringHelper.decode(""));
        }
    }
}
