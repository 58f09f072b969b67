package android.text.sdk;

public class PrivacyHelper {
}
