package android.text.sdk;

public class VersionHelper {
}
