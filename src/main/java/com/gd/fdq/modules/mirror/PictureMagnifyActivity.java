/*
 * Shows a saved screenshot full-screen under a draggable magnifier, and closes the screen as soon
 * as it leaves the foreground. The image path comes from an intent extra. Glide loads that file
 * into the image view, and the magnifier is built, centred and shown only once the bitmap arrives,
 * so every handler that uses it must cope with a null magnifier until then. The seek bar and the
 * zoom buttons both set the magnifier's scale, and the buttons also move the seek bar so the two
 * stay in step. A "PictureMagnifyFirst" preference shows a one-time guide, which is cleared by the
 * first drag or by a five-second timer. Leaving through pause or the finish button hides the
 * floating ball, deletes the image file and finishes the activity.
 */
package com.gd.fdq.modules.mirror;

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
import com.common.Analytics;
import com.common.ConfigStore;
import com.common.FileHelper;
import com.common.FloatingBallHelper;
import com.common.PrefsStore;
import com.common.ScreenInfo;
import com.common.ToastHelper;
import com.gd.fdq.modules.screenshot.MagnifierView;
import com.belvino.niuniu.clean.R;
import com.xw.repo.BubbleSeekBar;

import java.io.File;

public class PictureMagnifyActivity extends Activity {

  /**
   * Side of the square magnifier in pixels, also used to centre it. On a 1080x1920 screen the
   * offset is 540-300=240 horizontally and 960-300=660 vertically.
   */
  public int magnifierSize = 600;
  /**
   * Amount that one press of a zoom button adds to or subtracts from the scale.
   */
  public float zoomStep = 1.0F;
  /**
   * Timer that hides the first-use guide; it is null whenever no timer is running.
   */
  public CountDownTimer hideTimer;

  /**
   * Null until Glide delivers the bitmap, so every user checks it first.
   */
  public MagnifierView magnifier;

  /**
   * Path from the "SCREENSHOT_URI" extra; the file is deleted on pause and on the finish button.
   */
  public String imagePath;
  /**
   * These view fields are filled by ButterKnife.bind and stay null before that call.
   */
  @BindView(R.id.seekbar)
  public BubbleSeekBar seekBar;
  @BindView(R.id.iv_magnify_picture)
  public ImageView iv_magnify_picture;

