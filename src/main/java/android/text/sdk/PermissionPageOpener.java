package android.text.sdk;

public class PermissionPageOpener {
}
