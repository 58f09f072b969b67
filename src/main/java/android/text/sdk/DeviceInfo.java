package android.text.sdk;

public class DeviceInfo {
}
