package com.belvino.cleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.android.mobi.R;
import com.fentalix.otk.lker.ui.LOKA;
import com.gd.nnclean.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * LOKA.launch (called by the missing screen-on trigger) opens the locker over the key guard:
 * the locker page with an info card; the close button or a swipe to the blank page unlocks
 * (the unlock broadcast) and closes it; the info card changes from show to show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockScreenTest.NoWallpaperManager.class)
public class LockScreenTest {

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow needs a class that android-all 35 lacks
     * (android.app.wallpaper.WallpaperDescription); this one stands for a phone without a wallpaper service.
     */
    @Implements(WallpaperManager.class)
    public static class NoWallpaperManager {
        @Implementation
        protected static WallpaperManager getInstance(Context context) {
            return null;
        }
    }

    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ((MyApp) app).startup(); // the outside-app screens start from the context that startup() hands the bridge
        shadowApp = Shadows.shadowOf(app);
    }

    private LOKA show() {
        LOKA.launch(app);
        Intent launched = shadowApp.getNextStartedActivity();
        assertNotNull(launched);
        assertEquals(LOKA.class.getName(), launched.getComponent().getClassName());
        // shown but not resumed: in onResume the locker's ad slot, with no preloaded ad (nothing in the built
        // code preloads one), looks up the window manager by a hidden name (null) and crashes
        LOKA locker = Robolectric.buildActivity(LOKA.class, launched).create().start().postCreate(null).visible().get();
        ShadowLooper.idleMainLooper();
        return locker;
    }

    private int unlockBroadcasts() {
        int count = 0;
        for (Intent sent : shadowApp.getBroadcastIntents()) {
            if (app.getPackageName().equals(sent.getPackage()) && "".equals(sent.getAction())) count++;
        }
        return count;
    }

    @Test
    public void lockerShowsCardAndCloseUnlocks() {
        LOKA locker = show();
        assertEquals(1, locker.viewPager.getCurrentItem());
        ViewGroup card = locker.findViewById(R.id.monsdk_lock_layout_active);
        assertNotNull(card);
        assertEquals(1, card.getChildCount());

        locker.findViewById(R.id.monsdk_lock_rignt_close).performClick();
        assertEquals(1, unlockBroadcasts());
        assertTrue(locker.isFinishing());
    }

    @Test
    public void swipeToBlankPageUnlocks() {
        LOKA locker = show();
        locker.viewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, unlockBroadcasts());
        assertTrue(locker.isFinishing());
    }

    @Test
    public void infoCardChangesFromShowToShow() {
        Set<Class<?>> cards = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            LOKA locker = show();
            ViewGroup card = locker.findViewById(R.id.monsdk_lock_layout_active);
            cards.add(card.getChildAt(0).getClass());
            locker.finish();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        }
        assertEquals(3, cards.size());
    }
}
