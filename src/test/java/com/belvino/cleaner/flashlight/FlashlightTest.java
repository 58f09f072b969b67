package com.belvino.cleaner.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.hardware.camera2.CameraManager;

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.notification.NotificationClickReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Flashlight: the toolbar receiver's toggle (home screen not open, camera permission given)
 * switches the back camera's torch on and off. The code asks for the camera service under its
 * hidden name (""), so the test hands the camera service out under that name. (The home screen's
 * own toggle, event 80029, sits in NewMainFragment, whose layout fails to inflate on the hidden
 * tile colours, so it is not reached here.) Without the camera permission the app's settings page
 * opens instead.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashlightTest {

    private Application app;
    private CameraManager camera;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        Shadows.shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Shadows.shadowOf(app).grantPermissions("");
    }

    @Test
    public void toolbarToggleSwitchesTorchWhenAppIsClosed() {
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("", camera);
        MainActivity.isActive = false;      // the home screen is not open
        NewMainFragment.torchOn = false;    // and the torch is off, as after a fresh start
        NotificationClickReceiver receiver = new NotificationClickReceiver();

        receiver.toggleFlashlight();
        assertTrue(Shadows.shadowOf(camera).getTorchMode("0"));
        receiver.toggleFlashlight();
        assertFalse(Shadows.shadowOf(camera).getTorchMode("0"));
    }

    @Test
    public void withoutCameraPermissionTheAppSettingsOpenAndTorchStaysOff() throws Exception {
        Shadows.shadowOf(app).denyPermissions("");
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("", camera);
        MainActivity.isActive = false;
        NewMainFragment.torchOn = false;
        camera.setTorchMode("0", false);

        new NotificationClickReceiver().toggleFlashlight();
        assertFalse(Shadows.shadowOf(camera).getTorchMode("0"));
        Intent settings = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());
    }
}
