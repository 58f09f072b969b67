/*
 * Screen that shows the total cache size and lets the user clear the cache. initViews creates the
 * presenter, looks up the views, fills in the size and attaches one shared click listener to four
 * rows. onResume refreshes the size each time the screen comes back. The listener has a branch
 * only for the clear-cache row, so taps on the other three rows do nothing here.
 */
package com.belvino.cleaner.modules.main.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.sdk.CacheUtil;
import android.text.sdk.PersonalInfoPresenter;
import android.text.sdk.PersonalInfoView;
import android.text.sdk.StringHelper;
import android.text.sdk.ToastUtil;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.cleaner.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;

public class PersonalInfoAct extends BaseActivity<PersonalInfoPresenter> implements PersonalInfoView {

    public TextView tvToClearCache;

    public Toolbar toolbarReport;
    public LinearLayout llBindWechat,llBindMobile,llClearCache,llLogout;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the tapped view's id. Ids without a case fall through and nothing
            // happens.
            switch (v.getId()) {
                case R.id.ll_clear_cache:
                    clearCache();
                    break;
            }
        }
    };
 
    @Override
    public void initViews() {
        BaseActivity.setStatusBarStyle(this, false);
        presenter = new PersonalInfoPresenter();
        // findViews must run before refreshUserName, which writes into tvToClearCache and would
        // fail on a null field.
        findViews();
        refreshUserName();
        // The toolbar is null-checked, unlike the four rows below, which are used directly.
        if(toolbarReport !=null){
            toolbarReport.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        llBindMobile.setOnClickListener(clickListener);
        llBindWechat.setOnClickListener(clickListener);
        llClearCache.setOnClickListener(clickListener);
        llLogout.setOnClickListener(clickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    public final void findViews() {
        toolbarReport = findViewById(R.id.toolbar_report);
        TextView tvUserName = findViewById(R.id.tv_user_name);
        llBindWechat = findViewById(R.id.ll_bind_wechat);
        llBindMobile = findViewById(R.id.ll_bind_mobile);
        llClearCache = findViewById(R.id.ll_clear_cache);
        tvToClearCache = findViewById(R.id.tv_to_clear_cache);
        llLogout = findViewById(R.id.ll_logout);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserName();
    }

    /**
     * 清除缓存
     */
    public final void clearCache(){
        // On success the label is recomputed from the cache after clearing rather than set to a
        // fixed value. Each branch shows its own toast.
        if(CacheUtil.clearAllCache(this)){
            String size = CacheUtil.getTotalCacheSize(this);
            tvToClearCache.setText(TextUtils.isEmpty(size)?StringHelper.decode(""):size);
            ToastUtil.show(StringHelper.decode(""));
        }else{
            ToastUtil.show(StringHelper.decode(""));
        }
    }

    /**
     * Despite its name, this refreshes only the cache-size label. It reads the total size and
     * shows it, or a fallback text when the size is empty.
     */
    public void refreshUserName(){
        String size = CacheUtil.getTotalCacheSize(this);
        tvToClearCache.setText(TextUtils.isEmpty(size)?StringHelper.decode(""):size);
    }
}
