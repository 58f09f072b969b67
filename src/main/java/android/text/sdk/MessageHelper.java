package android.text.sdk;

/**
 * Short messages to the user (toasts).
 */
public class MessageHelper {

    public static void show(String message) {
        ToastUtil.show(message);
    }
}
