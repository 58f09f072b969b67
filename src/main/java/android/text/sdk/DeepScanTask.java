package android.text.sdk;

public class DeepScanTask {
    public static class ScanListener {}
}
