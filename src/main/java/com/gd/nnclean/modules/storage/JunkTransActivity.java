/*
 * Shows the outcome of a junk clean and then hands off to a result screen. onCreate sets up the
 * toolbar and views, then readIntentExtras fills resultStrings. Next, showCleanResult adds up the
 * sizes of the paths from MemoryInfoProvider, fills the labels and FunctionFinishView, and starts
 * that view's animation after layout. When the animation reports that it finished, goToResult
 * opens NewResultActivity and finishes this activity, and finishTransition stores two timestamps
 * 300 ms later. Pressing back goes to MainActivity instead, and starts it only when
 * MainActivity.isAlive is false.
 */
package com.gd.nnclean.modules.storage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.nnclean.modules.main.MainActivity;
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.gd.nnclean.modules.phoneBoost.FunctionFinishView;
import com.gd.nnclean.modules.result.NewResultActivity;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.MemoryInfoProvider;
import com.utils.ActivityHelper;
import com.ads.mediation.bridge.FileSizeFormatter;
import com.ads.mediation.bridge.FontProvider;
import com.utils.FileSizeUtils;
import com.ads.mediation.bridge.PrefsHelper;
import com.utils.AdReporter;
import com.utils.StringDecoder;
import com.ads.mediation.bridge.ConfigUtils;

