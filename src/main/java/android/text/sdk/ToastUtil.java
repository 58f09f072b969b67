/*
 * Shows short toasts with the application context from any thread: on the main thread the toast is
 * made at once, otherwise it is posted to a Handler bound to the main looper.
 */
package android.text.sdk;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts on the main thread, with the application context.
 */
public class ToastUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void show(final CharSequence text) {
        // Comparing loopers decides whether posting is needed, since the toast is made on the main
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT).show();
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(CharSequence text) {
        show(text);
    }
}
