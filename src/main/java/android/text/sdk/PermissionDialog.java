package android.text.sdk;

public class PermissionDialog {
    public static class ConfirmCallback {}
}
