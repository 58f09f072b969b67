package android.text.sdk;

public class AdReporter {
}
