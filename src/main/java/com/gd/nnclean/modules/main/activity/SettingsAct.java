/*
 * Builds a settings screen whose rows report analytics events, copy a group number to the
 * clipboard, clear a cache, show a fixed toast or open the personal-info and about pages. onCreate
 * inflates the layout, then setupStatusBar sizes the top spacer and calls initViews, and only
 * after that does initData fill in text. Fields hold the views that initViews looks up, and a
 * single shared click listener routes every row by view id. Both cache-size displays read
 * UserSession.getSize and fall back to a resolved string when it returns empty.
 */
package com.gd.nnclean.modules.main.activity;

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

import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.VersionFormatter;
import com.ads.mediation.bridge.Logger3;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.ActivityProvider;
import com.ads.mediation.bridge.UserSession;
import com.ads.mediation.bridge.CacheUtil;
import com.ads.mediation.bridge.ClipboardUtil;
import com.ads.mediation.bridge.ToastUtil;
import com.ads.mediation.bridge.StringResolver;

import java.util.Arrays;

public class SettingsAct extends AbstractBaseActivity {

    public Context activityContext;
    public Toolbar toolbar;
    public TextView pageTitle;
    public LinearLayout bindMobileLayout;
    public LinearLayout bindWechatLayout;
    public LinearLayout qqGroupLayout;
    public LinearLayout feedbackLayout;
    public LinearLayout privacyLayout;
    public LinearLayout userPrivacyLayout;
    public LinearLayout clearCacheLayout;
    public LinearLayout checkUpdateLayout;
    public LinearLayout logoutLayout;
    public NestedScrollView scrollView;

    public TextView bindMobileText;
    public TextView bindWechatText;
    public TextView qqGroupText;
    public TextView copyQqGroupText;
    public TextView clearCacheText;
    public TextView checkUpdateText;
    public LinearLayout myInfoLayout;
    public LinearLayout aboutUsLayout;
    public View frameTopView;

