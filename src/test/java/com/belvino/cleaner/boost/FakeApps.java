package com.belvino.cleaner.boost;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

/** Fake installed apps, recent use and process kills for the boost / cooling / battery tests. */
final class FakeApps {

    private FakeApps() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs an app; a launchable one gets a launcher activity. */
    static void install(String pkg, String label, boolean system, boolean launchable) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        Shadows.shadowOf(context().getPackageManager()).installPackage(pi);
        if (launchable) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            Shadows.shadowOf(context().getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            Shadows.shadowOf(context().getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /** Makes the app the home screen (launcher) app. */
    static void homeApp(String pkg) {
        ComponentName home = new ComponentName(pkg, pkg + ".Home");
        Shadows.shadowOf(context().getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(context().getPackageManager()).addIntentFilterForActivity(home, filter);
    }

    /** The texts of the rows a list shows, after a layout pass. */
    static List<String> rowTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collectTexts(list.getChildAt(i), texts);
        }
        return texts;
    }

    static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Marks the apps as used a minute ago (how Android O+ shows running apps). */
    static void usedRecently(String... pkgs) {
        UsageStatsManager usm = (UsageStatsManager) context().getSystemService(Context.USAGE_STATS_SERVICE);
        long now = ShadowSystem.currentTimeMillis(); // the clock the app code sees
        for (String pkg : pkgs) {
            Shadows.shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                            .setFirstTimeStamp(now - 3600_000L).setLastTimeStamp(now)
                            .setLastTimeUsed(now - 60_000L).build());
        }
    }

    /**
     * Clears what earlier tests in this JVM left in library statics when they ended before the main
     * looper ran their posts: a Lottie load that failed (hidden asset name "") stays in Lottie's task
     * cache, so the next screen asking for that name throws at once in onCreate; and ButterKnife's
     * click debouncing stays off until its re-enable post runs, so later clicks are dropped.
     */
    static void resetLibraryState() {
        try {
            Field cache = LottieCompositionFactory.class.getDeclaredField("taskCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static final List<Runnable> heldLottieLoads = new CopyOnWriteArrayList<>();
    private static Executor lottieExecutor;

    /**
     * Holds back Lottie's loads. The cooling and battery screens name their animation asset with a
     * hidden string (""): the load fails and Lottie throws "Unable to parse composition" on the main
     * thread, in onCreate or at the next idle depending on how fast its thread is (accepted crash).
     * Held, the load stays pending, so the test can go through the screen up to that point.
     */
    static void holdLottieLoads() {
        lottieExecutor = LottieTask.EXECUTOR;
        LottieTask.EXECUTOR = heldLottieLoads::add;
    }

    /** Lets the held loads fail, drops the crash that arrives on the main looper (at most 5 s). */
    static void releaseLottieLoads() {
        LottieTask.EXECUTOR = lottieExecutor;
        for (Runnable load : heldLottieLoads) {
            load.run();
        }
        boolean any = !heldLottieLoads.isEmpty();
        heldLottieLoads.clear();
        for (int i = 0; any && i < 100; i++) {
            try {
                ShadowLooper.idleMainLooper();
            } catch (IllegalStateException e) {
                if ("Unable to parse composition".equals(e.getMessage())) {
                    return;
                }
                throw e;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Idles the main looper until the condition holds (at most 5 s). */
    static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** ActivityManager shadow that keeps every package whose background processes were killed. */
    @Implements(ActivityManager.class)
    public static class KillRecorder extends ShadowActivityManager {
        static final List<String> killed = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
            super.killBackgroundProcesses(packageName);
        }
    }
}
