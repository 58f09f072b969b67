/*
 * Picks a random daily-test question and shows its content, title and four options from one entry
 * of a JSON array. When the answer button is tapped, it passes the chosen index to
 * EverydayTestResultActivity. The index is kept in questionIndex, so the result screen reads the
 * same array entry.
 */
package com.belvino.cleaner.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.sdk.JsonLoader;
import android.text.sdk.StringHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 每日测试界面
 */
public class EverydayTestStartActivity extends AbstractBaseActivity {

	/**
	 * Both the posted loader and the see-answer click handler read this field, so both use the
	 * same entry.
	 */
	public int questionIndex;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_ereryday);
		initTitle();
		loadQuestion();
	}

	public final void initTitle() {
		TextView textView = (TextView) findViewById(R.id.tv_title);
		textView.setVisibility(View.VISIBLE);
		textView.setText(StringHelper.decode(""));
	}

	public final void loadQuestion() {
		TextView tv_test_qus_content = (TextView) findViewById(R.id.tv_test_qus_content);
		TextView tv_test_qus_title = (TextView) findViewById(R.id.tv_test_qus_title);
		TextView tv_test_qus_a = (TextView) findViewById(R.id.tv_test_qus_a);
		TextView tv_test_qus_b = (TextView) findViewById(R.id.tv_test_qus_b);
		TextView tv_test_qus_c = (TextView) findViewById(R.id.tv_test_qus_c);
		TextView tv_test_qus_d = (TextView) findViewById(R.id.tv_test_qus_d);
		// nextInt(9) yields 0 to 8, so only the first nine entries of the array can be chosen.
		questionIndex = new Random().nextInt(9);
		// The Handler is created on the UI thread, so the JSON parsing runs after onCreate returns
		// but still on the main thread.
		new Handler().post(() -> {
			String s = JsonLoader.load(StringHelper.decode(""));
			try {
				JSONArray array = new JSONArray(s);
				JSONObject jsonObject = array.getJSONObject(questionIndex);
				tv_test_qus_content.setText(jsonObject.getString(StringHelper.decode("")));
				tv_test_qus_title.setText(jsonObject.getString(StringHelper.decode("")));
				tv_test_qus_a.setText(jsonObject.getString(StringHelper.decode("")));
				tv_test_qus_b.setText(jsonObject.getString(StringHelper.decode("")));
				tv_test_qus_c.setText(jsonObject.getString(StringHelper.decode("")));
				tv_test_qus_d.setText(jsonObject.getString(StringHelper.decode("")));

			} catch (Exception e) {
				e.printStackTrace();
			}
		});

		ImageView child_back = (ImageView) findViewById(R.id.img_back);
		child_back.setOnClickListener(v -> EverydayTestStartActivity.this.finish());

		ImageView img_see_answer = (ImageView) findViewById(R.id.img_see_answer);
		// Passes questionIndex under a decoded key. EverydayTestResultActivity reads its int extra
		// under its own decoded key, so both keys must decode to the same name for the same
		// question to appear there.
		img_see_answer.setOnClickListener(v -> startActivity(new Intent(EverydayTestStartActivity.this, EverydayTestResultActivity.class).putExtra(StringHelper.decode(""), questionIndex)));

	}
}
