package android.text.sdk;

public class UsageInfo {
}
