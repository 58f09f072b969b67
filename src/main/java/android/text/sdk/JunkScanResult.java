package android.text.sdk;

public class JunkScanResult {
}
