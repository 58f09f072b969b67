/*
 * Runs a full-screen camera magnifier: a Camera2TextureView preview with vertical seek bars for
 * zoom and screen brightness, plus flash, camera switching, photo capture and a link to a photo
 * viewer. init binds the views, updates a daily badge counter and asks for camera permission. The
 * seek bar listeners are wired only once that permission is granted, and the album likewise waits
 * on storage permission; both requests come back through onRequestPermissionsResult by request
 * code. All button clicks pass through a single one-second debounce in onClick. A captured frame
 * goes from imageListener to ImageSaveTask, which decodes and saves it off the main thread, then
 * re-enables capture and opens the album.
 */
package com.gd.fdq.modules.mirror;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.media.ImageReader;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.camera.Camera2TextureView;
import com.belvino.niuniu.clean.R;
import com.seltalia.coin.view.RedBubbleView;
import com.utils.AdSlot;
import com.utils.Analytics;
import com.utils.AdConfig;
import com.utils.BrightnessHelper;
import com.utils.CameraProxy;
import com.utils.DateUtil;
import com.utils.FeatureSwitch;
import com.utils.ImageUtil;
import com.utils.PrefsStore;
import com.utils.PreferenceStore;
import com.utils.TaskUtil;
import com.utils.ToastHelper;
import com.utils.ToastUtil;
import com.utils.VipHelper;

import java.nio.ByteBuffer;

/**
 * Implements OnClickListener itself so bindViews can register this activity on every button, and
 * onClick dispatches by view id.
 */
public class MagnifyActivity extends AbstractBaseActivity implements View.OnClickListener {

    /**
     * Last zoom value in seek bar units, 0 to 100; the buttons step it by 10, and the zoom
     * listener overwrites it after comparing the new value against it to pick the analytics label.
     */
    public int zoomProgress;
    /**
     * Last brightness bar value, 0 to 100, written by the brightness listener and read by it to
     * tell an increase from a decrease.
     */
    public int brightnessProgress;

    public Camera2TextureView cameraView;
    public VerticalSeekBar zoomBar;
    public VerticalSeekBar brightnessBar;
    public ImageView picView;
    public ImageView takePhotoView;
    public ImageView flashView;
    public PopupWindow tipWindow;
    public ImageView switchCameraView;
    public TextView switchCameraText;

    /**
     * Taken from cameraView in bindViews; every camera action returns early while it is null.
     */
    public CameraProxy cameraProxy;

    /**
     * Local record of the flash state, flipped by toggleFlash after each enable or disable call;
     * starts off.
     */
    public boolean flashOn = false;

    /**
     * Main-thread handler that carries the delayed task retry from handleIntentTask.
     */
    public Handler handler = new Handler();
    /**
     * Auto-dismiss timer for tipWindow; startTipTimer cancels any previous one first, so at most
     * one runs.
     */
    public CountDownTimer tipTimer;
    public RedBubbleView redBubbleView;
    // one debounce timestamp shared by all buttons
    public long lastClickTime;
    /**
     * A click is dropped when it comes at most this many ms after the last accepted one: after a
     * click accepted at t, one at t+1000 is ignored and one at t+1001 is handled.
     */
    public long clickIntervalMillis = 1000;

