package android.text.sdk;

public class ScanResultCallback {
}
