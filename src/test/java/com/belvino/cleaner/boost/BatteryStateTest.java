package com.belvino.cleaner.boost;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.belvino.cleaner.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.niuniu.clean.R;
import com.gd.nnclean.MyApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The battery state the battery saver rests on. The cleaner's rules (whitelisted apps, this
 * app, system apps and unticked apps keep running) are asserted in PhoneBoostTest and WhiteListTest.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryStateTest {

    private Context context;

    @Before
    public void setUp() {
        context = FakeApps.context();
        FakeApps.resetLibraryState();
        FakeApps.holdLottieLoads();
    }

    /** MyApp keeps the last ACTION_BATTERY_CHANGED: percent of the scale, use time left of 10 h. */
    @After
    public void tearDown() {
        FakeApps.releaseLottieLoads();
    }

    @Test
    public void batteryStateFollowsTheBroadcasts() {
        assertEquals(0, MyApp.getInstance().getBatteryPercent());
        assertEquals(Arrays.asList(0, 0), MyApp.getInstance().getTipParts());

        sendBattery(50, 200);
        assertEquals(25, MyApp.getInstance().getBatteryPercent());
        assertEquals(Arrays.asList(2, 30), MyApp.getInstance().getTipParts());

        sendBattery(100, 100);
        assertEquals(100, MyApp.getInstance().getBatteryPercent());
        assertEquals(Arrays.asList(10, 0), MyApp.getInstance().getTipParts());
    }

    /** Under an hour left the battery page shows the minutes alone. */
    @Test
    public void underAnHourTheBatteryPageShowsMinutesOnly() {
        sendBattery(5, 100);
        BatteryActivity battery = Robolectric.buildActivity(BatteryActivity.class,
                new Intent(context, BatteryActivity.class)).setup().get();
        assertEquals("30", ((TextView) battery.findViewById(R.id.tv_tip)).getText().toString());
    }

    private void sendBattery(int level, int scale) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
        ShadowLooper.idleMainLooper();
    }
}