    public SettingsAct() {
        StringResolver.resolve("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before setupStatusBar, because that method and initViews find
        // views in it; initData then relies on the fields that initViews has filled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupStatusBar(savedInstanceState);
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is checked per permission; for any other code the loop is skipped
        // but the summary log below still runs.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(StringResolver.resolve(""))) {
                    // 0 and -1 are Android's PERMISSION_GRANTED and PERMISSION_DENIED; each
                    // outcome gets its own log line and analytics event, prefixed with CacheUtil
                    // info.
                    if (grantResults[i] == 0) {
                        Log.i(StringResolver.resolve(""), StringResolver.resolve(""));
                        Analytics.report(CacheUtil.getInfo(this) + StringResolver.resolve(""));
                    } else if (grantResults[i] == -1) {
                        Log.i(StringResolver.resolve(""), StringResolver.resolve(""));
                        Analytics.report(CacheUtil.getInfo(this) + StringResolver.resolve(""));
                    }
                }
            }
        }
        // Logs the request code and both arrays for every callback, whatever the code or the
        // results.
        Logger3.log(StringResolver.resolve("") + requestCode
                + StringResolver.resolve("") + Arrays.toString(permissions)
                + StringResolver.resolve("") + Arrays.toString(grantResults));
    }

    /**
     * One listener serves all rows registered in initViews; the wechat, feedback and both privacy
     * rows have no case, so they fall to default and do nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_bind_mobile:
                    Analytics.report(StringResolver.resolve(""));
                    break;
                case R.id.ll_qq_group:
                case R.id.tv_copy_qq_group:
                    Analytics.report(StringResolver.resolve(""));
                    // Copies the shown group text, or a resolved fallback string when that view is
                    // empty, so the clipboard never receives an empty value from here.
                    ClipboardUtil.copy(SettingsAct.this, TextUtils.isEmpty(qqGroupText.getText().toString())
                            ? StringResolver.resolve("")
                            : qqGroupText.getText().toString());
                    ToastUtil.show(StringResolver.resolve(""));
                    break;
                case R.id.ll_check_update:
                    Analytics.report(StringResolver.resolve(""));
                    showToast(SettingsAct.this);
                    break;
                case R.id.ll_clear_cache:
                    Analytics.report(StringResolver.resolve(""));
                    // Clicking the clear-cache row runs updateLoginState, which clears through
                    // UserSession and refreshes the size label.
                    updateLoginState();
                    break;
                case R.id.ll_to_my_info:
                    // The info and about rows only navigate; unlike the other handled rows, they
                    // send no analytics event.
                    startActivity(new Intent(SettingsAct.this, PersonalInfoAct.class));
                    break;
                case R.id.ll_to_about_us:
                    startActivity(new Intent(SettingsAct.this, AboutUsAct.class));
                    break;
                case R.id.ll_logout:
                    // Only reports the event; initData hides this row, so it cannot normally be
                    // clicked.
                    Analytics.report(StringResolver.resolve(""));
                    break;
                default:
                    break;
            }
        }
    };

    public final void initViews() {
        // Only the toolbar is null-checked; every other view here is dereferenced below, so each
        // id must exist in activity_settings or setting its listener throws.
        toolbar = (Toolbar) findViewById(R.id.toolbar_report);
        pageTitle = (TextView) findViewById(R.id.tv_page_title);
        scrollView = (NestedScrollView) findViewById(R.id.ll_normal_data);
        bindMobileLayout = (LinearLayout) findViewById(R.id.ll_bind_mobile);
        bindMobileText = (TextView) findViewById(R.id.tv_to_bind_mobile);
        bindWechatLayout = (LinearLayout) findViewById(R.id.ll_bind_wechat);
        bindWechatText = (TextView) findViewById(R.id.tv_to_bind_wechat);
        qqGroupLayout = (LinearLayout) findViewById(R.id.ll_qq_group);
        qqGroupText = (TextView) findViewById(R.id.tv_qq_group);
        copyQqGroupText = (TextView) findViewById(R.id.tv_copy_qq_group);
        feedbackLayout = (LinearLayout) findViewById(R.id.ll_feedback);
        privacyLayout = (LinearLayout) findViewById(R.id.ll_privacy);
        userPrivacyLayout = (LinearLayout) findViewById(R.id.ll_userprivacy);
        clearCacheLayout = (LinearLayout) findViewById(R.id.ll_clear_cache);
        clearCacheText = (TextView) findViewById(R.id.tv_to_clear_cache);
        checkUpdateLayout = (LinearLayout) findViewById(R.id.ll_check_update);
        checkUpdateText = (TextView) findViewById(R.id.tv_check_update);
        logoutLayout = (LinearLayout) findViewById(R.id.ll_logout);
        myInfoLayout = (LinearLayout) findViewById(R.id.ll_to_my_info);
        aboutUsLayout = (LinearLayout) findViewById(R.id.ll_to_about_us);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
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

    public final void updateLoginState() {
        // The label and success toast are updated only when clear returns true; on false the old
        // size stays on screen and a different toast is shown.
        if (UserSession.clear(this)) {
            String gold = UserSession.getSize(this);
            // Reads the size again after clearing so the label shows the new value, or the
            // resolved fallback when it is empty.
            clearCacheText.setText(TextUtils.isEmpty(gold) ? StringResolver.resolve("") : gold);
            ToastUtil.show(StringResolver.resolve(""));
        } else {
            ToastUtil.show(StringResolver.resolve(""));
        }
    }

    public static boolean isFeatureEnabled() {
        return true;
    }

    public void initData() {
        // The version label is a resolved prefix followed by the formatted version obtained from
        // ActivityProvider.get().
        checkUpdateText.setText(StringResolver.resolve("") + VersionFormatter.format(ActivityProvider.get()));
        String gold = UserSession.getSize(this);
        clearCacheText.setText(TextUtils.isEmpty(gold) ? StringResolver.resolve("") : gold);
        // Hidden on every open, so the logout row never appears on this screen.
        logoutLayout.setVisibility(View.GONE);
    }

    // Sizes the top spacer view from a dimension resource, 25px if it is missing.
    public void setupStatusBar(Bundle savedInstanceState) {
        activityContext = this;
        // getIdentifier returns 0 when no such resource exists, which the check below treats as
        // missing.
        int resourceId = getResources().getIdentifier(StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""));
        int heights = 25;
        if (resourceId > 0) {
            // For example, a found dimension of 24dp on a 3.0-density screen yields 72 pixels,
            // replacing the fallback of 25.
            heights = getResources().getDimensionPixelSize(resourceId);
        }
        frameTopView = findViewById(R.id.frag_top);
        ViewGroup.LayoutParams layoutParams = frameTopView.getLayoutParams();
        layoutParams.height = heights;
        frameTopView.setLayoutParams(layoutParams);
        // initViews runs from here, not from onCreate, so the view fields are set before onCreate
        // calls initData.
        initViews();
    }

    /**
     * Static and context-driven, so the click listener can call it with the activity; it logs a
     * message and shows a short fixed toast, which is all the update-check row does.
     */
    public static void showToast(Context context) {
        Logger3.log(StringResolver.resolve(""));
        Toast.makeText(context, StringResolver.resolve(""), Toast.LENGTH_SHORT).show();
    }
}
