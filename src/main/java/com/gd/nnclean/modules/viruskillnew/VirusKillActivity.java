/*
 * Runs a three-step virus flow inside one frame container: scan, scan result, then clean, each as
 * a fragment given this activity as its ScanCallback. showScanResult swaps in the result fragment
 * and sets stage to 1. showCleanProgress swaps in the clean fragment, sets stage to 2 and marks
 * cleaning. onCleanFinished clears the shared scan counts, opens the result screen and finishes.
 * createIntent skips this screen when no positive risk count is stored, and initContent rebuilds
 * stage and cleaning from whichever fragment survives recreation.
 */
package com.gd.nnclean.modules.viruskillnew;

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

import com.gd.nnclean.modules.main.MainActivity;
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.gd.nnclean.modules.result.NewResultActivity;
import com.gd.nnclean.modules.viruskillnew.fragment.NewVirusScanFragment;
import com.gd.nnclean.modules.viruskillnew.fragment.VirusCleanFragment;
import com.gd.nnclean.modules.viruskillnew.fragment.VirusScanResultFragment;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.AppInfo;
import com.bridge.EventDispatcher;
import com.ads.mediation.bridge.AppStrings;
import com.ads.mediation.bridge.CacheManager;
import com.ads.mediation.bridge.ScanManager;
import com.ads.mediation.bridge.ScanState;
import com.ads.mediation.bridge.AppBootstrap;
import com.ads.mediation.bridge.PrefsHelper;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.ScanCallback;
import com.ads.mediation.bridge.ParcelableState;
import com.bridge.LaunchTracker;
import com.ads.mediation.bridge.Tracker;
import com.ads.mediation.bridge.EventMessage2;
import com.ads.mediation.bridge.StringResolver;

import java.util.ArrayList;

public class VirusKillActivity extends AbstractBaseActivity implements ScanCallback {


    /**
     * Only assigned for the scan step, fresh or restored.
     */
    public NewVirusScanFragment scanFragment;
    /**
     * True from the start of the clean step; while set, onKeyDown returns false for the back key
     * without reaching the superclass.
     */
    public boolean cleaning = false;
    /**
     * Fetched once when the activity object is constructed and reused for every transaction.
     */
    public FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * 0 while scanning, 1 while results are shown, 2 while cleaning.
     */
    public int stage = 0;
    // Set when the activity was opened from outside the app
    public boolean fromExternal = false;

    @Override
    public void onBackPressed() {
        // When the main screen is alive and the launch came from inside the app, finishing returns
        // to it; otherwise the main screen is started first so back lands there instead of leaving
        // the app.
        if (MainActivity.isAlive && !fromExternal) {
            finish();
            return;
        }
        Intent intent = new Intent(VirusKillActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Picks the destination from the stored risk count: zero or below, including the -1 written by
     * onCleanFinished, opens the result screen with type 8. Any positive count opens this
     * activity. Example: risk 0 and malicious 3 puts a message built as prefix, then 3, then
     * suffix.
     */
    public static Intent createIntent(Context context) {
        Intent intent;
        if (ScanState.getRiskCount() <= 0) {
            intent = new Intent(context, NewResultActivity.class);
            intent.putExtra(StringResolver.resolve(""), 8);
            intent.putExtra(StringResolver.resolve(""), StringResolver.resolve(""));
            int maliciousCount = ScanState.getMaliciousCount();
            if (maliciousCount == 0) {
                intent.putExtra(StringResolver.resolve(""), StringResolver.resolve(""));
            } else {
                intent.putExtra(StringResolver.resolve(""), StringResolver.resolve("") + maliciousCount + StringResolver.resolve(""));
            }

        } else {
            intent = new Intent(context, VirusKillActivity.class);
        }

        // Starting an activity from a non-Activity context such as a service requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arm_virus_kill);


        if (getIntent() != null) {
            Intent intent = getIntent();
            LaunchTracker.markLaunch();
            // A non-empty origin extra marks an external launch, which sends back navigation to
            // the main screen.
            if (!TextUtils.isEmpty(intent.getStringExtra(AppBootstrap.EXTRA_FROM))) {
                if (getIntent().getBooleanExtra(StringResolver.resolve(""), false)) {
                    Tracker.track(AppStrings.Keys.CODE_6);
                }
                Analytics.logEventWithParam(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));
                fromExternal = true;
            }
        }
        initContent(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (stage == 1) {
                    Analytics.logEventWithParam(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));
                }

                // Skipping the superclass here means the default back handling never runs during
                // cleaning.
                if (cleaning) {
                    return false;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);

        }
    }

