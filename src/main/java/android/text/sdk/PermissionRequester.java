package android.text.sdk;

public class PermissionRequester {
    public static class Callback {}
}
