package android.text.sdk;

import android.content.Context;

/**
 * The overlay permission as the home module items ask for it (request code 105).
 */
public class PermissionRequestHelper extends OverlayPermissionHelper {

    private static final PermissionRequestHelper INSTANCE = new PermissionRequestHelper();

    public static PermissionRequestHelper getInstance() {
        return INSTANCE;
    }

    public void request(Context context, int requestCode) {
        requestPermission(context, requestCode);
    }
}
