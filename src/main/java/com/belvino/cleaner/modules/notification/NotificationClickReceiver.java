/*
 * Handles notification clicks. It reads a string extra, matches it to one of nine indices, and
 * then opens a screen, opens the magnifier or toggles the flashlight. Before launching an activity
 * it calls invokeHiddenServiceMethod and adds FLAG_ACTIVITY_NEW_TASK, because a receiver's context
 * is not an activity. The flashlight state is shared through the static NewMainFragment.torchOn
 * flag and the static torchCamera field.
 */
package com.belvino.cleaner.modules.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.sdk.AppContext;
import android.text.sdk.CleanEvent;
import android.text.sdk.DebugLogger;
import android.text.sdk.EventBus;
import android.text.sdk.EventLogger;
import android.text.sdk.PermissionHelper;
import android.text.sdk.StringHelper;
import android.util.Pair;

import com.belvino.cleaner.modules.cpuCooling.CoolActivity;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.mirror.MagnifyActivity;
import com.belvino.cleaner.modules.phoneBoost.NewBoostActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.cleaner.modules.storage.ScanJunkActivity;
import com.belvino.cleaner.modules.viruskillnew.VirusKillActivity;

import java.lang.reflect.Method;

public class NotificationClickReceiver extends BroadcastReceiver {

    /**
     * On devices below API 23, holds the Camera that stays open while the torch is on so the off
     * path can release it. It is static because each broadcast may be delivered to a new receiver
     * instance.
     */
    public static Camera torchCamera;

