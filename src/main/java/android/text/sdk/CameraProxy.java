package android.text.sdk;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.ImageReader;

import com.ads.mediation.bridge.CameraController;

/**
 * The magnifier's Camera2 camera: the bridge's CameraController under the calls the magnifier
 * screen makes (it keeps the preview size for switching between the front and back camera).
 */
public class CameraProxy extends CameraController {

    private int previewWidth;
    private int previewHeight;

    public CameraProxy(Activity activity) {
        super(activity);
    }

    /** The size of the preview view, used when the camera is opened again. */
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /** The surface that the preview is drawn on. */
    public void setPreviewSurface(SurfaceTexture surface) {
        setSurfaceTexture(surface);
    }

    /** Opens the camera at the preview size; the preview starts once it is open. */
    public void openCamera() {
        openCamera(previewWidth, previewHeight);
    }

    /** Closes this camera and opens the other one (front / back) at the preview size. */
    public void switchCamera() {
        switchCamera(previewWidth, previewHeight);
    }

    /** Stops the preview. */
    public void stop() {
        stopRepeatingRequest();
    }

    /** Closes the camera and its thread. */
    public void release() {
        closeCamera();
    }

    public void setImageListener(ImageReader.OnImageAvailableListener listener) {
        setImageAvailableListener(listener);
    }

    /** Takes a still picture; it arrives at the image listener. */
    public void capture() {
        takePicture();
    }

    public void flashOn() {
        turnFlashOn();
    }

    public void flashOff() {
        turnFlashOff();
    }
}
