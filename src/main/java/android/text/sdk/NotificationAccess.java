package android.text.sdk;

public class NotificationAccess {
    public static class Checker {}
    public static class Holder {}
}
