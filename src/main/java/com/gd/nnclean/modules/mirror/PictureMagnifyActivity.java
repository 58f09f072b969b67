/*
 * Shows an image file whose path arrives in the launching intent and lays a movable magnifier over
 * it. Glide loads the file asynchronously, and only its ready callback builds the MagnifierView,
 * so the seek bar and zoom buttons act on a view that exists only after loading. The seek bar, the
 * zoom buttons and the hide timer share magnifierView, and the timer lives in waitTimer. Any
 * pause, like the finish button, restores brightness, cancels the timer, calls
 * FileHelper.deleteFile on the path and finishes the activity, so the screen never outlives one
 * visit.
 */
package com.gd.nnclean.modules.mirror;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gd.nnclean.modules.screenshot.MagnifierView;
import com.belvino.niuniu.clean.R;
import com.common.FileHelper;
import com.ads.mediation.bridge.ToastHelper;
import com.common.SettingsStore;
import com.common.SettingsProvider;
import com.common.WindowHelper;
import com.common.AdReporter;
import com.ads.mediation.bridge.DisplayUtils;
import com.common.StringDecoder;
import com.xw.repo.BubbleSeekBar;

import java.io.File;

public class PictureMagnifyActivity extends Activity {


    @BindView(R.id.iv_magnify_picture)
    public ImageView iv_magnify_picture;

    @BindView(R.id.seekbar)
    public BubbleSeekBar seekBar;

    @BindView(R.id.ll_zoom_set)
    public LinearLayout ll_zoom_set;

    @BindView(R.id.ll_magnify_picture)
    public LinearLayout ll_magnify_picture;

    /**
     * Stays null until onResourceReady builds it; zoomIn, zoomOut and the seek bar listener all
     * read it without a check.
     */
    public MagnifierView magnifierView;

    public String imagePath;
    /**
     * Used as both sides of the magnifier and to centre it: on a screen 1080 wide the x offset is
     * 1080 / 2 - 600 / 2 = 240.
     */
    public int MAGNIFIER_SIZE = 600;
    /**
     * Null whenever no countdown is running; cancelHideTimer resets it so later calls do nothing.
     */
    public CountDownTimer waitTimer;

