package android.text.sdk;

public class BackgroundAppCleaner {
}
