package android.text.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** The current network: its kind and, for Wi-Fi, its name. */
public final class NetInfoUtil {
    private NetInfoUtil() {
    }

    public static class NetInfo {
        public boolean connected;
        public int type = -1;
        public String name = "";
    }

    public static NetInfo getNetInfo(Context context) {
        NetInfo info = new NetInfo();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return info;
        }
        info.connected = true;
        info.type = network.getType();
        info.name = network.getTypeName();
        if (network.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi == null ? null : wifi.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getSSID() != null && !WifiManager.UNKNOWN_SSID.equals(wifiInfo.getSSID())) {
                info.name = wifiInfo.getSSID().replace("\"", "");
            }
        } else if (network.getSubtypeName() != null && !network.getSubtypeName().isEmpty()) {
            info.name = network.getSubtypeName();
        }
        return info;
    }
}
