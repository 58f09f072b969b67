/*
 * Drives one camera through the camera2 API for live preview, still JPEG capture, digital zoom and
 * torch control. openCamera starts a background handler thread, sizes a JPEG ImageReader, picks a
 * preview size and opens the device asynchronously. onOpened then leads to createPreviewSession,
 * whose onConfigured stores the session and starts the repeating preview. requestBuilder and
 * captureRequest hold the shared preview settings, which zoom, flash and the post-capture reset
 * rebuild and resend. setSurfaceTexture must come before the device opens, and
 * setImageAvailableListener after openCamera, because the reader only exists from then.
 */
package com.ads.mediation.bridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Size;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class CameraController
{
	//region field
	private static final String   TAG               = StringResolver.resolve("");
	private              Activity activity          = null;
	/**
	 * Passed to CameraManager as a string; switchCamera flips it between 0 and 1, and
	 * isFrontCamera treats 1 as front.
	 */
	private              int      cameraId          = 0;
	private              int      displayOrientation= 0;
	private              int      jpegOrientation   = 0;	//设备方向

	private CameraManager                cameraManager;
	private CameraCharacteristics        cameraCharacteristics;
	private CameraDevice                 cameraDevice;
	private CameraCaptureSession         captureSession;
	private CaptureRequest               captureRequest;
	private CaptureRequest.Builder       requestBuilder;
	private Size                         previewSize;
	private Surface                      previewSurface;
	/**
	 * Sized to the largest JPEG output and holding at most two images; its surface is one of the
	 * session's two outputs.
	 */
	private ImageReader                  imageReader;
	private HandlerThread                backgroundThread;
	private Handler                      backgroundHandler;
	private SurfaceTexture               surfaceTexture;
	private Rect                         cropRegion;
	private OrientationEventListener     orientationListener;
	//endregion

	@TargetApi(Build.VERSION_CODES.M)
	public CameraController(Activity _activity)
	{
		activity     = _activity;
		cameraManager=(CameraManager)activity.getSystemService(StringResolver.resolve(""));
		// Only records the latest angle; openCamera enables it and closeCamera disables it, so no
		// readings arrive while the camera is closed.
		orientationListener = new OrientationEventListener(_activity)
		{
			@Override
			public void onOrientationChanged(int i)
			{
				jpegOrientation=i;
			}
		};
	}

	//region public method
	@SuppressLint("MissingPermission")
	public void openCamera(int width, int height)
	{
		Log.v(TAG, StringResolver.resolve(""));
		startBackgroundThread();
		orientationListener.enable();

		try
		{
			cameraCharacteristics = cameraManager.getCameraCharacteristics(Integer.toString(cameraId));
			StreamConfigurationMap map = cameraCharacteristics.get(
					CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
			// The largest JPEG size by area sets both the still resolution and the aspect ratio
			// the preview size must match.
			Size largest=Collections.max(Arrays.asList(
					map.getOutputSizes(ImageFormat.JPEG)),
					new SizeComparator());

			Log.d(TAG, StringResolver.resolve("") + largest.getWidth() +
					StringResolver.resolve("") + largest.getHeight());
			imageReader = ImageReader.newInstance(
					largest.getWidth(),
					largest.getHeight(),
					ImageFormat.JPEG,
					2);

			previewSize = chooseSizeForOrientation(
					map.getOutputSizes(SurfaceTexture.class),
					width,
					height,
					largest);
			Log.d(TAG,StringResolver.resolve("") + previewSize.getWidth() +
					StringResolver.resolve("") + previewSize.getHeight());

			// Opening is asynchronous: the preview session is built later in
			// cameraStateCallback.onOpened on the background thread, so previewSize and
			// imageReader must already be set here.
			cameraManager.openCamera(Integer.toString(cameraId), cameraStateCallback, backgroundHandler);
			String[] cameraIdList=cameraManager.getCameraIdList();
			String cameraId=cameraIdList[0];
		}
		catch (Exception e)
		{
			// Failures such as a missing camera permission or a null stream map land here, leaving
			// no device open.
			ToastHelper.show(StringResolver.resolve(""));
			e.printStackTrace();
		}
	}

	public void closeCamera()
	{
		try
		{
			Log.v(TAG,StringResolver.resolve(""));
			// The session is closed before its device, and the thread is stopped last so callbacks
			// already queued on it can still run.
			if(null != captureSession)
			{
				captureSession.close();
				captureSession = null;
			}
			if(null != cameraDevice)
			{
				cameraDevice.close();
				cameraDevice = null;
			}
			if(null != imageReader)
			{
				imageReader.close();
				imageReader = null;
			}
			orientationListener.disable();
			stopBackgroundThread();
		}
		catch(Exception e){}
	}

	public boolean isFrontCamera()
	{
		return cameraId==1;
	}

	public Size getPreviewSize()
	{
		return previewSize;
	}

	public void setImageAvailableListener(ImageReader.OnImageAvailableListener listener)
	{
		if(imageReader==null)
		{
			Log.w(TAG, StringResolver.resolve(""));
			return;
		}
		// A null handler delivers the callback on the calling thread's looper; a reader recreated
		// by a later openCamera needs the listener set again.
		imageReader.setOnImageAvailableListener(listener,null);
	}

	public void setSurfaceTexture(SurfaceTexture texture)
	{
		surfaceTexture=texture;
	}

	public void startRepeatingRequest()
	{
		Log.v(TAG, StringResolver.resolve(""));
		if(captureSession==null||requestBuilder==null)
		{
			Log.w(TAG, StringResolver.resolve(""));
			return;
		}

		try
		{
			// Resends the last built captureRequest, so changes made on requestBuilder only reach
			// the preview once captureRequest has been rebuilt.
			captureSession.setRepeatingRequest(captureRequest, null, backgroundHandler);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void stopRepeatingRequest()
	{
		Log.v(TAG, StringResolver.resolve(""));
		if(captureSession==null||requestBuilder==null)
		{
			Log.w(TAG, StringResolver.resolve(""));
			return;
		}
		try
		{
			captureSession.stopRepeating();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void switchCamera(int viewWidth, int viewHeight)
	{
		cameraId = (cameraId + 1) % 2;
		Log.d(TAG, StringResolver.resolve("") + cameraId);
		// A full close and reopen is needed because the session, reader and sizes all belong to
		// the old device.
		closeCamera();
		openCamera(viewWidth, viewHeight);
	}

	public void takePicture()
	{
		if(cameraDevice==null||captureSession==null)
		{
			ToastHelper.show(StringResolver.resolve(""));
			return;
		}
		try
		{
			CaptureRequest.Builder builder=cameraDevice.
					createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
			// The reader surface was registered when the session was created, so it can be a
			// target without reconfiguring.
			builder.addTarget(imageReader.getSurface());
			builder.set(CaptureRequest.CONTROL_AF_MODE,
					CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
			builder.set(CaptureRequest.JPEG_ORIENTATION, computeJpegOrientation(jpegOrientation));
			// Copying the preview's crop region keeps the digital zoom in the still.
			Rect cropRegion=requestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
			if(cropRegion!=null)
			{
				builder.set(CaptureRequest.SCALER_CROP_REGION,cropRegion);
			}

			// Stopping the repeating preview and aborting queued captures lets the still request
			// run next instead of waiting behind preview frames.
			captureSession.stopRepeating();
			captureSession.abortCaptures();
			final long startTime=System.currentTimeMillis();
			captureSession.capture(builder.build(), new CameraCaptureSession.CaptureCallback()
			{
				@Override
				public void onCaptureCompleted(@NonNull CameraCaptureSession session,
											   @NonNull CaptureRequest request,
											   @NonNull TotalCaptureResult result)
				{
					Log.w(StringResolver.resolve(""), StringResolver.resolve("") +
							(System.currentTimeMillis()-startTime));
					try
					{
						if(null==requestBuilder)return;
						// A one-shot request with the AF trigger cancelled resets focus before the
						// repeating preview resumes below.
						requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
								CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
						captureSession.capture(requestBuilder.build(),
								null,
								backgroundHandler);
					}
					catch (CameraAccessException e)
					{
						e.printStackTrace();
					}
					startRepeatingRequest();
				}
			}, backgroundHandler);
		}
		catch (CameraAccessException e)
		{
			e.printStackTrace();
		}
	}

	public void setZoom(float newZoom)
	{
		if(null==requestBuilder)return;
		// Input is a fraction of the maximum digital zoom, with 0.05 as its floor.
		if(newZoom<0.05f)newZoom=0.05f;
		try
		{
			Log.e(StringResolver.resolve(""), "" + newZoom);
			Rect rect=cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
			float maxZoom=cameraCharacteristics.
					get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
			newZoom*=maxZoom;
			Log.e(StringResolver.resolve(""), "" + newZoom);
			// Example: active array 4000x3000, max zoom 4 and input 0.5 give zoom 2 and ratio 0.5,
			// so crop is 2000 by 1500 and the region is (1000, 750, 3000, 2250), the centre half
			// on each axis.
			float ratio=(float) 1 / newZoom;
			int cropWidth = rect.width() -Math.round(rect.width()*ratio);
			int cropHeight= rect.height()-Math.round(rect.height()*ratio);
			cropRegion=new Rect(cropWidth/2,cropHeight/2,rect.width()-cropWidth/2,rect.height()-cropHeight/2);
			requestBuilder.set(CaptureRequest.SCALER_CROP_REGION,cropRegion);
			captureRequest=requestBuilder.build();
			startRepeatingRequest();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			CrashReport.postCatchedException(e);
		}
	}

	public void turnFlashOn()
	{
		if(captureSession==null||requestBuilder==null)
		{
			Log.w(TAG, StringResolver.resolve(""));
			return;
		}

		try
		{
			// FLASH_MODE only takes effect while AE mode is ON or OFF; in the auto-flash mode set
			// by onConfigured the exposure routine controls the flash, so AE is switched to plain
			// ON first.
			requestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
					CaptureRequest.CONTROL_AE_MODE_ON);
			requestBuilder.set(CaptureRequest.FLASH_MODE,
					CaptureRequest.FLASH_MODE_TORCH);
			captureRequest=requestBuilder.build();
			captureSession.setRepeatingRequest(captureRequest,
					null,
					null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void turnFlashOff()
	{
		if(captureSession==null||requestBuilder==null)
		{
			Log.w(TAG, StringResolver.resolve(""));
			return;
		}
		try
		{
			requestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
					CaptureRequest.CONTROL_AE_MODE_ON);
			requestBuilder.set(CaptureRequest.FLASH_MODE,
					CaptureRequest.FLASH_MODE_OFF);
			captureRequest=requestBuilder.build();
			captureSession.setRepeatingRequest(captureRequest,
					null,
					null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	//endregion

	//region private method
	private void startBackgroundThread()
	{
		// Repeated calls reuse the running thread; stopBackgroundThread nulls both fields so the
		// next open starts a fresh one.
		if(backgroundThread!=null&&backgroundHandler!=null)
		{
			return;
		}
		Log.v(TAG, StringResolver.resolve(""));
		backgroundThread = new HandlerThread(StringResolver.resolve(""));
		backgroundThread.start();
		backgroundHandler = new Handler(backgroundThread.getLooper());
	}

	private void stopBackgroundThread()
	{
		Log.v(TAG, StringResolver.resolve(""));
		if(backgroundThread!=null)
		{
			backgroundThread.quitSafely();
			try
			{
				// a camera callback closes the camera on this thread itself, which cannot join itself
				if(Thread.currentThread()!=backgroundThread)
				{
					backgroundThread.join();
				}
				backgroundThread = null;
				backgroundHandler = null;
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	private int computeDisplayOrientation()
	{
		int screenOrientation = activity.getWindowManager().getDefaultDisplay().getRotation();
		switch (screenOrientation)
		{
			case Surface.ROTATION_0:
				screenOrientation = 90;
				break;
			case Surface.ROTATION_90:
				screenOrientation = 0;
				break;
			case Surface.ROTATION_180:
				screenOrientation = 270;
				break;
			case Surface.ROTATION_270:
				screenOrientation = 180;
				break;
			default:
				break;
		}

		int cameraOrientation = cameraCharacteristics.get(
				CameraCharacteristics.SENSOR_ORIENTATION);
		// Example: ROTATION_0 maps to 90 above; with sensor orientation 90 this gives (90 + 90 +
		// 270) % 360 = 90, which makes chooseSizeForOrientation swap width and height.
		int displayOrientation = (screenOrientation + cameraOrientation + 270) % 360;
		this.displayOrientation=displayOrientation;
		return displayOrientation;
	}

	private int computeJpegOrientation(int deviceOrientation)
	{
		if (deviceOrientation == OrientationEventListener.ORIENTATION_UNKNOWN)
			return 0;
		int sensorOrientation = cameraCharacteristics.get(
				CameraCharacteristics.SENSOR_ORIENTATION);

		// Rounds to the nearest multiple of 90 by integer division: 300 gives 345 / 90 * 90 = 270,
		// and 350 gives 360, which the modulo below folds back.
		deviceOrientation = (deviceOrientation + 45) / 90 * 90;

		boolean facingFront = cameraCharacteristics.get(
				CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT;
		if (facingFront)
			deviceOrientation = -deviceOrientation;

		// Front lenses turn the opposite way, hence the negation above. Example: back sensor 90,
		// device 270 gives 720 % 360 = 0; front sensor 270, device 90 gives 540 % 360 = 180.
		int jpegOrientation = (sensorOrientation + deviceOrientation + 360) % 360;
		Log.d(TAG, StringResolver.resolve("") + jpegOrientation);
		return jpegOrientation;
	}

	private Size chooseSizeForOrientation(Size[] choices, int textureWWidth,
										  int textureViewHeight, Size aspectRatio)
	{
		int displayOrientation = computeDisplayOrientation();
		boolean swappedDimensions = false;
		// At 90 or 270 the sensor is rotated against the view, so width and height are swapped
		// before matching; other values fall through unchanged.
		switch (displayOrientation)
		{
			case 90:
			case 270:
				swappedDimensions = true;
		}

		return chooseOptimalSize(choices,
				swappedDimensions ? textureViewHeight : textureWWidth,
				swappedDimensions ? textureWWidth : textureViewHeight,
				aspectRatio);
	}

	private Size chooseOptimalSize(Size[] choices, int orientationTextureWidth,
								   int orientationTextureHeight, Size aspectRatio)
	{
		// Height over width of the largest JPEG size, e.g. 3000 / 4000 = 0.75.
		float ratio=(float)aspectRatio.getHeight()*1.0f/aspectRatio.getWidth();
		Log.d(TAG, StringResolver.resolve("") + ratio);
		int index = 0, diff = Integer.MAX_VALUE;
		for(int i = 0; i < choices.length; ++i)
		{
			Size choice = choices[i];
			// Exact float equality keeps only sizes with exactly this aspect ratio; for 0.75,
			// 1920x1440 passes and 1920x1080 does not. Among matches the width nearest the target
			// wins, and an exact width returns at once.
			if (choice.getWidth()*ratio == choice.getHeight())
			{
				int newDiff = Math.abs(orientationTextureWidth - choice.getWidth());
				if (newDiff == 0)
				{
					return choice;
				}
				else if(diff>newDiff)
				{
					diff = newDiff;
					index = i;
				}
			}
		}
		// If no size has the matching ratio, index stays 0 and the first offered size is returned.
		return choices[index];
	}

	public static class SizeComparator implements Comparator<Size>
	{
		@Override
		public int compare(Size o1, Size o2)
		{
			// Areas are computed as long so large sizes cannot overflow int; signum reduces the
			// difference to -1, 0 or 1.
			return Long.signum((long)o1.getWidth() * o1.getHeight()
					- (long)o2.getWidth() * o2.getHeight());
		}
	}

	private void createPreviewSession()
	{
		try
		{
			// The surface is built once from the texture given to setSurfaceTexture, which must be
			// set before the device opens; later sessions reuse it with its first buffer size.
			if (previewSurface == null)
			{
				surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
				previewSurface = new Surface(surfaceTexture);
			}
			requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
			requestBuilder.addTarget(previewSurface);

			// Registering the reader surface here lets takePicture target it without a new
			// session.
			cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()),
					new CameraCaptureSession.StateCallback()
					{
						@Override
						public void onConfigured(@NonNull CameraCaptureSession _session)
						{
							// The session is stored and the preview started only here, so the
							// start, stop and flash methods refuse to run before this callback.
							if(null==requestBuilder)return;
							captureSession=_session;
							requestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
									CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
							requestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
									CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
							captureRequest = requestBuilder.build();
							startRepeatingRequest();
						}

						@Override
						public void onConfigureFailed(@NonNull CameraCaptureSession _session)
						{
							Log.e(StringResolver.resolve(""),
									StringResolver.resolve(""));
						}
					},
					backgroundHandler);
		}
		catch (CameraAccessException e)
		{
			e.printStackTrace();
		}
	}

	private CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback()
	{
		@Override
		public void onOpened(@NonNull CameraDevice _cameraDevice)
		{
			Log.d(StringResolver.resolve(""), StringResolver.resolve(""));
			cameraDevice = _cameraDevice;
			createPreviewSession();
		}

		@Override
		public void onDisconnected(@NonNull CameraDevice _cameraDevice)
		{
			Log.d(StringResolver.resolve(""), StringResolver.resolve(""));
			// A disconnected or failed device is fully released; the camera stays closed until
			// openCamera or switchCamera runs again.
			closeCamera();
		}

		@Override
		public void onError(@NonNull CameraDevice device, int error)
		{
			Log.e(StringResolver.resolve(""), StringResolver.resolve("") + error);
			closeCamera();
		}
	};
	//endregion
}
