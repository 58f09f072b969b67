/*
 * Takes one screenshot through a transparent, undimmed window and opens it in
 * PictureMagnifyActivity. onCreate reads the source path from the launch intent and calls
 * requestProjection. On Lollipop and later, requestProjection either reuses a projection grant
 * kept in static fields or asks the system for screen-capture consent. The consent result arrives
 * in onActivityResult, which saves the first grant and runs the same prepare-then-capture
 * sequence. A captured path is passed on before finishing; failure or refusal just finishes.
 */
package com.belvino.cleaner.modules.screenshot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.text.sdk.OoO00u30078;
import android.text.sdk.ScreenCapturer;
import android.text.sdk.ScreenshotPreparer;
import android.view.Window;

import com.belvino.cleaner.modules.mirror.PictureMagnifyActivity;

public class ScreenShotActivity extends Activity {

    public static final String EXTRA_NAME = OoO00u30078.O8〇oO8〇88("");
    public static final String EXTRA_TIME = OoO00u30078.O8〇oO8〇88("");
    public String sourcePath;
    /**
     * Static, so the grant outlives this activity and later launches can skip the consent prompt.
     */
    public static int resultCode; //这个数据保存
    public static Intent projectionData; //这个数据保存

    static {
        OoO00u30078.O8〇oO8〇88("");
        OoO00u30078.O8〇oO8〇88("");
    }

    public static int setResultCode(int resultCode) {
        ScreenShotActivity.resultCode = resultCode;
        return resultCode;
    }

    public static int getResultCode() {
        return resultCode;
    }

    public static Intent getProjectionData() {
        return projectionData;
    }

    public static Intent setProjectionData(Intent projectionData) {
        ScreenShotActivity.projectionData = projectionData;
        return projectionData;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used in requestProjection; other results are ignored here.
        if(requestCode == 8964){
            if (resultCode == Activity.RESULT_OK && data != null) {
                ScreenshotPreparer.prepare(ScreenShotActivity.this);
                // A zero delay still defers the capture to a later pass of the main thread's
                // queue, after onActivityResult has returned.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first grant is stored. After that, resultCode is non-zero
                        // (RESULT_OK is -1), so later grants are used for their own capture but
                        // not saved.
                        if (getResultCode() == 0 && getProjectionData() == null) {
                            setResultCode(resultCode);
                            setProjectionData(data);
                        }
                        // Captures with this callback's own resultCode and data, not the stored
                        // copies.
                        new ScreenCapturer(ScreenShotActivity.this, resultCode, data).
                                capture(sourcePath, new ScreenCapturer.CaptureCallback() {
                                    @Override
                                    public void onCaptured(String path) {
                                        Intent intent = new Intent(ScreenShotActivity.this, PictureMagnifyActivity.class);
                                        intent.putExtra(OoO00u30078.O8〇oO8〇88(""), path);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onFailed() {
                                        finish();
                                    }
                                });
                    }
                }, 0);
            } else {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before any content is set, which is why it directly
        // follows super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉灰色背景
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // With a transparent background and no dimming, the screen beneath stays visible while
        // consent and capture run.
        getWindow().setDimAmount(0);

        // sourcePath is passed unchanged to every capture call; it is null if the extra is absent.
        sourcePath = getIntent().getStringExtra(EXTRA_NAME);
        getIntent().getLongExtra(EXTRA_TIME, 0);
        requestProjection();
    }

    public void requestProjection() {
        // Below Lollipop nothing is requested and the activity does not finish itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (projectionData == null) {
                // No stored grant yet, so the system consent screen is shown and its answer
                // returns to onActivityResult.
                startActivityForResult(createCaptureIntent(), 8964);
            } else {
                ScreenshotPreparer.prepare(ScreenShotActivity.this);
                // Reuses the stored grant, so no consent screen appears on this path.
                new ScreenCapturer(ScreenShotActivity.this, resultCode, projectionData).
                        capture(sourcePath, new ScreenCapturer.CaptureCallback() {
                            @Override
                            public void onCaptured(String path) {
                                Intent intent = new Intent(ScreenShotActivity.this, PictureMagnifyActivity.class);
                                intent.putExtra(OoO00u30078.O8〇oO8〇88(""), path);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onFailed() {
                                finish();
                            }
                        });
            }
        }
    }

    /**
     * createScreenCaptureIntent builds the intent for the system's screen-capture consent screen.
     */
    public final Intent createCaptureIntent() { //去捕捉屏幕截图
        MediaProjectionManager mediaProjectionManager =
                (MediaProjectionManager) getSystemService(OoO00u30078.O8〇oO8〇88(""));
        return mediaProjectionManager.createScreenCaptureIntent();
    }

}
