/*
 * Shows a static about screen for video compression: on creation it inflates its layout, looks up
 * its views and wires two click handlers. The toolbar's navigation button closes the screen. The
 * feedback text logs an analytics event, then opens the feedback screen only when the settings
 * feature check passes.
 */
package com.gd.nnclean.modules.videocompress;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.nnclean.modules.main.activity.FeedBackActivity;
import com.gd.nnclean.modules.main.activity.SettingsAct;
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.StringResolver;

public class VideoPressAboutAct extends AbstractBaseActivity {
    public TextView feedBackView;
    public View topView;
    public ImageView bgImage;
    public Toolbar toolbar;
    public TextView titleView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_press_about);
        initViews();
    }

    /**
     * Must run after setContentView, because every findViewById lookup here searches the layout
     * inflated in onCreate; called earlier, the lookups return null and the listener setup throws.
     */
    public final void initViews() {
        bgImage = findViewById(R.id.iv_compress_bg_main);
        topView = findViewById(R.id.v_top);
        toolbar = findViewById(R.id.toolBar);
        titleView = findViewById(R.id.toolbar_title);
        feedBackView = findViewById(R.id.tv_feed_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        feedBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged on every tap, even when the feature check below stops the
                // navigation.
                Analytics.logEvent(StringResolver.resolve(""));
                if (!SettingsAct.isFeatureEnabled()){
                    return;
                }
                startActivity(new Intent(VideoPressAboutAct.this, FeedBackActivity.class));
            }
        });
    }
}
