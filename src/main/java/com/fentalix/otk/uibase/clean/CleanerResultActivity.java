/*
 * Hosts the clean result view as the whole content of a throttled pop-up screen. It builds
 * CleanerResultPage2, routes the page's close tap to finish(), sets the page as the content view
 * and then starts the page's animation.
 */
package com.fentalix.otk.uibase.clean;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.fentalix.otk.uibase.BaseActivity;

/**
 * Shows the clean result page and closes with its close button.
 */
public class CleanerResultActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is built in code with this activity as its context, so no layout file is
        // inflated.
        CleanerResultPage2 page = new CleanerResultPage2(this);
        page.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(page);
        page.start();
    }
}
