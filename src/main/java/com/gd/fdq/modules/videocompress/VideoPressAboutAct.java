/*
 * Shows an about screen for video compression. The toolbar back arrow closes the screen, and the
 * feedback text logs a click event before opening the feedback screen when
 * SettingsAct.isSupported() returns true.
 */
package com.gd.fdq.modules.videocompress;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.fdq.modules.main.activity.FeedBackActivity;
import com.gd.fdq.modules.main.activity.SettingsAct;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.common.Analytics;

public class VideoPressAboutAct extends AbstractBaseActivity {
    public ImageView compressBgImage;
    public View topView;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public TextView feedBackText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there looks up views
        // inside this layout.
        setContentView(R.layout.activity_video_press_about);
        initViews();
    }

    public final void initViews() {
        compressBgImage = findViewById(R.id.iv_compress_bg_main);
        topView = findViewById(R.id.v_top);
        toolbar = findViewById(R.id.toolBar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        feedBackText = findViewById(R.id.tv_feed_back);
        // The navigation icon only finishes this activity, which returns to the screen below it in
        // the task.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        feedBackText.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The click event is logged before the check, so it
                                                // is recorded even when the feedback screen does not
                                                // open.
                                                Analytics.trackEvent("yjfk_click");
                                                if (SettingsAct.isSupported()) {
                                                    startActivity(new Intent(VideoPressAboutAct.this, FeedBackActivity.class));
                                                }
                                            }
                                        }
        );
    }
}
