/*
 * Builds the real NotificationCollectorService and feeds it StatusBarNotification objects as the
 * system posts them. It then checks the process-wide NotificationStore and the list, finish and
 * settings screens that read it. setUp empties the store and puts a tiny Lottie composition in the
 * cache under the list screen's asset key, so screens built later can load it. Posts count only
 * after onListenerConnected, and rules drop some of them; switching off in settings stops
 * collection until it is switched on again. Screens fill asynchronously, so waitFor polls the main
 * looper.
 */
package com.belvino.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.text.sdk.NotificationItem;
import android.text.sdk.NotificationStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.model.LottieCompositionCache;
import com.belvino.cleaner.modules.NotificationFuncRelevant.NotificationCollectorService;
import com.belvino.cleaner.modules.NotificationFuncRelevant.NotificationFinishActivity;
import com.belvino.cleaner.modules.NotificationFuncRelevant.NotificationListActivity;
import com.belvino.cleaner.modules.NotificationFuncRelevant.NotificationSettingListActivity;
import com.belvino.cleaner.modules.result.NewResultActivity;
import com.belvino.niuniu.clean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Notification cleaner: the system hands notifications to NotificationCollectorService, the
 * cleaner takes away those its rules allow, lists them in NotificationListActivity and lets the
 * user switch it off and on in NotificationSettingListActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanTest {
    /**
     * JUnit makes a new instance per test, so these fields, and nextId starting at 1, are fresh in
     * every test.
     */
    private Context context;
    private NotificationCollectorService service;
    private int nextId = 1;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // the store is a process-wide singleton: start every test from an empty table
        NotificationStore.Companion.getInstance().clearAll();
        // the list screen's Lottie animation has a hidden asset name (""), which Lottie cannot load
        // (it throws "Unable to parse composition"); a one-second empty animation stands in for it
        LottieCompositionCache.getInstance().put("", LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[]}", null).getValue());
        // create() runs only onCreate; nothing binds the listener, so tests call
        // onListenerConnected themselves.
        service = Robolectric.buildService(NotificationCollectorService.class).create().get();
    }

    /** A notification of another app as the system posts it; the text goes under the (hidden, "") extra key. */
    private StatusBarNotification notification(String pkg, String text, boolean ongoing) {
        Bundle extras = new Bundle();
        extras.putString("", text);
        Notification n = new Notification.Builder(context, "chat")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setOngoing(ongoing)
                .addExtras(extras)
                .build();
        // Every call takes a new id, and the uid is 10000 + id with initialPid 0, so two posts
        // from one package still differ in id and key.
        int id = nextId++;
        return new StatusBarNotification(pkg, pkg, id, null, 10000 + id, 0, n, Process.myUserHandle(), null,
                System.currentTimeMillis());
    }

    /**
     * getNotificationCount returns a long, so assertEquals against an int literal compares as
     * long.
     */
    private static long stored() {
        return NotificationStore.Companion.getInstance().getNotificationCount();
    }

    /**
     * Sleeps 10 ms of real time between checks so background threads can progress, and idles the
     * main looper for their posted UI work; after 20 s it stops and the final assert fails instead
     * of hanging.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    @Test
    public void interceptedNotificationsAreListedAndCleanAllEmptiesThem() throws Exception {
        // With an empty store the count reads "0", the bottom bar is hidden and the empty view
        // shows.
        NotificationListActivity empty = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        assertEquals("0", ((TextView) empty.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(View.GONE, empty.findViewById(R.id.bot_layout).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_empty).getVisibility());

        // Without this call posts are ignored, as the rules test shows.
        service.onListenerConnected(); // access granted: the listener starts collecting
        service.onNotificationPosted(notification("com.example.chat", "Lunch at noon?", false));
        service.onNotificationPosted(notification("com.example.mail", "New mail", false));
        assertEquals(2, stored());

        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        TextView count = list.findViewById(R.id.tv_count);
        View rows = list.findViewById(R.id.rv_noti_list);
        // The list fills asynchronously, so the count and both row texts are polled together until
        // all appear.
        waitFor(() -> "2".equals(count.getText().toString()) && shows(rows, "New mail") && shows(rows, "Lunch at noon?"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.bot_layout).getVisibility());

        // clickMenuItem runs the activity's options-menu handler for that item id.
        Shadows.shadowOf(list).clickMenuItem(R.id.menu_item_setting);
        Intent settings = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(NotificationSettingListActivity.class.getName(), settings.getComponent().getClassName());

        // clean all: the rows are animated away, the store is emptied and the finish page opens
        list.findViewById(R.id.delete_tv).performClick();
        // At most 100 steps of 100 ms, 10 s of looper time, for the clean-all animation; the loop
        // ends once an intent is queued, and peek leaves it for the get below.
        for (int i = 0; i < 100 && Shadows.shadowOf(list).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        Intent finish = Shadows.shadowOf(list).getNextStartedActivity();
        assertNotNull("clean-all never finished", finish);
        assertEquals(NotificationFinishActivity.class.getName(), finish.getComponent().getClassName());
        // The finish page gets the cleaned count as a string extra, "2" for the two stored items.
        assertEquals("2", finish.getStringExtra(""));
        assertEquals(0, stored());
        assertTrue(list.isFinishing());
    }

    /**
     * Depth-first search for a TextView whose whole text equals the string; contentEquals takes
     * any CharSequence, so styled text matches too, and visibility is not checked.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The page clean-all opens ("N notifications cleaned"), which then goes on to the result page. */
    @Test
    public void finishPageGoesOnToResultPage() {
        // Gives the finish page the same extra clean-all sends.
        Intent intent = new Intent(context, NotificationFinishActivity.class).putExtra("", "2");
        NotificationFinishActivity finish = Robolectric.buildActivity(NotificationFinishActivity.class, intent).setup().get();
        // The same bounded wait: at most 10 s of looper time for the page to move on.
        for (int i = 0; i < 100 && Shadows.shadowOf(finish).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        Intent next = Shadows.shadowOf(finish).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(finish.isFinishing());
    }

    @Test
    public void rulesSkipOwnOngoingEmptyAndInactive() {
        // before the listener is connected nothing is collected
        service.onNotificationPosted(notification("com.example.chat", "too early", false));
        // Posted before onListenerConnected, so nothing is stored.
        assertEquals(0, stored());

        service.onListenerConnected();
        // The app's own package, an ongoing notification and an empty text are each dropped,
        // leaving the count at 0.
        service.onNotificationPosted(notification(context.getPackageName(), "own", false));
        service.onNotificationPosted(notification("com.example.music", "playing", true));
        service.onNotificationPosted(notification("com.example.chat", "", false));
        assertEquals(0, stored());

        // Two posts from one package are stored as separate entries: countByPackage gives 2 for
        // chat and 1 for shop.
        service.onNotificationPosted(notification("com.example.chat", "hi", false));
        service.onNotificationPosted(notification("com.example.chat", "hi again", false));
        service.onNotificationPosted(notification("com.example.shop", "sale", false));
        assertEquals(3, stored());
        assertEquals(2, NotificationStore.Companion.getInstance().countByPackage("com.example.chat"));
        assertEquals(1, NotificationStore.Companion.getInstance().countByPackage("com.example.shop"));
    }

    /**
     * Installs a package with a MAIN/LAUNCHER activity named pkg + ".Main", so it shows among
     * launcher apps; system sets FLAG_SYSTEM on its application info.
     */
    private void installLauncherApp(String pkg, boolean system) {
        ShadowPackageManager pm = Shadows.shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void settingsListAppsSkipWhiteListedAndSwitchOffAndOn() throws Exception {
        installLauncherApp("com.example.chat", false);
        installLauncherApp("com.example.dialer", true);
        service.onListenerConnected();
        service.onNotificationPosted(notification("com.example.chat", "hi", false));

        NotificationSettingListActivity settings =
                Robolectric.buildActivity(NotificationSettingListActivity.class).setup().get();
        TextView state = settings.findViewById(R.id.notifi_state_tv);
        ListView apps = settings.findViewById(R.id.appItemList);
        assertEquals(context.getText(R.string.setting_toggle_on).toString(), state.getText().toString());
        // Polls until both installed launcher apps are listed, the user app and the system one.
        waitFor(() -> apps.getAdapter().getCount() == 2);
        // each app's row shows how many of its notifications were intercepted
        assertEquals("1", rowText(apps, "com.example.chat"));
        assertEquals("0", rowText(apps, "com.example.dialer"));

        // the system app is on the white list: its notifications stay
        service.onNotificationPosted(notification("com.example.dialer", "missed call", false));
        // The dialer is a system app, so its post is dropped and the count stays 1.
        assertEquals(1, stored());

        // switch off: confirm the dialog; nothing is collected any more
        settings.findViewById(R.id.notifi_state_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks the dialog button whose label is the system OK string.
        clickButton(dialog.getWindow().getDecorView(), context.getString(android.R.string.ok));
        ShadowLooper.idleMainLooper();
        assertEquals(context.getText(R.string.setting_toggle_off).toString(), state.getText().toString());
        // Switched off, the app list is emptied and a new post is not stored.
        assertEquals(0, apps.getAdapter().getCount());
        service.onNotificationPosted(notification("com.example.chat", "while off", false));
        assertEquals(1, stored());

        // switch on again: collecting resumes
        settings.findViewById(R.id.notifi_state_iv).performClick();
        // Switching back on needs no dialog; the state text changes at once.
        assertEquals(context.getText(R.string.setting_toggle_on).toString(), state.getText().toString());
        service.onNotificationPosted(notification("com.example.chat", "back on", false));
        assertEquals(2, stored());
    }

    /**
     * Builds a new row with getView(i, null, list) instead of reading the shown row, then takes
     * child 1 of the row's child 1, which depends on this row layout; returns null when no item
     * has the package.
     */
    private static String rowText(ListView list, String pkg) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (pkg.equals(((NotificationItem) list.getAdapter().getItem(i)).getPackageName())) {
                ViewGroup texts = (ViewGroup) ((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(1);
                return ((TextView) texts.getChildAt(1)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Returns performClick's result for the first Button with that exact label; if that is false,
     * the search goes on among later siblings.
     */
    private static boolean clickButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickButton(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
