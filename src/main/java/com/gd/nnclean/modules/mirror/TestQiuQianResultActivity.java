/*
 * Shows one randomly drawn fortune entry. onCreate sets the title, then initView loads a JSON
 * array through FortuneSource, picks one object and puts its fields into two plain TextViews and
 * four PrinterTextViews. The four PrinterTextViews start printing as soon as their text is set.
 * onPause stops them and onResume starts them again. A confirm button opens MainActivity.
 */
package com.gd.nnclean.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.gd.nnclean.modules.main.MainActivity;
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.gd.nnclean.modules.main.view.PrinterTextView;
import com.belvino.niuniu.clean.R;
import com.common.FortuneSource;
import com.common.StringDecoder;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestQiuQianResultActivity extends AbstractBaseActivity {
    public PrinterTextView jieqianView;
    public PrinterTextView jieshiView;
    public PrinterTextView jieyueView;
    public PrinterTextView shiyueView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_qiuqian_result);
        initTitle();
        initView();
    }

    @Override
    public void onPause() {
        // No null checks here: this relies on initView having assigned all four views during
        // onCreate.
        jieqianView.stopPrinting();
        jieshiView.stopPrinting();
        jieyueView.stopPrinting();
        shiyueView.stopPrinting();
        super.onPause();
    }

    @Override
    public void onResume() {
        // onResume also runs right after onCreate, so on first display startPrinting is called
        // again just after initView started each view.
        if (jieqianView != null) jieqianView.startPrinting();
        if (jieshiView != null) jieshiView.startPrinting();
        if (jieyueView != null) jieyueView.startPrinting();
        if (shiyueView != null) shiyueView.startPrinting();
        super.onResume();
    }

    public final void initView() {

        // MainActivity is started without finishing this screen.
        findViewById(R.id.btn_determine).setOnClickListener(v -> {
            Intent intent = new Intent(TestQiuQianResultActivity.this, MainActivity.class);
            startActivity(intent);
        });
        TextView tv_qian_title = (TextView) findViewById(R.id.tv_qian_title);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);

        jieqianView = (PrinterTextView) findViewById(R.id.tv_jieqian);
        shiyueView = (PrinterTextView) findViewById(R.id.tv_shiyue);
        jieshiView = (PrinterTextView) findViewById(R.id.tv_jieshi);
        jieyueView = (PrinterTextView) findViewById(R.id.tv_jieyue);

        String json = FortuneSource.load(StringDecoder.decode(""));
        try {
            JSONArray jsonArray = new JSONArray(json);
            // nextInt(100) yields an index from 0 to 99, so the array needs at least 100 entries;
            // with 80, a draw of 85 makes getJSONObject throw and the catch below takes over.
            JSONObject jsonObject = jsonArray.getJSONObject(new Random().nextInt(100));

            // getString throws on a missing key, which skips every later field while the ones
            // already set stay on screen.
            tv_qian_title.setText(jsonObject.getString(StringDecoder.decode("")));
            tv_content.setText(jsonObject.getString(StringDecoder.decode("")));

            jieqianView.setPrintText(jsonObject.getString(StringDecoder.decode("")));
            jieqianView.startPrinting();

            shiyueView.setPrintText(jsonObject.getString(StringDecoder.decode("")));
            shiyueView.startPrinting();

            jieshiView.setPrintText(jsonObject.getString(StringDecoder.decode("")));
            jieshiView.startPrinting();

            jieyueView.setPrintText(jsonObject.getString(StringDecoder.decode("")));
            jieyueView.startPrinting();

        } catch (JSONException e) {
            // Parse and lookup failures are only logged; the screen stays up without the drawn
            // text.
            e.printStackTrace();
        }
    }

    public final void initTitle() {
        // The back arrow just finishes; the title text comes from StringDecoder.
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(StringDecoder.decode(""));
    }


}
