/*
 * Draws one random entry from the bundled "qqa.json" asset and shows it. The title and content are
 * set as plain text, and the four remaining fields go into PrinterTextViews that start printing at
 * once. The PrinterTextViews are stopped on pause and restarted on resume. The confirm button
 * opens MainActivity, and the back image finishes the activity.
 */
package com.gd.fdq.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.AssetReader;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.view.PrinterTextView;
import com.belvino.niuniu.clean.R;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽签结果页
 */
public class TestQiuQianResultActivity extends AbstractBaseActivity {

  /**
   * Assigned in loadRandomResult during onCreate; they are null before that.
   */
  public PrinterTextView tvJieqian;
  public PrinterTextView tvShiyue;
  public PrinterTextView tvJieshi;
  public PrinterTextView tvJieyue;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test_qiuqian_result);
    setupTitleBar();
    loadRandomResult();

  }

  @Override
  public void onPause() {
    // Stops printing before the activity pauses.
    tvJieqian.stop();
    tvJieshi.stop();
    tvJieyue.stop();
    tvShiyue.stop();
    super.onPause();
  }

  @Override
  public void onResume() {
    // The null checks let resume run safely if the views were never assigned.
    if (tvJieqian != null) tvJieqian.start();
    if (tvJieshi != null) tvJieshi.start();
    if (tvJieyue != null) tvJieyue.start();
    if (tvShiyue != null) tvShiyue.start();
    super.onResume();
  }

  public final void loadRandomResult() {

    // Opens MainActivity without finishing this activity.
    findViewById(R.id.btn_determine).setOnClickListener(view ->
        startActivity(new Intent(TestQiuQianResultActivity.this, MainActivity.class)));

    TextView tvQianTitle = (TextView) findViewById(R.id.tv_qian_title);
    TextView tvContent = (TextView) findViewById(R.id.tv_content);
    tvJieqian = (PrinterTextView) findViewById(R.id.tv_jieqian);
    tvShiyue = (PrinterTextView) findViewById(R.id.tv_shiyue);
    tvJieshi = (PrinterTextView) findViewById(R.id.tv_jieshi);
    tvJieyue = (PrinterTextView) findViewById(R.id.tv_jieyue);

    // Reads the whole asset as one JSON array of entry objects.
    String json = AssetReader.readAsset("qqa.json");
    try {
      JSONArray jsonArray = new JSONArray(json);
      // Picks an index from 0 to 99. A short array or a missing key throws JSONException, which is
      // only logged, so the views keep their layout text.
      JSONObject randomItem = jsonArray.getJSONObject(new Random().nextInt(100));

      tvQianTitle.setText(randomItem.getString("title"));
      tvContent.setText(randomItem.getString("content"));
      // Each PrinterTextView receives its text before start is called.
      tvJieqian.setPrintText(randomItem.getString("jieqian"));
      tvJieqian.start();
      tvShiyue.setPrintText(randomItem.getString("shiyue"));
      tvShiyue.start();
      tvJieshi.setPrintText(randomItem.getString("jieshi"));
      tvJieshi.start();
      tvJieyue.setPrintText(randomItem.getString("jieyue"));
      tvJieyue.start();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows the title text and makes the back image finish the activity.
   */
  public final void setupTitleBar() {
    ImageView ivBack = (ImageView) findViewById(R.id.img_back);

    TextView tvTitle = (TextView) findViewById(R.id.tv_title);
    tvTitle.setVisibility(View.VISIBLE);
    tvTitle.setText("吕祖灵签");

    ivBack.setOnClickListener(view -> finish());

  }
}
