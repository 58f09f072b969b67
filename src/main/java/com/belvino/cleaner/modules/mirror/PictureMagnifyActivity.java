/*
 * Shows an image file named by an intent extra and lays a draggable magnifier over it. A seek bar
 * and two buttons change the magnification. onCreate loads the file with Glide and builds the
 * MagnifierView only once the bitmap is ready, so magnifierView stays null until then and every
 * zoom path checks for that. The seek bar, zoomIn and zoomOut all set the same magnifier scale,
 * and the buttons also move the seek bar to match. Leaving through the finish button or through
 * any pause deletes the source file, cancels the hide timer and closes the activity.
 */
package com.belvino.cleaner.modules.mirror;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.sdk.EventLogger;
import android.text.sdk.ErrorLogger;
import android.text.sdk.ScreenUtil;
import android.text.sdk.StringHelper;
import android.text.sdk.PrefsHelper;
import android.text.sdk.ScreenHelper;
import android.text.sdk.PrefsUtil;
import android.text.sdk.FileHelper;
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
import com.belvino.cleaner.modules.screenshot.MagnifierView;
import com.belvino.niuniu.clean.R;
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
     * Path read from the launching intent; FileHelper deletes this file both when the finish
     * button is pressed and in onPause.
     */
    public String filePath;
    /**
     * Side length in pixels of the square magnifier, also used to work out the offset that centres
     * it on screen.
     */
    public int magnifierSize=600;
    public MagnifierView magnifierView;
    /**
     * Five-second timer, kept in a field so it can be cancelled before a restart, on the finish
     * button, in onPause and in onDestroy.
     */
    public CountDownTimer hideTimer;
    /**
     * Amount added to or taken from the magnifier scale per zoom button press.
     */
    public float zoomStep=1.0f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnify_picture);
        ButterKnife.bind(this);
        EventLogger.logEvent(StringHelper.getText(""),Pair.create(StringHelper.getText(""),StringHelper.getText("")));
        filePath = getIntent().getStringExtra(StringHelper.getText(""));
        // With no path there is nothing to load, so the method returns before the Glide request
        // and the seek bar listener are set up.
        if (TextUtils.isEmpty(filePath)) {
            finish();
            ErrorLogger.logError(StringHelper.getText(""));
            return;
        }
        File file = new File(filePath);
        // The magnifier is built inside onResourceReady, so it is attached only after the bitmap
        // is in the ImageView; if the load never succeeds, magnifierView stays null.
        Glide.with(this)
                .asBitmap()
                .load(file)
                .into(new BitmapImageViewTarget(iv_magnify_picture) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        MagnifierView.Builder builder = new MagnifierView.Builder(PictureMagnifyActivity.this);
                        builder.setContainer(ll_magnify_picture);//指定展示区域
                        //放大框居中于屏幕
                        builder.setOffset(ScreenUtil.getScreenWidth() / 2 - magnifierSize / 2, ScreenUtil.getScreenHeight() / 2 - magnifierSize / 2);
                        builder.setSize(magnifierSize, magnifierSize);
                        builder.setScale2(3f);
                        builder.setAlpha(16);
                        builder.setBorderColor(StringHelper.getText(""));
                        magnifierView = builder.build();
                        magnifierView.attachToContainer();
                        // Dragging hides the zoom controls with INVISIBLE, so the layout does not
                        // shift, and ending a drag shows them again. Each drag also removes the
                        // secure flag and writes false to a preference.
                        magnifierView.setListener(new MagnifierView.DragListener() {
                            @Override
                            public void onDragEnd() {
                                ll_zoom_set.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onDrag() {
                                EventLogger.logEvent(StringHelper.getText(""),Pair.create(StringHelper.getText(""),StringHelper.getText("")));
                                ScreenHelper.removeSecureFlag(PictureMagnifyActivity.this);
                                PrefsUtil.put(PictureMagnifyActivity.this,StringHelper.getText(""),false);
                                ll_zoom_set.setVisibility(View.INVISIBLE);
                            }
                        });
                        // The stored value defaults to true when absent; only when it is true are
                        // the secure flag and the hide timer started.
                        if ((boolean) PrefsUtil.get(PictureMagnifyActivity.this,StringHelper.getText(""),true)) {
                            ScreenHelper.enableSecureFlag(PictureMagnifyActivity.this);
                            startHideTimer();
                        }
                    }
                });
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                EventLogger.logEvent(StringHelper.getText(""),Pair.create(StringHelper.getText(""),StringHelper.getText("")));
                // Progress events can arrive before the bitmap has loaded; this guard keeps
                // setScale from being called on a null magnifier.
                if (magnifierView == null) {
                    return;
                }
                // The integer progress becomes the scale directly, so a seek bar value of 3 gives
                // a scale of 3; postInvalidate then requests a redraw at that scale.
                magnifierView.setScale(i);
                magnifierView.postInvalidate();
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its onFinish does not run after the activity is gone.
        cancelHideTimer();
    }

    @OnClick({R.id.tv_finish, R.id.tv_zoom_down, R.id.tv_zoom_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                EventLogger.logEvent(StringHelper.getText(""),Pair.create(StringHelper.getText(""),StringHelper.getText("")));
                ScreenHelper.removeSecureFlag(this);
                cancelHideTimer();
                // The image file is deleted before the activity finishes, so it is not kept after
                // the user leaves this screen.
                FileHelper.deleteFile(filePath);
                finish();
                break;
            case R.id.tv_zoom_up:
                zoomIn();
                break;
            case R.id.tv_zoom_down:
                zoomOut();
                break;
            default:

        }
    }

    /**
     * Lowers the scale by zoomStep only when both the current and the resulting scale lie within
     * the magnifier's minimum and maximum; otherwise the press does nothing. Example: scale 3 with
     * step 1 becomes 2, but if the minimum were 2.5 the press would be ignored.
     */
    public final void zoomOut() {
        if (magnifierView == null) {
            return;
        }
        float currentScale=magnifierView.getScale();
        if (currentScale<magnifierView.getMinimumScale()|| currentScale>magnifierView.getMaximumScale()){
            return;
        }
        float newScale=currentScale- zoomStep;
        if (newScale<magnifierView.getMinimumScale()||newScale>magnifierView.getMaximumScale()){
            return;
        }
        seekBar.setProgress(newScale);
        magnifierView.setScale(newScale);
        magnifierView.postInvalidate();
    }

    /**
     * Same as zoomOut but adds zoomStep under the same bounds checks; for example scale 3 becomes
     * 4 unless 4 exceeds getMaximumScale.
     */
    public final void zoomIn() {
        if (magnifierView == null) {
            return;
        }
        float currentScale=magnifierView.getScale();
        if (currentScale<magnifierView.getMinimumScale()|| currentScale>magnifierView.getMaximumScale()){
            return;
        }
        float newScale=currentScale+ zoomStep;
        if (newScale<magnifierView.getMinimumScale()||newScale>magnifierView.getMaximumScale()){
            return;
        }
        seekBar.setProgress(newScale);
        magnifierView.setScale(newScale);
        magnifierView.postInvalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The secure flag is removed first; the boolean preference then decides whether
        // addSecureFlag or restoreSecureFlag follows.
        ScreenHelper.removeSecureFlag(this);
        boolean flag= PrefsHelper.getInstance().getBoolean(StringHelper.getText(""),false);
        if (flag){
            ScreenHelper.addSecureFlag(this);
        }else{
            ScreenHelper.restoreSecureFlag(this);
        }
        // After the flag handling, the timer is cancelled, the file deleted and the activity
        // finished, so this screen closes every time it is paused.
        cancelHideTimer();
        FileHelper.deleteFile(filePath);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenHelper.restoreSecureFlag(this);
    }


    /**
     * Clearing the field after cancelling makes a second call a no-op and lets startHideTimer
     * begin from a clean state.
     */
    public final void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * Cancels any earlier timer so only one runs at a time. After 5000 ms, with ticks every 1000
     * ms that do nothing, onFinish removes the secure flag and writes false to a preference.
     */
    public final void startHideTimer() {
        cancelHideTimer();
        hideTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                ScreenHelper.removeSecureFlag(PictureMagnifyActivity.this);
                PrefsUtil.put(PictureMagnifyActivity.this, StringHelper.getText(""), false);
            }
        }.start();
    }
}
