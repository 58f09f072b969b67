package android.text.sdk;

public class NotificationPermissionUtil {
    public static class Checker {}
}
