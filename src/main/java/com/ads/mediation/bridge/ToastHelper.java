/*
 * Shows toasts with the application context from AppContext and posts each one to the main-thread
 * Handler, so callers may be on any thread. A gravity set through setGravity is applied to the
 * next toast and then reset. Calls made before a context exists are dropped.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

/**
 * Shows toasts through the application context, on the main thread. setGravity and setType apply
 * to the next toast shown.
 */
public final class ToastHelper {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * -1 means no gravity is pending, and the toast then keeps the system's default position.
     */
    public static int gravity = -1;
    public static int xOffset;
    public static int yOffset;
    public static int type;

    private ToastHelper() {
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    public static void setType(int t) {
        type = t;
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showCustom(final int layoutId) {
        final Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        HANDLER.post(() -> {
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            applyGravity(toast);
            toast.show();
        });
    }

    private static void show(final CharSequence text, final int duration) {
        final Context context = AppContext.getContext();
        // A null text is dropped before anything is posted.
        if (context == null || text == null) {
            return;
        }
        HANDLER.post(() -> {
            Toast toast = Toast.makeText(context, text, duration);
            applyGravity(toast);
            toast.show();
        });
    }

    private static void applyGravity(Toast toast) {
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
            // Reset after use, so one setGravity call positions only the next toast; the offsets
            // remain but go unused until gravity is set again.
            gravity = -1;
        }
    }
}
