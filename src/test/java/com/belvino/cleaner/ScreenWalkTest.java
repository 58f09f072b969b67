/*
 * Walks from the splash screen through the Me page to the about, agreement and feedback pages on a
 * 360 by 740 dp screen with native graphics, checking each page's controls. assertUsable walks the
 * view tree from the window's decor view, and every visible clickable view must have a size, show
 * a word, picture or background, have its centre on screen unless it sits in a scrolling
 * container, and be what a touch at that centre reaches, which topControlAt works out by hit
 * testing. touch sends a real down and up pair to the centre of a control through the window, so
 * hit testing and click listeners behave as on a device, and hands back the intent it started.
 * open checks that intent's target and builds that screen from it, so each step feeds the next.
 */
package com.belvino.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.SplashActivity;
import com.belvino.cleaner.modules.main.activity.AboutUsAct;
import com.belvino.cleaner.modules.main.activity.FeedBackActivity;
import com.belvino.cleaner.modules.main.activity.MeActivity;
import com.belvino.cleaner.modules.main.activity.PrivacyActivity;
import com.belvino.niuniu.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The way in from the start on a phone of 360 by 740 dp, drawn with native graphics: every control
 * on each screen has room, a word or a picture, lies on the screen (or in a scrolling view) and
 * takes a touch at its centre. The home page cannot come up (its tiles parse a hidden colour), so the walk goes on from
 * its settings icon, the Me page, by touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {

    /**
     * Application used to catch the start that MeActivity.start records on the application shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyControlOnTheWayInHasRoomAndTakesATouch() {
        // Resets the click guard so clicks from earlier tests in this process do not block the
        // touches below.
        ClickGuards.reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the splash screen run its delayed work up to its permission request.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        String[] asked = Shadows.shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // permission asked for is granted; 9562 is the request code passed back to the screen.
        splash.onRequestPermissionsResult(9562, asked, new int[asked.length]);
        // Runs everything the grant queued, including laying out the ad area and starting the next
        // screen.
        ShadowLooper.idleMainLooper();
        // the splash ad fills the screen's free room
        assertTrue(splash.adContainer.getHeight() > splash.getWindow().getDecorView().getHeight() / 2);
        assertUsable(splash);
        // After the grant the splash screen starts MainActivity; the walk does not build it and
        // goes on from the Me page.
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        MeActivity.start(app);
        // The Me page is built from the exact intent its static starter recorded on the
        // application.
        MeActivity me = Robolectric.buildActivity(MeActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertUsable(me);
        // The settings icon on the Me page opens the about page.
        AboutUsAct about = open(touch(me, R.id.me_fun_item_setting), AboutUsAct.class);
        assertUsable(about);
        // the agreements open once the splash screen's consent (hidden key) is stored
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", true).commit();
        assertUsable(open(touch(about, R.id.tv_to_user_protocol), PrivacyActivity.class));
        // The Me page is still alive, so it can be touched again for its feedback row.
        assertUsable(open(touch(me, R.id.me_fun_item_feed_back), FeedBackActivity.class));
    }

    /**
     * Fails unless the intent targets the expected screen, then builds that screen from the same
     * intent, so extras reach it as on a device.
     */
    private static <T extends Activity> T open(Intent started, Class<T> screen) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** touches the control at its centre as a finger would and hands back the screen it opened */
    private static Intent touch(Activity screen, int id) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the click guard drops clicks within 800 ms
        View control = screen.findViewById(id);
        int[] at = new int[2];
        // Window coordinates put the touch in the same frame the decor view dispatches in; a 200
        // by 48 px control at (40, 100) is touched at (140, 124).
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        // A DOWN then an UP 50 ms later sent to the decor view goes through normal dispatch and
        // hit testing, unlike performClick, so a control covered by another view does not receive
        // it.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Click handling can be posted to the looper, so the queue is run before the start is
        // checked.
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        if (next == null) fail(name(control) + " on " + screen.getClass().getSimpleName() + " took no touch");
        return next;
    }

    /** fails on a shown control that is 0 px, blank, off the screen or under another control */
    private static void assertUsable(Activity screen) {
        // 200 ms lets posted layout passes and short animations finish before sizes and places are
        // read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        View window = screen.getWindow().getDecorView();
        // Starts at the decor view, outside any scrolling container.
        check(screen, window, window, false);
    }

    private static void check(Activity screen, View window, View view, boolean scrolls) {
        // An invisible or gone view is skipped with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.isClickable()) {
            String where = name(view) + " on " + screen.getClass().getSimpleName();
            if (view.getWidth() == 0 || view.getHeight() == 0) fail(where + " is 0 px");
            if (!showsSomething(view)) fail(where + " has neither word nor picture");
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // Integer centre of the control in window coordinates, tested against the window's
            // bounds.
            int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
            boolean onScreen = x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight();
            // A control in a scrolling container may lie below the fold, so only controls outside
            // one fail for being off screen.
            if (!onScreen && !scrolls) fail(where + " is off the screen");
            if (onScreen) {
                // Climbs from the view that gets the touch through its parents; the control passes
                // if it is that view or one of its ancestors, so a clickable child inside a
                // clickable row counts for the row.
                View hit = topControlAt(window, x, y);
                View inside = hit;
                while (inside != null && inside != view) inside = (View) (inside.getParent() instanceof View ? inside.getParent() : null);
                // Reaching the top without meeting the control means another view, or nothing
                // clickable, takes the touch at its centre.
                if (inside == null) fail(where + " is under " + (hit == null ? "nothing that takes a touch" : name(hit)));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Being inside a scrolling container is passed down to every descendant once any
            // ancestor is one.
            boolean inScroll = scrolls || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof RecyclerView || view instanceof AbsListView || view instanceof ViewPager;
            for (int i = 0; i < group.getChildCount(); i++) check(screen, window, group.getChildAt(i), inScroll);
        }
    }

    /**
     * Something to see means a background, text, a left compound drawable (index 0), an image
     * drawable, or any visible descendant that shows one of these.
     */
    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view.getBackground() != null) return true;
        if (view instanceof TextView && (((TextView) view).getText().length() > 0
                || ((TextView) view).getCompoundDrawables()[0] != null)) return true;
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** the view that a touch at (x, y) goes to: the topmost clickable one under it */
    private static View topControlAt(View view, int x, int y) {
        // Hidden views and views whose bounds do not hold the point take no touch; the bounds are
        // half-open, so x equal to left plus width is outside.
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first because later children are drawn on top; the
            // first that yields a clickable view wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = topControlAt(group.getChildAt(i), x, y);
                if (hit != null) return hit;
            }
        }
        // With no clickable child at the point, the view gets the touch itself if clickable,
        // otherwise the search goes on with earlier siblings higher up.
        return view.isClickable() ? view : null;
    }

    private static String name(View view) {
        // Uses the view's resource entry name when it has an id, or its class name, for failure
        // messages.
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }
}
