package android.text.sdk;

public class AppSupport {
}
