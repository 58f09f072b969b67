/*
 * Static helpers used around ad requests: dp-to-pixel and screen-size measurement, random UUIDs,
 * naming the telephony network type, building the config request URL from AdConfig and DeviceInfo,
 * adding device fields to a request map, testing JSON validity and reading whole asset files. The
 * methods share no state. Only buildConfigUrl and putDeviceInfo combine several device sources
 * into request data.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;

import mobi.android.ZYTMediationSDK;

import org.json.JSONObject;

public class CommonUtils {

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int truncation rounds to the nearest pixel; for example, 10 dp at
        // density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenSize(Context context, boolean isWidth) {
        WindowManager manager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getSize fills the point with the default display size in pixels, and isWidth then
        // selects x or y.
        manager.getDefaultDisplay().getSize(point);
        if (isWidth) {
            return point.x;
        }else{
            return point.y;
        }
    }

    synchronized public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static String getNetworkTypeName(Context context) {
        int type;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            type = telephonyManager.getNetworkType();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "gprs";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "cdma";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "edge";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "evdo_0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "evdo_a";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "evdo_b";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "ehrpd";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "hsdpa";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "hspa";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "hsupa";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "iden";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "umts";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xrtt";
            // Every code not listed here, including LTE, falls through to this exact spelling
            // "unkown", which callers receive as is.
            default:
                return "unkown";
        }
    }

    public static String buildConfigUrl(Context context, AdConfig mediationInitParams) {
        StringBuilder sb = new StringBuilder();
        sb.append(mediationInitParams.baseUrl);
        // A slash is added only when it is missing, so a base of "base" or "base/" both lead to
        // "base/v3/config?".
        if (!mediationInitParams.baseUrl.endsWith("/")) {
            sb.append("/");
        }
        // A non-empty crId selects the cr/config path, and a null or empty one selects v3/config.
        sb.append(TextUtils.isEmpty(mediationInitParams.crId) ? "v3/config?" : "cr/config?");
        sb.append("appid=").append(mediationInitParams.appId);
        sb.append("&func=").append("ad");
        sb.append("&pkg_ver=").append(DeviceInfo.getPackageVersion(context));
        sb.append("&app_ver=").append(DeviceInfo.getAppVersion(context));
        sb.append("&gaid=").append(DeviceInfo.getGaid(context));
        sb.append("&pkg_name=").append(context.getPackageName());
        // The android id parameter is sent only when the SDK version string equals "V_CN".
        if ("V_CN".equals(ZYTMediationSDK.version)) {
            sb.append("&androidid=").append(DeviceInfo.getAndroidId(context));
        }
        sb.append("&uuid=").append(AdSpHelper.getUuid());
        sb.append("&osv=").append(Build.VERSION.SDK_INT);
        // The first install time is divided by 1000, turning milliseconds into seconds.
        sb.append("&first_time=").append(DeviceInfo.getFirstInstallTime(context) / 1000L);
        sb.append("&bid=").append(DeviceInfo.getBid(context));
        sb.append("&sdk_vercode=").append(1);
        sb.append("&sdk_vername=").append("1.11.7.4");
        sb.append("&tid=").append(mediationInitParams.tid);
        return sb.toString();
    }

    /**
     * The same map is filled and returned, so existing entries under these four keys are
     * overwritten and calls can be chained.
     */
    public static Map<String, String> putDeviceInfo(Map<String, String> map, Context context) {
        map.put("osv", Build.VERSION.SDK_INT + "");
        map.put("conn", getNetworkTypeName(context));
        map.put("devicetype", Build.BRAND);
        map.put("devicemodel", Build.MODEL);
        return map;
    }

    public static String getVersionPrefix() {
        return "1.11.";
    }

    public static boolean isValidJson(String data) {
        // Null or empty input returns false before any parsing is tried.
        if (data == null || data.length() <= 0) {
            return false;
        }
        try {
            // Only a JSON object parses here, so a valid JSON array or bare value also returns
            // false.
            new JSONObject(data);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static byte[] readAssetBytes(Context context, String file) {
        try {
            InputStream inputStream = context.getAssets().open(file);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int len;

            while (true) {
                // Each pass reads at most 4096 bytes and stops when read returns a negative count
                // at end of stream; for example, a 10000-byte asset can arrive as 4096, 4096 and
                // 1808.
                len = inputStream.read(bytes, 0, 4096);
                if (len < 0) {
                    break;
                }
                byteArrayOutputStream.write(bytes, 0, len);
            }
            byteArrayOutputStream.flush();
            inputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
