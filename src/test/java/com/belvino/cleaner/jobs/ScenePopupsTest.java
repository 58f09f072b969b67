/*
 * Builds each popup activity directly through Robolectric, presses its buttons, and checks what it
 * starts, whether it finishes and which shared hooks it calls. The tests set the static state the
 * popups read, CleanTaskHolder.currentTask and LockScreenAdManager.interstitialResponse, and
 * tearDown clears it. Between launches the system clock is moved forward, because a popup of the
 * same kind started within about a second of another closes itself. start fixes the intent to the
 * given class and runs the full create, start and resume sequence through setup.
 */
package com.belvino.cleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.sdk.EventHub;

import com.ads.mediation.bridge.LockScreenAdManager;
import com.android.mobi.R;
import com.belvino.cleaner.modules.main.MainActivity;
import com.bridge.CleanTaskHolder;
import com.bridge.MessageEvent;
import com.bridge.NewBaseCleanTask;
import com.fentalix.otk.alr.ui.LOINA;
import com.fentalix.otk.alr.ui.WPRA;
import com.fentalix.otk.bry.ui.BTRARemind;
import com.fentalix.otk.isal.ui.UISTA;
import com.fentalix.otk.nt.ui.NTA;
import com.zyt.mediation.MediationAdShowListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The out-of-app scene popups, started as the (missing) scene SDK would start them: each shows
 * its card and its buttons lead into the app or close it. BTRA (battery level) is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenePopupsTest {

    @After
    public void tearDown() {
        // Both statics outlive a single test, so clearing them stops a task or ad hook set in one
        // test from reaching the next.
        CleanTaskHolder.currentTask = null;
        LockScreenAdManager.interstitialResponse = null;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the popups' one-second relaunch guard
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass replaces any component on the intent, so callers can pass a bare Intent that
        // carries only extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void chargingReminderStartLeadsIntoApp() {
        BTRARemind remind = start(BTRARemind.class, new Intent());
        remind.findViewById(R.id.ot_activity_battery_charge_start_btn).performClick();
        Intent next = Shadows.shadowOf(remind).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The start button both opens MainActivity and finishes the popup.
        assertTrue(remind.isFinishing());

        // If the clock did not move, the second BTRARemind would hit the relaunch guard and finish
        // at once, and the cancel check below would prove nothing.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        BTRARemind again = start(BTRARemind.class, new Intent());
        again.findViewById(R.id.ot_activity_battery_charge_canecl_btn).performClick();
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    @Test
    public void samePopupTwiceWithinASecondClosesTheSecond() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BTRARemind.class);
        // Only create runs here, and the guard already acts by then. The first instance stays
        // open, while the second, built from the same intent at the same clock time, is already
        // finishing.
        BTRARemind first = Robolectric.buildActivity(BTRARemind.class, intent).create().get();
        assertFalse(first.isFinishing());
        BTRARemind second = Robolectric.buildActivity(BTRARemind.class, intent).create().get();
        assertTrue(second.isFinishing());
    }

    @Test
    public void cleanPopupRunsCleanOnCtaAndDropsItOnClose() {
        // runs[0] counts execute calls and runs[1] counts cancel calls. An array is used so the
        // anonymous task can change the counts.
        final int[] runs = new int[2];
        CleanTaskHolder.currentTask = new NewBaseCleanTask() {
            @Override public void execute() { runs[0]++; }
            @Override public void cancel() { runs[1]++; }
        };
        WPRA popup = start(WPRA.class, new Intent());
        popup.findViewById(R.id.monsdk_clean_result_cta).performClick();
        // The CTA runs the held task exactly once and does not cancel it.
        assertEquals(1, runs[0]);
        assertEquals(0, runs[1]);
        assertTrue(popup.isFinishing());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        WPRA again = start(WPRA.class, new Intent());
        again.findViewById(R.id.monsdk_clean_result_img_close).performClick();
        // The close button cancels the held task instead of running it, so the execute count stays
        // at one.
        assertEquals(1, runs[0]);
        assertEquals(1, runs[1]);
        assertTrue(again.isFinishing());
    }

    @Test
    public void mobileNetworkPopupShowsAndCloses() {
        NTA popup = start(NTA.class, new Intent().putExtra("", 1));
        // Idling runs the work the popup posts during setup before the test checks that the tip
        // view is on screen.
        ShadowLooper.idleMainLooper();
        assertTrue(popup.findViewById(R.id.tip_remind).isShown());
        popup.findViewById(R.id.monsdk_core_base_layout_cancel).performClick();
        assertTrue(popup.isFinishing());
        // Cancel closes the popup without opening anything.
        assertNull(Shadows.shadowOf(popup).getNextStartedActivity());
    }

    @Test
    public void interstitialHostShowsWaitingAdAndClosesWithIt() {
        final MediationAdShowListener[] shown = new MediationAdShowListener[1];
        // The hook saves the listener the host passes in, so the test can later trigger the ad's
        // close callback itself.
        LockScreenAdManager.interstitialResponse = listener -> shown[0] = listener;
        LOINA host = start(LOINA.class, new Intent());
        // Any exception a subscriber throws while handling the post is reported by the bus as a
        // SubscriberExceptionEvent, and BusFailures counts those events.
        BusFailures failures = new BusFailures();
        EventHub.getInstance().register(failures);
        EventHub.getInstance().post(new MessageEvent<>("tip")); // the host listens for the bus's messages
        EventHub.getInstance().unregister(failures);
        assertEquals(0, failures.caught);
        // The host has taken the waiting ad through the hook, and the hook is then cleared, so it
        // is used only once.
        assertNotNull(shown[0]);
        assertNull(LockScreenAdManager.interstitialResponse);
        // The host stays open until the ad closes.
        assertFalse(host.isFinishing());
        // Triggering the ad's close callback must finish the host.
        shown[0].onClose("");
        assertTrue(host.isFinishing());
    }

    /** Counts the subscriber failures that the bus catches. */
    public static class BusFailures {
        /**
         * Package-private so the test reads the count directly once the post has been handled.
         */
        int caught;

        @Subscribe
        public void onFailure(SubscriberExceptionEvent event) {
            caught++;
        }
    }

    @Test
    public void activeViewHostWithoutSourceCloses() {
        // With no extras the host finishes during setup.
        assertTrue(start(UISTA.class, new Intent()).isFinishing());
    }
}
