/*
 * Captures the screen through the MediaProjection consent flow and opens the resulting image in
 * PictureMagnifyActivity. onCreate makes the window transparent and undimmed, reads the output
 * path and calls requestCapture. If no consent intent is cached in the static projectionIntent, it
 * asks the system for consent under request code 8964. onActivityResult caches the first granted
 * result in the static fields and captures with it, so later launches skip the prompt. A refusal
 * or a failed capture simply finishes the activity.
 */
package com.gd.fdq.modules.screenshot;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import com.gd.fdq.modules.mirror.PictureMagnifyActivity;
import com.common.CaptureHelper;
import com.common.ScreenCapturer;

public class ScreenShotActivity extends Activity {
    /**
     * Shared by every instance for the life of the process. A value of 0 with a null
     * projectionIntent means no consent has been cached yet.
     */
    public static int projectionState = 0;
    public static Intent projectionIntent = null;
    public String imagePath;

    public static int setProjectionState(int state) {
        return projectionState = state;
    }

    public static int getProjectionState() {
        return projectionState;
    }

    public static Intent getProjectionIntent() {
        return projectionIntent;
    }

    public static Intent setProjectionIntent(Intent intent) {
        return projectionIntent = intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // A zero dim amount keeps the screen under this window from being darkened, so the capture
        // shows what the user saw.
        this.getWindow().setDimAmount(0.0F);
        this.imagePath = this.getIntent().getStringExtra("path");
        this.getIntent().getLongExtra("delay_time", 0L);
        this.requestCapture();
    }

    public void requestCapture() {
        if (Build.VERSION.SDK_INT < 21) {
            // Screen capture needs MediaProjection (API 21+)
            this.finish();
        } else if (projectionIntent == null) {
            // The answer comes back to onActivityResult under the same request code 8964.
            this.startActivityForResult(this.createCaptureIntent(), 8964);
        } else {
            CaptureHelper.prepare(this);
            (new ScreenCapturer(this, projectionState, projectionIntent)).capture(this.imagePath, new ScreenCapturer.CaptureCallback() {
                @Override
                public void onCaptured(String uri) {
                    Intent intent = new Intent(ScreenShotActivity.this, PictureMagnifyActivity.class);
                    intent.putExtra("SCREENSHOT_URI", uri);
                    ScreenShotActivity.this.startActivity(intent);
                    ScreenShotActivity.this.finish();
                }

                @Override
                public void onFailed() {
                    ScreenShotActivity.this.finish();
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8964) {
            // -1 is Activity.RESULT_OK, and a null data intent cannot start a projection, so both
            // are required before capturing.
            if (resultCode == -1 && data != null) {
                CaptureHelper.prepare(this);
                // Posting to the decor view's queue runs the capture after onActivityResult has
                // returned, not inside it.
                this.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first grant is cached; later grants never overwrite it. The
                        // capture below still uses this call's own resultCode and data.
                        if (getProjectionState() == 0 && getProjectionIntent() == null) {
                            setProjectionState(resultCode);
                            setProjectionIntent(data);
                        }

                        (new ScreenCapturer(ScreenShotActivity.this, resultCode, data)).capture(ScreenShotActivity.this.imagePath, new ScreenCapturer.CaptureCallback() {
                            @Override
                            public void onCaptured(String uri) {
                                Intent intent = new Intent(ScreenShotActivity.this, PictureMagnifyActivity.class);
                                intent.putExtra("SCREENSHOT_URI", uri);
                                ScreenShotActivity.this.startActivity(intent);
                                ScreenShotActivity.this.finish();
                            }

                            @Override
                            public void onFailed() {
                                ScreenShotActivity.this.finish();
                            }
                        });
                    }
                }, 0L);
            } else if (resultCode == 0) {
                this.finish();
            } else {
                this.finish();
            }
        }

    }

    /**
     * Only reached from requestCapture after its SDK 21 check, which is what makes this API 21
     * service call valid.
     */
    @TargetApi(21)
    public final Intent createCaptureIntent() {
        MediaProjectionManager muSwitchable = (MediaProjectionManager)this.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        return muSwitchable.createScreenCaptureIntent();
    }
}