public class JunkTransActivity extends AbstractBaseActivity {
    /**
     * Starts at 0 and is replaced by the intent's int extra in readIntentExtras only when that
     * extra is present.
     */
    public int fromType = 0;
    public com.gd.nnclean.modules.phoneBoost.FunctionFinishView finishView;
    /**
     * Starts at 0 for each new instance, and showCleanResult adds each junk path's size to it.
     */
    public long totalSize;
    public RelativeLayout transitionLayout;
    public ImageView transitionImage;
    public Toolbar toolbar;
    public TextView cleanedText, cleanedNumText, unitText;
    /**
     * Bundle key that readIntentExtras uses to look up the string array stored in resultStrings.
     */
    public final static String RESULT_TEXTS_KEY = StringDecoder.decode("");
    /**
     * resultTexts[0]: number of the cleaned size
     * resultTexts[1]: unit of the cleaned size
     */
    public String[] resultStrings;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }


    //-----------------------------Initialization Processes---------------------------//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_trans);

        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        toolbar.setTitle(getString(R.string.label_junk_clean));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        // View.setElevation exists only from Lollipop (API 21), so the toolbar call is guarded;
        // the support action bar call above needs no guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }

        // initialize UI controls
        finishView = (com.gd.nnclean.modules.phoneBoost.FunctionFinishView) findViewById(R.id.finish_view);
        transitionLayout = (RelativeLayout) findViewById(R.id.rl_transition);
        transitionImage = (ImageView) findViewById(R.id.transitionSmallAnim);
        cleanedText = (TextView) findViewById(R.id.tv_cleaned);
        cleanedNumText = (TextView) findViewById(R.id.tv_cleaned_num);
        unitText = (TextView) findViewById(R.id.tv_unit);

        // get optimized count and unit from intent extras
        readIntentExtras();
        // Order matters: resultStrings must already be read from the intent, because
        // showCleanResult picks its branch from it.
        showCleanResult();
        AdReporter.onPageStart(StringDecoder.decode(""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //处理动画移除
        Handler mHandler = finishView.getHandler();
        // getHandler is null when the view is not attached. When it is attached, passing null
        // removes every pending callback and message on that handler, including the delayed
        // ExitTransitionTask.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        finishView.release();
    }

    @Override
    public void onBackPressed() {
        // Reports one of two click events, depending on whether a cleaned size was passed in.
        if (resultStrings != null && resultStrings.length > 0) {
            AdReporter.onClick(StringDecoder.decode(""));
        } else {
            AdReporter.onClick(StringDecoder.decode(""));
        }
        returnToMain();
    }

    @Override
    public void onPause() {
        super.onPause();
        AdReporter.onPageEnd(StringDecoder.decode(""));
    }

    //-----------------------------Animation Processes---------------------------//

    /**
     * shows the clean result and starts the finish animation
     */
    public final void showCleanResult() {
        cleanedNumText.setTypeface(FontProvider.getTypeface());
        // show transition layout
        transitionLayout.setVisibility(View.VISIBLE);
        // get total junk size
        for (String junkPath : MemoryInfoProvider.getPaths()) {
            // With no paths the total stays 0, and the formatted string below reflects that.
            totalSize += FileSizeUtils.getSize(junkPath);
        }
        // formatted total junk size
        String junkSizeString = FileSizeFormatter.format(totalSize);

        // cleaned size was passed in
        if (resultStrings != null && resultStrings.length > 0) {
            // Per the field doc, index 0 is the number and index 1 the unit; for example {"12.5",
            // "MB"} shows 12.5 next to MB.
            cleanedNumText.setText(resultStrings[0]);
            unitText.setText(resultStrings[1]);
            // 显示图片、文字
            finishView.setShowImg(R.drawable.result_junk_icon);
            // 往下面显示的详细文字
            finishView.setShowtextDes(StringDecoder.decode("") + junkSizeString + StringDecoder.decode(""));
            // The headline joins the result_clean string with the number and the unit, with
            // nothing between them, for example "12.5MB".
            finishView.setShowtext(getResources().getString(R.string.result_clean) + resultStrings[0] + resultStrings[1]
                    + StringDecoder.decode(""));

            // Sends the number currently shown on screen, converted to a String, as the event
            // value.
            AdReporter.onEventValue(StringDecoder.decode(""), cleanedNumText.getText() + "");
            AdReporter.onEvent(StringDecoder.decode(""));
        } else {
            // 显示图片、文字
            finishView.setShowImg(R.drawable.result_junk_icon);
            // 往下面显示的详细文字
            finishView.setShowtextDes(StringDecoder.decode("") + junkSizeString + StringDecoder.decode(""));
            // Without a passed size, the generic storage_cleaned text is shown and the unit label
            // is emptied.
            finishView.setShowtext(getString(R.string.storage_cleaned));

            // hide optimized information
            cleanedText.setText(R.string.storage_cleaned);
            unitText.setText("");

            AdReporter.onEvent(StringDecoder.decode(""));
        }
        // Waits for the first layout so the view has its size before animating. The listener
        // removes itself, so startAnim(100) runs once and not on every later layout pass.
        finishView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                finishView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                finishView.startAnim(100);
            }
        });

        finishView.setAnimaEndListenner(new com.gd.nnclean.modules.phoneBoost.FunctionFinishView.AnimaEndListener() {
            @Override
            public void onAnimaEnd(boolean isfinish) {
                // Only a finished animation moves on. goToResult finishes this activity, and
                // finishTransition then runs 300 ms later on finishView's handler.
                if (isfinish) {
                    goToResult();
                    finishView.postDelayed(new ExitTransitionTask(), 300);
                }
            }
        });
    }


    //---------------------------Helper Methods----------------------------//

    public class ExitTransitionTask implements Runnable {
        @Override
        public void run() {
            // Run by the delayed post set up in showCleanResult, after goToResult has already
            // started the next screen.
            finishTransition();
        }
    }

    /**
     * return to home-page
     */
    public final void returnToMain() {
        // MainActivity is started only when it is not already alive, so no second copy is created;
        // this activity finishes in both cases.
        if (!MainActivity.isAlive) {
            Intent intent = new Intent(JunkTransActivity.this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    public final void goToResult() {
        ActivityHelper.Holder.getInstance().onActivityLeave(this);
        Intent intent = new Intent(getApplicationContext(), NewResultActivity.class);
        // Passes a fixed int of 4 and a fixed string to NewResultActivity.
        intent.putExtra(StringDecoder.decode(""), 4);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // The combined size is sent only when the array has at least two entries; "12.5" and "MB"
        // become "12.5MB".
        if (resultStrings != null && resultStrings.length > 1) {
            intent.putExtra(StringDecoder.decode(""), resultStrings[0] + resultStrings[1]);
        }
        startActivity(intent);
        finish();
    }

    public final void readIntentExtras() {
        // Passing the current value as the default keeps 0 when the extra is missing.
        fromType = getIntent().getIntExtra(StringDecoder.decode(""), fromType);
        Bundle intentExtras = getIntent().getExtras();
        // getExtras is null when the intent has no extras, and getStringArray returns null when
        // the key is absent. Either way resultStrings stays null, so showCleanResult takes its
        // no-size branch.
        if (intentExtras != null) {
            resultStrings = intentExtras.getStringArray(RESULT_TEXTS_KEY);
        }
    }



    public final void finishTransition() {
        long currentCleanTime = System.currentTimeMillis();
        // Stores the current time under two keys; the second call reads the clock again, so the
        // two values can differ by a few milliseconds.
        PrefsHelper.putLong(StringDecoder.decode(""), currentCleanTime);
        PrefsHelper.putLong(StringDecoder.decode(""), System.currentTimeMillis());

        // When ConfigUtils.isAnimEnabled returns false, overridePendingTransition(0, 0) turns off
        // the window transition animation.
        if (!ConfigUtils.isAnimEnabled()) {
            overridePendingTransition(0, 0);
        }
    }

}
