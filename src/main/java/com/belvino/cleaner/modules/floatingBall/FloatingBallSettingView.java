/*
 * Shows and changes one device setting chosen by an int type. refreshState reads the current state
 * through isOn and shows it as selected, with full or half image alpha. A click reads the same
 * state and then either flips it directly (Wi-Fi below Android 10, torch, ringer mode) or opens a
 * system settings screen (Wi-Fi panel on Android 10 and up, data roaming, Bluetooth). It then
 * posts a BallEvent carrying the type on BallEventBus, also after a change that threw. The torch
 * state is not read from the system; it is kept in a static flag shared by every instance.
 */
package com.belvino.cleaner.modules.floatingBall;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.sdk.BallEvent;
import android.text.sdk.BallEventBus;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * One switch of the floating-ball panel: 1 Wi-Fi, 2 mobile data, 3 torch, 4 quiet mode, 5 Bluetooth.
 * A click turns the switch (or opens its system settings where an app cannot) and posts a
 * {@link BallEvent} so the panel refreshes it.
 */
public class FloatingBallSettingView extends ImageView implements View.OnClickListener {

    public static final int TYPE_WIFI = 1;
    public static final int TYPE_DATA = 2;
    public static final int TYPE_TORCH = 3;
    public static final int TYPE_QUIET = 4;
    public static final int TYPE_BLUETOOTH = 5;

    /**
     * Set only by torch clicks here; isOn reports this value for TYPE_TORCH instead of asking the
     * camera service.
     */
    public static boolean torchOn;

    /**
     * One of the TYPE_ constants; any other value makes isOn return false and makes clicks do
     * nothing.
     */
    public int type;

    public FloatingBallSettingView(Context context) {
        this(context, null);
    }

    public FloatingBallSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setInfo(int type) {
        this.type = type;
        refreshState(type);
    }

    public void refreshState(int type) {
        this.type = type;
        boolean on = isOn();
        setSelected(on);
        // Off switches are drawn at half opacity (128 of 255).
        setImageAlpha(on ? 255 : 128);
    }

    public boolean isOn() {
        Context context = getContext().getApplicationContext();
        try {
            switch (type) {
                case TYPE_WIFI:
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    return wifiManager != null && wifiManager.isWifiEnabled();
                case TYPE_DATA:
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                    // Counts as on only while the active network is a connected mobile one, so
                    // mobile data reads as off whenever Wi-Fi is the active network.
                    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
                case TYPE_TORCH:
                    return torchOn;
                case TYPE_QUIET:
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // Any ringer mode other than normal, vibrate or silent, counts as quiet.
                    return audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
                case TYPE_BLUETOOTH:
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    return adapter != null && adapter.isEnabled();
                default:
                    return false;
            }
        } catch (Exception e) {
            // Any failure during a lookup shows the switch as off.
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        // State before the click; each branch sets or requests the opposite state.
        boolean on = isOn();
        try {
            switch (type) {
                case TYPE_WIFI:
                    // On Android 10 and later the Wi-Fi settings panel opens instead of calling
                    // setWifiEnabled.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        openSettings(Settings.Panel.ACTION_WIFI);
                    } else {
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        wifiManager.setWifiEnabled(!on);
                    }
                    break;
                case TYPE_DATA:
                    openSettings(Settings.ACTION_DATA_ROAMING_SETTINGS);
                    break;
                case TYPE_TORCH:
                    CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                    // Uses the first camera id the manager lists.
                    cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], !on);
                    torchOn = !on;
                    break;
                case TYPE_QUIET:
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // Turning quiet off restores the normal ringer; turning it on picks vibrate,
                    // not silent.
                    audioManager.setRingerMode(on ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_VIBRATE);
                    break;
                case TYPE_BLUETOOTH:
                    openSettings(Settings.ACTION_BLUETOOTH_SETTINGS);
                    break;
                default:
                    // An unknown type returns here, so no event is posted.
                    return;
            }
        } catch (Exception e) {
            // A failed change is only logged; the event below still posts, so the panel re-reads
            // the state.
            e.printStackTrace();
        }
        BallEventBus.getInstance().post(new BallEvent(type));
    }

    public void openSettings(String action) {
        Intent intent = new Intent(action);
        // The new-task flag lets startActivity work when the view's context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
