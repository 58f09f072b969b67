/*
 * A full-screen camera magnifier screen binds its buttons and two vertical seek bars, sends every
 * tap through one debounced click handler, and drives the camera proxy it takes from the texture
 * view for zoom, flash, camera switching and capture. A capture sets an image listener on the
 * proxy. Each frame goes to a background task that decodes it, transforms it for the front camera
 * and saves it, then re-enables the button and opens the photo viewer. The seek bars are
 * configured only after the first entry of `permissions` is granted (request code 321), and the
 * photo viewer opens only after the second is granted (request code 123). Zoom and brightness live
 * as seek bar progress and are divided by 100 before being passed on.
 */
package com.belvino.cleaner.modules.mirror;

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
import android.text.sdk.AppConfig;
import android.text.sdk.BitmapUtil;
import android.text.sdk.BrightnessUtil;
import android.text.sdk.CameraProxy;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.EventLogger;
import android.text.sdk.IntentChecker;
import android.text.sdk.MessageHelper;
import android.text.sdk.StringHelper;
import android.text.sdk.ToastUtil;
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

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.main.camera.Camera2TextureView;
import com.belvino.niuniu.clean.R;

import java.nio.ByteBuffer;

public class MagnifyActivity extends AbstractBaseActivity implements View.OnClickListener {
    private static final String TAG = "MagnifyActivity";
    /**
     * Two permission names: index 0 gates seek bar setup and the choice of screen in start2, and
     * index 1 gates opening the photo viewer.
     */
    public static final String[] permissions=new String[]{StringHelper.get(""),StringHelper.get("")};
    public CameraProxy cameraProxy;
    public ImageView flashButton;
    /**
     * Progress of the magnify bar is divided by 100 for setZoom, and progress of the bright bar is
     * divided by 100 for the window brightness.
     */
    public VerticalSeekBar magnifySeekBar,brightSeekBar;
    /**
     * Tracked only here and never read back from the camera, so it flips on each toggle whatever
     * the proxy's real flash state is.
     */
    public boolean flashOn=false;
    /**
     * Last magnify progress seen by the listener. It decides whether a change is logged as up or
     * down, and it is the base for the 10-point steps of zoomIn and zoomOut.
     */
    public int magnifyLevel;
    /**
     * Last brightness progress seen by the listener, used only to choose between the up and down
     * log events.
     */
    public int brightnessLevel;
    public ImageView picButton;
    public ImageView takePhotoButton;
    public Camera2TextureView cameraView;
    public TextView switchCameraText;
    /**
     * Step on the 0–1 brightness scale, equal to 10 points of seek bar progress.
     */
    public float brightnessStep = 0.1f;

