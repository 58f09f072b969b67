/*
 * Runs a full-screen locker as a two-page pager: page 1 holds the locker content from
 * LockerFragment2, and page 0 is a blank fragment. When the pager settles on page 0, the activity
 * sends an in-package unlock broadcast, closes itself and reports an event. launch starts the
 * activity in a new task through GuidePage. onCreate asks to show over the lock screen and then
 * builds the pager in initViews, and onStart snaps back to page 1 each time the activity becomes
 * visible. startActivity adds clear-task and new-task flags to outgoing intents whose extras
 * contain one particular key.
 */
package com.fentalix.otk.lker.ui;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.mobi.R;
import com.fentalix.otk.gtc.utils.GuidePage;
import com.fentalix.otk.uibase.BaseActivity;
import com.ads.mediation.bridge.DebugLog;
import com.ads.mediation.bridge.AppUtils2;
import com.ads.mediation.bridge.StringTable;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class LOKA extends BaseActivity {

    /**
     * Assigned only in initViews, so it stays null if onCreate finishes early; onStart checks for
     * that.
     */
    public LockerViewPager viewPager;
    /**
     * Order matters: index 0 is the blank unlock page and index 1 is the locker page, and the page
     * listener and setCurrentItem(1) both rely on it.
     */
    public List<Fragment> fragments;

    /**
     * cxt only names the component; the actual start goes through GuidePage. NEW_TASK is required
     * because the caller need not be an activity.
     */
    public static void launch(Context cxt) {
        Intent launchIntent;
        launchIntent = new Intent(cxt, LOKA.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        AppUtils2.markIntent(launchIntent, StringTable.decode(""));

        GuidePage.getInstance().startActivity(launchIntent);
    }

    /**
     * setPackage limits delivery to receivers inside this app's own package.
     */
    public static void sendUnlockBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(StringTable.decode(""));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Shared exit used by LockerFragment2's close icon, title click, guide presenter and info
     * card.
     */
    public void dismissLocker() {
        closeActivity();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.ot_lock_activity);

        viewPager = (LockerViewPager) findViewById(R.id.ot_lock_main_container);
        setWallpaperBackground();

        // Arrays.asList returns a fixed-size list, and the adapter below reads it directly for
        // count and items.
        fragments = Arrays.asList(
                (Fragment) LockerBlankFragment.newInstance(new Bundle()),
                (Fragment) LockerFragment2.newInstance()
        );

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        // Starting on page 1 leaves the blank page beside it, so unlocking takes a deliberate
        // swipe.
        viewPager.setCurrentItem(1);

        // The listener is registered after the initial setCurrentItem, so that jump is not
        // reported to it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to the blank first page unlocks
                if (position == 0) {
                    // Uses the application context because the activity is about to close.
                    sendUnlockBroadcast(getApplicationContext());

                    closeActivity();

                    DebugLog.Reporter.reportEvent(StringTable.decode(""));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Called from onDestroy; currently has nothing to free.
     */
    @Override
    public void release() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    // Back is ignored while the locker is shown
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an intent the activity finishes before any view or report is set up.
        if (getIntent() == null) {
            finish();
            return;
        }
        DebugLog.Reporter.reportShow(StringTable.decode(""));

        // Runs before initViews so the window is configured before content is inflated.
        showOverLockscreen();

        initViews();

        WeakReference<BaseActivity> factReference = new WeakReference<BaseActivity>(this);
    }

    /**
     * Always true, so in startActivity the flags are added whenever the matching extra key is
     * found.
     */
    public final boolean shouldForceNewTask() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        release();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Resets to the locker page on every start, so a reopened locker never shows the blank
        // page first.
        if(viewPager!=null) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Any failure while reading the wallpaper is swallowed, and the layout's own background stays
     * in place.
     */
    public final void setWallpaperBackground() {
        ImageView mainBackgroundImage = (ImageView) findViewById(R.id.ot_lock_main_background);

        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            if (wallpaperManager.getDrawable() != null) {
                mainBackgroundImage.setBackground(wallpaperManager.getDrawable());
            }
        } catch (Exception e) {
        }

    }

    /**
     * Scans the extras keys and stops at the first key equal to the decoded marker. Example: with
     * extras {"a", marker}, "a" is skipped and the marker adds CLEAR_TASK and NEW_TASK once. With
     * no extras, or no matching key, the intent goes out unchanged.
     */
    @Override
    public void startActivity(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Set<String> set = bundle.keySet();
            for (String key : set) {
                // Empty keys are skipped before they are compared.
                if (!TextUtils.isEmpty(key)) {
                    if (StringTable.decode("").equals(key)) {
                        if (shouldForceNewTask()) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        break;
                    }
                }
            }
        }
        super.startActivity(intent);
    }
}
