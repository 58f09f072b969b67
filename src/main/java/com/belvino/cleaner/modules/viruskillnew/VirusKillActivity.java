/*
 * Hosts a three-stage virus flow in one frame layout (scan, then results, then cleaning), with
 * this activity as the callback each fragment reports to. onScanResults swaps in the result
 * fragment and onCleanStart swaps in the clean fragment. onCleanFinished records the clean, resets
 * the shared virus counters, opens NewResultActivity and closes itself. scanState and isCleaning
 * track the current stage so onKeyDown can react to the back key. After recreation, initContent
 * rebuilds them from whichever fragment was restored.
 */
package com.belvino.cleaner.modules.viruskillnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.sdk.CleanManager;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.EventBus;
import android.text.sdk.EventLogger;
import android.text.sdk.ReportKey;
import android.text.sdk.ScanResultItem;
import android.text.sdk.SessionTracker;
import android.text.sdk.StringHelper;
import android.text.sdk.TrackType;
import android.text.sdk.TrackerHelper;
import android.text.sdk.VirusClearPresenter;
import android.text.sdk.VirusCountReporter;
import android.text.sdk.VirusScanManager;
import android.text.sdk.CleanEvent;
import android.util.Pair;
import android.view.KeyEvent;

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.result.NewResultActivity;
import com.belvino.cleaner.modules.viruskillnew.fragment.NewVirusScanFragment;
import com.belvino.cleaner.modules.viruskillnew.fragment.VirusCleanFragment;
import com.belvino.cleaner.modules.viruskillnew.fragment.VirusScanResultFragment;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;

public class VirusKillActivity extends AbstractBaseActivity implements VirusClearPresenter {
    /**
     * Set true when the clean stage starts or a clean fragment is restored. From then on onKeyDown
     * swallows the back key.
     */
    public boolean isCleaning = false;
    public FragmentManager fragmentManager;
    /**
     * Kept so the scan fragment, whether new or restored, has this activity set as its callback.
     */
    public NewVirusScanFragment scanFragment;

    /*0:扫描界面 1:结果界面 2：清理界面*/
    public int scanState = 0;
    /**
     * Set in onCreate when the launch intent carries a non-empty marker string extra. It makes
     * onBackPressed reopen MainActivity.
     */
    public boolean launchedFromOutside = false;

