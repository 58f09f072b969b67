package android.text.sdk;

import android.content.Context;

/**
 * Runtime permissions before a screen opens, with an explaining dialog (see {@link PermissionDialog}):
 * O8〇oO8〇88() is the shared instance, O8〇oO8〇88(...) asks, u3007O8 hears the grant.
 */
public class OO8800u3007o {

    private static final OO8800u3007o INSTANCE = new OO8800u3007o();

    public interface u3007O8 {
        void O8〇oO8〇88();
    }

    public static OO8800u3007o O8〇oO8〇88() {
        return INSTANCE;
    }

    public void O8〇oO8〇88(Context context, String[] permissions, u3007O8 callback,
                           int titleRes, int messageRes, int buttonRes, int iconRes) {
        PermissionDialog.show(context, permissions, callback == null ? null : (Runnable) callback::O8〇oO8〇88,
                titleRes, messageRes, buttonRes, iconRes);
    }
}
