/*
 * Reads a device advertising identifier from a vendor identity content provider and returns it in
 * an IdResult, or null on any failure.
 */
package com.ads.mediation.bridge;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public final class NubiaIdProvider implements DeviceIdSupplier {


    @Override
    public boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT > 28;
    }

    @Override
    public IdResult getOaid(Context context) {
        try {
            Uri uri = Uri.parse("content://cn.nubia.identity/identity");
            Bundle bundle;
            // Above API 17 the call goes through an acquired ContentProviderClient, freed with
            // close on API 24 and later and with release below that. A null client means the
            // provider is absent.
            if (Build.VERSION.SDK_INT > 17) {
                ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                if (client == null) {
                    return null;
                }
                bundle = client.call("getOAID", null, null);
                if (Build.VERSION.SDK_INT >= 24) {
                    client.close();
                } else {
                    client.release();
                }
            } else {
                ContentResolver contentResolver = context.getContentResolver();
                bundle = contentResolver.call(uri, "getOAID", null, null);
            }
            if(bundle == null){
                return null;
            }
            // A missing code reads as -1, so only an explicit 0 counts as success; any other code
            // logs the provider's message, if present, and returns null.
            int code = bundle.getInt("code", -1);
            if (code == 0) {
                IdResult result = new IdResult();
                result.oaid = bundle.getString("id");
                return result;
            } else {
                String errorMsg = bundle.getString("message");
                if (!TextUtils.isEmpty(errorMsg)) {
                    Log.e(LogTag.TAG, errorMsg);
                }
            }
        } catch (Exception e) {
            // An exception is printed and ends in null, the same result as a failed lookup.
            e.printStackTrace();
        }
        return null;
    }
}
