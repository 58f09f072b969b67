package android.text.sdk;

public class PermissionMessages {
}