    /**
     * Step added or removed per zoom button press; a scale of 3.0 becomes 4.0 or 2.0.
     */
    public float offsetProgress = 1.0f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnify_picture);
        ButterKnife.bind(this);
        AdReporter.report(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));

        // Without a usable path nothing can be shown, so the activity finishes and toasts; the
        // return skips both the image load and the seek bar listener.
        imagePath = getIntent().getStringExtra(StringDecoder.decode(""));

        if (TextUtils.isEmpty(imagePath)) {
            finish();
            ToastHelper.showToast(StringDecoder.decode(""));
            return;
        }

        File file = new File(imagePath);

        //读取图片
        Glide.with(this)
                .asBitmap()
                .load(file)
                .into(new BitmapImageViewTarget(iv_magnify_picture) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The super call puts the bitmap into the image view first, so the
                        // magnifier built next samples a layout that already holds the picture.
                        super.onResourceReady(resource, transition);

                        MagnifierView.MagnifierBuilder builder = new MagnifierView.MagnifierBuilder(PictureMagnifyActivity.this);
                        builder.setTargetView(ll_magnify_picture);
                        // Subtracting half the size from the screen centre puts the magnifier's
                        // top-left corner so that its middle sits on the screen centre.
                        builder.setOffset(DisplayUtils.getScreenWidth() / 2 - MAGNIFIER_SIZE / 2, DisplayUtils.getScreenHeight() / 2 - MAGNIFIER_SIZE / 2);
                        builder.setSize(MAGNIFIER_SIZE, MAGNIFIER_SIZE);
                        builder.setZoom(3.0f);
                        builder.setBorderWidth(16);
                        builder.setTag(StringDecoder.decode(""));
                        magnifierView = builder.build();
                        magnifierView.show();
                        magnifierView.setListener(new MagnifierView.MagnifierListener() {
                            @Override
                            public void onMagnifierShow() {
                                // The zoom controls are visible only while the magnifier is shown.
                                ll_zoom_set.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onMagnifierHide() {
                                // On hide, brightness is restored, false is stored under this
                                // preference key, and the controls turn INVISIBLE, which keeps
                                // their layout space.
                                AdReporter.report(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                                WindowHelper.restoreBrightness(PictureMagnifyActivity.this);
                                SettingsStore.setPref(PictureMagnifyActivity.this, StringDecoder.decode(""), false);
                                ll_zoom_set.setVisibility(View.INVISIBLE);
                            }
                        });
                        // A stored flag, true when never set, decides whether to dim the screen
                        // now and start the five-second timer that undoes it.
                        boolean open = (Boolean) SettingsStore.getPref(PictureMagnifyActivity.this, StringDecoder.decode(""), true);
                        if (open) {
                            WindowHelper.dimScreen(PictureMagnifyActivity.this);
                            startHideTimer();
                        }
                    }
                });


        // Of the three callbacks only O8〇oO8〇88 acts; the other two are empty.
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void 〇Ooo(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void O8〇oO8〇88(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                AdReporter.report(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                // The integer progress is passed, so fractional positions are dropped, unlike the
                // float scale the zoom buttons pass.
                magnifierView.setScale(progress);
                magnifierView.postInvalidate();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling here stops onFinish from touching preferences and brightness after the
        // activity is gone.
        cancelHideTimer();
    }


    @Override
    public void onPause() {
        super.onPause();

        // Pausing ends the screen: orientation is locked or unlocked from a setting that defaults
        // to false, the timer stops, the file is deleted and finish is called.
        WindowHelper.restoreBrightness(this);

        if (SettingsProvider.getInstance().getBoolean(StringDecoder.decode(""), false)) {
            WindowHelper.lockOrientation(this);
        } else {
            WindowHelper.unlockOrientation(this);
        }

        cancelHideTimer();
        FileHelper.deleteFile(imagePath);

        finish();
    }

    @Override
    public void onResume() {
        super.onResume();


        // Orientation is always unlocked while the screen is in front; onPause may lock it again.
        WindowHelper.unlockOrientation(this);

    }


    @OnClick({R.id.tv_zoom_up, R.id.tv_zoom_down, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zoom_up:
                zoomIn();

                break;
            case R.id.tv_zoom_down:
                zoomOut();

                break;
            case R.id.tv_finish:
                // Same cleanup as onPause minus the orientation step; onPause still runs as the
                // activity closes and repeats it.
                AdReporter.report(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                WindowHelper.restoreBrightness(this);
                cancelHideTimer();
                FileHelper.deleteFile(imagePath);
                finish();
                break;

        }
    }

    /**
     * Acts only when both the current and the lowered scale lie within the magnifier's limits;
     * with a minimum of 1.0 and a scale of 1.5, the result 0.5 is out of range and nothing
     * changes.
     */
    public final void zoomOut() {
        float scale = magnifierView.getScale();
        if (scale >= magnifierView.getMinimumScale() && scale <= magnifierView.getMaximumScale()) {
            scale -= offsetProgress;
            if (scale >= magnifierView.getMinimumScale() && scale <= magnifierView.getMaximumScale()) {
                // Seek bar and magnifier get the same value so they stay in step.
                seekBar.setProgress(scale);
                magnifierView.setScale(scale);
                magnifierView.postInvalidate();
            }
        }
    }

    /**
     * Mirrors zoomOut upward: a scale of 2.0 with a maximum of 2.5 gives 3.0, which is rejected.
     */
    public final void zoomIn() {
        float scale = magnifierView.getScale();
        if (scale >= magnifierView.getMinimumScale() && scale <= magnifierView.getMaximumScale()) {
            scale += offsetProgress;
            if (scale >= magnifierView.getMinimumScale() && scale <= magnifierView.getMaximumScale()) {
                seekBar.setProgress(scale);
                magnifierView.setScale(scale);
                magnifierView.postInvalidate();
            }
        }
    }


    /**
     * Can be called with no timer running; nulling the field makes repeat calls harmless.
     */
    public final void cancelHideTimer() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    public final void startHideTimer() {
        // Any running countdown is cancelled first, so at most one exists.
        cancelHideTimer();
        // Runs 5000 ms with ignored 1000 ms ticks; only onFinish acts, restoring brightness and
        // storing false under its preference key.
        waitTimer = new CountDownTimer(5000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                WindowHelper.restoreBrightness(PictureMagnifyActivity.this);
                SettingsStore.setPref(PictureMagnifyActivity.this, StringDecoder.decode(""), false);
            }

        }.start();
    }
}
