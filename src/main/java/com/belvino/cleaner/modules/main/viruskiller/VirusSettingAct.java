/*
 * Settings screen for the virus module with a single row that opens the whitelist screen,
 * VirusWhiteAct. onCreate inflates the layout, binds the views and then attaches listeners; the
 * toolbar navigation and the back key both log an event and finish.
 */
package com.belvino.cleaner.modules.main.viruskiller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.sdk.EventLogger;
import android.text.sdk.StringHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

public class VirusSettingAct extends AbstractBaseActivity {

    public Toolbar toolbar;
    public LinearLayout whiteListLayout;

    /**
     * Must follow setContentView; only toolbar and whiteListLayout are kept in fields, as they are
     * the views setListeners needs.
     */
    public final void initViews() {
        ImageView ivBgVirusDetail = (ImageView) findViewById(R.id.iv_bg_virus_detail);
        View view = (View) findViewById(R.id.v_status);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        ImageView ivVirusSettings = (ImageView) findViewById(R.id.iv_virus_settings);
        RelativeLayout rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        whiteListLayout = (LinearLayout) findViewById(R.id.ll_to_virus_white);
        ImageView ivArrowRight = (ImageView) findViewById(R.id.iv_arrow_right);
    }

    /**
     * Reads toolbar and whiteListLayout, so it has to run after initViews. The row logs an event
     * before starting VirusWhiteAct, and this screen stays in the back stack beneath it.
     */
    public final void setListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.onEvent(StringHelper.decode(""));
                finish();
            }
        });

        whiteListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.onEvent(StringHelper.decode(""));
                startActivity(new Intent(VirusSettingAct.this, VirusWhiteAct.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Behaves like the toolbar arrow: log an event, then close.
        EventLogger.onEvent(StringHelper.decode(""));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_setting);

        initViews();
        setListeners();
    }
}
