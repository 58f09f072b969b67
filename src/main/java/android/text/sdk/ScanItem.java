package android.text.sdk;

public class ScanItem {
}
