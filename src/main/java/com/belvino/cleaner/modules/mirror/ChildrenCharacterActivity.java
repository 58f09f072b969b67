/*
 * Collects a child's surname, given name, sex and birthday on one form, then sends them as a
 * single text block to ChildrenCharacterResultActivity. onCreate sets the layout and then calls
 * initTitle, initViews and setListeners in that order, because the listeners need the views that
 * initViews finds. Tapping the birthday row opens a date-picker dialog at the bottom of the
 * screen; its callback fills birthdayTextView and the birthday field. Tapping the test button runs
 * inputTitle, which copies the fields into xing, ming and sex and decides whether to open the
 * result screen or show a toast.
 */
package com.belvino.cleaner.modules.mirror;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.sdk.DateConverter;
import android.text.sdk.DateFormatHelper;
import android.text.sdk.DatePickerBuilder;
import android.text.sdk.DatePickerPopup;
import android.text.sdk.StringHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

import java.util.Calendar;

public class ChildrenCharacterActivity extends AbstractBaseActivity implements OnClickListener {

	public ImageView backImageView;
	public AppCompatTextView birthdayTextView;
	public RelativeLayout birthdayLayout;
	public AppCompatEditText xingEditText;
	public AppCompatEditText mingEditText;
	public AppCompatEditText sexEditText;
	public AppCompatImageView testNowImageView;
	/**
	 * xing, ming and sex are read again from the edit texts on each inputTitle call. birthday is
	 * set only by the date-picker callback, so it stays null until a date is confirmed.
	 */
	public String xing;
	public String ming;
	public String sex;
	public String birthday;
	/**
	 * Holds the result of the most recent inputTitle call.
	 */
	public boolean isSubmit = false;

	/**
	 * Opens this screen from the given context with a plain explicit Intent.
	 */
	public static void start(Context context) {
		Intent starter = new Intent(context, ChildrenCharacterActivity.class);
		context.startActivity(starter);
	}

	/**
	 * Returns true only when surname, given name and sex are non-empty and the birthday text
	 * differs from the decoded string. As a side effect it copies the fields into xing, ming and
	 * sex, and it may clear the sex field.
	 */
	public final boolean inputTitle() {
		boolean isPass;
		// contentEquals compares characters, so the birthday counts as filled only when its text
		// differs from the decoded string.
		String db = birthdayTextView.getText().toString();
		isPass = !StringHelper.decode("")
						.contentEquals(db);
		xing = xingEditText.getText().toString();
		ming = mingEditText.getText().toString();
		sex = sexEditText.getText().toString();
		// Any sex value that differs from the decoded string is rejected here: the field is
		// cleared and sex becomes null, which TextUtils.isEmpty then treats as empty.
		if (!StringHelper.decode("").equals(sex)) {
			if (!StringHelper.decode("").equals(sex)) {
				sexEditText.setText("");
				sex = null;
			}
		}
		// Any one empty field, or an unset birthday, forces false. For example, a form with every
		// field filled except the given name returns false, and onClick shows the toast.
		if (TextUtils.isEmpty(xing) || TextUtils.isEmpty(ming) || TextUtils.isEmpty(sex) || !isPass) {
			isPass = false;
		}

		isSubmit = isPass;
		return isPass;

	}

	public final void initTitle() {
		TextView textView = (TextView) findViewById(R.id.tv_title);
		textView.setVisibility(View.VISIBLE);
		textView.setText(StringHelper.decode(""));
	}

	/**
	 * Must run before setListeners, which calls methods on these views. If an id is missing from
	 * the layout, findViewById returns null and those calls throw.
	 */
	public final void initViews() {
		backImageView = (ImageView) findViewById(R.id.img_back);
		birthdayLayout = (RelativeLayout) findViewById(R.id.rl_birthday);
		xingEditText = (AppCompatEditText) findViewById(R.id.et_xing);
		mingEditText = (AppCompatEditText) findViewById(R.id.et_ming);
		sexEditText = (AppCompatEditText) findViewById(R.id.et_sex);
		birthdayTextView = (AppCompatTextView) findViewById(R.id.tv_birthday);
		testNowImageView = (AppCompatImageView) findViewById(R.id.btn_fate_test);
	}