    public final void initScanFragment() {
        scanFragment = NewVirusScanFragment.newInstance();
        scanFragment.setCallback(this);

        // commitAllowingStateLoss lets the add proceed even after state has been saved, at the
        // risk of the fragment missing from a later restore.
        fragmentManager.beginTransaction().add(R.id.frame_layout, scanFragment).commitAllowingStateLoss();


    }

    public void initContent(@Nullable Bundle savedInstanceState) {
        // Only a recreated activity can find a fragment already in the container; a fresh start
        // gets null and falls through to adding the scan fragment. The callback is set again
        // because the restored fragment now belongs to a new activity instance.
        Fragment restored = savedInstanceState == null ? null : fragmentManager.findFragmentById(R.id.frame_layout);
        if (restored instanceof NewVirusScanFragment) {
            scanFragment = (NewVirusScanFragment) restored;
            scanFragment.setCallback(this);
        } else if (restored instanceof VirusScanResultFragment) {
            stage = 1;
            ((VirusScanResultFragment) restored).setCallback(this);
        } else if (restored instanceof VirusCleanFragment) {
            stage = 2;
            cleaning = true;
            ((VirusCleanFragment) restored).setCallback(this);
        } else {
            initScanFragment();
        }
    }


    @Override
    public void showCleanProgress(ArrayList<ParcelableState> infectedClearList, ArrayList<ParcelableState> suspiciousClearList) {
        // Set before the transaction so a back press during the swap is already blocked.
        cleaning = true;
        stage = 2;
        VirusCleanFragment cleanFragment = new VirusCleanFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(StringResolver.resolve(""), infectedClearList);
        bundle.putParcelableArrayList(StringResolver.resolve(""), suspiciousClearList);
        cleanFragment.setArguments(bundle);
        cleanFragment.setCallback(this);
        if (null != fragmentManager)
            fragmentManager.beginTransaction().replace(R.id.frame_layout, cleanFragment).commitAllowingStateLoss();


    }

    @Override
    public void onCleanFinished() {
        PrefsHelper.putValue(StringResolver.resolve(""), AppInfo.getInfo(AppInfo.VERSION_KEY));
        // Read here because the reset just below overwrites it with -1.
        int maliciousCount = ScanState.getMaliciousCount();
        // With the risk count at -1, a later createIntent call goes straight to the result screen.
        ScanState.setRiskCount(-1);
        ScanState.setMaliciousCount(-1);
        PrefsHelper.putLong(StringResolver.resolve(""), System.currentTimeMillis());
        // Notifies other listeners through the event bus before the screen changes.
        EventDispatcher.getInstance().post(new EventMessage2(80004));
        Intent intent = new Intent(VirusKillActivity.this, NewResultActivity.class);
        intent.putExtra(StringResolver.resolve(""), 8);
        intent.putExtra(StringResolver.resolve(""), StringResolver.resolve(""));
        // Builds the message the same way as createIntent, from the count read before the reset.
        if (maliciousCount == 0) {
            intent.putExtra(StringResolver.resolve(""), StringResolver.resolve(""));
        } else {
            intent.putExtra(StringResolver.resolve(""), StringResolver.resolve("") + maliciousCount + StringResolver.resolve(""));
        }
        // Unlike createIntent, this launch also carries a boolean extra set to true.
        intent.putExtra(StringResolver.resolve(""), true);

        startActivity(intent);

        finish();
        // Shared scan and cache state is cleared only after the result screen has been started and
        // this screen finished.
        ScanManager.getInstance().reset();
        CacheManager.getInstance().reset();
    }

    @Override
    public void showScanResult(ArrayList<ParcelableState> infectedClearList, ArrayList<ParcelableState> suspiciousClearList) {
        stage = 1;
        VirusScanResultFragment scanRstFragment = new VirusScanResultFragment();
        Bundle bundle = new Bundle();

        // Empty lists replace null so the bundle always carries both keys for the result fragment.
        if (null == infectedClearList) {
            infectedClearList = new ArrayList<>();
        }
        if (null == suspiciousClearList) {
            suspiciousClearList = new ArrayList<>();
        }

        bundle.putParcelableArrayList(StringResolver.resolve(""), infectedClearList);
        bundle.putParcelableArrayList(StringResolver.resolve(""), suspiciousClearList);
        scanRstFragment.setArguments(bundle);
        scanRstFragment.setCallback(this);
        if (null != fragmentManager) {

            // Logged only when the swap to the result fragment is about to commit.
            Analytics.logEventWithParam(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));

            fragmentManager.beginTransaction().replace(R.id.frame_layout, scanRstFragment).commitAllowingStateLoss();
        }


    }
}
