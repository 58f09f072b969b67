package android.text.sdk;

public class PermissionUtil {
    public static class Holder {}
}
