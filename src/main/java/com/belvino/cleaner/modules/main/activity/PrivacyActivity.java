/*
 * Shows a web page inside the app. onCreate inflates the layout, looks up the views, makes the
 * toolbar's navigation button close the activity, then loads the page. The address and title come
 * from the launching intent's extras. An integer page type in the same intent can replace the
 * address with a fixed one. The order of calls matters, because loadPage uses the views that
 * findViews fills in.
 */
package com.belvino.cleaner.modules.main.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.sdk.StringHelper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.main.view.AppWebView;
import com.belvino.niuniu.clean.R;

public class PrivacyActivity extends AbstractBaseActivity {
    public TextView tvPageTitle;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public AppWebView appWebView;
    public String url, title;

    public final void findViews() {
        tvPageTitle = findViewById(R.id.tv_page_title);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        appWebView = findViewById(R.id.appWebView);
    }

    public final void setupToolbar() {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public final void loadPage() {
        appWebView.setProgressBar(progressBar);
        Bundle bundle = PrivacyActivity.this.getIntent().getExtras();
        // Without extras nothing is loaded, and the title stays as the layout defines it.
        if (bundle != null) {
            url = bundle.getString(StringHelper.decode(""), null);
            title = bundle.getString(StringHelper.decode(""), null);
            if (!TextUtils.isEmpty(title)) {
                tvPageTitle.setText(title);
            }
            // a known page type replaces the url passed in the extras
            int type = getIntent().getIntExtra(StringHelper.decode(""), -1);
            // Any type other than 1 or 2 keeps the url from the extras. That includes the -1
            // returned when the extra is absent.
            if (type == 2) {
                url = StringHelper.decode("");
            } else if (type == 1) {
                url = StringHelper.decode("");
            }

            // If neither the extras nor the type supplied a url, no page is loaded.
            if (!TextUtils.isEmpty(url)) {
                appWebView.setLoadurl(url);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before findViews, because lookups before inflation would return
        // null.
        setContentView(R.layout.activity_privacy);
        findViews();
        setupToolbar();
        loadPage();
    }
}
