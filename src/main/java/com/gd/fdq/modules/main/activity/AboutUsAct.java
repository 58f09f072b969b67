/*
 * Shows the about screen: the app version and two text links that each open PrivacyActivity with a
 * title and a web page address as extras. onCreate must call initViews right after setContentView,
 * because the listeners and the version text below all use the fields that initViews fills. Each
 * link ignores taps that ClickGuard.canClick rejects.
 */
package com.gd.fdq.modules.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.common.AppConfig;
import com.common.ChannelUtil;
import com.common.ClickGuard;

/**
 * Description:关于我们
 */
public class AboutUsAct extends AbstractBaseActivity {

    public Toolbar toolbar;
    public TextView appVersionView;
    public TextView userProtocolView;
    public TextView userPrivacyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // This must run before any listener is set; only the toolbar is null-checked, so a missing
        // link or version view would throw below.
        initViews();


        if (null != toolbar) {
            toolbar.setNavigationOnClickListener(view -> {
                finish();
            });
        }

        userProtocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This drops taps that ClickGuard rejects, so a fast double tap does not open
                // PrivacyActivity twice.
                if (ClickGuard.canClick()) {
                    startActivity(new Intent(AboutUsAct.this, PrivacyActivity.class)
                            .putExtra("title", getString(R.string.str_user_protocol))
                            .putExtra("url", "https://docs.example/web/privacy/user_privacy/user_privacy.html"));
                }
            }
        });

        userPrivacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.canClick()) {
                    startActivity(new Intent(AboutUsAct.this, PrivacyActivity.class)
                            .putExtra("title", getString(R.string.str_privacy))
                            .putExtra("url", "https://docs.example/web/privacy/user_privacy/app_privacy.html"));
                }

            }
        });

        // The version name gets a "v" prefix, so a version name of 1.2.0 shows as v1.2.0.
        appVersionView.setText("v" + ChannelUtil.getVersionName(AppConfig.getContext()));
    }


    /**
     * Each field is looked up by id in the layout set in onCreate.
     */
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar_report);
        appVersionView = findViewById(R.id.tv_app_version);
        userProtocolView = findViewById(R.id.tv_to_user_protocol);
        userPrivacyView = findViewById(R.id.tv_to_user_privacy);
    }
}
