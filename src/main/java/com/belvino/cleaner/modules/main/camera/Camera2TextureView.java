/*
 * Ties a CameraProxy's lifetime to this view's surface. When the surface becomes available, its
 * size and the surface itself go to the proxy before openCamera; when the surface is destroyed,
 * the proxy is released. The context must be an Activity, because the constructor casts it to one.
 */
package com.belvino.cleaner.modules.main.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.sdk.CameraProxy;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The magnifier's camera preview: opens the camera through its {@link CameraProxy} as soon as
 * the surface is ready and closes it when the surface goes away.
 */
public class Camera2TextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public CameraProxy cameraProxy;

    public Camera2TextureView(Context context) {
        this(context, null);
    }

    public Camera2TextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires this view to be built with an Activity context.
        cameraProxy = new CameraProxy((Activity) context);
        setSurfaceTextureListener(this);
    }

    public CameraProxy getCameraProxy() {
        return cameraProxy;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        cameraProxy.setPreviewSize(width, height);
        cameraProxy.setPreviewSurface(surface);
        cameraProxy.openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        cameraProxy.release();
        // Returning true lets TextureView release the SurfaceTexture now that the camera no longer
        // draws to it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
