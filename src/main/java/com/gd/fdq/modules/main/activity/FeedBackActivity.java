/*
 * Feedback form. Submitting rejects text that is blank after trimming, shows a loading indicator,
 * then after 1.5 seconds dismisses it, shows a success toast and closes the screen.
 */
package com.gd.fdq.modules.main.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gd.fdq.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;
import com.common.ToastHelper;
import com.common.LoadingHelper;
import com.common.IBaseView;

public class FeedBackActivity extends BaseActivity<Object> implements IBaseView {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.fb_text)
    public EditText mFb_text;


    @BindView(R.id.wx_text)
    public EditText tv_wx;

    @Override
    public void initData() {
        BaseActivity.setImmersive(this, false);
        setupToolbar(mToolbar, true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }


    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // Input made only of spaces counts as empty after trim, so it gets the prompt and nothing
        // else happens.
        if (TextUtils.isEmpty(mFb_text.getText().toString().trim())) {
            ToastHelper.show("请输入您的反馈内容");
            return;
        }
        showLoading("正在上传");
        // Posting on the text view delays the finish by 1500 ms on the UI thread, which keeps the
        // loading indicator visible until then.
        mFb_text.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingHelper.dismiss();
                ToastHelper.show("反馈成功");
                finish();
            }
        },1500L);
    }


}
