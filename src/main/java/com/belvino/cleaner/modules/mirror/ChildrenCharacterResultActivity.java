/*
 * Shows a character result screen. onCreate reads a string extra from the launching intent, sets
 * the title and looks up the views. It then shows that extra and types out one of five result
 * strings, picked at random, through a printing text view. Printing stops in onPause and starts
 * again in onRestart; the back image finishes the screen and the confirm button opens
 * MainActivity.
 */
package com.belvino.cleaner.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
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

public class ChildrenCharacterResultActivity extends AbstractBaseActivity implements View.OnClickListener {
    public ImageView imgBack;
    public String characterText;
    public String resultTextA = StringHelper.decode("");
    public String resultTextB = StringHelper.decode("");
    public String resultTextC = StringHelper.decode("");
    public String resultTextD = StringHelper.decode("");
    public String resultTextE = StringHelper.decode("");

    public AppCompatTextView userInfoText;
    public PrinterTextView printTextView;
    public AppCompatImageView btnDetermine;

    public final void readIntentExtra() {
        Intent gender = getIntent();
        // characterText stays null when the launching intent lacks this extra.
        characterText = gender.getStringExtra(StringHelper.decode(""));
    }

    public final void bindData() {
        imgBack.setOnClickListener(this);
        btnDetermine.setOnClickListener(this);

        userInfoText.setText(characterText);
        // The chosen result is picked once per onCreate, so a restart reprints the same text.
        String resultText = pickRandomResult();
        printTextView.setPrintText(resultText);
        printTextView.startPrinting();
    }

    public final void initTitle() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(StringHelper.decode(""));
    }

    public final String pickRandomResult() {
        String[] arr = {resultTextA, resultTextB, resultTextC, resultTextD, resultTextE};
        Random random = new Random();
        // nextInt(5) returns 0 to 4 with equal odds; for example, index 2 returns resultTextC.
        int index = random.nextInt(arr.length);
        Log.i(StringHelper.decode(""), StringHelper.decode("") + index);
        return arr[index];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_determine:
                // Builds an intent to MainActivity with one string extra; this activity is not
                // finished here.
                Intent intent = new Intent(ChildrenCharacterResultActivity.this, MainActivity.class);
                intent.putExtra(StringHelper.decode(""), StringHelper.decode(""));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_children_character_result);

        readIntentExtra();
        initTitle();

        // bindViews must run before bindData, which dereferences the view fields; readIntentExtra
        // must also come first so characterText is set.
        bindViews();
        bindData();
    }

    @Override
    public void onPause() {
        // Halts the typing animation while the screen is not in the foreground.
        printTextView.stopPrinting();
        super.onPause();
    }

    @Override
    public void onRestart() {
        // onRestart follows onStop, so this resumes printing that onPause stopped.
        if (printTextView != null) {
            printTextView.startPrinting();
        }
        super.onRestart();
    }

    /**
     * Each ID must exist in the layout set in onCreate, or its field is null.
     */
    public final void bindViews() {
        imgBack = findViewById(R.id.img_back);
        btnDetermine = findViewById(R.id.btn_determine);
        userInfoText = findViewById(R.id.tv_user_info);
        printTextView = findViewById(R.id.tv_desc);
    }
}