    public VirusKillActivity() {
        // The fragment manager is taken once here and used by every fragment transaction in this
        // class.
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Picks the entry screen from the shared virus count. A positive count opens this activity.
     * Zero or a negative count opens NewResultActivity directly with type 8. For example, after
     * onCleanFinished sets the count to -1, the next call goes straight to the result screen.
     */
    public static Intent createIntent(Context context) {
        Intent intent = null;
        if (VirusCountReporter.getVirusCount() > 0) {
            intent = new Intent(context, VirusKillActivity.class);
        } else {
            intent = new Intent(context, NewResultActivity.class);
            intent.putExtra(StringHelper.resolve(""), 8);
            intent.putExtra(StringHelper.resolve(""), StringHelper.resolve(""));
            // A pending count of 0 selects a fixed text. Otherwise the count is placed between two
            // resolved strings, for example 3 becomes prefix + "3" + suffix.
            int pendingCount = VirusCountReporter.getPendingCount();
            if (pendingCount == 0) {
                intent.putExtra(StringHelper.resolve(""), StringHelper.resolve(""));
            } else {
                intent.putExtra(StringHelper.resolve(""), StringHelper.resolve("") + pendingCount + StringHelper.resolve(""));
            }
        }
        // Starting an activity from a non-Activity context, such as a service or the application,
        // requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public final void showScanFragment() {
        scanFragment = NewVirusScanFragment.newInstance();
        scanFragment.setScanCallback(this);
        // Uses add rather than replace because the frame is empty on a fresh start.
        // commitAllowingStateLoss avoids an IllegalStateException if the state was already saved.
        fragmentManager.beginTransaction().add(R.id.frame_layout, scanFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back leads to MainActivity when it is not currently active or when this screen was
        // launched from outside, instead of dropping to whatever was below.
        if (!MainActivity.isActive || launchedFromOutside) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arm_virus_kill);
        if (getIntent() != null) {
            Intent intent = getIntent();
            SessionTracker.start();
            // The launch counts as from outside only when this string extra is non-empty. A
            // boolean extra then decides whether the origin is also tracked as OUTSIDE.
            if (!TextUtils.isEmpty(intent.getStringExtra(StringHelper.resolve("")))) {
                if (getIntent().getBooleanExtra(StringHelper.resolve(""), false)) {
                    TrackerHelper.track(TrackType.Origin.OUTSIDE);
                }
                EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
                launchedFromOutside = true;
            }

        }
        initContent(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the result stage (scanState 1), back is logged first. While cleaning, returning false
        // without calling super keeps the key from Activity's default back handling, so
        // onBackPressed does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (scanState == 1) {
                EventLogger.logEvent(StringHelper.resolve(""),
                        Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
            }
            if (isCleaning) {
                return false;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCleanStart(ArrayList<ScanResultItem> privacyItems, ArrayList<ScanResultItem> networkList) {
        isCleaning = true;
        scanState = 2;
        VirusCleanFragment cleanFragment = new VirusCleanFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(StringHelper.resolve(""), privacyItems);
        bundle.putParcelableArrayList(StringHelper.resolve(""), networkList);
        cleanFragment.setArguments(bundle);
        cleanFragment.setCleanCallback(this);
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().replace(R.id.frame_layout, cleanFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCleanFinished() {
        // The pending count is read before both counters are reset to -1, so the result text shows
        // the amount just cleaned. For example, pending 5 gives a text containing 5, and the next
        // createIntent call then sees -1.
        CleanRecordUtil.save(StringHelper.resolve(""), ReportKey.get(ReportKey.KEY_VIRUS));
        int pendingCount = VirusCountReporter.getPendingCount();
        VirusCountReporter.setVirusCount(-1);
        VirusCountReporter.setPendingCount(-1);
        CleanRecordUtil.save(StringHelper.resolve(""), System.currentTimeMillis());
        // Notifies EventBus subscribers with a CleanEvent so other screens can react to the
        // finished clean.
        EventBus.getInstance().post(new CleanEvent(80004));
        Intent intent = new Intent(this, NewResultActivity.class);
        intent.putExtra(StringHelper.resolve(""), 8);
        intent.putExtra(StringHelper.resolve(""), StringHelper.resolve(""));
        if (pendingCount == 0) {
            intent.putExtra(StringHelper.resolve(""), StringHelper.resolve(""));
        } else {
            intent.putExtra(StringHelper.resolve(""), StringHelper.resolve("") + pendingCount + StringHelper.resolve(""));
        }
        intent.putExtra(StringHelper.resolve(""), true);
        startActivity(intent);
        finish();
        // finish() only schedules destruction, so these resets still run. They clear the scan and
        // clean managers' state for the next run.
        VirusScanManager.getInstance().reset();
        CleanManager.getInstance().reset();
    }

    @Override
    public void onScanResults(ArrayList<ScanResultItem> privacyItems, ArrayList<ScanResultItem> networkItems) {
        // Moves to stage 1. Null lists become empty ones so the bundle always holds a list under
        // both keys.
        scanState = 1;
        VirusScanResultFragment scanResultFragment = new VirusScanResultFragment();
        Bundle bundle = new Bundle();
        if (privacyItems == null) {
            privacyItems = new ArrayList<ScanResultItem>();
        }
        if (networkItems == null) {
            networkItems = new ArrayList<ScanResultItem>();
        }
        bundle.putParcelableArrayList(StringHelper.resolve(""), privacyItems);
        bundle.putParcelableArrayList(StringHelper.resolve(""), networkItems);
        scanResultFragment.setArguments(bundle);
        scanResultFragment.setPresenter(this);
        if (fragmentManager != null) {
            // The event is logged only when the transaction is actually made.
            EventLogger.logEvent(StringHelper.resolve(""),
                    Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
            fragmentManager.beginTransaction().replace(R.id.frame_layout, scanResultFragment).commitAllowingStateLoss();
        }
    }

    /**
     * On a fresh start (null bundle) no lookup happens and the scan fragment is added. On
     * recreation the FragmentManager restores the fragment itself, but its callback field and this
     * activity's scanState and isCleaning are not saved. They are therefore re-set from the
     * restored fragment's type, and a restored scan fragment leaves scanState at 0.
     */
    public void initContent(@Nullable Bundle savedInstanceState) {
        Fragment restored = savedInstanceState == null ? null : fragmentManager.findFragmentById(R.id.frame_layout);
        if (restored instanceof NewVirusScanFragment) {
            scanFragment = (NewVirusScanFragment) restored;
            scanFragment.setScanCallback(this);
        } else if (restored instanceof VirusScanResultFragment) {
            scanState = 1;
            ((VirusScanResultFragment) restored).setPresenter(this);
        } else if (restored instanceof VirusCleanFragment) {
            scanState = 2;
            isCleaning = true;
            ((VirusCleanFragment) restored).setCleanCallback(this);
        } else {
            // Also reached when a saved state exists but the frame held no fragment.
            showScanFragment();
        }
    }
}
