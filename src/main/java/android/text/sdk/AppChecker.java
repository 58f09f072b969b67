package android.text.sdk;

public class AppChecker {
}
