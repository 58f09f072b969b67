package com.belvino.cleaner;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields between tests but resets the clock and drops posted tasks, so
 * two click guards can block every click of a later test: ButterKnife's DebouncingOnClickListener
 * (its re-enable task is posted) and the app's ClickGuard (it compares with the last click's time).
 * Tests that click call {@link #reset()} first and let more than 800 ms pass before a guarded click.
 */
final class ClickGuards {

    private ClickGuards() {
    }

    static void reset() {
        set("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        set("android.text.sdk.ClickGuard", "lastClickTime", 0L);
        set("android.text.sdk.ClickGuard", "lastUpdateTime", 0L);
    }

    private static void set(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
