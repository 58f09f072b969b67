package android.text.sdk;

public class AppItem {
}
