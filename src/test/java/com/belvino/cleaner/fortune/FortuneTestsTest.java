package com.belvino.cleaner.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.mirror.CareerFortuneActivity;
import com.belvino.cleaner.modules.mirror.CareerFortuneResultActivity;
import com.belvino.cleaner.modules.mirror.ChildrenCharacterActivity;
import com.belvino.cleaner.modules.mirror.EverydayTestResultActivity;
import com.belvino.cleaner.modules.mirror.EverydayTestStartActivity;
import com.belvino.cleaner.modules.mirror.HomeFengShuiActivity;
import com.belvino.cleaner.modules.mirror.HomeFengShuiResultActivity;
import com.belvino.cleaner.modules.mirror.TestQiuQianResultActivity;
import com.belvino.cleaner.modules.mirror.TestQiuQianStartActivity;
import com.belvino.cleaner.modules.mirror.TestStartActivity;
import com.belvino.niuniu.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * Fortune tests: the start screen (as the function grid opens it) leads to the five tests;
 * the lot drawing, the feng shui answers, the career form and the everyday test reach their
 * result screens, whose confirm button goes back to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FortuneTestsTest {

    @Test
    public void startScreenOpensEachTest() {
        int[] buttons = {R.id.img_test0, R.id.img_test1, R.id.img_test2, R.id.img_test3, R.id.img_test4};
        Class<?>[] screens = {TestQiuQianStartActivity.class, ChildrenCharacterActivity.class,
                HomeFengShuiActivity.class, CareerFortuneActivity.class, EverydayTestStartActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            TestStartActivity start = Robolectric.buildActivity(TestStartActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TestStartActivity.class).putExtra("", "")).setup().get();
            start.findViewById(buttons[i]).performClick();
            assertOpened(start, screens[i]);
        }
    }

    @Test
    public void lotDrawingShowsItsResultAndGoesHome() {
        TestQiuQianStartActivity draw = Robolectric.buildActivity(TestQiuQianStartActivity.class).setup().get();
        draw.findViewById(R.id.img_start_test).performClick();
        Intent next = assertOpened(draw, TestQiuQianResultActivity.class);
        TestQiuQianResultActivity result = Robolectric.buildActivity(TestQiuQianResultActivity.class, next).setup().get();
        result.findViewById(R.id.btn_determine).performClick();
        assertOpened(result, MainActivity.class);
    }

    @Test
    public void fengShuiAnswerListsItsTips() {
        HomeFengShuiActivity fengShui = Robolectric.buildActivity(HomeFengShuiActivity.class).setup().get();
        fengShui.onTClick2(null);
        Intent next = assertOpened(fengShui, HomeFengShuiResultActivity.class);
        HomeFengShuiResultActivity answer = Robolectric.buildActivity(HomeFengShuiResultActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(answer.getString(R.string.home_feng_shui_t2),
                ((TextView) answer.findViewById(R.id.tv_result_t)).getText().toString());
        RecyclerView list = answer.findViewById(R.id.rv_result);
        assertEquals(5, list.getAdapter().getItemCount());
        answer.findViewById(R.id.iv_sure).performClick();
        assertOpened(answer, MainActivity.class);
        assertTrue(answer.isFinishing());

        // the fifth choice has its own answer too
        fengShui.onTClick5(null);
        HomeFengShuiResultActivity fifth = Robolectric.buildActivity(HomeFengShuiResultActivity.class,
                assertOpened(fengShui, HomeFengShuiResultActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(fifth.getString(R.string.home_feng_shui_t5),
                ((TextView) fifth.findViewById(R.id.tv_result_t)).getText().toString());
        assertEquals(7, ((RecyclerView) fifth.findViewById(R.id.rv_result)).getAdapter().getItemCount());
    }

    @Test
    public void careerFormTakesBirthdayAndAsksForMissingInput() {
        CareerFortuneActivity form = Robolectric.buildActivity(CareerFortuneActivity.class).setup().get();
        form.findViewById(R.id.rl_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        assertTrue(picker.isShowing());
        submitOf(picker).performClick();
        String birthday = ((TextView) form.findViewById(R.id.tv_birthday)).getText().toString();
        assertTrue(birthday, birthday.contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        // no name given: a hint, no result
        ((EditText) form.findViewById(R.id.et_sex)).setText("");
        form.findViewById(R.id.btn_fate_test).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());

        CareerFortuneResultActivity result = Robolectric.buildActivity(CareerFortuneResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CareerFortuneResultActivity.class)).setup().get();
        result.findViewById(R.id.btn_determine).performClick();
        assertOpened(result, MainActivity.class);
    }

    @Test
    public void everydayTestShowsAnswersAndGoesHome() {
        EverydayTestStartActivity test = Robolectric.buildActivity(EverydayTestStartActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        test.findViewById(R.id.img_see_answer).performClick();
        Intent next = assertOpened(test, EverydayTestResultActivity.class);
        assertEquals(test.questionIndex, next.getIntExtra("", -1)); // the answers of the question shown
        EverydayTestResultActivity answers = Robolectric.buildActivity(EverydayTestResultActivity.class, next).setup().get();
        answers.findViewById(R.id.img_confirm).performClick();
        assertOpened(answers, MainActivity.class);
        assertTrue(answers.isFinishing());
    }

    private static Intent assertOpened(Activity from, Class<?> screen) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The picker's confirm button: the last button of its title bar. */
    private static View submitOf(Dialog picker) {
        ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
        ViewGroup container = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        ViewGroup bar = (ViewGroup) container.getChildAt(0);
        return bar.getChildAt(bar.getChildCount() - 1);
    }
}
