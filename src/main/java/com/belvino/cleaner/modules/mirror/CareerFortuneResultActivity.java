/*
 * Shows a career-fortune title and description chosen at random from twelve entries by a single
 * index. onCreate runs initTitle, bindViews and initRandomResult in that order. initRandomResult
 * draws resultIndex, wires the two buttons, and feeds getResultTitle and getResult. Both of those
 * index a twelve-element array with the same value, so the title and text stay paired. The
 * description is revealed by PrinterTextView, whose printing is stopped in onPause and restarted
 * in onRestart.
 */
package com.belvino.cleaner.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.sdk.StringHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.main.view.PrinterTextView;
import com.belvino.niuniu.clean.R;

import java.util.Random;

// 前程运势
public class CareerFortuneResultActivity extends AbstractBaseActivity implements View.OnClickListener {


    public ImageView backButton;
    public AppCompatImageView determineButton;

    public AppCompatTextView titleText;
    public PrinterTextView descText;

    /**
     * Range 0 to 11, shared by getResult and getResultTitle; for example, 7 selects resultPhrase8
     * and the eighth title.
     */
    public int resultIndex;

    public String resultPhrase1=StringHelper.decode("");
    public String resultPhrase2= StringHelper.decode("");
    public String resultPhrase3=StringHelper.decode("");
    public String resultPhrase4=StringHelper.decode("");
    public String resultPhrase5=StringHelper.decode("");
    public String resultPhrase6=StringHelper.decode("");
    public String resultPhrase7=StringHelper.decode("");
    public String resultPhrase8=StringHelper.decode("");
    public String resultPhrase9=StringHelper.decode("");
    public String resultPhrase10=StringHelper.decode("");
    public String resultPhrase11=StringHelper.decode("");
    public String resultPhrase12=StringHelper.decode("");


    /**
     * The array is rebuilt from the twelve phrase fields on every call, and its order decides
     * which phrase each index maps to.
     */
    public final String getResult() {
        String[] array = {resultPhrase1, resultPhrase2, resultPhrase3, resultPhrase4, resultPhrase5,
                resultPhrase6, resultPhrase7, resultPhrase8, resultPhrase9, resultPhrase10, resultPhrase11, resultPhrase12};

        Log.i(StringHelper.decode(""), StringHelper.decode("")+resultIndex);
        return array[resultIndex];
    }

    public final void initRandomResult() {
        Random random = new Random();
        // nextInt(12) returns 0 to 11 inclusive, which matches both arrays, so indexing stays in
        // bounds. A new index is drawn every time the activity is created, including after
        // recreation.
        resultIndex = random.nextInt(12);

        backButton.setOnClickListener(this);
        determineButton.setOnClickListener(this);

        // titleText is the same tv_title view that initTitle filled, so this replaces that heading
        // with the result title.
        titleText.setText(getResultTitle());
        descText.setPrintText(getResult());
        descText.startPrinting();
    }

    public final void initTitle() {
        TextView title = findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(StringHelper.decode(""));
    }

    public final String getResultTitle() {
        String[] array = {StringHelper.decode(""), StringHelper.decode(""), StringHelper.decode(""), StringHelper.decode(""), StringHelper.decode(""),
                StringHelper.decode(""), StringHelper.decode(""), StringHelper.decode(""), StringHelper.decode(""), StringHelper.decode(""), StringHelper.decode(""), StringHelper.decode("")};

        Log.i(StringHelper.decode(""), StringHelper.decode("")+resultIndex);
        return array[resultIndex];
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Starts MainActivity with one string extra; this screen is not finished, so it stays
            // on the back stack.
            case R.id.btn_determine:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra(StringHelper.decode(""), StringHelper.decode(""));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_fortune_result);
        initTitle();
        bindViews();
        initRandomResult();
    }

    @Override
    public void onPause() {
        // Halts the printing animation while the screen is not in the foreground.
        descText.stopPrinting();
        super.onPause();
    }

    @Override
    public void onRestart() {
        // onRestart follows onStop when the user returns, so printing resumes here.
        if(descText != null) {
            descText.startPrinting();
        }
        super.onRestart();
    }

    /**
     * Must run before initRandomResult, which calls methods on all four fields.
     */
    public final void bindViews() {
        backButton=findViewById(R.id.img_back);
        determineButton=findViewById(R.id.btn_determine);

        titleText=findViewById(R.id.tv_title);
        descText=findViewById(R.id.tv_desc);
    }
}
