/*
 * Entry screen for the fortune draw: initView sets the title and routes the back and start images
 * to this activity's onClick. onClick then either finishes this screen or opens
 * TestQiuQianResultActivity.
 */
package com.gd.nnclean.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.common.StringDecoder;

public class TestQiuQianStartActivity extends AbstractBaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id; any other id is ignored.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_start_test:
                // This screen is not finished, so back returns here, and each start opens a new
                // result screen that draws a fresh entry.
                Intent intent = new Intent(TestQiuQianStartActivity.this, TestQiuQianResultActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_qiuqian_start);
        initView();
    }

    //初始化View组件
    public final void initView() {
        ImageView img_back = findViewById(R.id.img_back);//返回
        ImageView img_start_test = findViewById(R.id.img_start_test);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(StringDecoder.decode(""));
        img_back.setOnClickListener(this);
        img_start_test.setOnClickListener(this);
    }
}
