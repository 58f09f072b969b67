package com.bridge;

import android.app.Activity;

import com.belvino.cleaner.modules.main.MainActivity;

/**
 * The activity that the reminder screens open when the host app named none: the home screen.
 */
public final class DefaultActivityProvider {

    public static final Class<? extends Activity> activityClass = MainActivity.class;

    private DefaultActivityProvider() {
    }
}
