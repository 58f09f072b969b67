/*
 * Entry screen for the lot-drawing test. It shows the title, and the activity itself is the click
 * listener: the start image opens TestQiuQianResultActivity and the back image finishes.
 */
package com.gd.fdq.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

/**
 * 抽签开始页面
 */
public class TestQiuQianStartActivity extends AbstractBaseActivity implements View.OnClickListener{


  @Override
  public void onClick(View view) {
    // Ids other than the two registered in setupViews fall through and do nothing.
    switch (view.getId()){
      case R.id.img_start_test:
        startActivity(new Intent(this, TestQiuQianResultActivity.class));
        break;
      case R.id.img_back:
        finish();
        break;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test_qiuqian_start);
    setupViews();
  }

  public final void setupViews() {
    ImageView ivBack = (ImageView) findViewById(R.id.img_back);
    ImageView btnStartTest = (ImageView) findViewById(R.id.img_start_test);

    TextView tvTitle = (TextView) findViewById(R.id.tv_title);
    tvTitle.setVisibility(View.VISIBLE);
    tvTitle.setText("吕祖灵签");

    ivBack.setOnClickListener(this);
    btnStartTest.setOnClickListener(this);
  }
}
