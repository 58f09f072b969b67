/*
 * Displays a web page in an AppWebView, with an optional title, choosing the page from the
 * launching intent's extras. onCreate inflates the layout, binds the views and makes the toolbar's
 * navigation icon finish the screen. It then calls initData, which connects the progress bar and
 * loads the chosen URL.
 */
package com.gd.fdq.modules.main.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.view.AppWebView;
import com.belvino.niuniu.clean.R;

/**
 * 隐私声明
 */
public class PrivacyActivity extends AbstractBaseActivity {

    public String title;
    /**
     * 查看的网页URL
     */
    public String url;

    /**
     * 标题
     */
    public TextView pageTitleView;
    public Toolbar toolbar;

    public ProgressBar progressBar;
    public AppWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        bindViews();
        initToolbar();
        initData();
    }

    /**
     * 绑定View
     */
    public final void bindViews() {
        pageTitleView = (TextView) findViewById(R.id.tv_page_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (AppWebView) findViewById(R.id.appWebView);
    }

    /**
     * Must run after bindViews because it writes to the bound views. With no extras at all,
     * nothing is loaded and the title keeps its layout text.
     */
    public final void initData() {
        webView.setProgressBar(progressBar);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            url = bundle.getString("url", null);
            title = bundle.getString("title", null);
            if (!TextUtils.isEmpty(title)) {
                pageTitleView.setText(title);
            }

            // type overrides any url extra: 2 and 1 each pick a fixed document page. Any other
            // value, including the default -1 when the extra is absent, keeps the url from the
            // bundle.
            int type = getIntent().getIntExtra("type", -1);
            if (type == 2) {
                url = "https://privacy-docs.example/web/privacy/user_privacy/app_privacy.html";
            } else if (type == 1) {
                url = "https://privacy-docs.example/web/privacy/user_privacy/user_privacy.html";
            }


            // An empty or missing url leaves the web view unloaded.
            if (!TextUtils.isEmpty(url)) {
                webView.setLoadurl(url);
            }
        }
    }

    public final void initToolbar() {
        if (null != toolbar) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