  @BindView(R.id.ll_zoom_set)
  public LinearLayout ll_zoom_set;
  @BindView(R.id.ll_magnify_picture)
  public LinearLayout ll_magnify_picture;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_magnify_picture);
    // Must follow setContentView, because binding looks the views up in the inflated layout.
    ButterKnife.bind(this);

    Analytics.track("external_show", Pair.create("suspension", "屏幕放大页面"));
    imagePath = getIntent().getStringExtra("SCREENSHOT_URI");
    // With no path there is nothing to load; returning here keeps Glide and the seek bar listener
    // from being set up at all.
    if (TextUtils.isEmpty(imagePath)) {
      finish();
      ToastHelper.show("获取图片失败");
      return;
    }

    File image = new File(imagePath);
    Glide.with(this)
        .asBitmap()
        .load(image)
        .into(new BitmapImageViewTarget(iv_magnify_picture) {
          @Override
          public void onResourceReady(@NonNull Bitmap bitmap,
              @Nullable Transition<? super Bitmap> transition) {
            // Lets the superclass put the bitmap into the image view before the magnifier attaches
            // over the layout.
            super.onResourceReady(bitmap, transition);

            final MagnifierView.Builder builder =
                new MagnifierView.Builder(PictureMagnifyActivity.this);
            builder.attachTo(ll_magnify_picture);
            builder.setOffset(ScreenInfo.getWidth() / 2 - magnifierSize / 2,
                    ScreenInfo.getHeight() / 2 - magnifierSize / 2);
            builder.setSize(magnifierSize, magnifierSize);
            // Starting magnification; the seek bar and the zoom buttons change it later.
            builder.setScale(3.0F);
            builder.setBorderWidth(16);
            builder.setBorderColor("#ffffff");
            magnifier = builder.build();
            magnifier.show();
            magnifier.setListener(new MagnifierView.MagnifierListener() {

              @Override
              public void onDragged() {
                // The first drag permanently turns off the first-use guide and hides the zoom
                // panel while dragging; onShown brings the panel back.
                Analytics.track("external_click", Pair.create("suspension", "放大镜拖动"));
                FloatingBallHelper.hide(PictureMagnifyActivity.this);
                PrefsStore.put(PictureMagnifyActivity.this, "PictureMagnifyFirst", false);

                ll_zoom_set.setVisibility(View.INVISIBLE);
              }

              @Override
              public void onShown() {
                ll_zoom_set.setVisibility(View.VISIBLE);
              }
            });
            // Defaults to true, so the guide keeps appearing until a drag or the timer stores
            // false.
            boolean magnifyFirst = (boolean) PrefsStore.get(PictureMagnifyActivity.this, "PictureMagnifyFirst", true);
            if(magnifyFirst){
              FloatingBallHelper.showGuide(PictureMagnifyActivity.this);
              startHideTimer();
            }
          }
        });
    seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
      // Uses the integer progress directly as the scale, so progress 4 gives a magnification of 4;
      // it is ignored until the magnifier exists.
      @Override public void O8〇oO8〇88(BubbleSeekBar bubbleSeekBar, int progress,
          float progressFloat, boolean fromUser) {
        Analytics.track("external_click", Pair.create("suspension", "倍数拖动"));
        if (magnifier == null) {
          return;
        }
        magnifier.setScale(progress);
        magnifier.postInvalidate();
      }

      @Override public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

      }

      @Override public void 〇Ooo(BubbleSeekBar bubbleSeekBar, int i, float v,
          boolean b) {

      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the guide timer so that its onFinish cannot run against a destroyed activity.
    cancelHideTimer();
  }

  @Override
  public void onPause() {
    super.onPause();
    FloatingBallHelper.hide(this);
    boolean floatingOpen = ConfigStore.getInstance().getBoolean("open_floating_ball_zoom", false);
    if(floatingOpen){
      FloatingBallHelper.showZoomBall(this);
    }else{
      FloatingBallHelper.showBall(this);
    }
    cancelHideTimer();
    FileHelper.deleteFile(imagePath);
    finish();
  }

  @Override
  public void onResume() {
    super.onResume();
    FloatingBallHelper.showBall(this);
  }

  @OnClick({R.id.tv_finish, R.id.tv_zoom_down, R.id.tv_zoom_up})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_zoom_down:
        zoomOut();

        break;
      case R.id.tv_zoom_up:
        zoomIn();
        break;

      case R.id.tv_finish:
        Analytics.track("external_click", Pair.create("suspension", "取消"));
        FloatingBallHelper.hide(this);
        cancelHideTimer();

        FileHelper.deleteFile(imagePath);

        finish();
        break;
    }
  }

  /**
   * Returns early if the current scale is already outside min..max, then subtracts zoomStep and
   * drops the change if the result leaves that range. With a minimum of 1, a scale of 1.5 would
   * become 0.5 and is rejected, while 3 becomes 2 and is applied to the seek bar and the
   * magnifier, then redrawn.
   */
  public final void zoomOut(){
    if (magnifier == null) {
      return;
    }
    float scale = magnifier.getScale();
    if(scale < magnifier.getMinimumScale() || scale > magnifier.getMaximumScale()){
      return;
    }
    scale -= zoomStep;
    if(scale < magnifier.getMinimumScale() || scale > magnifier.getMaximumScale()){
      return;
    }
    seekBar.setProgress(scale);
    magnifier.setScale(scale);
    magnifier.postInvalidate();
  }

  /**
   * Mirror of zoomOut that adds zoomStep; with a maximum of 5, a scale of 4.5 would become 5.5 and
   * is rejected.
   */
  public final void zoomIn(){
    if (magnifier == null) {
      return;
    }
    float scale = magnifier.getScale();
    if(scale < magnifier.getMinimumScale() || scale > magnifier.getMaximumScale()){
      return;
    }
    scale += zoomStep;
    if(scale < magnifier.getMinimumScale() || scale > magnifier.getMaximumScale()){
      return;
    }
    seekBar.setProgress(scale);
    magnifier.setScale(scale);
    magnifier.postInvalidate();
  }

  /**
   * Can be called repeatedly; nulling the field marks that no timer is running.
   */
  public final void cancelHideTimer(){
    if (hideTimer != null) {
      hideTimer.cancel();
      hideTimer = null;
    }
  }

  // Hides the first-use guide after five seconds and marks it as seen
  public final void startHideTimer(){
    // Cancelling first keeps repeated calls from leaving two timers running.
    cancelHideTimer();
    // Counts down 5000 ms in 1000 ms ticks; only onFinish does any work.
    hideTimer = new CountDownTimer(5000, 1000){
      @Override
      public void onTick(long millisUntilFinished) {

      }

      @Override
      public void onFinish() {
        FloatingBallHelper.hide(PictureMagnifyActivity.this);

        PrefsStore.put(PictureMagnifyActivity.this, "PictureMagnifyFirst", false);

      }
    }.start();
  }
}
