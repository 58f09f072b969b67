package android.text.sdk;

public class PermissionRequestHelper {
}
