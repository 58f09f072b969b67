/*
 * Robolectric tests drive the permission management screen with usage access, app notifications
 * and notification listeners all switched off, and check what each row or the start-all button
 * launches. newDevice puts the shadowed system services into that all-off state before each test.
 * open builds the screen after registering the power service it looks up, and started drains what
 * the screen launched so one click's launches can be checked in order. For each row the tests
 * check the system settings page, its request code, the guide screen started after it and its int
 * extra, and they also check the guide's animation and close controls.
 */
package com.belvino.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.belvino.cleaner.modules.NotificationFuncRelevant.NotiPermissiionShowActivity;
import com.belvino.cleaner.modules.main.activity.PermissionManageActivity;
import com.belvino.niuniu.clean.R;
import com.gd.nnclean.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The permission manager (Me page "permissions" row) lists the six permissions still off,
 * opens each one's system page with the animated guide over it, and "fix all" walks through them.
 * Every row that is already on paints itself with a hidden colour (Color.parseColor("")), so the
 * screen is tested with all six off.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    /**
     * Application context used for system services, the package name and the settings content
     * resolver.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void newDevice() {
        // Resets the shared click guard so one test's click timing does not drop the first click
        // in the next.
        ClickGuards.reset();
        // Setting the usage stats app op to MODE_IGNORED for this uid and package makes the
        // usage-access permission read as off.
        Shadows.shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                        AppOpsManager.MODE_IGNORED);
        // App notifications off at the shadowed NotificationManager; together with the empty
        // listener list below, every permission row starts as missing.
        Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        // no notification listener allowed (set, not left unset: the support library caches the last list)
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
    }

    /**
     * Builds the screen with a stand-by power service in place, then runs it through its creation
     * lifecycle.
     */
    private PermissionManageActivity open() {
        // as MeFragment's rel_item_prac starts it
        ActivityController<PermissionManageActivity> controller = Robolectric.buildActivity(
                PermissionManageActivity.class, new Intent(app, PermissionManageActivity.class));
        // the screen asks for the power service under its hidden name, which is "" here
        ShadowContextImpl context = Shadow.extract(controller.get().getBaseContext());
        // Must come before setup() on the next line, because setup runs onCreate and the screen
        // asks for this service while it builds its rows.
        context.setSystemService("", app.getSystemService(Context.POWER_SERVICE));
        return controller.setup().get();
    }

    /** what the screen started since the last call, in start order */
    private static List<ShadowActivity.IntentForResult> started(PermissionManageActivity screen) {
        // Each record popped from the shadow is put at index 0, which reverses the order the
        // shadow returns them in; with the latest start returned first, index 0 ends up as the
        // first start of a click (the settings page) and index 1 the guide.
        List<ShadowActivity.IntentForResult> all = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; (r = Shadows.shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            all.add(0, r);
        }
        // Empties the plain start queue as well, so the next call to this helper or to
        // getNextStartedActivity sees only launches made after now.
        while (Shadows.shadowOf(screen).getNextStartedActivity() != null) {
            // same starts, already taken
        }
        return all;
    }

    @Test
    public void listsSixMissingAndOverlayRowOpensSettingsWithGuide() {
        PermissionManageActivity screen = open();
        // All six permissions are off, so the count shows 6 and the button that handles them all
        // is shown.
        assertEquals("6", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_clean).getVisibility());

        // Set to true first so the check after the click shows that opening a settings page turns
        // the resume check off.
        MyApp.resumeCheckEnabled = true;
        screen.findViewById(R.id.window_click).performClick();
        List<ShadowActivity.IntentForResult> started = started(screen);
        // One tap launches two screens: the system settings page and then the guide laid over it.
        assertEquals(2, started.size());
        ShadowActivity.IntentForResult settings = started.get(0);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        // The package: URI opens this app's own overlay entry rather than the list of all apps.
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        // The request codes the tests pin down: 105 for the overlay row, 104 for the notification
        // listener row, 107 for the battery row.
        assertEquals(105, settings.requestCode);
        assertFalse(MyApp.resumeCheckEnabled);
        Intent guide = started.get(1).intent;
        assertEquals(NotiPermissiionShowActivity.class.getName(), guide.getComponent().getClassName());
        // The guide's int extra picks its variant: 1 for the overlay row, 3 for the battery row, 4
        // for the auto-start variant.
        assertEquals(1, guide.getIntExtra("", 0));

        // the guide: the hand slides over the switch and turns it on, until the user closes it
        NotiPermissiionShowActivity guideScreen =
                Robolectric.buildActivity(NotiPermissiionShowActivity.class, guide).setup().get();
        assertEquals(View.VISIBLE, guideScreen.findViewById(R.id.iv_hand).getVisibility());
        // 800 ms of main looper time lets the hand animation run until the switch picture has
        // changed.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        // The switch's background now comes from the switched-on drawable, which shows the
        // animation reached its end.
        assertEquals(R.drawable.ic_new_setting_open, Shadows.shadowOf(
                guideScreen.findViewById(R.id.iv_button).getBackground()).getCreatedFromResId());
        // The close icon ends the guide.
        guideScreen.findViewById(R.id.img_close).performClick();
        assertTrue(guideScreen.isFinishing());
    }

    @Test
    public void notificationAndBatteryRowsOpenTheirSystemPages() {
        PermissionManageActivity screen = open();

        // The notification listener row goes to the listener settings page with code 104, again
        // followed by the guide.
        screen.findViewById(R.id.notification_click).performClick();
        List<ShadowActivity.IntentForResult> started = started(screen);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, started.get(0).intent.getAction());
        assertEquals(104, started.get(0).requestCode);
        assertEquals(NotiPermissiionShowActivity.class.getName(),
                started.get(1).intent.getComponent().getClassName());

        // Advancing one second keeps the click guard, which drops clicks within 800 ms, from
        // swallowing the battery row's tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.findViewById(R.id.battery_click).performClick();
        started = started(screen);
        assertEquals(107, started.get(0).requestCode);
        // The battery row's guide is started with extra 3.
        assertEquals(3, started.get(1).intent.getIntExtra("", 0));
    }

    @Test
    public void fixAllStartsWithOverlayThenGoesOnWhenTheUserComesBack() {
        PermissionManageActivity screen = open();
        // The start-all button begins with the overlay permission: code 105 and guide extra 1.
        screen.findViewById(R.id.tv_clean).performClick();
        List<ShadowActivity.IntentForResult> started = started(screen);
        assertEquals(105, started.get(0).requestCode);
        assertEquals(1, started.get(1).intent.getIntExtra("", 0));

        // back from the system page (still off): the next missing permission is asked for
        screen.onWindowFocusChanged(true);
        // The first launch after regaining focus is the next permission still off, the
        // notification listener page.
        ShadowActivity.IntentForResult next = started(screen).get(0);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, next.intent.getAction());
        assertEquals(104, next.requestCode);
        // A result of 0 with no data: the permissions are still all off, so the recount leaves the
        // count at 6.
        screen.onActivityResult(104, 0, null);
        assertEquals("6", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void vendorAutoStartGuideShowsVendorLayoutWithoutHand() {
        // the guide the "auto-start" step opens on Huawei-like devices (extra 4)
        NotiPermissiionShowActivity guide = Robolectric.buildActivity(NotiPermissiionShowActivity.class,
                new Intent(app, NotiPermissiionShowActivity.class).putExtra("", 4)).setup().get();
        // With extra 4 the app row and the hand are hidden and the vendor layout is shown instead.
        assertEquals(View.GONE, guide.findViewById(R.id.rl_app).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.iv_hand).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.huawei_layout).getVisibility());
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        // After the same 800 ms the switch has no background, so no switch animation runs in this
        // variant.
        assertEquals(null, guide.findViewById(R.id.iv_button).getBackground());
        // Here the whole root closes the guide when tapped.
        guide.findViewById(R.id.rl_root).performClick();
        assertTrue(guide.isFinishing());
    }
}
