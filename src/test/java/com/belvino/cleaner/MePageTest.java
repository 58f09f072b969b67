/*
 * Opens the Me page through MeActivity.start, builds it from the intent that call starts, then
 * checks what it shows and which pages its rows open. Before each test, usage access and
 * notification-listener access are turned off, so every test starts with missing permissions. A
 * test that needs them on changes the app-ops mode and the secure setting, then pauses and resumes
 * the page so it reads them again. The about, agreement and feedback pages are built on their own.
 */
package com.belvino.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.activity.AboutUsAct;
import com.belvino.cleaner.modules.main.activity.FeedBackActivity;
import com.belvino.cleaner.modules.main.activity.MeActivity;
import com.belvino.cleaner.modules.main.activity.PermissionManageActivity;
import com.belvino.cleaner.modules.main.activity.PrivacyActivity;
import com.belvino.cleaner.modules.main.fragment.MeFragment;
import com.belvino.niuniu.clean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The Me page (home settings icon -> MeActivity.start) with its permission tip, native ad card,
 * about page, agreements, update check and feedback form.
 */
@RunWith(RobolectricTestRunner.class)
public class MePageTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** as on a new device: usage access (Robolectric allows every op by default) and notification access off */
    @Before
    public void newDevice() {
        ClickGuards.reset();
        // MODE_IGNORED makes the usage-stats op read as not allowed for this app.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        // no notification listener allowed (set, not left unset: the support library caches the last list)
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
    }

    /**
     * Sets the op only for this process's uid and this package.
     */
    private void setUsageAccess(int mode) {
        Shadows.shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Checks that start really targets MeActivity, then builds from that intent so anything start
     * puts in it reaches onCreate; the idle runs posted work, such as the ad reply, before callers
     * read views.
     */
    private ActivityController<MeActivity> openMePage() {
        MeActivity.start(app);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MeActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MeActivity> me = Robolectric.buildActivity(MeActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        return me;
    }

    private static void click(MeActivity me, int id) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the click guard drops clicks within 800 ms
        me.findViewById(id).performClick();
    }

    @Test
    public void mePageShowsMissingPermissionsAdAndOpensItsPages() {
        MeActivity me = openMePage().get();
        TextView tip = me.findViewById(R.id.tv_permission_tip);
        // usage access, notification access and overlay are all off on a new device
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The tip shows the count of missing permissions as text: usage access, notification
        // access and overlay make "3".
        assertEquals("3", tip.getText().toString());
        assertEquals(View.VISIBLE, me.findViewById(R.id.view_red_point).getVisibility());
        // the native ad answered and its view sits in the card
        assertEquals(View.VISIBLE, me.findViewById(R.id.adViewGroup).getVisibility());
        // One child in adView means the ad view was added exactly once.
        assertEquals(1, ((RelativeLayout) me.findViewById(R.id.adView)).getChildCount());

        click(me, R.id.rel_item_prac);
        // Each getNextStartedActivity consumes its intent, so each check sees only the page the
        // latest click opened.
        assertEquals(PermissionManageActivity.class.getName(),
                Shadows.shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        click(me, R.id.me_fun_item_setting);
        assertEquals(AboutUsAct.class.getName(),
                Shadows.shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        click(me, R.id.me_fun_item_feed_back);
        assertEquals(FeedBackActivity.class.getName(),
                Shadows.shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionTipGoesAwayWhenAllPermissionsAreOn() {
        ActivityController<MeActivity> controller = openMePage();
        MeActivity me = controller.get();
        // These changes come after the page was built, so the views keep the old state until the
        // pause and resume below.
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.x.Listener");
        ShadowSettings.setCanDrawOverlays(true);

        controller.pause().resume(); // back from the permission screen
        assertEquals(View.GONE, me.findViewById(R.id.tv_permission_tip).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.view_red_point).getVisibility());

        // made again (e.g. turned): the restored page is the only one
        controller.recreate();
        // Counts MeFragment instances after recreate, so a page added again on top of the restored
        // one gives 2 and fails.
        int pages = 0;
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof MeFragment) pages++;
        }
        assertEquals(1, pages);
    }

    @Test
    public void updateCheckShowsTwoToastsAndIgnoresARepeatWithinThreeSeconds() {
        MeActivity me = openMePage().get();
        click(me, R.id.me_fun_item_update);
        // click() waits one second and then taps, and the first toast shows at once.
        assertEquals(1, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Tapped without click()'s wait, so the repeat comes 1 s after the first, inside three
        // seconds; the 3 s idle then lets the first check show its second toast, for 2 in all.
        me.findViewById(R.id.me_fun_item_update).performClick(); // 1 s later: no second check
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void aboutPageShowsVersionAndOpensAgreementsOnlyAfterConsent() {
        AboutUsAct about = Robolectric.buildActivity(AboutUsAct.class).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());

        about.findViewById(R.id.tv_to_user_privacy).performClick();
        // Before consent the privacy link opens nothing, so no intent is queued.
        assertNull(Shadows.shadowOf(about).getNextStartedActivity());

        // the splash screen's consent (hidden key) is stored in the default preferences
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", true).commit();
        about.findViewById(R.id.tv_to_user_protocol).performClick();
        Intent next = Shadows.shadowOf(about).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
        // The agreement page must stay open after setup rather than close itself.
        assertFalse(privacy.isFinishing());
        // The privacy link, refused before consent, now opens the same activity.
        about.findViewById(R.id.tv_to_user_privacy).performClick();
        assertEquals(PrivacyActivity.class.getName(),
                Shadows.shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackNeedsTextThenThanksAndCloses() {
        ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
        FeedBackActivity feedback = controller.get();
        // An empty form gives one toast within 2 s and keeps the page open.
        feedback.findViewById(R.id.btn_commit).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.fb_text)).setText("the scan is slow");
        feedback.findViewById(R.id.btn_commit).performClick();
        // A valid submit does not close the page at once; it closes within the 1.6 s idle that
        // follows.
        assertFalse(feedback.isFinishing());
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertTrue(feedback.isFinishing());
        // "sending" when handed in, "thanks" when done
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
