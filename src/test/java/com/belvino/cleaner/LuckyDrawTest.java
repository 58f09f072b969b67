/*
 * Tests the lucky phone draw screen through its own launch helper. Results are read from the texts
 * on screen and from the SharedPreferences files the screen uses. Tests write those files before
 * opening, because the screen reads them during setup. The static signInProgress flag is cleared
 * before each test and before any second open, or the automatic sign-in would not run again.
 * Looper idling moves delayed work forward: the ad close, the draw highlight and the switch
 * animation.
 */
package com.belvino.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvino.niuniu.clean.R;
import com.norvivel.active.base.draw.LuckyDrawPhoneSignView;
import com.norvivel.active.ui.ActiveLuckyPhoneDrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The lucky phone draw with its 14-day sign-in. Opening the screen signs in the first unsigned
 * day up to today (after the stand-in ad closes, which grants the sign-in's phone parts); a draw
 * spends a chance and adds the parts of the cell it stops on.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawTest {

    /**
     * One day in milliseconds, 86,400,000, used to move the first-entry time back by whole days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so a flag left set by an earlier test's open cannot block this
     * test's automatic sign-in.
     */
    @Before
    public void newProcess() {
        // a static flag of the sign view: one automatic attempt per process
        LuckyDrawPhoneSignView.signInProgress = false;
    }

    private SharedPreferences store() {
        return app.getSharedPreferences("lucky_draw_store", Context.MODE_PRIVATE);
    }

    /**
     * Goes through launch(app, "home") so the intent carries what that helper sets, then builds
     * the activity from the intent caught on the application shadow; 500 ms of idling lets the
     * opening sign-in finish before callers read the screen.
     */
    private ActiveLuckyPhoneDrawActivity open() {
        ActiveLuckyPhoneDrawActivity.launch(app, "home");
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActiveLuckyPhoneDrawActivity screen =
                Robolectric.buildActivity(ActiveLuckyPhoneDrawActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Parses the text after the label's first colon, e.g. "x: 0.2" gives 0.2; with no colon,
     * indexOf is -1 and the whole label is parsed, which throws on non-numeric text.
     */
    private static double parts(ActiveLuckyPhoneDrawActivity screen) {
        String shown = text(screen.getWindow().getDecorView(), R.id.voice_activity_lucky_phone_part_count_tv);
        return Double.parseDouble(shown.substring(shown.indexOf(':') + 1).trim());
    }

    private static View centerCell(ActiveLuckyPhoneDrawActivity screen) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the grid lays out its changes on the next frame
        RecyclerView grid = screen.findViewById(R.id.voice_activity_lucky_cat_rl);
        // Nine items means positions 0 to 8, so position 4 is the middle cell, the one with the
        // draw button and chance text; findViewHolderForAdapterPosition returns null for a
        // position not laid out, hence the idle above.
        assertEquals(9, grid.getAdapter().getItemCount());
        return grid.findViewHolderForAdapterPosition(4).itemView;
    }

    @Test
    public void openingSignsInTodayAndADrawSpendsAChanceForAPart() {
        ActiveLuckyPhoneDrawActivity screen = open();
        // day 1 signed in; its parts (0.1 - 0.3) are collected
        assertEquals("Signed in for 1 days", text(screen.signView, R.id.voice_view_phone_sign_desc_tv));
        // sign_state_N holds 1 once day N is signed; an absent key reads as the default 0.
        assertEquals(1, store().getInt("sign_state_1", 0));
        double signed = parts(screen);
        assertTrue(String.valueOf(signed), signed >= 0.1 && signed <= 0.3);

        View center = centerCell(screen);
        assertEquals("当前剩余3次机会", text(center, R.id.voice_item_lucky_cat_draw_main_tv_chance));
        center.findViewById(R.id.voice_item_lucky_cat_draw_main_root).performClick();
        // The click lowers the chance count from 3 to 2 at once, before the highlight ends.
        assertEquals("当前剩余2次机会", text(centerCell(screen), R.id.voice_item_lucky_cat_draw_main_tv_chance));

        // while the highlight runs, leaving is refused
        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("正在抽奖哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Ten seconds of looper time lets the highlight stop on a cell and add its parts; the gain
        // is the difference of two shown totals, so its bounds leave slack for rounding.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        double won = parts(screen) - signed;
        assertTrue(String.valueOf(won), won >= 0.09 && won <= 1.01);
        screen.findViewById(R.id.voice_activity_lucky_cat_back_iv).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutChancesTheDrawDoesNotStart() {
        // Written before open so setup reads zero chances; the chance text is then hidden and a
        // click changes nothing.
        store().edit().putInt("chance_count", 0).commit();
        ActiveLuckyPhoneDrawActivity screen = open();
        double before = parts(screen);
        View center = centerCell(screen);
        assertEquals(View.GONE, center.findViewById(R.id.voice_item_lucky_cat_draw_main_tv_chance).getVisibility());
        center.findViewById(R.id.voice_item_lucky_cat_draw_main_root).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(before, parts(screen), 1e-9);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void streakSignsMissedDaysFirstThenSaysComeBackTomorrow() {
        // first entered two days ago, signed in on day 1 only: today is day 3
        app.getSharedPreferences("server_time", Context.MODE_PRIVATE).edit()
                .putLong("enter_app_time", System.currentTimeMillis() - 2 * DAY).commit();
        store().edit().putInt("sign_state_1", 1).commit();
        // sign_view starts at 1 to match sign_state_1; the later assertion shows it moves to 3
        // once day 3 is signed.
        app.getSharedPreferences("sign_state_store", Context.MODE_PRIVATE).edit().putInt("sign_view", 1).commit();

        ActiveLuckyPhoneDrawActivity screen = open();
        assertEquals("Signed in for 3 days", text(screen.signView, R.id.voice_view_phone_sign_desc_tv));
        assertEquals(1, store().getInt("sign_state_2", 0)); // the missed day 2 comes first
        assertEquals(0, store().getInt("sign_state_3", 0));

        // After the automatic sign-in took the missed day 2, this tap signs the next unsigned day,
        // 3; 500 ms of idling lets it finish before the stores are read.
        screen.signView.findViewById(R.id.voice_view_lucky_draw_phone_acquire_tv).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, store().getInt("sign_state_3", 0));
        assertEquals(3, app.getSharedPreferences("sign_state_store", Context.MODE_PRIVATE).getInt("sign_view", 0));

        // With days 1 to 3 signed and today being day 3, a further tap only shows the
        // come-back-tomorrow toast.
        screen.signView.findViewById(R.id.voice_view_lucky_draw_phone_acquire_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("你已经都签到了哦，明天再来吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allFourteenSignedOrSwitchedOff() {
        // first entered 14 days ago: past the 14-day cycle, the sign day stays at 14
        app.getSharedPreferences("server_time", Context.MODE_PRIVATE).edit()
                .putLong("enter_app_time", System.currentTimeMillis() - 14 * DAY).commit();
        app.getSharedPreferences("sign_state_store", Context.MODE_PRIVATE).edit().putInt("sign_view", 14).commit();
        ActiveLuckyPhoneDrawActivity screen = open();
        assertEquals("Signed in for 14 days", text(screen.signView, R.id.voice_view_phone_sign_desc_tv));
        // With sign_view already at 14 nothing is signed automatically, so sign_state_1 stays
        // unset.
        assertEquals(0, store().getInt("sign_state_1", 0));
        screen.signView.findViewById(R.id.voice_view_lucky_draw_phone_acquire_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("你已经全部都签到啦,更多碎片等着你去抽取哦", ShadowToast.getTextOfLatestToast());

        // Writing "0" under feature key 30001 before the second open makes that screen hide its
        // sign view.
        app.getSharedPreferences("feature_switch", Context.MODE_PRIVATE).edit().putString("30001", "0").commit();
        // Cleared again because the first open in this test already set the flag.
        LuckyDrawPhoneSignView.signInProgress = false;
        ActiveLuckyPhoneDrawActivity switchedOff = open();
        assertEquals(View.GONE, switchedOff.signView.getVisibility());
    }

    @Test
    public void signReminderNeedsCalendarPermissionThenTurnsOnAndOff() {
        ActiveLuckyPhoneDrawActivity screen = open();
        View toggle = screen.signView.findViewById(R.id.voice_view_phone_sign_toggle);

        // Without calendar permission the tap only opens a dialog, and the reminder key stays
        // false.
        tap(toggle);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked != null && asked.isShowing());
        assertFalse(store().getBoolean("lucky_s_g_c_r_r_e_m_d", false));
        asked.dismiss();

        // With both calendar permissions granted on the application shadow, the next tap turns the
        // reminder on directly.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        tap(toggle);
        ShadowLooper.idleMainLooper();
        assertEquals("开启签到提醒成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(store().getBoolean("lucky_s_g_c_r_r_e_m_d", false));

        tap(toggle);
        ShadowLooper.idleMainLooper();
        assertEquals("关闭签到提醒成功~", ShadowToast.getTextOfLatestToast());
        assertFalse(store().getBoolean("lucky_s_g_c_r_r_e_m_d", true));
    }

    /** the switch ignores taps while it animates, and its animation runs from onDraw */
    private static void tap(View view) {
        // Forty draws, 20 ms apart, give 800 ms of frames, so any running switch animation can end
        // before the tap.
        for (int i = 0; i < 40; i++) {
            view.draw(new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // Down and up at (1, 1), 10 ms apart, form a tap inside the view; dispatching the raw
        // events lets the view's own touch handling decide it was a tap.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
