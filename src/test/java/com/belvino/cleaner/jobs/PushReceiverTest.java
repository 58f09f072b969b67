/*
 * Sends real broadcasts to the app's push receiver and checks which activity it starts. setUp runs
 * the application's startup so the push SDK is active, then empties the queue of activity launches
 * that startup made, so each test sees only launches caused by its own broadcast. tap builds a
 * NOTIFICATION_OPENED broadcast for this package, optionally with a JSON extras string, idles the
 * main looper so the receiver runs, and returns the first activity started afterwards, or null.
 * The tests vary the custom value and the shape of the extras.
 */
package com.belvino.cleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.belvino.cleaner.modules.bigfile.BigFileActivity;
import com.belvino.cleaner.modules.cpuCooling.CoolActivity;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.cleaner.modules.main.wechatclean.qq.QQCleanActivity;
import com.belvino.cleaner.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.cleaner.modules.phoneBoost.NewBoostActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.cleaner.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.cleaner.modules.storage.ScanJunkActivity;
import com.gd.fdq.modules.main.jpush.JPushMsgReceiver;
import com.gd.nnclean.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * A tap on a push notification (the JPush SDK's NOTIFICATION_OPENED broadcast, delivered
 * to the manifest's JPushMsgReceiver) opens the tool that the push's "custom" extra names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ((MyApp) app).startup(); // the push SDK runs only after the user's consent, as startup() does
        shadowApp = Shadows.shadowOf(app);
        // getNextStartedActivity removes one intent per call, so this loop ends once the queue is
        // empty and later assertions cannot see startup's launches.
        while (shadowApp.getNextStartedActivity() != null) { }
    }

    private Intent tap(String extras) {
        // setPackage limits the broadcast to this app, so only this package's receivers get it.
        Intent opened = new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName());
        // A null argument leaves EXTRA_EXTRA out entirely, which is one of the cases
        // pushWithoutUsableExtrasOpensHome covers.
        if (extras != null) {
            opened.putExtra(JPushMessageReceiver.EXTRA_EXTRA, extras);
        }
        app.sendBroadcast(opened);
        // sendBroadcast only queues delivery on the main looper, so idling it runs the receiver
        // before the started activities are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return shadowApp.getNextStartedActivity();
    }

    @Test
    public void pushTapOpensMatchingTool() {
        Intent next = tap("{\"custom\":\"garbage_clear\"}");
        assertNotNull(next);
        assertEquals(ScanJunkActivity.class.getName(), next.getComponent().getClassName());
        // Masking with NEW_TASK lets the check pass whatever other flags are set. Starting an
        // activity from a receiver's non-activity context needs this flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void eachCustomValueOpensItsScreen() {
        // Pairs each custom value with the activity it must open, and something_new checks that an
        // unlisted value falls back to MainActivity. Each JSON also carries an article_id, which
        // must not change the route.
        String[][] routes = {
                {"video_clear", ShortVideoCleanAct.class.getName()},
                {"big_file_clear", BigFileActivity.class.getName()},
                {"wechat_clear", WeChatCleanActivity.class.getName()},
                {"qq_clear", QQCleanActivity.class.getName()},
                {"deep_clear", DeepCleanManagerAct2.class.getName()},
                {"mobile_speed", NewBoostActivity.class.getName()},
                {"mobile_cooling", CoolActivity.class.getName()},
                {"super_power_saving", BatteryActivity.class.getName()},
                {"something_new", MainActivity.class.getName()},
        };
        for (String[] route : routes) {
            Intent next = tap("{\"custom\":\"" + route[0] + "\",\"article_id\":7}");
            assertNotNull(route[0], next);
            assertEquals(route[0], route[1], next.getComponent().getClassName());
        }
    }

    @Test
    public void articlePushOpensNothing() {
        // An h5_article push starts no activity at all, unlike an unknown custom value, which
        // opens home.
        assertNull(tap("{\"custom\":\"h5_article\",\"article_id\":12}"));
    }

    @Test
    public void pushWithoutUsableExtrasOpensHome() {
        // These are three ways to lack a usable custom value: no extras, JSON without the key, and
        // text that is not JSON. Each must open home exactly once.
        for (String extras : new String[]{null, "{\"article_id\":3}", "not json"}) {
            Intent next = tap(extras);
            assertNotNull(String.valueOf(extras), next);
            assertEquals(String.valueOf(extras), MainActivity.class.getName(), next.getComponent().getClassName());
            // A second read that returns null proves the tap started only one activity.
            assertNull(String.valueOf(extras), shadowApp.getNextStartedActivity());
        }
    }

    @Test
    public void pushArrivalOpensNothing() {
        // ACTION_NOTIFICATION_RECEIVED means the push arrived but was not tapped, so even a custom
        // value that names a tool must start nothing.
        app.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_EXTRA, "{\"custom\":\"garbage_clear\"}"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(shadowApp.getNextStartedActivity());
    }
}
