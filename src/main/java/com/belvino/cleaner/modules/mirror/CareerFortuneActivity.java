/*
 * Collects a surname, given name, gender and birthday, then opens CareerFortuneResultActivity once
 * all four are filled in. onCreate inflates the layout and then calls initTitle, bindViews and
 * bindListeners in that order, because the listeners need the views to be found first. Tapping the
 * birthday row opens a date picker at the bottom of the screen, and its callback writes the chosen
 * date into birthdayText. Tapping the test button runs isInputValid, then either starts the result
 * screen or shows a toast; none of the entered values are put into that Intent.
 */
package com.belvino.cleaner.modules.mirror;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.sdk.DatePickerBuilder;
import android.text.sdk.DatePickerView;
import android.text.sdk.DateTextHelper;
import android.text.sdk.StringHelper;
import android.text.sdk.TextJoiner;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

import java.util.Calendar;

// 测前程
public class CareerFortuneActivity extends AbstractBaseActivity implements View.OnClickListener {
    public boolean inputValid = false;

    public AppCompatEditText surnameInput;
    public AppCompatEditText givenNameInput;
    public AppCompatTextView birthdayText;

    public AppCompatEditText genderInput;

    public String surname;
    public String givenName;
    public String gender;

    public AppCompatImageView fateTestButton;

    public ImageView backButton;

    public RelativeLayout birthdayLayout;


    /**
     * Launches this screen with no extras, so everything it shows comes from what the user enters.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CareerFortuneActivity.class);

        context.startActivity(starter);
    }

    /**
     * Copies the current text of the three inputs into surname, givenName and gender. It then sets
     * inputValid to true only when all three are non-empty and a birthday has been picked. As a
     * side effect, it clears genderInput when that field's text is not accepted.
     */
    public final boolean isInputValid() {
        // The birthday counts as chosen once birthdayText no longer matches the decoded string
        // compared here; the picker callback replaces that text with the joined date.
        boolean dateSelected = !StringHelper.decode("").contentEquals(birthdayText.getText());

        surname = surnameInput.getText().toString();
        givenName = givenNameInput.getText().toString();
        gender = genderInput.getText().toString();

        if (StringHelper.decode("").equals(gender) || StringHelper.decode("").equals(gender)) {

        } else {
            // Clearing the field and setting gender to null makes the TextUtils.isEmpty check
            // below fail, so gender text that is not accepted blocks the result screen until the
            // user retypes it.
            genderInput.setText("");
            gender = null;
        }

        if (!TextUtils.isEmpty(surname) && !TextUtils.isEmpty(givenName) && !TextUtils.isEmpty(gender) && dateSelected) {
            inputValid = true;
        } else {
            inputValid = false;
        }

        return inputValid;
    }

    public final void initTitle() {
        TextView title = findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(StringHelper.decode(""));
    }

    public final void bindViews() {
        backButton = findViewById(R.id.img_back);
        birthdayLayout = findViewById(R.id.rl_birthday);
        surnameInput = findViewById(R.id.et_xing);
        givenNameInput = findViewById(R.id.et_ming);
        genderInput = findViewById(R.id.et_sex);
        birthdayText = findViewById(R.id.tv_birthday);
        fateTestButton = findViewById(R.id.btn_fate_test);
    }

    /**
     * Must run after bindViews; otherwise these fields are still null and setOnClickListener
     * throws.
     */
    public final void bindListeners() {
        backButton.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        fateTestButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_birthday:
                showBirthdayPicker();

                break;
            case R.id.btn_fate_test:
                // Validation happens only when the button is tapped, so edits made after a failed
                // tap are picked up on the next tap.
                if (isInputValid()) {
                    Intent resultIntent = new Intent(this, CareerFortuneResultActivity.class);
                    startActivity(resultIntent);
                } else {
                    Toast.makeText(getApplicationContext(), StringHelper.decode(""), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_fortune);
        initTitle();
        bindViews();
        bindListeners();
    }

    public final void showBirthdayPicker() {
        // selectedDate is the current moment, so the picker opens on today.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based (0 is January, 11 is December), so the range runs from 1
        // January 1900 to 31 December 2100; set keeps the current time-of-day fields.
        startDate.set(1900, 0, 1);
        endDate.set(2100, 11, 31);

        // Runs when the user submits a date. DateTextHelper splits it into year, month and day
        // text, which is joined and shown in birthdayText, the field isInputValid later checks.
        DatePickerBuilder pvTime = new DatePickerBuilder(this, (date, v) -> {
            Log.i(StringHelper.decode(""), date.toString());

            String selectedYear = DateTextHelper.getYear(date);
            String selectedMonth = DateTextHelper.getMonth(date);
            String selectedDay = DateTextHelper.getDay(date);
            String selected = TextJoiner.join(selectedYear, selectedMonth, selectedDay);

            birthdayText.setText(selected);
        });

        // Only the first four of the six flags are enabled.
        pvTime.setType(new boolean[]{true, true, true, true, false, false});
        pvTime.setCancelText(StringHelper.decode(""));
        pvTime.setSubmitText(StringHelper.decode(""));

        pvTime.setTitleSize(24);
        pvTime.setContentTextSize(24);
        pvTime.setOutSideCancelable(true);
        pvTime.setCyclic(true);
        // Colors are ARGB: opaque blue title and submit text, a white title bar and background,
        // and grey cancel text.
        pvTime.setTitleColor(0xFF0000FF);
        pvTime.setSubmitColor(0xFF0000FF);
        pvTime.setTitleBgColor(0xFFFFFFFF);
        pvTime.setCancelColor(0xFF888888);
        pvTime.setBgColor(0xFFFFFFFF);


        pvTime.setDate(selectedDate);
        pvTime.setRangeDate(startDate, endDate);

        pvTime.setLabel(StringHelper.decode(""), StringHelper.decode(""), StringHelper.decode(""),
                StringHelper.decode(""), StringHelper.decode(""), StringHelper.decode(""));

        pvTime.setCenterLabel(false);

        // Dialog mode makes the built picker live inside a Dialog, which is why getDialog is
        // checked below.
        pvTime.setDialogMode(true);

        DatePickerView mWheelPickerView = pvTime.build();
        mWheelPickerView.setKeyBackCancelable(true);

        Dialog mDialog = mWheelPickerView.getDialog();

        // When a dialog exists, the content container is stretched to full width with no side
        // margins and anchored at the bottom, and the window uses the slide animation. Without a
        // dialog, the picker is shown with its default layout.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mWheelPickerView.getContentContainer().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//底部显示
            }
        }

        mWheelPickerView.show();
    }
}
