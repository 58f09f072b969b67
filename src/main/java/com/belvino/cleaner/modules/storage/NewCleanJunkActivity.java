/*
 * Plays a Lottie cleaning animation for a junk size taken from the intent, then hands off to
 * JunkTransActivity. onCreate reads junkSize and starts a background sum of total bytes over every
 * storage path into accumulatedSize. initViews adds junkSize to a running total kept in
 * PrefsManager. When the animation ends, the size is sent as a formatted value and unit, as a raw
 * long, and as a percentage of accumulatedSize, and this activity finishes.
 */
package com.belvino.cleaner.modules.storage;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.sdk.StringHelper;
import android.text.sdk.StorageUtil;
import android.text.sdk.PrefsManager;
import android.text.sdk.FileSizeFormatter;
import android.text.sdk.ThreadExecutor;
import android.text.sdk.SizeFormatter;
import android.text.sdk.ResultCallback;

import java.util.List;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.cleaner.junkclean.LeritasService;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;

public class NewCleanJunkActivity extends BaseActivity {
    @BindView(R.id.view_anim)
    public LottieAnimationView lottieAnimationView;

    /**
     * Read from the intent's long extra in onCreate, and 0 when that extra is absent.
     */
    public long junkSize;
    /**
     * Written by the worker in computeJunkSizes and read when the animation ends. It holds the
     * full sum only if that worker has finished by then.
     */
    public long accumulatedSize = 0;

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_cleanjunk;
    }

    @Override
    public void initViews() {
        BaseActivity.setStatusBarStyle(this, false);

        // Adds this run's junkSize to the stored running total, so each call of initViews adds it
        // again.
        long total= PrefsManager.getInstance().getLong(StringHelper.decrypt(""), 0l);
        PrefsManager.getInstance().putLong(StringHelper.decrypt(""), total + junkSize);
        lottieAnimationView.useHardwareAcceleration();
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Intent it = new Intent(NewCleanJunkActivity.this, JunkTransActivity.class);
                it.putExtra(StringHelper.decrypt(""),StringHelper.decrypt(""));
                it.putExtra(StringHelper.decrypt(""), SizeFormatter.formatValue(junkSize));
                it.putExtra(StringHelper.decrypt(""),SizeFormatter.formatUnit(junkSize));
                it.putExtra(StringHelper.decrypt(""),junkSize);
                // The percentage is ceil(junk × 100 / accumulated). For example, 50 MB of junk
                // against 1000 MB total gives 5.0. Math.ceil returns a double, so the text reads
                // "5.0" before the suffix is appended.
                it.putExtra(StringHelper.decrypt(""),Math.ceil(junkSize*1.0f * 100 / (accumulatedSize*1.0f))+StringHelper.decrypt(""));
                startActivity(it);
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // The callback ignores the returned message.
        LeritasService.collectNotifications(new ResultCallback() {
            @Override
            public void onResult(String msg) {

            }
        });
    }


    public final void computeJunkSizes() {
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> list = FileSizeFormatter.getStoragePaths();
                for (String file : list) {
                    accumulatedSize += StorageUtil.getTotalBytes(file);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity only when it is not already active, then finishes either way.
        boolean isActive = MainActivity.isActive;
        if (!isActive) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // These run before super.onCreate, so junkSize already holds the intent value and the byte
        // sum has started before the base class does any setup.
        junkSize = getIntent().getLongExtra(StringHelper.decrypt(""),0);
        computeJunkSizes();
        super.onCreate(savedInstanceState);
    }
}
