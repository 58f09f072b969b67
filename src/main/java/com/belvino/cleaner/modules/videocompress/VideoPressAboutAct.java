/*
 * Shows a static about screen whose toolbar back arrow closes it and whose feedback text may open
 * the feedback screen. Tapping the feedback text always logs a click, but FeedBackActivity opens
 * only when SettingsAct.isFeatureEnabled() returns true.
 */
package com.belvino.cleaner.modules.videocompress;

import android.content.Intent;
import android.os.Bundle;
import android.text.sdk.EventLogger;
import android.text.sdk.StringHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.activity.FeedBackActivity;
import com.belvino.cleaner.modules.main.activity.SettingsAct;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

public class VideoPressAboutAct extends AbstractBaseActivity {

    public android.support.v7.widget.Toolbar toolbar;
    public TextView feedBackText;

    /**
     * Looks up views in the layout set by onCreate, so it must run after setContentView, or
     * findViewById returns null and the listener calls below throw.
     */
    public final void initViews() {
        ImageView bg = (ImageView) findViewById(R.id.iv_compress_bg_main);
        View topHeight = findViewById(R.id.v_top);
        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolBar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        feedBackText = (TextView) findViewById(R.id.tv_feed_back);

        // The toolbar's navigation arrow just finishes this screen, returning to whatever activity
        // launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        feedBackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before the feature check, so taps are counted even when
                // nothing opens.
                EventLogger.logClick(StringHelper.resolve(""));
                if (SettingsAct.isFeatureEnabled()) {
                    Intent intent = new Intent(VideoPressAboutAct.this, FeedBackActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_press_about);
        initViews();

    }



}
