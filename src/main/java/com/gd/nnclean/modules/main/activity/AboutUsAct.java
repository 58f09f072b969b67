/*
 * Shows the about screen: after inflating the layout it looks up the toolbar, the version label
 * and two link labels, makes the toolbar's navigation button close the screen, and makes each link
 * label open PrivacyActivity with its own title string. The version label is filled once in
 * onCreate from the current version code.
 */
package com.gd.nnclean.modules.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.ActivityProvider;
import com.ads.mediation.bridge.FeatureGate;
import com.ads.mediation.bridge.StringResolver;
import com.ads.mediation.bridge.VersionFormatter;

public class AboutUsAct extends AbstractBaseActivity {

    public TextView appVersionText;
    public TextView userProtocolText;
    public TextView privacyText;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must run before any listener is set, because the view fields stay null until initViews
        // fills them. Only the toolbar is null-checked, so a layout missing one of the other views
        // would throw here.
        initViews();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> AboutUsAct.this.finish());
        }
        userProtocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the gate is off the click does nothing. Otherwise PrivacyActivity receives
                // the user-protocol title plus a second extra whose value is resolved the same way
                // as its key.
                if (FeatureGate.isEnabled()) {
                    AboutUsAct.this.startActivity(new Intent(AboutUsAct.this, PrivacyActivity.class)
                            .putExtra(StringResolver.decode(""), AboutUsAct.this.getString(R.string.str_user_protocol))
                            .putExtra(StringResolver.decode(""), StringResolver.decode("")));
                }
            }
        });
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the protocol link, but the title passed is the privacy string.
                if (FeatureGate.isEnabled()) {
                    AboutUsAct.this.startActivity(new Intent(AboutUsAct.this, PrivacyActivity.class)
                            .putExtra(StringResolver.decode(""), AboutUsAct.this.getString(R.string.str_privacy))
                            .putExtra(StringResolver.decode(""), StringResolver.decode("")));
                }
            }
        });
        // The label text is a resolved prefix followed by the formatted version code, and it is
        // set once per creation.
        appVersionText.setText(StringResolver.decode("") + VersionFormatter.format(ActivityProvider.getVersionCode()));
    }

    public final void initViews() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar_report);
        this.appVersionText = (TextView) findViewById(R.id.tv_app_version);
        this.userProtocolText = (TextView) findViewById(R.id.tv_to_user_protocol);
        this.privacyText = (TextView) findViewById(R.id.tv_to_user_privacy);
    }
}
