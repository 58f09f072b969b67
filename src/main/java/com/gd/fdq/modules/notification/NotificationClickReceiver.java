/*
 * Handles broadcasts fired by taps on a persistent notification's buttons, identified by the
 * "notifi_view_id" string extra. Most ids choose a target activity and log an "external_click"
 * analytics event. After the switch, a chosen intent makes the receiver collapse the notification
 * shade by reflection and start the activity in a new task. The flashlight id toggles the torch
 * instead. Torch state is shared through NewMainFragment.isFlashOn, and before API 23 the opened
 * legacy Camera is kept in a static field so a later broadcast can release it.
 */
package com.gd.fdq.modules.notification;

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
import android.util.Pair;

import com.gd.fdq.modules.cpuCooling.CoolActivity;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.modules.mirror.MagnifyActivity;
import com.gd.fdq.modules.phoneBoost.NewBoostActivity;
import com.gd.fdq.modules.powerOptimize.activities.BatteryActivity;
import com.gd.fdq.modules.storage.ScanJunkActivity;
import com.gd.fdq.modules.viruskillnew.VirusKillActivity;
import com.common.Analytics;
import com.common.ToastHelper;
import com.common.AppConfig2;
import com.common.EventMessage;
import com.common.AppEventBus;
import com.common.DebugLog;

import java.lang.reflect.Method;

public class NotificationClickReceiver extends BroadcastReceiver {

    /**
     * Legacy camera held open while the torch is lit on releases before API 23; static so it
     * outlives the receiver instance whose call opened it.
     */
    private static Camera sTorchCamera;

    @Override
    public void onReceive(Context context, Intent intent) {
        String notifiViewId = intent.getStringExtra("notifi_view_id");//xml id
        DebugLog.d("####11####", "notifi_view_id= " + notifiViewId);
        // Broadcasts with a null or empty id do nothing at all, not even logging an analytics
        // event.
        if (TextUtils.isEmpty(notifiViewId)) {
            return;
        }
        // Stays null for the flashlight, magnifier and unknown ids, which skips the
        // collapse-and-launch step after the switch.
        Intent i = null;
        switch (notifiViewId) {//click区域判断
            case "junk_clean":
                i = new Intent(context, ScanJunkActivity.class);
                Analytics.onEvent("external_click",
                        Pair.create("column_bnt_click",
                                "常驻通知栏清理"));
                break;
            case "power_saving":
                i = new Intent(context, BatteryActivity.class);
                Analytics.onEvent("external_click",
                        Pair.create("column_bnt_click",
                                "常驻通知栏省电"));
                break;
            case "home":
                i = new Intent(context, MainActivity.class);
                Analytics.onEvent("external_click",
                        Pair.create("column_bnt_click",
                                "常驻通知栏首页"));
                break;
            case "phone_boost":
                i = new Intent(context, NewBoostActivity.class);
                Analytics.onEvent("external_click",
                        Pair.create("column_bnt_click",
                                "常驻通知栏加速"));
                break;
            case "cpu_cooler":
                i = new Intent(context, CoolActivity.class);
                Analytics.onEvent("external_click",
                        Pair.create("column_bnt_click",
                                "常驻通知栏降温"));
                break;
            case "ll_get_coin":
                // Same main screen as "home", but carrying the extra "NotificationBar" =
                // "act_fuli".
                i = new Intent(context, MainActivity.class)
                        .putExtra("NotificationBar", "act_fuli");
                Analytics.onEvent("external_click",
                        Pair.create("column_bnt_click",
                                "金币待领取"));
                break;
            case "ll_virus":
                i = VirusKillActivity.newIntent(context);
                Analytics.onEvent("external_click",
                        Pair.create("column_bnt_click",
                                "常驻通知栏杀毒"));
                break;
            case "ll_enter_sdt":
                // Only this id logs no analytics event.
                toggleFlashlight();
                break;
            case "ll_enter_fdq":
                Analytics.onEvent("external_click",
                        Pair.create("column_bnt_click",
                                "常驻通知栏放大镜"));
                // The magnifier is started by its own helper, so i stays null and the shade is not
                // collapsed for this id.
                MagnifyActivity.start(context);
                break;
            default:
                break;
        }
        if (i != null) {

            collapseStatusBar(context);//关闭通知栏
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity.
            context.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public final void toggleFlashlight() {
        // When the main activity is running, the toggle is delegated by posting event code 80029
        // to the app event bus and no camera is touched here. Otherwise the CAMERA permission must
        // already be granted; without it a toast is shown and the torch state is unchanged.
        if (MainActivity.isRunning) {
            AppEventBus.getInstance().post(
                    new EventMessage(
                            80029));
        } else if (ContextCompat.checkSelfPermission(AppConfig2.getContext(),
                "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            switchTorch(AppConfig2.getContext());
        } else {
            ToastHelper.show("没有开启权限哦");
        }
    }

    /**
     * 收起状态栏
     */
    public static void collapseStatusBar(Context context) {
        // Looks up the hidden status bar service by name; if it is unavailable the method returns
        // without collapsing anything.
        Object statusBarService = context.getSystemService(new String("statusbar"));
        if (statusBarService == null) {
            return;
        }
        try {
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            Method methods;
            // API 16 and below expose the method as collapse, later releases as collapsePanels.
            // Any reflection failure is caught and printed, so the caller still goes on to start
            // its activity.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                methods = statusBarManager.getMethod("collapse");
            } else {
                methods = statusBarManager.getMethod("collapsePanels");
            }
            methods.setAccessible(true);
            methods.invoke(statusBarService);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 开关手电筒
     */
    public final void switchTorch(Context context) {
        // The CameraManager comes from the app context; the passed context is only used for the
        // PackageManager in the pre-API-23 branch.
        CameraManager cameraManager = (CameraManager)
                AppConfig2.getContext().getSystemService("camera");
        String cameraId = "";
        try {
            // The first listed camera id is the one whose torch is switched.
            cameraId = cameraManager.getCameraIdList()[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        // The direction is chosen from the shared flag, not from the hardware. The flag is changed
        // only after a call succeeds, so a failed switch leaves it as it was.
        if (NewMainFragment.isFlashOn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    cameraManager.setTorchMode(cameraId, false);
                    NewMainFragment.isFlashOn = false;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (sTorchCamera != null) {
                // Stopping the preview and releasing frees the camera, and clearing the field
                // makes the next turn-on open a fresh instance.
                sTorchCamera.stopPreview();
                sTorchCamera.release();
                sTorchCamera = null;
                NewMainFragment.isFlashOn = false;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    cameraManager.setTorchMode(cameraId, true);
                    NewMainFragment.isFlashOn = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                PackageManager pm = context.getPackageManager();
                FeatureInfo[] features = pm.getSystemAvailableFeatures();
                Camera camera = sTorchCamera;
                // The torch is lit only when the system lists FEATURE_CAMERA_FLASH. Without it no
                // camera is opened and the flag stays false.
                for (FeatureInfo f : features) {
                    if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) { // 判断设备是否支持闪光灯
                        if (null == camera) {
                            try {
                                // Camera.open() throws a RuntimeException when the camera is in
                                // use or unavailable; the method then returns without storing
                                // anything.
                                camera = Camera.open();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                        // Torch mode is set on the parameters before the preview starts. The
                        // camera stays open until the off branch releases it.
                        camera.startPreview();
                        NewMainFragment.isFlashOn = true;
                    }
                }
                // Stores the camera so a later off call can release it; it stays null when no
                // flash feature was found.
                sTorchCamera = camera;
            }
        }
    }

}
