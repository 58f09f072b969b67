/*
 * Singleton giving the Activity class to open for results. The class lives in a mutable static
 * field that defaults to CleanerResultActivity, so assigning it changes what
 * getResultActivityClass returns for every caller.
 */
package com.ads.mediation.bridge;

import android.app.Activity;

import com.fentalix.otk.uibase.clean.CleanerResultActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResultActivityHolder {
    @NotNull
    public static final ResultActivityHolder instance = new ResultActivityHolder();
    public static @Nullable
    Class<? extends Activity> resultActivityClass = CleanerResultActivity.class;

    @Nullable
    public final Class<? extends Activity> getResultActivityClass() {
        return resultActivityClass;
    }
}
