/*
 * Collects feedback text. initViews styles the status bar and the toolbar. The commit button,
 * wired through the generated binding, checks the text and then submits after a delay.
 */
package com.belvino.cleaner.modules.main.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.sdk.FeedbackSender;
import android.text.sdk.FeedbackView;
import android.text.sdk.StringHelper;
import android.text.sdk.ToastUtil;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.cleaner.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;

public class FeedBackActivity extends BaseActivity<Object> implements FeedbackView {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.fb_text)
    public EditText mFb_text;
    @BindView(R.id.wx_text)
    public EditText tv_wx;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initViews() {
        BaseActivity.setStatusBarStyle(this, false);
        setupToolbar(mToolbar, true);

    }

    @OnClick({R.id.btn_commit})
    public void onViewClicked() {
        // Input that is empty or only whitespace shows a toast and returns without submitting.
        if (TextUtils.isEmpty(mFb_text.getText().toString().trim())) {
            ToastUtil.show(StringHelper.get(""));
            return;
        }
        showMessage(StringHelper.get(""));
        // After 1500 ms on the text view's message queue, the activity submits, shows a toast and
        // closes. During the wait, the progress message from showMessage stays up.
        mFb_text.postDelayed(new Runnable() {
            @Override
            public void run() {
                FeedbackSender.submit();
                ToastUtil.show(StringHelper.get(""));
                finish();
            }
        }, 1500L);

    }
}
