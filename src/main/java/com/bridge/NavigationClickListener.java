package com.bridge;

import android.app.Activity;
import android.view.View;

/**
 * Toolbar navigation (back arrow) of a screen: closes the screen.
 */
public class NavigationClickListener implements View.OnClickListener {

    public final Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