	public final void setListeners() {
		backImageView.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		testNowImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id for the three views registered in setListeners.
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.rl_birthday:
				showDatePicker();
				break;
			case R.id.btn_fate_test:
				// inputTitle has to run before the builder, because it refreshes the xing and ming
				// values that the builder uses.
				if (inputTitle()) {

					// The extra holds two parts separated by a blank line. The first is the name,
					// a decoded separator and the birthday as displayed. The second is the name, a
					// separator and the converted birthday value.
					StringBuilder builder = new StringBuilder();
					builder.append(xing).append(ming).append(StringHelper.decode(""))
					       .append(birthdayTextView.getText())
					       .append("\n\n");
					builder.append(xing).append(ming).append(StringHelper.decode(""))
					       .append(birthday);
					Intent intent = new Intent(this, ChildrenCharacterResultActivity.class);
					intent.putExtra(StringHelper.decode(""), builder.toString());
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), StringHelper.decode(""), Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_children_character);
		initTitle();
		initViews();
		setListeners();
	}

	/**
	 * Builds a date picker limited to 1 January 1900 through 31 December 2100. It opens on today's
	 * date and shows as a dialog anchored to the bottom of the screen.
	 */
	public final void showDatePicker() {
		Calendar nowTime = Calendar.getInstance();
		Calendar startTime = Calendar.getInstance();
		Calendar endTime = Calendar.getInstance();
		startTime.set(Calendar.YEAR, 1900);
		// Calendar months are zero-based, so 0 is January and 11 is December.
		startTime.set(Calendar.MONTH, 0);
		startTime.set(Calendar.DAY_OF_MONTH, 1);
		endTime.set(Calendar.YEAR, 2100);
		endTime.set(Calendar.MONTH, 11);
		endTime.set(Calendar.DAY_OF_MONTH, 31);
		// When the user confirms, the callback writes the formatted date to the label. It also
		// stores in birthday a value converted from the date's year, month and day, which onClick
		// later appends to the result text.
		DatePickerBuilder pvTime = new DatePickerBuilder(this, (date, v) -> {
			birthdayTextView.setText(DateFormatHelper.format(date, StringHelper.decode("")));
			birthday = DateConverter.convert(DateFormatHelper.getYear(date), DateFormatHelper.getMonth(date),
					DateFormatHelper.getDay(date));
			Log.i(StringHelper.decode(""), StringHelper.decode("")+birthday);
		});

		pvTime.setType(new boolean[]{true, true, true, true, false, false});
		pvTime.setCancelText(StringHelper.decode(""));
		pvTime.setSubmitText(StringHelper.decode(""));
		pvTime.setContentTextSize(24);
		pvTime.setTitleSize(24);
		pvTime.setOutSideCancelable(true);
		pvTime.setCyclic(true);
		pvTime.setSubmitColor(Color.BLUE);
		pvTime.setCancelColor(Color.BLUE);
		pvTime.setTitleBgColor(Color.WHITE);
		pvTime.setDividerColor(Color.GRAY);
		pvTime.setBgColor(Color.WHITE);
		pvTime.setDate(nowTime);
		pvTime.setRangeDate(startTime, endTime);
		pvTime.setLabel(StringHelper.decode(""), StringHelper.decode(""), StringHelper.decode(""), StringHelper.decode(""), StringHelper.decode(""), StringHelper.decode(""));
		pvTime.setLabelCentered(false);
		pvTime.setDialogMode(true);
		DatePickerPopup pickerPopup=pvTime.build();
		Dialog mDialog = pickerPopup.getDialog();
		if (mDialog != null) {
			// Full width, content height and bottom gravity, with zero side margins, so the picker
			// spans the screen edge to edge at the bottom.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM);
			params.leftMargin = 0;
			params.rightMargin = 0;
			pickerPopup.getDialogContainer()
					.setLayoutParams(params);
			// getWindow can return null, so this second check comes before setting the slide
			// animation and the bottom gravity.
			Window dialogWindow = mDialog.getWindow();
			if (dialogWindow != null) {
				dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
				dialogWindow.setGravity(Gravity.BOTTOM);
			}
		}
		pickerPopup.show();
	}
}
