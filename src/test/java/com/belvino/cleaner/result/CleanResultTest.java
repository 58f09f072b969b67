package com.belvino.cleaner.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvino.cleaner.modules.CleanAnimActivity;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.cleaner.modules.result.NewResultActivity;
import com.belvino.cleaner.modules.storage.JunkTransActivity;
import com.belvino.cleaner.view.ResultFunctionItem;
import com.belvino.niuniu.clean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Result page: the page the clean flows end on, its recommendation cards that open the next
 * tool, and back to the home screen. (CleanAnimActivity, the animation before it, loads its
 * animation under a hidden asset name and Lottie throws; PhoneBoostTest runs it with the load held.)
 */
@RunWith(RobolectricTestRunner.class)
public class CleanResultTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MainActivity.isActive = false; // the home screen is not running
        NewMainFragment.scanTotalSize = 0;
        NewMainFragment.wechatTotalSize = 0;
    }

    /**
     * The page as the clean flows open it. Their extras all go under the hidden name "", the last
     * one (a text) wins, so the page takes its default kind: cards for cooling and boost.
     */
    @Test
    public void resultPageOffersCoolAndBoostAndBackGoesHome() {
        NewResultActivity result = resultFromJunkClean();
        assertEquals(View.VISIBLE, result.functionItem1.getVisibility());
        assertEquals(View.VISIBLE, result.functionItem2.getVisibility());
        Integer.parseInt(subTitle(result.functionItem1)); // "N photos" (the texts around N are hidden)

        result.functionItem1.performClick();
        Intent cool = assertOpens(result, CleanAnimActivity.class);
        assertEquals(1, cool.getIntExtra("", -1));

        result = resultFromJunkClean();
        result.functionItem2.performClick();
        Intent boost = assertOpens(result, CleanAnimActivity.class);
        assertEquals(7, boost.getIntExtra("", -1));

        result = resultFromJunkClean();
        result.onBackPressed();
        assertOpens(result, MainActivity.class);
    }

    /** The junk result's own branch (type 4): cards for the sizes the home page found. */
    @Test
    public void junkResultCardsShowHomeSizesAndOpenThoseTools() {
        NewMainFragment.scanTotalSize = 5L * 1024 * 1024;
        NewMainFragment.wechatTotalSize = 2L * 1024 * 1024;
        NewResultActivity result = junkResult();
        assertTrue(subTitle(result.functionItem1).contains("5.0MB"));
        assertTrue(subTitle(result.functionItem2).contains("2.0MB"));
        result.functionItem1.performClick();
        assertOpens(result, DeepCleanManagerAct2.class);

        result = junkResult();
        result.functionItem2.performClick();
        assertOpens(result, WeChatCleanActivity.class);
    }

    @Test
    public void noCardWithoutSomethingToRecommend() {
        NewResultActivity result = junkResult();
        assertEquals("empty recommendation card shown", View.GONE, result.functionItem1.getVisibility());
        assertEquals("empty recommendation card shown", View.GONE, result.functionItem2.getVisibility());
    }

    /** The result page as the junk clean opens it (JunkTransActivity at the end of its animation). */
    private NewResultActivity resultFromJunkClean() {
        JunkTransActivity trans = Robolectric.buildActivity(JunkTransActivity.class,
                new Intent(app, JunkTransActivity.class)).setup().get();
        Intent next = null;
        long end = System.currentTimeMillis() + 20000;
        while (next == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = Shadows.shadowOf(trans).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(NewResultActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NewResultActivity.class, next).setup().get();
    }

    private NewResultActivity junkResult() {
        return Robolectric.buildActivity(NewResultActivity.class,
                new Intent(app, NewResultActivity.class).putExtra("", 4)).setup().get();
    }

    private static String subTitle(ResultFunctionItem item) {
        return ((TextView) item.findViewById(R.id.tv_sub_title)).getText().toString();
    }

    private static Intent assertOpens(Activity from, Class<? extends Activity> target) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return next;
    }
}
