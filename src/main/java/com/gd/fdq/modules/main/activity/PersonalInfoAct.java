/*
 * Shows the personal-info screen, with the current cache size, a user name and a row that clears
 * the cache. init binds the views and fills them in. It then makes the toolbar's back arrow finish
 * the screen and points all four row layouts at one shared listener. onResume refreshes the two
 * text views each time the screen comes back.
 */
package com.gd.fdq.modules.main.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gd.fdq.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;
import com.common.PersonalInfoView;
import com.common.ToastUtil;
import com.common.FeatureSwitch;
import com.common.PersonalInfoPresenter;
import com.common.CacheUtil;

/**
 * 个人信息
 */

public class PersonalInfoAct extends BaseActivity<PersonalInfoPresenter> implements PersonalInfoView {

    public Toolbar reportToolbar;

    /**
     * All four layouts share clickListener, but only the cache row has a case there, so taps on
     * the other three fall through the switch with no effect.
     */
    public LinearLayout bindMobileLayout, bindWechatLayout, clearCacheLayout, logoutLayout;
    public TextView cacheSizeView, userNameView;

    /**
     * 点击监听器(统一处理)
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_clear_cache:
                    clearCache();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    /**
     * Needs bindViews to have run first, otherwise the text views are null. An empty cache-size
     * string is shown as 0.0.
     */
    public void updateInfo() {
        String cacheSizeStr = CacheUtil.getCacheSize(this);
        cacheSizeView.setText(TextUtils.isEmpty(cacheSizeStr) ? "0.0" : cacheSizeStr);

        String wxNum = FeatureSwitch.getInstance().getUserName();
        userNameView.setText(wxNum);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateInfo();
    }

    @Override
    public void init() {
        BaseActivity.setupStatusBar(this, false);
        presenter = new PersonalInfoPresenter(); // 将View与Presenter绑定

        // Views must be bound before updateInfo writes to them and before the listeners below are
        // attached.
        bindViews();

        updateInfo();

        //事件监听
        if (null != reportToolbar) {
            // The null check lets a layout without this toolbar still open. The back arrow
            // finishes only this screen.
            reportToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalInfoAct.this.finish();
                }
            });
        }

        bindMobileLayout.setOnClickListener(clickListener);
        bindWechatLayout.setOnClickListener(clickListener);
        clearCacheLayout.setOnClickListener(clickListener);
        logoutLayout.setOnClickListener(clickListener);

    }

    /**
     * 绑定View
     */
    public final void bindViews() {
        reportToolbar = (Toolbar) findViewById(R.id.toolbar_report);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        bindWechatLayout = (LinearLayout) findViewById(R.id.ll_bind_wechat);
        bindMobileLayout = (LinearLayout) findViewById(R.id.ll_bind_mobile);

        clearCacheLayout = (LinearLayout) findViewById(R.id.ll_clear_cache);
        cacheSizeView = (TextView) findViewById(R.id.tv_to_clear_cache);

        logoutLayout = (LinearLayout) findViewById(R.id.ll_logout);
    }

    /**
     * 清理缓存
     */
    public final void clearCache() {
        // The size is read again only on success, so after a failed clear the old figure stays on
        // screen next to the failure toast.
        boolean isSuccess = CacheUtil.clearCache(this);
        if (isSuccess) {
            String cacheSizeStr = CacheUtil.getCacheSize(this);
            cacheSizeView.setText(TextUtils.isEmpty(cacheSizeStr) ? "0.0" : cacheSizeStr);
            ToastUtil.showToast("清理缓存成功");
        } else {
            ToastUtil.showToast("清理缓存失败");
        }
    }

}
