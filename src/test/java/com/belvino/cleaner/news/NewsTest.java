/*
 * Opens NewsActivity as a plain intent starts it and checks the shell layout. The toolbar must be
 * visible, be the field the activity holds, and have home-as-up set. The news container must have
 * no child views. upButton() finds the toolbar's navigation button so a click on it can be checked
 * to finish the screen.
 */
package com.belvino.cleaner.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.belvino.cleaner.modules.recreation.news.NewsActivity;
import com.belvino.niuniu.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * News: the screen as the function grid opens it is a shell (no news fragment is added): its
 * toolbar is the action bar with an "up" button that closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void newsShellShowsToolbarWhoseUpButtonCloses() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)).setup().get();
        View toolbar = news.findViewById(R.id.toolbar);
        // isShown is true only if the toolbar and all its ancestors are visible.
        assertTrue(toolbar.isShown());
        ActionBar bar = news.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The field is the same view the layout holds under R.id.toolbar, not another instance.
        assertSame(toolbar, news.toolbar);
        // The fragment container holds no views, so no news content was added.
        assertEquals(0, news.fragmentNews.getChildCount());

        upButton((ViewGroup) toolbar).performClick();
        assertTrue(news.isFinishing());
    }

    /**
     * Scans the toolbar's direct children and takes the first ImageButton, the type the toolbar
     * uses for its home-as-up button.
     */
    private static View upButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        // Throws rather than returning null, so a missing button fails with a message instead of a
        // NullPointerException at performClick.
        throw new AssertionError("no up button on the toolbar");
    }
}
