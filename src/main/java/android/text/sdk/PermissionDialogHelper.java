package android.text.sdk;

public class PermissionDialogHelper {
    public static class Callback {}
    public static class OnGrantedListener {}
}
