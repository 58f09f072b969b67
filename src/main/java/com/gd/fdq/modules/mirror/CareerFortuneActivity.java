/*
 * Collects a family name, given name, gender and birthday, then opens the result screen once all
 * four pass validation. onCreate inflates the layout, fills the header, binds the views and wires
 * one shared click listener, in that order. onClick then routes taps on the back arrow, the
 * birthday row and the test button. The birthday picker writes its formatted date into
 * birthdayText, and validateInput reads that text back to tell whether a date was ever chosen. The
 * checked values are kept in fields, but the launching intent carries no extras.
 */
package com.gd.fdq.modules.mirror;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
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

import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.picker.DateFormatter;
import com.picker.DatePickerBuilder;
import com.picker.DatePickerView;
import com.picker.DateUtil;

import java.util.Calendar;

public class CareerFortuneActivity extends AbstractBaseActivity implements View.OnClickListener {
    public RelativeLayout birthdayLayout;
    public AppCompatEditText familyNameEdit;
    public AppCompatEditText givenNameEdit;
    public AppCompatEditText genderEdit;
    public AppCompatTextView birthdayText;
    public ImageView backImage;
    public AppCompatImageView fateTestButton;

    /**
     * Result of the most recent validateInput call; stays false until the test button is first
     * tapped.
     */
    public boolean inputValid = false;
    public String familyName;
    public String givenName;
    public String gender;

    /**
     * Starts this screen from the given context with a plain explicit intent and no extras.
     */
    public static void start(Context mContext){
        Intent intent = new Intent(mContext, CareerFortuneActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout; setListeners
     * relies on these fields being non-null.
     */
    public final void findViews() {
        backImage = findViewById(R.id.img_back);
        birthdayLayout = findViewById(R.id.rl_birthday);
        familyNameEdit = findViewById(R.id.et_xing);
        givenNameEdit = findViewById(R.id.et_ming);
        genderEdit = findViewById(R.id.et_sex);
        birthdayText = findViewById(R.id.tv_birthday);
        fateTestButton = findViewById(R.id.btn_fate_test);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_birthday:
                showBirthdayPicker();
                break;
            case R.id.btn_fate_test:
                // Validation also normalises the gender field, so a rejected gender is already
                // cleared on screen when the toast appears.
                if(validateInput()){
                    startActivity(new Intent(this, CareerFortuneResultActivity.class));
                }else{
                    Toast.makeText(getApplicationContext(), "请填写点什么", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_fortune);
        // Order matters: the layout must exist before any lookup, and listeners can only be
        // attached after findViews has assigned the views.
        initTitle();
        findViews();
        setListeners();
    }

    public final void showBirthdayPicker(){
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the selectable range is 1 January 1900 through 31
        // December 2100, and the picker opens on today's date.
        startDate.set(1900,0,1);
        endDate.set(2100,11,31);
        //时间选择器
        DatePickerBuilder builder = new DatePickerBuilder(this, (date, v) -> {//选中事件回调
            // Runs only when a date is confirmed; its year, month and day are formatted into
            // birthdayText, which validateInput later compares against its placeholder literal.
            Log.i("date",date.toString());
            String birthday = DateFormatter.format(DateUtil.getYear(date), DateUtil.getMonth(date), DateUtil.getDay(date));
            birthdayText.setText(birthday);
        });
        builder.setType(new boolean[]{true, true, true, true, false, false});
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setContentTextSize(24);
        builder.setTitleSize(24);
        builder.setOutSideCancelable(true);
        builder.setCyclic(true);
        builder.setSubmitColor(Color.BLUE);
        builder.setCancelColor(Color.BLUE);
        builder.setTitleBgColor(Color.WHITE);
        builder.setDividerColor(Color.GRAY);
        builder.setBgColor(Color.WHITE);
        builder.setDate(selectedDate);
        builder.setRangeDate(startDate,endDate);
        builder.setLabel("年", "月", "日", "时", "分", "秒");
        builder.setCenterLabel(false);
        builder.setDialog(true);
        DatePickerView pvTime = builder.build();
        pvTime.setKeyBackCancelable(true);

        // The dialog is null-checked before use; its container is stretched to full width at the
        // bottom with no side margins, and the window is anchored to the bottom with a slide
        // animation.
        Dialog dialog = pvTime.getDialog();
        if(dialog != null){
            FrameLayout.LayoutParams params = new FrameLayout
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT
                    , Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null){
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }

    public final boolean validateInput() {
        // The birthday counts as chosen once this exact literal has been replaced, which only the
        // picker callback does here; any other text passes.
        boolean hasBirthday = !"点击选择生日".contentEquals(birthdayText.getText());
        familyName = familyNameEdit.getText().toString();
        givenName = givenNameEdit.getText().toString();
        gender = genderEdit.getText().toString();
        // Only the two exact literals are accepted; anything else, including a value with extra
        // spaces, clears the field and nulls gender so isEmpty rejects it. Example: input " 男"
        // fails equals and is wiped.
        if(!"男".equals(gender) && !"女".equals(gender)){
            genderEdit.setText("");
            gender = null;
        }
        // All four checks must pass; an empty name, a rejected gender or an unset birthday each
        // makes the result false.
        inputValid = !TextUtils.isEmpty(familyName) && !TextUtils.isEmpty(givenName) && !TextUtils.isEmpty(gender) && hasBirthday;
        return inputValid;
    }

    public final void setListeners() {
        backImage.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        fateTestButton.setOnClickListener(this);
    }

    public final void initTitle() {
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("事业财运");
    }


}
