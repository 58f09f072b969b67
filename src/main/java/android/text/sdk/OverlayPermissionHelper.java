package android.text.sdk;

public class OverlayPermissionHelper {
}
