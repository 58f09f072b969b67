/*
 * Virus settings screen whose only action is opening the whitelist screen. The toolbar back arrow
 * and system back each log an event and close it. onCreate inflates the layout, looks up the views
 * and then attaches the listeners, so findViews must run before bindClickListeners dereferences
 * toolbar and whiteListLayout.
 */
package com.gd.nnclean.modules.main.viruskiller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.Analytics;
import com.common.StringDecoder;

public class VirusSettingAct extends AbstractBaseActivity {

    public ImageView backgroundImage;

    public View statusBar;

    public Toolbar toolbar;

    public TextView toolbarTitle;

    public ImageView settingsIcon;

    public RelativeLayout contentLayout;

    public LinearLayout whiteListLayout;

    public ImageView arrowIcon;

    @Override
    public void onBackPressed() {
        Analytics.report(StringDecoder.decode(""));
        finish();
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_setting);
        findViews();
        bindClickListeners();
    }

    public final void findViews()
    {
        // Looks up the same header ids that the detail and whitelist screens use.
        this.backgroundImage = (ImageView)this.findViewById(R.id.iv_bg_virus_detail);
        this.statusBar = this.findViewById(R.id.v_status);
        this.toolbar = (Toolbar)this.findViewById(R.id.toolBar);
        this.toolbarTitle = (TextView)this.findViewById(R.id.toolbar_title);
        this.settingsIcon = (ImageView)this.findViewById(R.id.iv_virus_settings);
        this.contentLayout = (RelativeLayout)this.findViewById(R.id.rl_content);
        this.whiteListLayout = (LinearLayout)this.findViewById(R.id.ll_to_virus_white);
        this.arrowIcon = (ImageView)this.findViewById(R.id.iv_arrow_right);
    }

    public final void bindClickListeners()
    {
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                Analytics.report(StringDecoder.decode(""));
                finish();
            }
        });
        // The whitelist row opens VirusWhiteAct without finishing this screen, so pressing back
        // from the whitelist returns here.
        this.whiteListLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                Analytics.report(StringDecoder.decode(""));
                // VirusSettingAct.this is needed because a plain this inside the anonymous
                // listener refers to the listener, not to a Context.
                startActivity(new Intent(VirusSettingAct.this, VirusWhiteAct.class));
            }
        });
    }

}
