/*
 * Runs the virus scan flow in one container, swapping scan, scan-result and clean fragments as
 * they report back through the VirusScanCallback methods. A finished scan calls showScanResult,
 * which sets stage 1. Starting the clean calls showCleanPage, which sets stage 2 and blocks the
 * back key. finishWithResult resets the stored virus record, opens the result screen and releases
 * both managers. currentStage and cleanStarted are shared by these callbacks, state restore and
 * key handling.
 */
package com.gd.fdq.modules.viruskillnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;

import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.result.NewResultActivity;
import com.gd.fdq.modules.viruskillnew.fragment.NewVirusScanFragment;
import com.gd.fdq.modules.viruskillnew.fragment.VirusCleanFragment;
import com.gd.fdq.modules.viruskillnew.fragment.VirusScanResultFragment;
import com.belvino.niuniu.clean.R;
import com.fentalix.otk.core.constant.Constants;
import com.common.Analytics;
import com.common.AdConfig;
import com.common.AdManager;
import com.common.EventDispatcher;
import com.common.EventMessage;
import com.common.LaunchHelper;
import com.common.TimeUtil;
import com.common.VirusRecord;
import com.common.PreferenceStore;
import com.common.VirusItem;
import com.common.VirusScanManager;
import com.common.VirusCleanManager;
import com.common.VirusScanCallback;

import java.util.ArrayList;

public class VirusKillActivity extends AbstractBaseActivity implements VirusScanCallback {
    public NewVirusScanFragment scanFragment;
    public boolean cleanStarted = false;
    public FragmentManager fragmentManager = getSupportFragmentManager();
    // 0 = scanning, 1 = scan result shown, 2 = cleaning
    public int currentStage = 0;
    /**
     * Set in onCreate when the launching intent names a source, and it makes back navigation open
     * MainActivity.
     */
    public boolean fromExternal = false;

