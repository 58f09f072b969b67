package com.belvino.cleaner.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belvino.cleaner.modules.netspeedlib.utils.NetworkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/**
 * NetworkService, once started, listens for the connectivity broadcast and relays the network
 * state as its own broadcast (1 Wi-Fi, 2 mobile, -1 none). Both actions and the connectivity
 * service's name are hidden (""), so the relay says -1; and as both actions are "", the relay is
 * heard by the service itself again, so the looper is run one task at a time here.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRelayTest {

    @Test
    public void connectivityChangeIsRelayed() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(NetworkService.class).create();
        app.sendBroadcast(new Intent(""));
        Shadows.shadowOf(Looper.getMainLooper()).runOneTask();

        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals(-1, sent.get(1).getIntExtra("", 0));
    }
}
