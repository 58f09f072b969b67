package com.belvino.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import android.text.sdk.CleanEvent;

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.activity.AdActivity;
import com.fentalix.otk.isal.ui.UISTA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What the program does around its (stand-in) ads. (e) AdActivity, the lock screen's shortcut
 * trampoline, tells the home screen to show its interstitial and reload its native ad, or routes an
 * outside start to a tool screen; (c) a native ad fills an outside-app host screen (the Me page's
 * and the wallet's ad cards are checked in MePageTest and CoinWalletTest). (b) the home screen's
 * interstitial is not reachable: NewMainFragment's layout fails on the tiles' hidden colours.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** stands for the home screen's NewMainFragment, which listens to the same bus */
    public static class HomeListener {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(CleanEvent event) {
            codes.add(event.getCode());
        }
    }

    @Test
    public void lockScreenShortcutAsksHomeForItsInterstitialAndNativeAdThenCloses() {
        HomeListener home = new HomeListener();
        EventBus.getDefault().register(home);
        try {
            // as LockScreenViewFactory's junk / speed / virus shortcuts start it (their source value is hidden)
            AdActivity ad = Robolectric.buildActivity(AdActivity.class,
                    new Intent(app, AdActivity.class).putExtra("", "")).setup().get();
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertEquals(Arrays.asList(80020, 80028), home.codes);
            assertTrue(ad.isFinishing());
            assertNull(Shadows.shadowOf(ad).getNextStartedActivity());
            // the 7 s fallback does not show the ad a second time
            ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
            assertEquals(2, home.codes.size());
        } finally {
            EventBus.getDefault().unregister(home);
        }
    }

    @Test
    public void outsideStartWithATargetOpensThatScreen() {
        AdActivity ad = Robolectric.buildActivity(AdActivity.class,
                new Intent(app, AdActivity.class).putExtra("", "junk")).setup().get();
        Intent next = Shadows.shadowOf(ad).getNextStartedActivity();
        assertNotNull(next);
        // the target names are hidden, so any target falls through to the home screen
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void outsideHostScreenShowsItsNativeAdOrClosesWithoutASource() {
        UISTA host = Robolectric.buildActivity(UISTA.class,
                new Intent(app, UISTA.class).putExtra("", "outside_native")).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, ((RelativeLayout) host.findViewById(com.android.mobi.R.id.view_rlt)).getChildCount());
        assertTrue(!host.isFinishing());

        UISTA empty = Robolectric.buildActivity(UISTA.class, new Intent(app, UISTA.class)).setup().get();
        assertTrue(empty.isFinishing());
    }
}
