/*
 * Entry screen with a title and a start image that opens TestQiuQianResultActivity, while the back
 * arrow finishes it. The activity is itself the click listener for both images and chooses the
 * action by view id in onClick.
 */
package com.belvino.cleaner.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.sdk.StringHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

public class TestQiuQianStartActivity extends AbstractBaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_qiuqian_start);
        setupViews();
    }

    public final void setupViews() {
        ImageView img_back=findViewById(R.id.img_back);
        ImageView img_start_test=findViewById(R.id.img_start_test);
        TextView tv_title=findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(StringHelper.getText(""));
        img_back.setOnClickListener(this);
        img_start_test.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
               finish();
                break;
            case R.id.img_start_test:
                // The result screen opens without this one finishing, so going back from it
                // returns here.
                startActivity(new Intent(this,TestQiuQianResultActivity.class));
                break;
        }
    }
}
