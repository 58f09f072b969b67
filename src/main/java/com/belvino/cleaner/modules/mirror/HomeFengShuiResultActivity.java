/*
 * Shows the text for one home feng shui topic as a list. loadResult reads the topic number from
 * the Intent, sets the heading and fills items with FengShuiBean rows built from string resources.
 * onCreate attaches an adapter over items first, and the loading is posted to run afterwards. The
 * sure button goes to MainActivity; the back button only finishes this screen.
 */
package com.belvino.cleaner.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.sdk.FengShuiAdapter;
import android.text.sdk.StringHelper;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.cleaner.bean.FengShuiBean;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 家居风水 答案
 */
public class HomeFengShuiResultActivity extends AbstractBaseActivity {

    public ImageView backImageView;

    /**
     * Passed to the adapter in onCreate and filled later by loadResult.
     */
    public List<FengShuiBean> items = new ArrayList<>();
    public FengShuiAdapter adapter;

    public RecyclerView recyclerView;
    public TextView resultTitle;
    /**
     * Values 0 to 4 each select a topic. Any other value matches no case, so the title keeps its
     * layout text and the list stays empty.
     */
    public int resultType = 0;
    public ImageView sureImageView;

    /**
     * Each call appends to items, so calling it twice would duplicate every row; onCreate posts it
     * once.
     */
    public final void loadResult() {
        // Uses the same key that HomeFengShuiActivity puts. A missing extra gives 0, the first
        // topic.
        resultType = getIntent().getIntExtra(StringHelper.decode("CgMIVA=="), 0);
        switch (resultType) {
            // Topic 0 adds ten rows, a header followed by nine text rows, and every row has an
            // empty first field.
            case 0:
                resultTitle.setText(getString(R.string.home_feng_shui_t1));
                items.add(new FengShuiBean("", getString(R.string.home_feng_shui_result_title)));
                items.add(new FengShuiBean("", getString(R.string.home_feng_shui_result_text_1)));
                items.add(new FengShuiBean("", getString(R.string.home_feng_shui_result_text_2)));
                items.add(new FengShuiBean("", getString(R.string.home_feng_shui_result_text_3)));
                items.add(new FengShuiBean("", getString(R.string.home_feng_shui_result_text_4)));
                items.add(new FengShuiBean("", getString(R.string.home_feng_shui_result_text_5)));
                items.add(new FengShuiBean("", getString(R.string.home_feng_shui_result_text_6)));
                items.add(new FengShuiBean("", getString(R.string.home_feng_shui_result_text_7)));
                items.add(new FengShuiBean("", getString(R.string.home_feng_shui_result_text_8)));
                items.add(new FengShuiBean("", getString(R.string.home_feng_shui_result_text_9)));
                break;
            // Topic 1 adds five rows, each pairing a title string with a body string.
            case 1:
                resultTitle.setText(getString(R.string.home_feng_shui_t2));
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t2_title_1), getString(R.string.home_feng_shui_result_t2_1))); //0
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t2_title_2), getString(R.string.home_feng_shui_result_t2_2))); //1
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t2_title_3), getString(R.string.home_feng_shui_result_t2_3))); //2
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t2_title_4), getString(R.string.home_feng_shui_result_t2_4))); //3
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t2_title_5), getString(R.string.home_feng_shui_result_t2_5))); //4
                break;
            // Topics 2 to 4 start with a row that has an empty first field and the heading text as
            // its second, followed by titled rows. Topic 2 therefore has 5 rows.
            case 2:
                resultTitle.setText(getString(R.string.home_feng_shui_t3));
                items.add(new FengShuiBean("", getString(R.string.home_feng_shui_result_t3_title))); //0
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t3_title_1), getString(R.string.home_feng_shui_result_t3_1))); //1
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t3_title_2), getString(R.string.home_feng_shui_result_t3_2))); //2
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t3_title_3), getString(R.string.home_feng_shui_result_t3_3))); //3
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t3_title_4), getString(R.string.home_feng_shui_result_t3_4))); //4
                break;
            // Topic 3 adds an untitled closing row after its four titled ones, for 6 rows in all.
            case 3:
                resultTitle.setText(getString(R.string.home_feng_shui_t4));
                items.add(new FengShuiBean("", getString(R.string.home_feng_shui_result_t4_title))); //0
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t4_title_1), getString(R.string.home_feng_shui_result_t4_1))); //1
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t4_title_2), getString(R.string.home_feng_shui_result_t4_2))); //2
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t4_title_3), getString(R.string.home_feng_shui_result_t4_3))); //3
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t4_title_4), getString(R.string.home_feng_shui_result_t4_4))); //4
                items.add(new FengShuiBean("", getString(R.string.home_feng_shui_result_t4_5))); //5
                break;
            // Topic 4 has the heading, five titled rows and an untitled closing row, for 7 rows in
            // all.
            case 4:
                resultTitle.setText(getString(R.string.home_feng_shui_t5));
                items.add(new FengShuiBean("", getString(R.string.home_feng_shui_result_t5_title))); //0
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t5_title_1), getString(R.string.home_feng_shui_result_t5_1))); //1
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t5_title_2), getString(R.string.home_feng_shui_result_t5_2))); //2
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t5_title_3), getString(R.string.home_feng_shui_result_t5_3))); //3
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t5_title_4), getString(R.string.home_feng_shui_result_t5_4))); //4
                items.add(new FengShuiBean(getString(R.string.home_feng_shui_result_t5_title_5), getString(R.string.home_feng_shui_result_t5_5))); //5
                items.add(new FengShuiBean("", getString(R.string.home_feng_shui_result_t5_6))); //6
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_feng_shui_result);
        // resultTitle must be found before loadResult runs, because loadResult sets its text.
        resultTitle = (TextView) findViewById(R.id.tv_result_t);

        // Posting delays loadResult until onCreate has finished, so the adapter created below
        // already exists when items is filled.
        new Handler().post(() -> loadResult());

        backImageView = (ImageView) findViewById(R.id.image_back);
        sureImageView = (ImageView) findViewById(R.id.iv_sure);
        // finish only marks this activity to close, so the startActivity call after it still runs.
        sureImageView.setOnClickListener(view -> {
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        });
        backImageView.setOnClickListener(view -> {
            HomeFengShuiResultActivity.this.finish();
        });
        // The linear layout manager stacks the rows vertically in the order of items.
        recyclerView = (RecyclerView) findViewById(R.id.rv_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FengShuiAdapter(items);
        recyclerView.setAdapter(adapter);
    }
}
