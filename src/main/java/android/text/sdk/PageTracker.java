package android.text.sdk;

public class PageTracker {
}