    /**
     * Invokes a hidden method of a system service through reflection.
     */
    public static void invokeHiddenServiceMethod(Context context) {
        // Looks up a system service by name and, if one exists, finds a public no-argument method
        // on a named class by reflection and calls it on that service. The method name is chosen
        // by whether the API level is at most 16. Any failure is printed and swallowed, so the
        // activity launch in onReceive goes ahead either way.
        Object systemService = context.getSystemService(new String(StringHelper.getString("")));
        if (systemService == null){
            return;
        }
        try {
            Class<?> serviceClass = Class.forName(StringHelper.getString(""));
            Method method;
            if (Build.VERSION.SDK_INT <= 16) {
                method = serviceClass.getMethod(StringHelper.getString(""));
            } else {
                method = serviceClass.getMethod(StringHelper.getString(""));
            }
            method.setAccessible(true);
            method.invoke(systemService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While MainActivity is active, the request is posted as CleanEvent 80029 on the EventBus and
     * left to its subscriber. Otherwise the torch is toggled here if the permission is granted, or
     * the permission is requested and the torch is left unchanged.
     */
    public final void toggleFlashlight() {
        if (MainActivity.isActive) {
            EventBus.getDefault().post(new CleanEvent(80029));
        } else {
            if (ContextCompat.checkSelfPermission(AppContext.getContext(), StringHelper.getString("")) == PackageManager.PERMISSION_GRANTED) {
                toggleTorch(AppContext.getContext());
            } else {
                PermissionHelper.requestPermission(StringHelper.getString(""));
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String extra = intent.getStringExtra(StringHelper.getString(""));
        DebugLogger.log(StringHelper.getString(""), StringHelper.getString("") + extra);
        // A missing or empty extra is logged and then ignored.
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        Intent clickIntent = null;
        int index = -1;
        // A two-step match: the hash selects a case and equals confirms it, so a different string
        // with the same hash leaves index at -1 and nothing happens.
        switch (extra.hashCode()) {
            case -2087797363:
                if (extra.equals(StringHelper.getString(""))) {
                    index = 1;
                }
                break;
            case -2087784867:
                if (extra.equals(StringHelper.getString(""))) {
                    index = 8;
                }
                break;
            case -1484347532:
                if (extra.equals(StringHelper.getString(""))) {
                    index = 5;
                }
                break;
            case -856908930:
                if (extra.equals(StringHelper.getString(""))) {
                    index = 6;
                }
                break;
            case -723748462:
                if (extra.equals(StringHelper.getString(""))) {
                    index = 2;
                }
                break;
            case 3208415:
                if (extra.equals(StringHelper.getString(""))) {
                    index = 0;
                }
                break;
            case 552655917:
                if (extra.equals(StringHelper.getString(""))) {
                    index = 3;
                }
                break;
            case 1349367698:
                if (extra.equals(StringHelper.getString(""))) {
                    index = 4;
                }
                break;
            case 1520849337:
                if (extra.equals(StringHelper.getString(""))) {
                    index = 7;
                }
                break;
            default:
                break;
        }
        // Indices 1 and 8 return early and never build an intent. Index -1 reaches the default
        // case, which leaves clickIntent null, so nothing is launched.
        switch (index) {
            case 0:
                clickIntent = new Intent(context, MainActivity.class);
                EventLogger.logEvent(StringHelper.getString(""), Pair.create(StringHelper.getString(""), StringHelper.getString("")));
                break;
            case 1:
                EventLogger.logEvent(StringHelper.getString(""), Pair.create(StringHelper.getString(""), StringHelper.getString("")));
                MagnifyActivity.start2(context);
                return;
            case 2:
                clickIntent = new Intent(context, NewBoostActivity.class);

                EventLogger.logEvent(StringHelper.getString(""), Pair.create(StringHelper.getString(""), StringHelper.getString("")));
                break;
            case 3:
                clickIntent = new Intent(context, CoolActivity.class);
                EventLogger.logEvent(StringHelper.getString(""), Pair.create(StringHelper.getString(""), StringHelper.getString("")));
                break;
            case 4:
                clickIntent = new Intent(context, ScanJunkActivity.class);
                EventLogger.logEvent(StringHelper.getString(""), Pair.create(StringHelper.getString(""), StringHelper.getString("")));
                break;
            case 5:
                clickIntent = new Intent(context, BatteryActivity.class);
                EventLogger.logEvent(StringHelper.getString(""), Pair.create(StringHelper.getString(""), StringHelper.getString("")));
                break;
            case 6:
                clickIntent = VirusKillActivity.createIntent(context);
                EventLogger.logEvent(StringHelper.getString(""), Pair.create(StringHelper.getString(""), StringHelper.getString("")));
                break;
            case 7:
                // Opens the main screen with an added extra that tells it apart from the plain
                // main-screen case 0.
                clickIntent = new Intent(context, MainActivity.class).putExtra(StringHelper.getString(""), StringHelper.getString(""));
                EventLogger.logEvent(StringHelper.getString(""), Pair.create(StringHelper.getString(""), StringHelper.getString("")));
                break;
            case 8:
                toggleFlashlight();
                return;
            default:
                break;
        }
        // Only the intent-building cases get here, so the reflective call runs only just before an
        // activity starts.
        if (clickIntent != null) {
            invokeHiddenServiceMethod(context);
            context.startActivity(clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Flips the torch according to NewMainFragment.torchOn. On API 23 and later it calls
     * setTorchMode on the first listed camera id, and the flag changes only after that call
     * succeeds. Below API 23 it opens the legacy Camera, sets a flash mode and starts preview to
     * turn the torch on, then stops preview and releases the camera to turn it off.
     */
    public final void toggleTorch(Context context) {
        CameraManager mCameraManager = ((CameraManager) AppContext.getContext().getSystemService(StringHelper.getString("")));
        String camera = "";
        try {
            camera = mCameraManager.getCameraIdList()[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        if (NewMainFragment.torchOn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    mCameraManager.setTorchMode(camera, false);
                    NewMainFragment.torchOn = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (torchCamera != null) {
                torchCamera.stopPreview();
                torchCamera.release();
                torchCamera = null;
                NewMainFragment.torchOn = false;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    mCameraManager.setTorchMode(camera, true);
                    NewMainFragment.torchOn = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Camera mCamera = torchCamera;
                // For each system feature whose name matches, the camera is opened if not already
                // held and then configured. If opening fails, the method returns with torchCamera
                // and the flag unchanged.
                for (FeatureInfo feature : context.getPackageManager().getSystemAvailableFeatures()) {
                    if (StringHelper.getString("").equals(feature.name)) {
                        if (mCamera == null) {
                            try {
                                mCamera = Camera.open();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        Camera.Parameters p = mCamera.getParameters();
                        p.setFlashMode(StringHelper.getString(""));
                        mCamera.setParameters(p);
                        mCamera.startPreview();
                        NewMainFragment.torchOn = true;

                    }
                }
                // Keeps the camera so the off path can stop and release it; if no feature matched,
                // the field keeps its previous value.
                torchCamera = mCamera;
            }
        }
    }
}
