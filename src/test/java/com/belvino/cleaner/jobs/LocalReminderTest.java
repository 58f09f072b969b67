package com.belvino.cleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.belvino.cleaner.bean.LocalNotifyActionBean;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.phoneBoost.NewBoostActivity;
import com.belvino.cleaner.modules.storage.ScanJunkActivity;
import com.belvino.cleaner.modules.viruskillnew.VirusKillActivity;
import com.belvino.cleaner.receiver.LocalNotificationClickObserver;
import com.belvino.cleaner.service.LocalNotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * A tap on a local reminder notification is the broadcast that
 * LocalNotificationClickObserver.buildClickIntent builds; the observer opens the reminder's tool
 * and asks LocalNotificationService to take the reminder away, or sends the user home when the
 * app lacks its permission.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalReminderTest {

    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = Shadows.shadowOf(app);
    }

    private void tap(int notifyId) {
        LocalNotifyActionBean bean = new LocalNotifyActionBean("", "", "", 0, 9, 0, notifyId);
        app.sendBroadcast(LocalNotificationClickObserver.Companion.buildClickIntent(app, bean));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reminderTapOpensToolAndClearsReminder() {
        shadowApp.grantPermissions(LocalNotificationClickObserver.Companion.getPermissions());
        tap(1003);
        Intent next = shadowApp.getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ScanJunkActivity.class.getName(), next.getComponent().getClassName());
        Intent service = shadowApp.getNextStartedService();
        assertNotNull(service);
        assertEquals(LocalNotificationService.class.getName(), service.getComponent().getClassName());
        assertEquals(LocalNotificationService.ACTION_CANCEL, service.getAction());
        LocalNotifyActionBean sent = (LocalNotifyActionBean) service.getSerializableExtra(LocalNotificationService.EXTRA_BEAN);
        assertEquals(1003, sent.getNotifyId());
    }

    @Test
    public void eachReminderOpensItsTool() {
        shadowApp.grantPermissions(LocalNotificationClickObserver.Companion.getPermissions());
        tap(1006);
        assertEquals(NewBoostActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        tap(1005);
        assertEquals(VirusKillActivity.createIntent(app).getComponent(), shadowApp.getNextStartedActivity().getComponent());
        while (shadowApp.getNextStartedService() != null) { }
        // the "clear" reminder only goes away
        tap(1001);
        assertNull(shadowApp.getNextStartedActivity());
        assertEquals(1001, ((LocalNotifyActionBean) shadowApp.getNextStartedService()
                .getSerializableExtra(LocalNotificationService.EXTRA_BEAN)).getNotifyId());
    }

    @Test
    public void withoutPermissionReminderOpensHome() {
        shadowApp.denyPermissions(LocalNotificationClickObserver.Companion.getPermissions());
        tap(1006);
        Intent next = shadowApp.getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowApp.getNextStartedActivity());
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void unknownReminderOpensNothing() {
        shadowApp.grantPermissions(LocalNotificationClickObserver.Companion.getPermissions());
        tap(4242);
        assertNull(shadowApp.getNextStartedActivity());
        assertNull(shadowApp.getNextStartedService());
    }
}
