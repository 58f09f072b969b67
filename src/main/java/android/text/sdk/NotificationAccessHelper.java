package android.text.sdk;

public class NotificationAccessHelper {
    public static class Holder {}
}
