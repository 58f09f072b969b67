/*
 * Simulates a tap on the launcher icon. It resolves the single launcher activity, builds that
 * splash screen from the launch intent, prints its visible texts and saves a PNG of its window. It
 * then answers the splash's permission request as granted, drains the main looper, and expects one
 * ad view, a started MainActivity and a finishing splash.
 */
package com.belvino.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.SplashActivity;
import com.gd.nnclean.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The program's start, as a tap on the launcher icon: the manifest's launcher activity comes up
 * in MyApp, asks for storage, and once the user answers it shows the splash ad, then opens MainActivity
 * and closes itself.
 * Also the README's start command: it prints the splash screen's texts and saves a screenshot
 * (target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void launcherIconStartsSplashThenMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        // setPackage limits the query to this app, so launcher activities of other installed
        // packages cannot change the count of one.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, PackageManager.MATCH_ALL);
        assertEquals(1, found.size());
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);

        // The resolved class is set on the same launch intent, so the activity gets the intent a
        // launcher tap would give; setup() runs create, start, resume and visible.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                launch.setClassName(app, found.get(0).activityInfo.name)).setup().get();
        // 200 ms of main-looper time lets delayed posts from onCreate and onResume run before the
        // window is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        View root = splash.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Start screen (" + splash.getClass().getSimpleName() + ") texts:" + texts);
        save(root, new File("target/start-screen.png"));

        String[] asked = Shadows.shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // new int[asked.length] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // asked permission reads as granted.
        splash.onRequestPermissionsResult(9562, asked, new int[asked.length]);
        // online, the splash ad is asked for first: it shows in the ad area, and its dismissal opens MainActivity
        assertFalse(splash.isFinishing());
        // Draining the looper runs the posted work that fills the ad area and later starts
        // MainActivity.
        ShadowLooper.idleMainLooper();
        assertEquals(1, splash.adContainer.getChildCount());

        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would return the next one or null.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Walks depth first in child order and appends every non-empty TextView text on its own
     * indented line; a view that is not VISIBLE is skipped with its whole subtree.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        // Math.max(1, ...) keeps the bitmap at least 1x1, because createBitmap rejects a zero
        // size; an unmeasured window then gives a blank PNG rather than an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
