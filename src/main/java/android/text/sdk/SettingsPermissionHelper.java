package android.text.sdk;

public class SettingsPermissionHelper {
}
