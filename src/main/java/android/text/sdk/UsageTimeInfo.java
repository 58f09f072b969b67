package android.text.sdk;

public class UsageTimeInfo {
}
