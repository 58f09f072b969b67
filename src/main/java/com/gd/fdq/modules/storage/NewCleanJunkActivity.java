/*
 * Runs the junk-clean animation and then hands the result to JunkTransActivity. onCreate reads the
 * scanned size and, before the base class is set up, starts summing every junk path's size on a
 * pool thread into the volatile totalSize. onCleanFinished adds scanSize to the stored
 * "clean_size" total and attaches a listener to the Lottie view. When the animation ends, the
 * listener sends formatted sizes and a percentage of totalSize to the next screen. If the
 * background sum has not finished by then, totalSize is still 0 and the percentage is "0%".
 */
package com.gd.fdq.modules.storage;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.gd.fdq.junkclean.LeritasService;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;
import com.common.CleanCallback;
import com.common.ConfigStore;
import com.common.FileSizeUtils;
import com.common.JunkSizeUtil;
import com.common.SizeFormatter;
import com.common.ThreadPoolHelper;

public class NewCleanJunkActivity extends BaseActivity {

    @BindView(R.id.view_anim)
    public LottieAnimationView lottieAnimationView;

    public volatile long totalSize = 0;    //待清理的全部垃圾
    public long scanSize;        //赛选出来待清理的垃圾

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_cleanjunk;
    }


    @Override
    public void onBackPressed() {
        if (!MainActivity.isRunning) {
            Intent it = new Intent(this, MainActivity.class);
            startActivity(it);
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing, which makes the stored total, the sizes and the
        // percentage all reflect nothing cleaned.
        scanSize = getIntent().getLongExtra("scanSize", 0);
        calculateTotalSize();
        // The size calculation is started before the base activity is set up, giving the pool
        // thread as much time as possible before the animation ends.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCleanFinished() {
        BaseActivity.setStatusBarTranslucent(this, false);
        long trueCleanesize = ConfigStore.getInstance().getLong("clean_size", 0);
        // Keeps a running total across cleans, for example 40 stored plus 10 scanned stores 50.
        ConfigStore.getInstance().putLong("clean_size", scanSize + trueCleanesize);
        lottieAnimationView.〇〇();
        lottieAnimationView.〇O();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Intent intent = new Intent(NewCleanJunkActivity.this, JunkTransActivity.class);
                intent.putExtra("source", "Main");
                intent.putExtra("resultSize", SizeFormatter.formatSizeText(scanSize));
                intent.putExtra("resultSizeMB",SizeFormatter.formatSizeMb(scanSize));
                intent.putExtra("resultSizeAppScore",scanSize);
                // Example: 30 of 200 gives ceil(15.0), shown as "15.0%". A totalSize of 0 gives
                // "0%".
                long total = totalSize;
                intent.putExtra("resultPercent", total > 0 ? Math.ceil(scanSize * 1f * 100 / (total * 1f)) + "%" : "0%");
                startActivity(intent);
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The progress callback is left empty, so progress reports are ignored here.
        LeritasService.collectScanResults(new CleanCallback() {
            @Override
            public void onCleanProgress(String progress) {
            }
        });
    }


    public final void calculateTotalSize() {
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                String[] junkPaths = FileSizeUtils.getJunkPaths();
                long sum = 0;
                for (String junkPath : junkPaths) {
                    // This runs on a pool thread; the sum is built locally and written to
                    // totalSize once, after every path has been added.
                    sum += JunkSizeUtil.getJunkSizeOf(junkPath);
                }
                totalSize = sum;
            }
        });
    }
}
