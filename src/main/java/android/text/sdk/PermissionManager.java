package android.text.sdk;

public class PermissionManager {
}
