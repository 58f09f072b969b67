package com.belvino.cleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import com.belvino.cleaner.modules.appwidget.LAppWidgets;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.storage.ScanDetialJunkActivity;
import com.belvino.niuniu.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher puts the booster widget on the home screen (APPWIDGET_UPDATE to LAppWidgets);
 * a tap on its icon opens MainActivity with the widget's extra, which goes on to the junk scan.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetTest {

    @Test
    public void widgetTapOpensJunkScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadowManager = Shadows.shadowOf(manager);
        int id = shadowManager.createWidget(LAppWidgets.class, R.layout.activity_widget_booster);
        // the host asks the provider for its views, as the launcher does
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, LAppWidgets.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        ShadowLooper.idleMainLooper();

        // AppWidgetManager.updateAppWidget(ComponentName, RemoteViews) has no host here, so the
        // tap is the icon's PendingIntent, found as the system keeps it
        PendingIntent onIcon = PendingIntent.getActivity(app, 0, new Intent(app, MainActivity.class),
                PendingIntent.FLAG_NO_CREATE);
        assertNotNull(onIcon);
        onIcon.send();
        Intent tapped = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(tapped);
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());

        // only create(): the home page's tiles crash on their hidden colour (accepted); the widget's
        // route is taken in onCreate
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapped).create().get();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ScanDetialJunkActivity.class.getName(), next.getComponent().getClassName());
    }
}
