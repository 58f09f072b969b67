/*
 * A menu of five topics. Each handler opens HomeFengShuiResultActivity with a topic number, which
 * the result screen uses to pick its title and rows. The onTClick methods are public and take a
 * View, which fits handlers bound through the layout's onClick attributes.
 */
package com.belvino.cleaner.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.text.sdk.StringHelper;
import android.view.View;

import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

/**
 *
 * 家居风水
 */
public class HomeFengShuiActivity extends AbstractBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_feng_shui);
		findViewById(R.id.image_back).setOnClickListener(view -> {
			HomeFengShuiActivity.this.finish();
		});
	}

	/**
	 * Sends no extra. The result screen's default of 0 selects the first topic, the same as
	 * passing 0.
	 */
	public void onTClick1(View view) {
		startActivity(new Intent(this, HomeFengShuiResultActivity.class));
	}

	public void onTClick2(View view) {
		Intent intent = new Intent(this, HomeFengShuiResultActivity.class);
		// The other four topics send 1 to 4 under the same decoded key that
		// HomeFengShuiResultActivity reads.
		intent.putExtra(StringHelper.decode("CgMIVA=="), 1);
		startActivity(intent);
	}

	public void onTClick3(View view) {
		Intent intent = new Intent(this, HomeFengShuiResultActivity.class);
		intent.putExtra(StringHelper.decode("CgMIVA=="), 2);
		startActivity(intent);
	}

	public void onTClick4(View view) {
		Intent intent = new Intent(this, HomeFengShuiResultActivity.class);
		intent.putExtra(StringHelper.decode("CgMIVA=="), 3);
		startActivity(intent);
	}

	public void onTClick5(View view) {
		Intent intent = new Intent(this, HomeFengShuiResultActivity.class);
		intent.putExtra(StringHelper.decode("CgMIVA=="), 4);
		startActivity(intent);
	}

}
