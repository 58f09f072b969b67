package android.text.sdk;

public class PermissionHelper {
    public static class Instance {}
    public static class PermissionCallback {}
}
