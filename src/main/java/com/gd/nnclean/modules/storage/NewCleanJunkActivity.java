/*
 * Plays a junk-clean animation and passes the cleaned size on to JunkTransActivity. onCreate reads
 * cleanSize from the intent and starts a background task that sums the junk path sizes into
 * totalSize. initViews adds cleanSize to a stored running total, sets up the Lottie view and calls
 * LeritasService.startClean. When the animation ends, it sends the size number, unit, raw size and
 * a percentage of totalSize on to JunkTransActivity.
 */
package com.gd.nnclean.modules.storage;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.gd.nnclean.junkclean.LeritasService;
import com.gd.nnclean.modules.main.MainActivity;
import com.gd.nnclean.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.MemoryInfoProvider;
import com.ads.mediation.bridge.FileSizeFormatter;
import com.utils.PreferenceStore;
import com.utils.TaskExecutor;
import com.utils.FileSizeUtils;
import com.ads.mediation.bridge.StringCallback2;
import com.utils.StringDecoder;

public class NewCleanJunkActivity extends BaseActivity {

    @BindView(R.id.view_anim)
    public LottieAnimationView lottieAnimationView;

    /**
     * Read from the launching intent in onCreate; 0 when that extra is absent.
     */
    public long cleanSize;
    /**
     * Written by the background task from calculateTotalSize and read only when the animation
     * ends, as the divisor of the percentage.
     */
    public long totalSize = 0;

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_cleanjunk;
    }
    
    @Override
    public void initViews() {
        BaseActivity.setTranslucent(this, false);
        // The stored long grows by cleanSize each time this runs, starting from 0 on first use.
        long totalExecuted = PreferenceStore.getInstance().getLong(StringDecoder.decode(""), 0);
        PreferenceStore.getInstance().putLong(StringDecoder.decode(""), cleanSize + totalExecuted);
        lottieAnimationView.〇〇();
        lottieAnimationView.〇O();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Intent in = new Intent(NewCleanJunkActivity.this, JunkTransActivity.class);
                in.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                in.putExtra(StringDecoder.decode(""), FileSizeFormatter.getSizeValue(cleanSize));
                in.putExtra(StringDecoder.decode(""), FileSizeFormatter.getSizeUnit(cleanSize));
                in.putExtra(StringDecoder.decode(""), cleanSize);
                // The percentage is ceil(cleanSize * 100 / totalSize) as a double, so cleanSize 25
                // and totalSize 200 give 12.5, rounded up to 13.0, and the text starts with
                // "13.0".
                in.putExtra(StringDecoder.decode(""), Math.ceil(cleanSize * 1.0f * 100 / (totalSize * 1.0f)) + StringDecoder.decode(""));
                startActivity(in);
                // Finishing means pressing back on the next screen does not return to this
                // animation.
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // The callback ignores its result, so moving to the next screen depends only on the
        // animation ending.
        LeritasService.startClean(new StringCallback2() {
            @Override
            public void onResult(String string) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        cleanSize = intent.getLongExtra(StringDecoder.decode(""), 0);
        // Runs before super.onCreate, so the sum runs on TaskExecutor while the views are set up.
        calculateTotalSize();
        super.onCreate(savedInstanceState);
    }

    public final void calculateTotalSize(){
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (String junkPath : MemoryInfoProvider.getPaths()) {
                    totalSize += FileSizeUtils.calculateSize(junkPath);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started only when it is not alive, and this activity finishes in both
        // cases.
        if (!MainActivity.isAlive) {
            Intent intent = new Intent(NewCleanJunkActivity.this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