    /**
     * Index 0 (camera) gates the preview controls and launch; index 1 (storage write) gates the
     * album.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Brightness change per button press as a fraction of full scale; 0.1 equals 10 seek bar
     * units.
     */
    public float brightnessStep = 0.1f;
    /**
     * How many times this screen has been opened today, as counted by updateActivityBadge.
     */
    public int activityTimes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnifys);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pending delayed handleTaskKey call so it cannot run after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        cancelTipTimer();
        if (tipWindow != null) {
            tipWindow.dismiss();
        }
        if (cameraProxy != null) {
            cameraProxy.release();
            cameraProxy.stopBackgroundThread();
        }
        redBubbleView.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        redBubbleView.resume();
    }

    @Override
    public void onBackPressed() {
        // Hardware back takes the same path as the on-screen back button, so the caller gets the
        // same result code either way.
        finishWithResult();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 123 is the storage request from checkStoragePermission and 321 the camera request from
        // checkCameraPermission. Each asks for a single permission, so only grantResults[0] is
        // checked, and an empty array counts as denied.
        if (requestCode == 123) {
            // Below Android M permissions are granted at install time, so the result is treated as
            // granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    ToastUtil.show("查看相册需要使用读写权限，请确认开启");
                }
            } else {
                openAlbum();
            }
        }else if(requestCode == 321){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Analytics.trackEvent("window_click", Pair.create("enlarge_window ", "相机权限弹窗允许"));
                    // The seek bar listeners are attached only here or on the direct path in
                    // checkCameraPermission; until then moving the bars changes neither zoom nor
                    // the saved brightness.
                    initSeekBars();
                } else {
                    Analytics.trackEvent("window_click", Pair.create("enlarge_window ", "相机权限弹窗拒绝"));
                    ToastUtil.show("使用放大镜功能需要开启摄像头与手电筒权限，请确认开启");
                }
            } else {
                Analytics.trackEvent("window_click", Pair.create("enlarge_window ", "相机权限弹窗允许"));
                initSeekBars();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The debounce runs before the id switch, so a click on one button also blocks every other
        // button for the next second.
        long now = System.currentTimeMillis();
        if (now - lastClickTime <= clickIntervalMillis) {
            return;
        }

        lastClickTime = now;
        switch (v.getId()) {
            case R.id.tv_back:
                finishWithResult();
                break;
            case R.id.iv_switch_camera:
                switchCamera();
                break;
            case R.id.iv_flash:
                toggleFlash();
                break;
            case R.id.jia_tv://缩放加
                increaseZoom();
                break;
            case R.id.jian_tv://缩放减
                decreaseZoom();
                break;
            case R.id.liang_tv://亮度
                increaseBrightness();
                break;
            case R.id.an_tv://暗度
                decreaseBrightness();
                break;
            case R.id.iv_take_photo:
                takePhoto();
                break;
            case R.id.iv_pic:
                dismissTipAndCheckStorage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Below Jelly Bean only the navigation bar is hidden. From Jelly Bean the layout also
            // extends under both bars and both are hidden, and from KitKat sticky immersive mode
            // lets them reappear only briefly after a swipe.
            int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }

            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        // Runs on focus loss as well as gain; the preference flag inside showFirstTip limits the
        // tip to one showing.
        showFirstTip();
    }

    /**
     * Used both for the album button and after a photo is saved, so the tip is dismissed before
     * the album opens.
     */
    public final void dismissTipAndCheckStorage() {
        if (tipWindow != null) {
            tipWindow.dismiss();
        }
        checkStoragePermission();
    }

    public final void finishWithResult() {
        // 4098 is the result code handed back to the caller, with an empty Intent.
        setResult(4098, new Intent());
        finish();
    }

    public final void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requests only the storage write permission; if it is granted later, openAlbum runs
            // from onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this,
                    PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{PERMISSIONS[1]},
                        123);
                return;
            }
        }
        openAlbum();

    }

    public final void openAlbum() {
        Analytics.trackEvent("page_bnt_click", Pair.create("enlarge_bnt_click ", "相册"));
        startActivity(new Intent(this, LookPhotoActivity.class));
    }

    public final void startTipTimer() {
        cancelTipTimer();
        // 5000 ms total with 1000 ms ticks; onTick does nothing, so the timer only dismisses the
        // tip after five seconds.
        tipTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (tipWindow != null) {
                    tipWindow.dismiss();
                }
            }
        };
        tipTimer.start();
    }

    public final void showFirstTip() {
        // Defaults to true, so the tip appears on the first focus change after install, and the
        // flag is cleared right after.
        if (PreferenceStore.getBoolean("MagnifyActivityFirst", true)) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.pop_text, null);
            tipWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // measure(0, 0) passes UNSPECIFIED specs, giving the popup's natural height before it
            // is shown.
            rootView.measure(0, 0);
            int[] location = new int[2];
            picView.getLocationOnScreen(location);
            // x is the horizontal centre of picView and y its top minus the popup height, placing
            // the popup just above the album icon. Example: picView at (40, 900), 100 wide, popup
            // 60 high gives (90, 840).
            tipWindow.showAtLocation(picView, Gravity.NO_GRAVITY,
                    location[0] + picView.getWidth() / 2, location[1] - rootView.getMeasuredHeight());
            PreferenceStore.putBoolean("MagnifyActivityFirst", false);
            startTipTimer();
        }
    }

    public final void switchCamera() {
        if (cameraProxy == null) {
            return;
        }
        // The label is chosen from the facing reported before reopen, and the preview size is
        // refreshed from the view before the camera is reopened.
        if (cameraProxy.isBackCamera()) {
            switchCameraText.setText("切换前摄像");
        } else {
            switchCameraText.setText("切换后摄像");
        }
        cameraProxy.setPreviewSize(cameraView.getWidth(), cameraView.getHeight());
        cameraProxy.reopen();
    }

    public final void toggleFlash() {
        if (cameraProxy == null) {
            return;
        }
        Analytics.trackEvent("page_bnt_click", Pair.create("enlarge_bnt_click ", "手电筒"));
        if (flashOn) {
            cameraProxy.disableFlash();
            flashOn = false;
        } else {
            cameraProxy.enableFlash();
            flashOn = true;
        }
    }

    public final void takePhoto() {
        if (cameraProxy == null) {
            return;
        }
        // Blocks further captures until ImageSaveTask.onPostExecute makes the button clickable
        // again.
        takePhotoView.setClickable(false);
        Analytics.trackEvent("page_bnt_click", Pair.create("enlarge_bnt_click ", "拍照"));
        // The listener is set before each capture; its callback starts an ImageSaveTask with the
        // next image from the reader.
        cameraProxy.setImageListener(imageListener);
        cameraProxy.takePicture();
    }

    public final void increaseZoom() {
        Analytics.trackEvent("page_bnt_click", Pair.create("enlarge_bnt_click ", "倍数加大"));
        // Steps of 10 units, clamped to 100: 95 becomes 105, then 100. setProgress then fires the
        // zoom listener, if it is attached, and that listener applies the zoom.
        zoomProgress += 10;
        if (zoomProgress > 100) {
            zoomProgress = 100;
        }
        zoomBar.setProgress(zoomProgress);
    }

    public final void decreaseZoom() {
        Analytics.trackEvent("page_bnt_click", Pair.create("enlarge_bnt_click ", "倍数减小"));
        // Clamped at 0: 5 becomes -5, then 0.
        zoomProgress -= 10;
        if (zoomProgress <= 0) {
            zoomProgress = 0;
        }
        zoomBar.setProgress(zoomProgress);
    }

    public ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // acquireNextImage hands over an Image that ImageSaveTask closes after copying its
            // bytes.
            new ImageSaveTask().execute(reader.acquireNextImage());
        }
    };

    /**
     * Decodes and saves on AsyncTask's background thread, then restores the capture button on the
     * main thread.
     */
    public class ImageSaveTask extends AsyncTask<Image, Void, Void> {

        @Override
        public Void doInBackground(Image... params) {
            if (cameraProxy == null) {
                return null;
            }
            Image img = params[0];
            // Only plane 0 is read; its remaining bytes are copied into an array that
            // BitmapFactory can decode.
            ByteBuffer buffer = img.getPlanes()[0].getBuffer();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            long startTime = System.currentTimeMillis();
            // Back camera frames go through ImageUtil.rotate before saving, and that bitmap is
            // recycled afterwards; front camera frames are decoded and saved as they are. The time
            // of each stage is logged.
            if (cameraProxy.isBackCamera()) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Log.d(tag, "BitmapFactory.decodeByteArray time: " + (System.currentTimeMillis() - startTime));
                startTime = System.currentTimeMillis();
                Bitmap rotatedBitmap = ImageUtil.rotate(bitmap, 0, true, true);
                Log.d(tag, "rotateBitmap time: " + (System.currentTimeMillis() - startTime));
                startTime = System.currentTimeMillis();
                ImageUtil.save(rotatedBitmap);
                Log.d(tag, "saveBitmap time: " + (System.currentTimeMillis() - startTime));
                rotatedBitmap.recycle();
            } else {
                ImageUtil.save(BitmapFactory.decodeByteArray(data, 0, data.length));
                Log.d(tag, "saveBitmap time: " + (System.currentTimeMillis() - startTime));
            }
            // Closing the image returns its buffer to the ImageReader for later frames.
            img.close();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // After the save, capture is re-enabled and the album opens, subject to storage
            // permission.
            takePhotoView.setClickable(true);
            dismissTipAndCheckStorage();
        }
    }

    public final void init() {
        Analytics.trackEvent("page_show", Pair.create("page_show", "放大镜功能页"));
        // bindViews must run first because every later step reads the bound views or cameraProxy.
        bindViews();
        updateActivityBadge();
        checkCameraPermission();
        handleIntentTask();
        updateGoldRecord();
    }

    public final void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MagnifyActivity.this,
                    PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
                Analytics.trackEvent("window_show", Pair.create("enlarge_window ", "相机权限弹窗"));
                ActivityCompat.requestPermissions(MagnifyActivity.this,
                        new String[]{PERMISSIONS[0]}, 321);
                return;
            }
        }

        initSeekBars();
    }

    public final void initSeekBars() {
        // Each initial value is set before its listener is attached, so restoring it fires no
        // analytics event and no setZoom call; the restored brightness is applied directly below
        // instead.
        int progress = PreferenceStore.getInt("zoom_progress", 2);
        zoomBar.setProgress(progress);
        zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress > zoomProgress) {
                    Analytics.trackEvent("page_bnt_click", Pair.create("enlarge_bnt_click ", "倍数加大"));
                } else {
                    Analytics.trackEvent("page_bnt_click", Pair.create("enlarge_bnt_click ", "倍数减小"));
                }
                zoomProgress = progress;
                if (cameraProxy != null) {
                    // Zoom is passed as a fraction: progress 30 becomes 0.3.
                    cameraProxy.setZoom(progress / 100f);
                } else {
                    ToastHelper.show("正在加载相机组件...");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        progress = PreferenceStore.getInt("brightness_progress", 50);
        brightnessBar.setProgress(progress);
        BrightnessHelper.setBrightness(progress / 100f, this);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress > brightnessProgress) {
                    Analytics.trackEvent("page_bnt_click", Pair.create("enlarge_bnt_click ", "亮度调亮"));
                } else {
                    Analytics.trackEvent("page_bnt_click", Pair.create("enlarge_bnt_click ", "亮度降低"));
                }
                // Saved on every change so the next visit restores this level.
                PreferenceStore.putInt("brightness_progress", progress);
                brightnessProgress = progress;
                BrightnessHelper.setBrightness(progress / 100f, MagnifyActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public final void bindViews() {
        switchCameraView = findViewById(R.id.iv_switch_camera);
        switchCameraText = findViewById(R.id.tv_switch_camera);
        flashView = findViewById(R.id.iv_flash);
        zoomBar = findViewById(R.id.sk_bar_magnify);
        brightnessBar = findViewById(R.id.sk_bar_bright);
        redBubbleView = findViewById(R.id.red_package);
        picView = findViewById(R.id.iv_pic);
        takePhotoView = findViewById(R.id.iv_take_photo);
        cameraView = findViewById(R.id.camera_view);
        // cameraProxy is obtained from the preview view rather than created here; onDestroy
        // releases it and stops its background thread.
        cameraProxy = cameraView.getCameraProxy();
        picView.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        flashView.setOnClickListener(this);
        findViewById(R.id.iv_switch_camera).setOnClickListener(this);
        findViewById(R.id.liang_tv).setOnClickListener(this);
        findViewById(R.id.an_tv).setOnClickListener(this);
        findViewById(R.id.jia_tv).setOnClickListener(this);
        findViewById(R.id.jian_tv).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    /**
     * Without camera permission the main screen opens instead. FLAG_ACTIVITY_NEW_TASK lets the
     * caller pass a context that is not an Activity.
     */
    public static void launch(Context context) {
        if (ContextCompat.checkSelfPermission(context, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        Intent intent = new Intent(context, MagnifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void cancelTipTimer() {
        if (tipTimer != null) {
            tipTimer.cancel();
            tipTimer = null;
        }
    }

    public final void increaseBrightness() {
        Analytics.trackEvent("page_bnt_click", Pair.create("enlarge_bnt_click ", "亮度调亮"));
        // Does nothing when the current level is 0 or 1 or outside that range, or when the step
        // would reach either end: 0.5 becomes 0.6 and the bar moves to about 60, while 0.95 would
        // give 1.05 and is rejected. setProgress also fires the brightness listener, if it is
        // attached, which saves and applies the same level.
        float currBright = BrightnessHelper.getBrightness(this);
        if (currBright >= 1.0f || currBright <= 0f) {
            return;
        }
        float newBright = currBright + brightnessStep;
        if (newBright <= 0 || newBright >= 1.0f) {
            return;
        }
        brightnessBar.setProgress((int) (100 * newBright));
        BrightnessHelper.setBrightness(newBright, this);
    }

    public final void decreaseBrightness() {
        Analytics.trackEvent("page_bnt_click", Pair.create("enlarge_bnt_click ", "亮度降低"));
        // Same checks as increaseBrightness in the other direction: 0.5 becomes 0.4 (bar about
        // 40), while 0.05 would give -0.05 and is rejected.
        float currBright = BrightnessHelper.getBrightness(this);
        if (currBright >= 1.0f || currBright <= 0f) {
            return;
        }
        float newBright = currBright - brightnessStep;
        if (newBright <= 0 || newBright >= 1.0f) {
            return;
        }
        brightnessBar.setProgress((int) (100 * newBright));
        BrightnessHelper.setBrightness(newBright, this);
    }

    public final void updateGoldRecord() {
        if (VipHelper.isVip()) {//是 VIP，则不需处理。
            return;
        }

        // Keeps a daily counter in function_gold_num, capped by function_gold_limit. The first
        // call ever stores today as the date. On the same day the counter grows by one while it is
        // below the limit (limit 3, num 2 gives 3; num 3 stays 3); the limit defaults to 0, so
        // without a stored limit it never grows. On a new day the date is updated and the counter
        // restarts at 1 without checking the limit.
        String today = DateUtil.format(DateUtil.DATE_PATTERN);
        String lastDate = PreferenceStore.getString("function_gold_date", null);
        if (TextUtils.isEmpty(lastDate)) {
            lastDate = today;
            PreferenceStore.putString("function_gold_date", today);
        }
        int limit = PreferenceStore.getInt("function_gold_limit", 0);
        int num = PreferenceStore.getInt("function_gold_num", 0);
        if (today.equals(lastDate)) {
            if (limit > num) {
                PreferenceStore.putInt("function_gold_num", num + 1);
            }
        } else {
            PreferenceStore.putString("function_gold_date", today);
            PreferenceStore.putInt("function_gold_num", 1);
        }
    }

    public final void updateActivityBadge() {
        // The badge is hidden when ads are off, when slot "10008" has no config, or when that slot
        // is blocked; in those cases the daily open count is left unchanged.
        AdSlot adSlot = FeatureSwitch.getAdSlot("10008");
        if (!AdConfig.isEnabled() || adSlot == null || FeatureSwitch.isBlocked(adSlot.getId())) {
            redBubbleView.setVisibility(View.GONE);
            return;
        }
        // MagnifyActivityDate holds the day being counted; on a new day the count is reset to 0
        // before this visit is added. The badge shows on the 1st, 3rd and 8th opening of a day and
        // is hidden on every other opening, such as the 2nd or 4th.
        String today = DateUtil.today();
        String oldTime = (String) PrefsStore.get(this, "MagnifyActivityDate", "");
        if (TextUtils.isEmpty(oldTime)) {
            PrefsStore.put(this, "MagnifyActivityDate", today);
        } else if (!TextUtils.equals(today, oldTime)) {
            PrefsStore.put(this, "MagnifyActivityDate", today);
            PrefsStore.put(this, "MagnifyActivityTimes", 0);
        }
        activityTimes = (int) PrefsStore.get(this, "MagnifyActivityTimes", 0);
        activityTimes++;
        PrefsStore.put(this, "MagnifyActivityTimes", activityTimes);
        if (activityTimes == 1 || activityTimes == 3 || activityTimes == 8) {
            redBubbleView.setVisibility(View.VISIBLE);
        } else {
            redBubbleView.setVisibility(View.GONE);
        }
    }

    public final void handleIntentTask() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // -1 means no task key was passed. If TaskUtil reports the task not ready, handleTaskKey
        // is retried once after five seconds without checking readiness again, unless onDestroy
        // clears the handler first.
        int key = intent.getIntExtra("taskkey", -1);
        if (key == -1) {
            return;
        }
        if (TaskUtil.isTaskReady(key)) {
            handleTaskKey(key);
        } else {
            handler.postDelayed(() -> handleTaskKey(key), 5 * 1000);
        }
    }

    public final void handleTaskKey(int key) {
    }
}