    /**
     * Picks the destination from the stored virus state. A state above 0 opens this scan flow, and
     * anything else goes straight to the result screen with the same extras finishWithResult
     * sends. For example, a risk count of 3 puts that number into the tip text, and 0 picks the
     * no-threat text.
     */
    public static Intent createIntent(Context context) {
        Intent intent;
        if (VirusRecord.getVirusState() > 0) {
            intent = new Intent(context, VirusKillActivity.class);
        } else {
            intent = new Intent(context, NewResultActivity.class);
            intent.putExtra("type", 8);
            intent.putExtra("title", "手机杀毒");
            int num = VirusRecord.getRiskCount();
            if (num == 0) {
                intent.putExtra("result_tip", "没有任何威胁");
            } else {
                intent.putExtra("result_tip", "已为你处理" + num + "个风险");
            }
        }
        // Starting an activity from a non-Activity context, such as a service or receiver,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * After a restore, the fragment already in the container is reused, given this activity as its
     * callback again, and the stage flags are rebuilt from its type. Only a fresh start adds a new
     * scan fragment, so two fragments never stack in the same container.
     */
    public void initContent(@Nullable Bundle savedInstanceState) {
        Fragment restored = savedInstanceState == null ? null : fragmentManager.findFragmentById(R.id.frame_layout);
        if (restored instanceof NewVirusScanFragment) {
            scanFragment = (NewVirusScanFragment) restored;
            scanFragment.setCallback(this);
        } else if (restored instanceof VirusScanResultFragment) {
            currentStage = 1;
            ((VirusScanResultFragment) restored).setCallback(this);
        } else if (restored instanceof VirusCleanFragment) {
            currentStage = 2;
            cleanStarted = true;
            ((VirusCleanFragment) restored).setCallback(this);
        } else {
            showScanFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // When the main screen is not running or this flow was entered from outside, MainActivity
        // is started before finishing so the user lands on it.
        if (!MainActivity.isRunning || fromExternal) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arm_virus_kill);
        if (getIntent() != null) {
            final Intent intent = getIntent();
            LaunchHelper.prepare();

                // A non-empty source extra marks an external launch, and the ad is shown only when
                // the launcher also set showAd to true.
                if (!TextUtils.isEmpty(intent.getStringExtra(Constants.KEY_FROM))) {
                    final boolean showAd = getIntent().getBooleanExtra("showAd", false);
                    if (showAd){
                        AdManager.showAd(AdConfig.AdSlot.EXTERNAL_ENTRY);
                    }
                    Analytics.trackEventWithParams("external_click",
                            Pair.create("scenes_window_scenes_app", "外部场景手机加速进入app"));
                    fromExternal = true;
                }

        }
        initContent(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:{
                if (currentStage == 1){
                    Analytics.trackEventWithParams("page_click_btn",
                            Pair.create("features_return_result_page_bnt_click","antivirus_scan_return"));
                }
                // While cleaning, the short-circuit skips super.onKeyDown and returns false, so
                // the default back handling is not started from here; in other stages it behaves
                // as usual.
                return !cleanStarted && super.onKeyDown(keyCode,event);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    public final void showScanFragment() {
        scanFragment = NewVirusScanFragment.newInstance();
        scanFragment.setCallback(this);
        // commitAllowingStateLoss lets the transaction proceed even after the activity state has
        // been saved, where commit would throw.
        fragmentManager.beginTransaction().add(R.id.frame_layout, scanFragment).commitAllowingStateLoss();
    }

    @Override
    public void showCleanPage(ArrayList<VirusItem> positiveData, ArrayList<VirusItem> negativeData) {
        cleanStarted = true;
        currentStage = 2;
        VirusCleanFragment cleanFragment = new VirusCleanFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("P_LIST",positiveData);
        bundle.putParcelableArrayList("N_LIST",negativeData);
        cleanFragment.setArguments(bundle);
        cleanFragment.setCallback(this);
        // Replacing removes the scan or result fragment from the container, and the lists travel
        // as arguments under the same keys the result page uses.
        if (fragmentManager != null)
            fragmentManager.beginTransaction().replace(R.id.frame_layout, cleanFragment).commitAllowingStateLoss();
    }

    @Override
    public void finishWithResult() {
        PreferenceStore.putString("virus_scan_finished", TimeUtil.format(TimeUtil.DAY_PATTERN));
        // The risk count is read before it is reset to -1 below, because the result text needs the
        // real number.
        int num = VirusRecord.getRiskCount();
        VirusRecord.setVirusLevel(-1);
        VirusRecord.setRiskCount(-1);
        PreferenceStore.putLong("virus_time", System.currentTimeMillis());
        EventDispatcher.getDefault().post(new EventMessage(80004));
        Intent intent = new Intent(this, NewResultActivity.class);
        intent.putExtra("type", 8);
        intent.putExtra("title", "手机杀毒");
        if (num == 0) {
            intent.putExtra("result_tip", "没有任何威胁");
        } else {
            intent.putExtra("result_tip", "已为你处理" + num + "个风险");
        }
        intent.putExtra("virus_Complete", true);
        startActivity(intent);
        finish();
        // The managers are released only after the result screen has been started and this
        // activity is finishing.
        VirusScanManager.getInstance().release();
        VirusCleanManager.getInstance().release();
    }

    @Override
    public void showScanResult(ArrayList<VirusItem> positiveData, ArrayList<VirusItem> negativeData) {
        currentStage = 1;
        VirusScanResultFragment fragment = new VirusScanResultFragment();
        Bundle bundle = new Bundle();
        // Null lists are replaced by empty ones, so the result fragment always receives both
        // arguments.
        ArrayList<VirusItem> p = positiveData == null ? new ArrayList<>() : positiveData;
        ArrayList<VirusItem> n = negativeData == null ? new ArrayList<>() : negativeData;
        bundle.putParcelableArrayList("P_LIST", p);
        bundle.putParcelableArrayList("N_LIST", n);
        fragment.setArguments(bundle);
        fragment.setCallback(this);
        if (fragmentManager != null){
            Analytics.trackEventWithParams("page_show", Pair.create("antivirus","杀毒扫描结果页"));
            fragmentManager.beginTransaction().replace(R.id.frame_layout, fragment).commitAllowingStateLoss();
        }
    }
}
