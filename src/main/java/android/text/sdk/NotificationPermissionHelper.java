package android.text.sdk;

public class NotificationPermissionHelper {
}