    /**
     * Carries the delayed zoom posted by handleIntentZoom, and is cleared in onDestroy.
     */
    public Handler handler=new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnifys);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks keeps the delayed zoom from running after the activity is
        // gone. The camera is stopped before it is released.
        handler.removeCallbacksAndMessages(null);
        cancelPopupTimer();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if(cameraProxy!=null){
            cameraProxy.stop();
            cameraProxy.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Back press finishes with the same result code 4098 and empty intent as the back button
        // in closeWithResult.
        setResult(4098, new Intent());
        finish();
    }

    public PopupWindow popupWindow;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags are applied again on each focus gain. Below API 16 only the navigation
        // bar is hidden.
        if(hasFocus) {
            int uiOption = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= 16)
                uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= 19) {
                // Sticky immersive mode lets bars revealed by a swipe hide again on their own.
                uiOption = uiOption | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            getWindow().getDecorView().setSystemUiVisibility(uiOption);
        }
        // Runs on focus loss as well as gain, but the stored flag lets the popup appear only once.
        showPopup();
    }

    public final void showPopup() {
        boolean isShowTakePicturePopup = CleanRecordUtil.getBoolean(StringHelper.get(""), true);
        if (isShowTakePicturePopup){
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_text, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Measuring with spec 0 (UNSPECIFIED) gives the content its natural height before it
            // is shown, which the placement below needs.
            contentView.measure(0, 0);
            int popHeight = contentView.getMeasuredHeight();
            int[] location = new int[2];
            picButton.getLocationOnScreen(location);
            // The popup's left edge sits at the horizontal centre of picButton, and its bottom
            // sits at the button's top. For example, a button at y=1500 and a popup 120 tall put
            // the popup at y=1380.
            popupWindow.showAtLocation(picButton, Gravity.NO_GRAVITY,
                    (location[0] + picButton.getWidth() /2),
                    location[1] - popHeight);
            // Clearing the flag right after showing stops the hint from appearing again on later
            // focus changes or launches.
            CleanRecordUtil.putBoolean(StringHelper.get(""), false);

            startPopupAutoDismiss();
        }

    }

    public CountDownTimer countDownTimer;

    public final void startPopupAutoDismiss() {
        // Cancelling first ensures only one dismiss timer is pending at a time.
        cancelPopupTimer();
        // Five-second countdown ticking every second; only onFinish acts, dismissing the popup if
        // it still exists.
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }.start();
    }

    public long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds between accepted clicks.
     */
    public long click_interval = 1000;

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Debounce: a click counts only if more than 1000 ms have passed since the last accepted
        // one. Rejected clicks do not move lastClickTime. For example, clicks at 0, 800 and 1001
        // ms run the first and third.
        if (currentTime - lastClickTime > click_interval) {
            lastClickTime = currentTime;
            switch (view.getId()) {
                case R.id.iv_take_photo:
                    takePhoto();
                    break;
                case R.id.iv_pic:
                    dismissPopupAndCapture();
                    break;
                case R.id.iv_flash:
                    toggleFlash();
                    break;
                case R.id.iv_switch_camera:
                    switchCamera();
                    break;
                case R.id.jia_tv:
                    zoomIn();
                    break;
                case R.id.jian_tv:
                    zoomOut();
                    break;
                case R.id.liang_tv:
                    brightnessUp();
                    break;
                case R.id.an_tv:
                    brightnessDown();
                    break;
                case R.id.tv_back:
                    closeWithResult();
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 123 answers the photo viewer request and code 321 answers the seek bar request.
        // Each request asks for one permission, so only grantResults[0] is checked.
        if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openLookPhoto();
                } else {
                    ToastUtil.showToast(StringHelper.get(""));
                }
            }else {
                openLookPhoto();
            }
        } else if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EventLogger.logEvent(StringHelper.get(""),
                            Pair.create(StringHelper.get(""),
                                    StringHelper.get("")));
                    setupSeekBars();
                } else {
                    EventLogger.logEvent(StringHelper.get(""),
                            Pair.create(StringHelper.get(""),
                                    StringHelper.get("")));
                    ToastUtil.showToast(StringHelper.get(""));
                }
            }else {
                EventLogger.logEvent(StringHelper.get(""),
                        Pair.create(StringHelper.get(""),
                                StringHelper.get("")));
                setupSeekBars();
            }
        }
    }

    /**
     * Dismisses the hint, then takes the permission-checked path that opens the photo viewer. Both
     * the pic button and a finished capture use this path.
     */
    public final void dismissPopupAndCapture() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        checkPermissionAndOpenPhoto();
    }

    public final void init(){
        EventLogger.logEvent(StringHelper.get(""),
                Pair.create(StringHelper.get(""),
                        StringHelper.get("")));
        // Views and cameraProxy must be bound first, because seek bar setup and the later helpers
        // use them.
        bindViews();
        checkPermissionAndSetupSeekBars();
        handleIntentZoom();
        updateLaunchCount();
    }

    public final void bindViews() {
        ImageView switchCameraButton = (ImageView) findViewById(R.id.iv_switch_camera);
        switchCameraText = (TextView) findViewById(R.id.tv_switch_camera);
        flashButton = (ImageView) findViewById(R.id.iv_flash);
        magnifySeekBar = (VerticalSeekBar) findViewById(R.id.sk_bar_magnify);
        brightSeekBar = (VerticalSeekBar) findViewById(R.id.sk_bar_bright);
        picButton = (ImageView) findViewById(R.id.iv_pic);
        takePhotoButton = (ImageView) findViewById(R.id.iv_take_photo);
        cameraView = (Camera2TextureView) findViewById(R.id.camera_view);
        // The proxy comes from the texture view. The methods that use it check for null before
        // using it.
        cameraProxy = cameraView.getCameraProxy();
        picButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        findViewById(R.id.liang_tv).setOnClickListener(this);
        findViewById(R.id.an_tv).setOnClickListener(this);
        findViewById(R.id.jia_tv).setOnClickListener(this);
        findViewById(R.id.jian_tv).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    public final void checkPermissionAndSetupSeekBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                EventLogger.logEvent(StringHelper.get(""),
                        Pair.create(StringHelper.get(""),
                                StringHelper.get("")));
                // The request is asynchronous. The seek bars stay unconfigured until
                // onRequestPermissionsResult receives code 321 with a grant.
                ActivityCompat.requestPermissions(this, new String[]{permissions[0]}, 321);
            } else {
                setupSeekBars();
            }
        } else {
            setupSeekBars();
        }
    }

    public final void handleIntentZoom() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Default -1 marks a missing extra, which ends the method without zooming.
        int zoom = intent.getIntExtra(StringHelper.get(""), -1);
        if (zoom == -1) {
            return;
        }
        if (IntentChecker.isReady(zoom)) {
            zoomToLevel(zoom);
        } else {
            // When IntentChecker reports not ready, the zoom is retried once after 5 seconds
            // through the handler, which onDestroy clears.
            handler.postDelayed(() -> zoomToLevel(zoom), 5000);
        }
    }

    public final void zoomToLevel(int zoom) {

    }

    public final void takePhoto(){
        if(cameraProxy==null){
            return;
        }
        // The button stays disabled until ProcessImageTask.onPostExecute re-enables it, so a
        // second capture cannot start while a frame is still being saved.
        takePhotoButton.setClickable(false);
        EventLogger.logEvent(StringHelper.get(""),
                Pair.create(StringHelper.get(""),
                        StringHelper.get("")));
        cameraProxy.setImageListener(imageAvailableListener);
        cameraProxy.capture();
    }

    /**
     * Each available frame is taken with acquireNextImage and handed to a new background task,
     * which closes it when done.
     */
    public ImageReader.OnImageAvailableListener imageAvailableListener=new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader data) {
            Image image=data.acquireNextImage();
            new ProcessImageTask().execute(image);
        }
    };

    /**
     * doInBackground runs off the main thread and handles one frame. onPostExecute runs on the
     * main thread, so touching the button there is allowed.
     */
    public class ProcessImageTask extends AsyncTask<Image, Void, Void> {

        public ProcessImageTask() {}

        @Override
        public Void doInBackground(Image... datas) {
            if(cameraProxy ==null){
                return null;
            }
            Image image = datas[0];
            // Only plane 0 is copied and then decoded by BitmapFactory, so the code relies on the
            // reader delivering one encoded image in that plane.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            long startTime=System.currentTimeMillis();
            Bitmap bitmap,modify;
            // Front-camera frames go through BitmapUtil.process with arguments 0, true, true
            // before saving. Back-camera frames are saved as decoded. Each stage logs its time in
            // milliseconds.
            if (cameraProxy.isFrontCamera()) {
                bitmap= BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Log.d(TAG,StringHelper.get("")+(System.currentTimeMillis()-startTime));
                long startTime2=System.currentTimeMillis();
                modify = BitmapUtil.process(bitmap, 0, true, true);
                Log.d(TAG,StringHelper.get("")+(System.currentTimeMillis()-startTime2));
                long startTime3=System.currentTimeMillis();
                BitmapUtil.saveBitmap(modify);
                Log.d(TAG,StringHelper.get("")+(System.currentTimeMillis()-startTime3));
                // The processed bitmap is recycled once saved to free its pixel memory early.
                modify.recycle();
            }else{
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                BitmapUtil.saveBitmap(bitmap);
                Log.d(TAG,StringHelper.get("")+(System.currentTimeMillis()-startTime));
            }
            // Closing the image returns its buffer to the ImageReader, which holds only a limited
            // number of images at once.
            image.close();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            takePhotoButton.setClickable(true);
            // After saving, the flow continues to the photo viewer as if the pic button had been
            // tapped.
            dismissPopupAndCapture();
        }
    }


    public final void checkPermissionAndOpenPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                // Only the second permission is requested, with code 123, and the answer arrives
                // in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{permissions[1]}, 123);
            } else {
                openLookPhoto();
            }
        } else {
            openLookPhoto();
        }
    }

    public final void openLookPhoto() {
        EventLogger.logEvent(StringHelper.get(""),
                Pair.create(StringHelper.get(""),
                        StringHelper.get("")));
        Intent intent=new Intent(this,LookPhotoActivity.class);
        startActivity(intent);
    }

    public final void setupSeekBars() {
        // Stored magnify progress defaults to 2 and stored brightness to 50. Progress is set
        // before each listener is attached, so these initial values fire no listener callback.
        int magnify = CleanRecordUtil.getInt(StringHelper.get(""), 2);
        magnifySeekBar.setProgress(magnify);
        magnifySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // A change equal to the previous level is logged as down.
                if (i > magnifyLevel) {
                    EventLogger.logEvent(StringHelper.get(""),
                            Pair.create(StringHelper.get(""),
                                    StringHelper.get("")));
                } else {
                    EventLogger.logEvent(StringHelper.get(""),
                            Pair.create(StringHelper.get(""),
                                    StringHelper.get("")));
                }
                magnifyLevel = i;
                if (cameraProxy != null) {
                    // For example, progress 40 becomes a zoom of 0.4f.
                    cameraProxy.setZoom(i / 100f);
                } else {
                    MessageHelper.show(StringHelper.get(""));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        int bright = CleanRecordUtil.getInt(StringHelper.get(""), 50);
        brightSeekBar.setProgress(bright);
        // The listener is not attached yet, so the restored brightness is applied here directly.
        // For example, 50 becomes 0.5f.
        BrightnessUtil.setBrightness(bright / 100f, this);
        brightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                if (i > brightnessLevel) {
                    EventLogger.logEvent(StringHelper.get(""),
                            Pair.create(StringHelper.get(""),
                                    StringHelper.get("")));
                } else {
                    EventLogger.logEvent(StringHelper.get(""),
                            Pair.create(StringHelper.get(""),
                                    StringHelper.get("")));
                }
                // Each brightness change is stored, so the next setupSeekBars restores it.
                CleanRecordUtil.putInt(StringHelper.get(""), i);
                brightnessLevel = i;
                BrightnessUtil.setBrightness(i / 100f, MagnifyActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // Tracks the stored app version and resets or advances the stored counter accordingly
    public final void updateLaunchCount() {
        String appVersion= AppConfig.get(AppConfig.DEFAULT_KEY);
        String recordVersion = CleanRecordUtil.getString(StringHelper.get(""), null);
        // On the first run, or when nothing is stored, the current version is recorded and treated
        // as matching.
        if (TextUtils.isEmpty(recordVersion)) {
            CleanRecordUtil.putString(StringHelper.get(""), appVersion);
            recordVersion = appVersion;
        }
        int lastCount = CleanRecordUtil.getInt(StringHelper.get(""), 0);
        int allCount = CleanRecordUtil.getInt(StringHelper.get(""), 0);
        if (appVersion.equals(recordVersion)) {
            // With a matching version, the second counter moves up by one only while the first is
            // larger. For example, 3 and 1 give 3 and 2, and an equal pair stays unchanged.
            if (lastCount > allCount) {
                CleanRecordUtil.putInt(StringHelper.get(""), ++allCount);
            }
        } else {
            // A version change records the new version and writes 1 to a counter key.
            CleanRecordUtil.putString(StringHelper.get(""), appVersion);
            CleanRecordUtil.putInt(StringHelper.get(""), 1);
        }
    }

    public final void cancelPopupTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the field lets later calls skip the cancel, and it lets onDestroy run safely
            // after the timer has already gone.
            countDownTimer = null;
        }
    }

    public final void switchCamera() {
        if (cameraProxy == null) {
            return;
        }
        // The label is chosen from the camera in use before the switch. The preview size is then
        // set to the view's current size before switching.
        if (cameraProxy.isFrontCamera()) {
            switchCameraText.setText(StringHelper.get(""));
        } else {
            switchCameraText.setText(StringHelper.get(""));
        }
        cameraProxy.setPreviewSize(cameraView.getWidth(), cameraView.getHeight());
        cameraProxy.switchCamera();
    }

    public final void zoomOut() {
        EventLogger.logEvent(StringHelper.get(""),
                Pair.create(StringHelper.get(""),
                        StringHelper.get("")));
        // Steps down by 10 and clamps at 0, so 5 becomes -5 and then 0. setProgress then fires the
        // listener, which applies the zoom.
        if ((magnifyLevel -= 10) <= 0) {
            magnifyLevel = 0;
        }
        magnifySeekBar.setProgress(magnifyLevel);
    }

    public final void zoomIn() {
        EventLogger.logEvent(StringHelper.get(""),
                Pair.create(StringHelper.get(""),
                        StringHelper.get("")));
        // Steps up by 10 and clamps at 100, so 95 becomes 105 and then 100.
        if ((magnifyLevel += 10) > 100) {
            magnifyLevel = 100;
        }
        magnifySeekBar.setProgress(magnifyLevel);
    }

    public final void brightnessUp() {
        EventLogger.logEvent(StringHelper.get(""),
                Pair.create(StringHelper.get(""),
                        StringHelper.get("")));
        float brightness = BrightnessUtil.getBrightness(this);
        // Acts only when the brightness from BrightnessUtil lies strictly between 0 and 1 both
        // before and after the step. For example, 0.5 becomes 0.6 and progress 60, while 0.95
        // would reach 1.05 and nothing changes. The int cast truncates.
        if (brightness < 1 && brightness > 0) {
            if ((brightness += brightnessStep) > 0 && brightness < 1) {
                brightSeekBar.setProgress(((int) (100 * brightness)));
                // setProgress also fires the brightness listener, which stores the new progress
                // and applies brightness again.
                BrightnessUtil.setBrightness(brightness, MagnifyActivity.this);
            }
        }
    }

    public final void brightnessDown() {
        EventLogger.logEvent(StringHelper.get(""),
                Pair.create(StringHelper.get(""),
                        StringHelper.get("")));
        float brightness = BrightnessUtil.getBrightness(this);
        if (brightness < 1 && brightness > 0) {
            // Same bounds as brightnessUp in the other direction. For example, 0.05 minus 0.1
            // falls to 0 or below and is ignored.
            if ((brightness -= brightnessStep) > 0 && brightness < 1) {
                brightSeekBar.setProgress(((int) (100 * brightness)));
                BrightnessUtil.setBrightness(brightness, MagnifyActivity.this);
            }
        }
    }

    public final void toggleFlash() {
        if (cameraProxy == null) {
            return;
        }
        EventLogger.logEvent(StringHelper.get(""),
                Pair.create(StringHelper.get(""),
                        StringHelper.get("")));
        // Flips the locally tracked state and sends the matching flash call to the proxy.
        if (flashOn) {
            cameraProxy.flashOff();
            flashOn = false;
        } else {
            cameraProxy.flashOn();
            flashOn = true;
        }
    }

    public final void closeWithResult() {
        setResult(4098, new Intent());
        finish();
    }

    /**
     * Opens MainActivity instead of this screen while the first permission is missing.
     * FLAG_ACTIVITY_NEW_TASK is set because the given context may not be an activity.
     */
    public static void start2(Context context) {
        if (ContextCompat.checkSelfPermission(context, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, MagnifyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
