package com.belvino.cleaner.jobs;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.belvino.cleaner.modules.notification.NotificationClickReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * A toolbar button sends NotificationClickReceiver its button name in the extra. The button
 * names are hidden strings (all ""), so a click carries "" and the receiver's own empty check
 * ends it; a name that is none of the buttons opens nothing either.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationToolbarTest {

    @Test
    public void toolbarClickWithoutKnownButtonOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        for (String button : new String[]{"", "no-such-button"}) {
            app.sendBroadcast(new Intent(app, NotificationClickReceiver.class).putExtra("", button));
            ShadowLooper.idleMainLooper();
            assertNull(button, Shadows.shadowOf(app).getNextStartedActivity());
        }
    }
}
