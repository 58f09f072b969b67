/*
 * Shows the answer sheet for one daily-test question: four option labels and four option texts,
 * all read from one entry of a JSON array loaded through JsonLoader. The entry index comes from an
 * int Intent extra set by EverydayTestStartActivity and defaults to 0. The back button closes the
 * screen; the confirm button opens MainActivity and then finishes.
 */
package com.belvino.cleaner.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.sdk.JsonLoader;
import android.text.sdk.StringHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日测试结果界面
 */
public class EverydayTestResultActivity extends AbstractBaseActivity {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_ereryday_result);
		initTitle();
		loadQuestions();
	}

	public final void initTitle() {
		TextView textView = (TextView) findViewById(R.id.tv_title);
		textView.setVisibility(View.VISIBLE);
		textView.setText(StringHelper.decode(""));
	}

	public final void loadQuestions() {
		TextView tv_que_a = (TextView) findViewById(R.id.tv_que_a);
		TextView tv_que_b = (TextView) findViewById(R.id.tv_que_b);
		TextView tv_que_c = (TextView) findViewById(R.id.tv_que_c);
		TextView tv_que_d = (TextView) findViewById(R.id.tv_que_d);
		TextView tv_que_a_content = (TextView) findViewById(R.id.tv_que_a_content);
		TextView tv_que_b_content = (TextView) findViewById(R.id.tv_que_b_content);
		TextView tv_que_c_content = (TextView) findViewById(R.id.tv_que_c_content);
		TextView tv_que_d_content = (TextView) findViewById(R.id.tv_que_d_content);
		// JsonLoader.load receives a decoded name and returns the whole array as one string.
		String s = JsonLoader.load(StringHelper.decode(""));
		// If the extra is absent, the first entry, index 0, is shown.
		int index = getIntent().getIntExtra(StringHelper.decode(""), 0);

		// A malformed file, an index outside the array or a missing key throws JSONException. The
		// exception is only printed, so any views not yet filled keep their layout text, and the
		// click handlers below are still attached.
		try {
			JSONArray array = new JSONArray(s);
			JSONObject jsonObject = array.getJSONObject(index);
			tv_que_a.setText(jsonObject.getString(StringHelper.decode("")));
			tv_que_b.setText(jsonObject.getString(StringHelper.decode("")));
			tv_que_c.setText(jsonObject.getString(StringHelper.decode("")));
			tv_que_d.setText(jsonObject.getString(StringHelper.decode("")));
			tv_que_a_content.setText(jsonObject.getString(StringHelper.decode("")));
			tv_que_b_content.setText(jsonObject.getString(StringHelper.decode("")));
			tv_que_c_content.setText(jsonObject.getString(StringHelper.decode("")));
			tv_que_d_content.setText(jsonObject.getString(StringHelper.decode("")));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		ImageView child_back = (ImageView) findViewById(R.id.img_back);
		child_back.setOnClickListener(v -> EverydayTestResultActivity.this.finish());

		ImageView img_confirm = (ImageView) findViewById(R.id.img_confirm);
		// Starts MainActivity and then finishes this screen, so it does not stay on the back
		// stack.
		img_confirm.setOnClickListener(v -> {
			startActivity(new Intent(EverydayTestResultActivity.this, MainActivity.class));
			finish();
		});
	}
}
