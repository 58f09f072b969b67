package android.text.sdk;

public class PermissionChecker {
}
