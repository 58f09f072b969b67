/*
 * Shows a short toast using the application context held in MyApp.appContext.
 */
package android.text.sdk;

import android.widget.Toast;

import com.gd.nnclean.MyApp;

public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(String text) {
        Toast.makeText(MyApp.appContext, text, Toast.LENGTH_SHORT).show();
    }
}
