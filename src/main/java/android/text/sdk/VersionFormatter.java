package android.text.sdk;

public class VersionFormatter {
}
