/*
 * Shows one randomly chosen fortune entry from a JSON array loaded through JsonLoader. It fills a
 * title and a content text, plus four PrinterTextViews that print their own text. Printing starts
 * in onCreate, restarts in onResume and stops in onPause. The confirm button opens MainActivity.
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
import com.belvino.cleaner.modules.main.view.PrinterTextView;
import com.belvino.niuniu.clean.R;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestQiuQianResultActivity extends AbstractBaseActivity {

    /**
     * Unlike the other views these are fields, because onResume and onPause must restart and stop
     * their printing.
     */
    public PrinterTextView jieqianText;
    public PrinterTextView jieshiText;
    public PrinterTextView jieyueText;
    public PrinterTextView shiyueText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_qiuqian_result);
        setupTitleBar();
        showRandomFortune();
    }

    public final void setupTitleBar() {
        ImageView img_back=findViewById(R.id.img_back);
        // The back arrow only finishes this activity.
        img_back.setOnClickListener(v->finish());
        TextView tv_title=findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(StringHelper.getText(""));
    }

    public final void showRandomFortune() {
        View btn_determine=findViewById(R.id.btn_determine);
        // Starts MainActivity without finishing this activity.
        btn_determine.setOnClickListener(v-> startActivity(new Intent(this, MainActivity.class)));
        TextView tv_qian_title=findViewById(R.id.tv_qian_title);
        TextView tv_content=findViewById(R.id.tv_content);
        jieqianText=findViewById(R.id.tv_jieqian);
        shiyueText=findViewById(R.id.tv_shiyue);
        jieshiText=findViewById(R.id.tv_jieshi);
        jieyueText=findViewById(R.id.tv_jieyue);
        String jsonString=JsonLoader.load(StringHelper.getText(""));
        try {
            JSONArray array =new JSONArray(jsonString);
            Random random=new Random();
            // The index runs from 0 to 99, so the array needs at least 100 entries; otherwise
            // getJSONObject throws JSONException.
            int index=random.nextInt(100);
            JSONObject object=array.getJSONObject(index);
            tv_qian_title.setText(object.getString(StringHelper.getText("")));
            tv_content.setText(object.getString(StringHelper.getText("")));
            jieqianText.setPrintText(object.getString(StringHelper.getText("")));
            jieqianText.startPrinting();
            shiyueText.setPrintText(object.getString(StringHelper.getText("")));
            shiyueText.startPrinting();
            jieshiText.setPrintText(object.getString(StringHelper.getText("")));
            jieshiText.startPrinting();
            jieyueText.setPrintText(object.getString(StringHelper.getText("")));
            jieyueText.startPrinting();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // The fields are assigned in showRandomFortune during onCreate; each check skips a view
        // that is still null.
        if (jieqianText != null) {
            jieqianText.startPrinting();
        }
        if (jieshiText != null) {
            jieshiText.startPrinting();
        }
        if (jieyueText != null) {
            jieyueText.startPrinting();
        }
        if (shiyueText != null) {
            shiyueText.startPrinting();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // These calls have no null checks and rely on onCreate having assigned all four fields.
        jieqianText.stopPrinting();
        jieshiText.stopPrinting();
        jieyueText.stopPrinting();
        shiyueText.stopPrinting();
        super.onPause();
    }
}
