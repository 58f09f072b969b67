/*
 * Shows the About screen: it binds a toolbar and three text views, wires the toolbar's back arrow
 * and two link views, and fills in the app version label. Both links open PrivacyActivity with a
 * title string from resources plus one more extra. Neither link does anything unless
 * PrivacyHelper.isAgreed() returns true. initViews must run after setContentView, because it looks
 * every view up in the inflated layout.
 */
package com.belvino.cleaner.modules.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.sdk.AppContext;
import android.text.sdk.PrivacyHelper;
import android.text.sdk.StringHelper;
import android.text.sdk.VersionHelper;
import android.view.View;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

public class AboutUsAct extends AbstractBaseActivity {

    public Toolbar toolbar;
    public TextView versionText;
    public TextView protocolText; // 顯示用戶協議的文本視圖。
    public TextView privacyText;
    /**
     * Looks the four views up in the layout set by onCreate; called before setContentView, every
     * lookup would find nothing. Only the toolbar needs an explicit cast, because the text views
     * use the generic findViewById return type.
     */
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_report);
        versionText = findViewById(R.id.tv_app_version);
        protocolText = findViewById(R.id.tv_to_user_protocol);
        privacyText = findViewById(R.id.tv_to_user_privacy);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initViews();
        // Only the toolbar is null-checked; the two link views below are used without a check, so
        // the layout must contain them.
        if (toolbar != null){
            toolbar.setNavigationOnClickListener(v -> finish());
        }
        //协议
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while isAgreed() returns false is ignored: no screen opens and no message
                // appears.
                if (PrivacyHelper.isAgreed()) {
                    startActivity(new Intent(AboutUsAct.this, PrivacyActivity.class)
                            .putExtra(StringHelper.get(""), getString(R.string.str_user_protocol))
                            .putExtra(StringHelper.get(""), StringHelper.get("")));
                }
            }
        });
        //隐私
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrivacyHelper.isAgreed()) {
                    startActivity(new Intent(AboutUsAct.this, PrivacyActivity.class)
                            .putExtra(StringHelper.get(""), getString(R.string.str_privacy))
                            .putExtra(StringHelper.get(""), StringHelper.get("")));
                }
            }
        });
        // The version name is read through the application context rather than this activity and
        // appended to a prefix string.
        versionText.setText(StringHelper.get("") + VersionHelper.getVersionName(AppContext.getContext()));
    }
}
