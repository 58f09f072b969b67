/*
 * Hosts the network speed test screen. initContent checks whether the screen was launched from
 * outside through a non-empty KEY_FROM extra, then adds the speed test fragment once. The
 * fromExternal flag set there decides in onViewClicked whether the back button also opens
 * MainActivity.
 */
package com.gd.fdq.modules.main.netspeedtest;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import butterknife.OnClick;

import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;
import com.fentalix.otk.core.constant.Constants;
import com.common.Analytics;
import com.common.AdConfig;
import com.common.AdManager;
import com.common.IntentExtrasHelper;

public class NetSpeedTestActivity extends BaseActivity {
    /**
     * Set in initContent only when KEY_FROM is non-empty. It stays false otherwise.
     */
    public boolean fromExternal = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_net_speed_test;
    }

    @OnClick({ R.id.img_back})
    public void onViewClicked() {
        // MainActivity is started before finishing when its isRunning flag is false or this screen
        // was opened from outside.
        if (!MainActivity.isRunning || fromExternal) {
            startActivity(new Intent(NetSpeedTestActivity.this, MainActivity.class));
        }

        finish();
    }

    @Override
    public void initContent() {
        BaseActivity.setStatusBarTranslucent(this,false);
        if (getIntent() != null) {
            // 判断是否外部跳转
            Intent intent = getIntent();
            IntentExtrasHelper.init();
            if (!TextUtils.isEmpty(intent.getStringExtra(Constants.KEY_FROM))) {
                boolean showAd = getIntent().getBooleanExtra("showAd", false);
                // An external launch shows the ad only when the caller also passes showAd=true,
                // which defaults to false.
                if (showAd) {
                    AdManager.showAd(AdConfig.AdSlot.NET_SPEED_TEST);
                }
                // Records the external entry under "external_click" with a fixed label.
                Analytics.trackEvent("external_click", Pair.create("scenes_window_scenes_app", "\u5916\u90e8\u573a\u666f\u624b\u673a\u52a0\u901f\u8fdb\u5165app"));
                fromExternal = true;
            }
        }
        // 添加目标Fragment
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_speed) == null) {
            getSupportFragmentManager().beginTransaction().add(
                    R.id.fragment_speed, NetSpeedTestFrag.newInstance(2)).commit();
        }
    }
}
