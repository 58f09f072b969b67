package android.text.sdk;

public class DeviceChecker {
}
