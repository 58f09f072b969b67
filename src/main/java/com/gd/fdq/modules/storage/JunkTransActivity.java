/*
 * Shows the junk-clean completion screen. onCreate binds the views, then readIntentExtras loads
 * the "resultSize" string array, which showCleanResult needs, so the two must run in that order.
 * If the array is non-empty the screen shows that size (branch A); otherwise it shows a generic
 * cleaned message (branch B). Once finishView is laid out its scale animation starts, and when the
 * animation reports an open end the activity opens NewResultActivity and posts a task that stores
 * the clean time. onDestroy clears callbacks pending on finishView's handler and cancels its
 * animations.
 */
package com.gd.fdq.modules.storage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.phoneBoost.FunctionFinishView;
import com.gd.fdq.modules.result.NewResultActivity;
import com.belvino.niuniu.clean.R;
import com.common.ActivityHelper;
import com.common.Analytics;
import com.common.FileSizeUtils;
import com.common.FontUtil;
import com.common.JunkSizeUtil;
import com.common.PreferenceStore;
import com.common.SizeFormatter;
import com.common.TaskManager;

public class JunkTransActivity extends AbstractBaseActivity {
    public RelativeLayout transitionLayout;
    public ImageView transitionAnimView;
    public TextView cleanedText;
    public TextView cleanedNumText;
    public TextView unitText;
    public FunctionFinishView finishView;
    public Toolbar toolbar;
    public int cleanDialogCoin = 0;
    public long junkSize;
    public String[] resultSizes;
    /**
     * 清理完成--点击物理返回或者虚拟返回键
     */
    public final void backToMain() {
        // Starts MainActivity only when its static flag says it is not running, so going back
        // always lands on the main screen without creating a second copy.
        if (!MainActivity.isRunning) {
            Intent it = new Intent(this, MainActivity.class);
            startActivity(it);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Uses the same test as showCleanResult, so the logged back click carries the same A or B
        // label as the result status logged there.
        if (resultSizes != null && resultSizes.length > 0) {
            Analytics.logClick("CleanRubbish_Bridge_A");
        } else {
            Analytics.logClick("CleanRubbish_Bridge_B");
        }
        backToMain();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_trans);
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        toolbar.setTitle(getString(R.string.label_junk_clean));
        toolbar.setTitleTextColor(0xFFFFFFFF);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        if (Build.VERSION.SDK_INT >= 21) {
            toolbar.setElevation(0);
        }
        finishView = (FunctionFinishView) findViewById(R.id.finish_view);
        transitionLayout = (RelativeLayout) findViewById(R.id.rl_transition);
        transitionAnimView = (ImageView) findViewById(R.id.transitionSmallAnim);
        cleanedText = (TextView) findViewById(R.id.tv_cleaned);
        cleanedNumText = (TextView) findViewById(R.id.tv_cleaned_num);
        unitText = (TextView) findViewById(R.id.tv_unit);
        readIntentExtras();
        showCleanResult();
        Analytics.logPageShow("rubbish_success_clear_page_show");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // View.getHandler is null when the view is not attached, hence the check before removing
        // every pending callback and message.
        Handler mHandle = finishView.getHandler();
        if(mHandle != null) {
            mHandle.removeCallbacksAndMessages(null);
        }
        finishView.cancelAnimations();
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.logPageClose("CleanFiniFunViewClose");
    }


    public final void showCleanResult() {

        cleanedNumText.setTypeface(FontUtil.getTypeface());
        transitionLayout.setVisibility(View.VISIBLE);

        // Adds the size reported for each junk path into junkSize, which starts at 0; the
        // formatted total goes into the description text in both branches.
        String[] pathsNum = FileSizeUtils.getJunkPaths();
        for (String s : pathsNum) {
            junkSize += JunkSizeUtil.getJunkSize(s);
        }
        String junkSizeTip = SizeFormatter.formatSize(junkSize);

        if (resultSizes != null && resultSizes.length > 0) {
            cleanedNumText.setText(resultSizes[0]);
            unitText.setText(resultSizes[1]);
            finishView.setShowImg(R.drawable.result_junk_icon);
            finishView.setShowtextDes("手机剩余可用内存" + junkSizeTip + ",快来手机加速吧");
            finishView.setShowtext(getResources().getString(R.string.result_clean) + resultSizes[0] + resultSizes[1] + "垃圾");
            Analytics.logEventWithValue("CleanResultValue", cleanedNumText.getText() + "");
            Analytics.logResultStatus("CleanRubbish_Bridge_A");
        } else {
            finishView.setShowImg(R.drawable.result_junk_icon);
            finishView.setShowtextDes("手机剩余可用内存" + junkSizeTip + ",快来手机加速吧");
            finishView.setShowtext(getString(R.string.storage_cleaned));
            cleanedText.setText(R.string.storage_cleaned);
            unitText.setText("");
            Analytics.logResultStatus("CleanRubbish_Bridge_B");
        }

        finishView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first layout pass so the scale animation starts once; left in
                // place, every later layout would start it again.
                finishView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                finishView.startScaleAnimation(100);
            }
        });

        finishView.setAnimaEndListenner(new FunctionFinishView.AnimEndListener() {
            @Override
            public void onAnimationFinished(boolean isOpen) {
                // Only an open end leads on; any other end leaves the user on this screen.
                if (isOpen) {
                    openResultPage();
                    // The timestamps are written 300 ms after the result page is opened, through
                    // finishView's handler.
                    finishView.postDelayed(new DelayedCleanTask(), 300);
                }
            }
        });
    }

    /**
     * 跳转到垃圾清理结果页面
     */
    public final void openResultPage() {
        TaskManager.taskHolder.getInstance().finishActivity(JunkTransActivity.this);
        Intent intent = new Intent(getApplicationContext(), NewResultActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("title", "垃圾清理");
        // Reads resultSizes[0] and [1] only when the array selected the A branch; otherwise passes an empty string.
        intent.putExtra("typeData", resultSizes != null && resultSizes.length > 0 ? resultSizes[0] + resultSizes[1] : "");
        startActivity(intent);
        finish();
    }

    /**
     * 读取Intent参数
     */
    public final void readIntentExtras() {
        // Keeps the field's default of 0 when the extra is absent.
        cleanDialogCoin = getIntent().getIntExtra("CLEAN_DIALOG_COIN", cleanDialogCoin);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getStringArray gives null when the key is missing, which sends
            // showCleanResult into branch B.
            resultSizes = bundle.getStringArray("resultSize");
        }
    }

    public class DelayedCleanTask implements Runnable {

        @Override
        public void run() {
            saveCleanTime();
        }
    }

    public final void saveCleanTime() {
        // Each key gets its own System.currentTimeMillis call, so the two stored values can differ
        // by a few milliseconds.
        PreferenceStore.putLong("junk_time", System.currentTimeMillis());
        PreferenceStore.putLong("LAST_JUNK_CLEAN_TIME", System.currentTimeMillis());
        // When animations are disabled, the default window transition is suppressed by passing 0
        // for both enter and exit.
        if (!ActivityHelper.isAnimationEnabled()) {
            overridePendingTransition(0, 0);
        }
    }
}
