package android.text.sdk;

public class LaunchFlag {
}
